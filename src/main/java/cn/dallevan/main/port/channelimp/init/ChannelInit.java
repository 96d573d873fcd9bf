/*
 * Builds a confirmation dialog whose two buttons let the tester decide whether initialization
 * succeeds or fails, passing the choice to the supplied listeners.
 */
package cn.dallevan.main.port.channelimp.init;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 初始化确认对话框
 */
public class ChannelInit extends AlertDialog.Builder {
    public ChannelInit(Context context,
                        DialogInterface.OnClickListener successListener,
                        DialogInterface.OnClickListener failedListener) {
        super(context);
        setTitle("初始化");
        setMessage("* 收到初始化失败回调后，需另起线程等待2秒后再次调用初始化接口，直至初始化成功才可进入游戏" +
                "\n\n* 初始化的任何回调里游戏不能调toast提示，例如“初始化失败");
        setPositiveButton("初始化成功", successListener);
        setNegativeButton("初始化失败", failedListener);
        // The dialog cannot be dismissed without pressing one of the two buttons.
        setCancelable(false);
    }

}
