/*
 * Builds a non-cancelable dialog simulating whether a forum callback arrives, with success and
 * failure buttons forwarded to the caller's listeners.
 */
package cn.dallevan.main.port.channelimp.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

//模拟是否收到应用宝论坛回调的对话框
public class ChannelYSDKBBS extends AlertDialog.Builder {
	public ChannelYSDKBBS(Context context,DialogInterface.OnClickListener onSuccess,DialogInterface.OnClickListener onFailed) {
		super(context);
		setTitle("模拟是否显示应用宝回调");
		setMessage("收到回调，显示应用宝论坛；未收到不显示");
		setPositiveButton("模拟成功", onSuccess);
		setNegativeButton("模拟失败", onFailed);
		setCancelable(false);
	}
}
