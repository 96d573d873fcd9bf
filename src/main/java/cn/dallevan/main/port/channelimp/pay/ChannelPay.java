/*
 * Builds the payment dialog for one Product. The product's order fields go in a scrolling vertical
 * layout, with any error text shown in red above them. The outcome is passed back through the
 * caller's listeners. The success button is offered only when the product has no error text. The
 * failure button calls errorRet. The timeout button calls neither listener and only shows a toast.
 */
package cn.dallevan.main.port.channelimp.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dallevan.base.utils.ToastUtil;
import cn.dallevan.base.utils.UIHandler;

public class ChannelPay extends AlertDialog.Builder {
	/**
	 * @param context
	 * @param product
	 * @param successRet
	 * @param errorRet
	 */
	public ChannelPay(Context context, Product product, DialogInterface.OnClickListener successRet, DialogInterface.OnClickListener errorRet) {
		super(context);
		ScrollView sv = new ScrollView(context);
		// Horizontal inset of 24 on the scroll view; the inner layout adds another 40 on each
		// side.
		sv.setPadding(24,0, 24, 0);//左上右下
		TextView tv_info = new TextView(context);
		TextView tv_error = new TextView(context);
		tv_error.setTextColor(Color.RED);
		
		// An empty error text means every check in Product passed. Only then is the success button
		// added, so an invalid order leaves just the failure and timeout buttons.
		if(!TextUtils.isEmpty(product.getErrorMsg())) {
			tv_error.setText("异常数据：\n"+product.getErrorMsg());
		}else {
			this.setPositiveButton("支付成功", successRet);
		}
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		// The error view is added first, so any error text sits above the order details. When
		// there are no errors it stays empty.
		ll.addView(tv_error);
		ll.addView(tv_info);
		ll.setPadding(40,0,40,0);
		tv_info.setText(
				  "游戏订单号："+product.getCpOrderID()
				+"\n商品金额(分)："+product.getProductAmount()
				+"\n商品ID："+product.getProductID()
				+"\n商品名："+product.getProductName()
				+"\n商品描述："+product.getProductDescribe()
				+"\n游戏支付回调地址："+product.getCpPayCallBackURL()
				+"\n游戏支付透传参数："+product.getCpPayCallBackParams()
				+"\n"
				);
		sv.addView(ll);
		this.setTitle("支付");
		this.setView(sv);
		// The builder gets both a message and a custom view.
		this.setMessage("支付结果以服务端通知为准");
		this.setNegativeButton("支付失败/取消", errorRet);

		// No caller listener is invoked here, so the caller gets no result for a timeout.
		this.setNeutralButton("支付超时", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The toast is posted through UIHandler rather than shown directly inside the
				// click handler.
				UIHandler.post(new Runnable() {
					@Override
					public void run() {
						ToastUtil.show("部分渠道支付存在超时/取消，无任何返回回调");
					}
				});
			}});
	}
}
