/*
 * Builds a mock channel login dialog: a white vertical layout holding a prompt, a divider, the
 * caller's EditText for an account number, a second divider and a scrolling block of integration
 * guidance. The success and failure buttons hand clicks straight to the caller's listeners, so the
 * caller reads the account from its own EditText reference. The timeout button calls neither
 * listener and only posts a toast.
 */
package cn.dallevan.main.port.channelimp.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dallevan.base.utils.ToastUtil;
import cn.dallevan.base.utils.UIHandler;

//模拟渠道登录对话框：输入账号（不同数字[1-1000]代表不同账号），由按钮选择登录成功、失败或超时
public class ChannelLogin extends AlertDialog.Builder {
	public EditText editText;
	public ChannelLogin(Context context, DialogInterface.OnClickListener onSuccess, DialogInterface.OnClickListener onFailed, EditText editText) {
		super(context);
		setTitle("登陆");

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		//白色背景
		linearLayout.setBackgroundColor(Color.WHITE);
		linearLayout.setPadding(40, 0, 40, 0);
		ScrollView scrollView= new ScrollView(context);
		scrollView.setPadding(0, 25, 0, 5);
		scrollView.setBackgroundColor(Color.WHITE);
		TextView textView = new TextView(context);
		textView.setText("*SDK初始化成功后，请游戏主动调起SDK的登录，非玩家手动点击UI再调用\n*游戏登录界面需设有“登录”入口的UI：\n1）用于调用登录后SDK无回调时玩家可手动点击调起SDK的登录界面进入游戏\n2）注销/切换账号后游戏回到登录界面，无需主动调用登录接口，需要由玩家手动点击调用登录进入游戏\n");
		textView.setTextSize(12);
		textView.setBackgroundColor(Color.WHITE);
		textView.setTextColor(Color.BLACK);

		TextView title= new TextView(context);
		title.setText("输入账号登录（不同数字[1-1000]代表不同账号）");
		title.setTextColor(Color.BLACK);
		title.setBackgroundColor(Color.WHITE);
		title.setPadding(0, 0, 0, 5);
		// The EditText comes from the caller and is only styled and added here, so it must not
		// already have a parent view, or addView below throws.
		editText.setPadding(0, 0, 0, 5);
		editText.setTextColor(Color.BLACK);
		editText.setBackgroundColor(Color.WHITE);

		View v = new View(context);
		v.setBackgroundColor(Color.BLACK);
		// A 2-pixel-high black rule separating the prompt from the input; v1 repeats it below the
		// input.
		ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
		v.setLayoutParams(layoutParam);

		View v1 = new View(context);
		v1.setBackgroundColor(Color.BLACK);
		ViewGroup.LayoutParams layoutParam1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
		v1.setLayoutParams(layoutParam1);

		// Only the guidance text sits in the ScrollView, so long guidance scrolls at the bottom of
		// the dialog without pushing the input away.
		scrollView.addView(textView);

		linearLayout.addView(title);
		linearLayout.addView(v);
		linearLayout.addView(editText);
		linearLayout.addView(v1);
		linearLayout.addView(scrollView);

		setView(linearLayout);
		setPositiveButton("登录成功",onSuccess);
		setNegativeButton("登录失败", onFailed);
		// Simulates a channel that never answers: no caller listener runs, so game code sees no
		// login result, as with a real timeout.
		setNeutralButton("登录超时", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				UIHandler.post(new Runnable() {
					
					@Override
					public void run() {
						ToastUtil.show("部分渠道登录超时，无回调返回，玩家可手动调起登录框");
					}
				});
			}
		});
	}
}
