// Stand-in for the host game SDK's LogHelper (cn.dallevan.base): logs through android.util.Log.
package cn.dallevan.base.log;

import android.util.Log;

import cn.dallevan.base.log.channel.ChannelBizStat;

public class LogHelper {
    private static final String STAT_TAG = "ChannelBizStat";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void statSucc(ChannelBizStat stat) {
        Log.i(STAT_TAG, stat + " success");
    }

    public static void statFail(ChannelBizStat stat) {
        Log.w(STAT_TAG, stat + " failed");
    }
}
