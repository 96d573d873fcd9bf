/*
 * Builds the statistics tool's option menu: a scrolling column of buttons, each with a small
 * caption under it, whose clicks are passed on to a caller-supplied CallbackStatistics. The
 * constructor assembles the views and immediately creates the AlertDialog, which it exposes in the
 * public alertDialog field for the caller to show. The listeners are instance fields, so they
 * exist before the constructor body attaches them to buttons. The three account-related listeners
 * also dismiss the dialog after calling back, while the rest leave it open.
 */
package cn.dallevan.main.port.statistics.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ItemView extends AlertDialog.Builder
{
    private Activity mGameActivity;

    /**
     * Assigned only by create() at the end of the constructor; the listeners read it only when
     * clicked, so by then it is set.
     */
    public AlertDialog alertDialog;
    public CallbackStatistics callback;

    public ItemView(Activity context, CallbackStatistics callback) {
        super(context);
        mGameActivity = context;
        this.callback = callback;
        this.setTitle("操作选项（内容很长请往下拉）");
        this.setCancelable(true);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setPadding(40, 10, 40, 10);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Rows appear top to bottom in the order they are added here; passing false keeps each
        // button label in the default colour.
        linearLayout.addView(genLinearRedTextTtile(context, false, "测试结果汇总", "接入问题汇总", onAllError));
        linearLayout.addView(genLinearRedTextTtile(context, false, "生命周期调用模拟", "一些特殊场景生命周期模拟", onLifeCycleListener));
        linearLayout.addView(genLinearRedTextTtile(context, false, "SDK浮标内账号注销", "回调注销成功on_logout，SDK不拉起登录界面", onLogout));
        linearLayout.addView(genLinearRedTextTtile(context, false, "SDK浮标内切换账号1", "无回调返回，SDK拉起登录界面", onSwitch));
        linearLayout.addView(genLinearRedTextTtile(context, false, "SDK浮标内切换账号2", "回调注销成功on_logout，SDK拉起登录界面", onLogoutSwitch));
        linearLayout.addView(genLinearRedTextTtile(context, false, "角色信息", "记录最近5次进服、创角、升级上传的角色参数信息", onRoleData));
        linearLayout.addView(genLinearRedTextTtile(context, false, "支付信息", "记录最近5次支付接口传入的参数信息", onPayInfo));

        scrollView.addView(linearLayout);
        this.setView(scrollView);

        // create() runs after setView, so the dialog holds the finished layout; showing it is left
        // to whoever reads alertDialog.
        alertDialog = create();
    }

    /**
     * Field initializers like this run after super() but before the rest of the constructor body,
     * so the listener is already non-null when it is passed to genLinearRedTextTtile above.
     */
    View.OnClickListener onAllError = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            callback.onAllError();
        }
    };

    View.OnClickListener onLifeCycleListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            callback.onLifeCycle();
        }
    };

    View.OnClickListener onLogout = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The callback runs first and the dialog closes afterwards; the isShowing check skips
            // dismissing a dialog that is not on screen.
            callback.onLogout();
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    };

    View.OnClickListener onSwitch= new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            callback.onSwitch();
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    };

    View.OnClickListener onLogoutSwitch = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            callback.onLogoutSwitch();
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    };
    
    /**
     * Unlike the account listeners, this one leaves the menu open after the callback.
     */
    View.OnClickListener onRoleData = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            callback.onRoleData();
            
        }
    };

    View.OnClickListener onPayInfo = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // An exception from the pay-info callback is caught and printed here, so it does not
            // escape the click; the other listeners do not guard their callbacks.
            try {
                callback.onPayInfo();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    
    /**
     * Returns a vertical layout with the button above a smaller 12sp caption; the listener goes on
     * the button only, so tapping the caption does nothing, and isRed changes only the button's
     * text colour.
     */
    private View genLinearRedTextTtile(Context context, boolean isRed, String title, String msg, View.OnClickListener onClickListener) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(5, 5, 5, 15);

        Button btnStatistics = new Button(context);
        btnStatistics.setText(title);
        btnStatistics.setTextSize(16);

        btnStatistics.setOnClickListener(onClickListener);
        if (isRed) {
            btnStatistics.setTextColor(Color.RED);
        }
        TextView textStatisticsDescribe = new TextView(context);
        textStatisticsDescribe.setText(msg);
        textStatisticsDescribe.setTextSize(12);

        linearLayout.addView(btnStatistics);
        linearLayout.addView(textStatisticsDescribe);

        return linearLayout;
    }

    /**
     * Has one method per menu button; the implementation decides what each action does, and the
     * dialog only forwards the click.
     */
    public interface CallbackStatistics {
        void onAllError();
        void onLifeCycle();
        void onLogout();
        void onSwitch();
        void onLogoutSwitch();
        void onRoleData();
        void onPayInfo();
    }
}
