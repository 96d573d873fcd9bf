// Stand-in for the host game SDK's UIHandler (cn.dallevan.base): runs work on the main looper.
package cn.dallevan.base.utils;

import android.os.Handler;
import android.os.Looper;

public class UIHandler {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }
}
