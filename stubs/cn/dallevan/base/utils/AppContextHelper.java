// Stand-in for the host game SDK's AppContextHelper (cn.dallevan.base): the running application's context.
package cn.dallevan.base.utils;

import android.app.ActivityThread;
import android.content.Context;

public class AppContextHelper {
    public static Context appContext() {
        return ActivityThread.currentApplication();
    }
}
