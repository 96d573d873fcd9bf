/*
 * Builds a non-cancelable dialog simulating whether a customer-service callback arrives, passing
 * button clicks to the caller's success and failure listeners; back presses cannot dismiss it.
 */
package cn.dallevan.main.port.channelimp.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 模拟是否收到天拓客服回调的对话框
 */
public class ChannelTianTuoService extends AlertDialog.Builder {
	public ChannelTianTuoService(Context context,DialogInterface.OnClickListener onSuccess,DialogInterface.OnClickListener onFailed) {
		super(context);
		setTitle("模拟是否显示天拓客服回调");
		setMessage("收到回调，客服需要调用天拓客服接口；未收到，显示默认的客服");
		setPositiveButton("模拟成功", onSuccess);
		setNegativeButton("模拟失败", onFailed);
		setCancelable(false);
	}
}
