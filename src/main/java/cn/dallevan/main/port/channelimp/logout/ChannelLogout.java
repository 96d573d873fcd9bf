/*
 * Builds a dialog offering four logout scenarios, each a button with an explanation, stacked in a
 * scrolling layout. Three buttons call the matching CallbackStatistics method. The fourth only
 * posts a toast. Each button then dismisses the dialog if it is showing. The constructor creates
 * the AlertDialog itself and keeps it in alertDialog, so callers should show that instance: a
 * dialog from another create call is never dismissed by these listeners.
 */
package cn.dallevan.main.port.channelimp.logout;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dallevan.base.utils.UIHandler;

//模拟注销的4个场景，每个场景一个按钮，点击后回调对应方法并关闭对话框
public class ChannelLogout extends AlertDialog.Builder{
	/**
	 * Scenario 4 has no method here; its button reaches no callback.
	 */
	public interface CallbackStatistics{
		public void onLogout();//场景1：账号注销
		public void onSwitch();//场景2：切换账号1
		public void onLogoutSwitch();//场景3：切换账号2
	}
	public CallbackStatistics callback;
	/**
	 * These fields are initialised before the constructor body, but they read callback and
	 * alertDialog only on click, by which time both are set.
	 */
	View.OnClickListener onLogout = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			callback.onLogout();
			if(alertDialog.isShowing()){
				alertDialog.dismiss();
			}
		}
	};
	
	/**
	 * Wired to the scenario 3 button and calls onLogoutSwitch.
	 */
	View.OnClickListener onMixSwitch = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			callback.onLogoutSwitch();
			if(alertDialog.isShowing()){
				alertDialog.dismiss();
			}
		}
	};
	
	View.OnClickListener onSwitch = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			callback.onSwitch();
			if(alertDialog.isShowing()){
				alertDialog.dismiss();
			}
		}
	};
	
	/**
	 * Context is read inside the runnable at click time; the constructor assigns it last, before
	 * any click is possible.
	 */
	View.OnClickListener onCancle = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			UIHandler.post(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(context, "场景4,无任何回调，不做任何处理", Toast.LENGTH_LONG).show();
				}
			});
			if(alertDialog.isShowing()){
				alertDialog.dismiss();
			}
			
		}
	};
	private Context context;
	public AlertDialog alertDialog;
	/**
	 * logoutCallback is called without a null check, so it must be non-null.
	 */
	public ChannelLogout(Context context,CallbackStatistics logoutCallback) {
		super(context);
		setTitle("注销操作选项");
		setCancelable(true);
		ScrollView scrollView= new ScrollView(context);
		scrollView.setPadding(40, 10, 40, 10);
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// Every call passes false for isRed, so no button text is turned red.
		linearLayout.addView(genLinearRedTextTtile(context, false, "场景1：账号注销", "收到注销回调ON_LOGOUT，游戏注销角色信息，回到游戏登录前界面，无需主动调登录接口，由玩家主动点击界面触发登录", onLogout));
		linearLayout.addView(genLinearRedTextTtile(context, false, "场景2：切换账号1", "无回调返回，SDK主动拉起登录框，玩家触发更换账号登录，收到ON_LOGIN_SUCC回调，需获取token进行服务端校验后，回到登陆界面，进入对应新的账号游戏角色", onSwitch));
		linearLayout.addView(genLinearRedTextTtile(context, false, "场景3：切换账号2", "收到注销回调on_logout，且SDK主动拉起登录框，需注销原有角色信息，回到游戏登录前界面", onMixSwitch));
		linearLayout.addView(genLinearRedTextTtile(context, false, "场景4：无任何回调", "关闭界面无任何回调，不做任何处理，停留在原有界面不需释放原有已登录角色", onCancle));
		scrollView.addView(linearLayout);
		setView(scrollView);
		this.callback = logoutCallback;
		// create runs after setView so the built dialog includes the scenario list.
		alertDialog = this.create();
		this.context = context; 
	}
	/**
	 * 生成一个场景条目：按钮加说明文字
	 * @param context
	 * @param isRed 为true时按钮文字显示红色
	 * @param title 按钮文字
	 * @return
	 */
	private View genLinearRedTextTtile(Context context,boolean isRed,String title,String text ,View.OnClickListener onClickListener){
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(5, 5, 5, 15);
		Button btnStatistics = new Button(context);
		btnStatistics.setText(title);
		btnStatistics.setTextSize(16);
		btnStatistics.setOnClickListener(onClickListener);
		// Colour is changed only when isRed is true; otherwise the button keeps its default text
		// colour.
		if(isRed){
			btnStatistics.setTextColor(Color.RED);
		}
		
		TextView textStatisticsDescribe = new TextView(context);
		textStatisticsDescribe.setText(text);
		textStatisticsDescribe.setTextSize(12);

		linearLayout.addView(btnStatistics);
		linearLayout.addView(textStatisticsDescribe);
		return linearLayout;
	}

}
