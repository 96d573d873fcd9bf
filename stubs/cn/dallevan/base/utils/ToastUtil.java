// Stand-in for the host game SDK's ToastUtil (cn.dallevan.base): shows a Toast.
package cn.dallevan.base.utils;

import android.widget.Toast;

public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(AppContextHelper.appContext(), msg, Toast.LENGTH_LONG).show();
    }
}
