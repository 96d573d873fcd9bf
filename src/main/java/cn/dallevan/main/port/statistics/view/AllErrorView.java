/*
 * Builds a scrollable summary dialog of check results, one block per API. It then adds sections
 * for role-data and payment entries that carry error text. API_LIST and API_NAMES are parallel
 * arrays. Each API's result is found in checkReport under its class's simple name, and an API with
 * no entry is shown in red as not called. The neutral button rebuilds the role and payment error
 * details at click time, with each entry's full data appended. It copies that text to the
 * clipboard, then posts a toast.
 */
package cn.dallevan.main.port.statistics.view;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dallevan.base.utils.UIHandler;
import cn.dallevan.main.port.MainSdk;
import cn.dallevan.main.port.channelimp.pay.Product;
import cn.dallevan.main.port.channelimp.role.RoleData;
import cn.dallevan.main.port.mockapi.scene.AbsMockApi;
import cn.dallevan.main.port.mockapi.scene.CheckReport;
import cn.dallevan.main.port.mockapi.scene.api.ExitApi;
import cn.dallevan.main.port.mockapi.scene.api.InitApi;
import cn.dallevan.main.port.mockapi.scene.api.LifeCycleApi;
import cn.dallevan.main.port.mockapi.scene.api.LoginApi;
import cn.dallevan.main.port.mockapi.scene.api.LogoutApi;
import cn.dallevan.main.port.mockapi.scene.api.PayApi;
import cn.dallevan.main.port.mockapi.scene.api.RoleInfoApi;
import cn.dallevan.main.port.statistics.CallLifeCycle;

import java.util.Map;

public class AllErrorView extends AlertDialog.Builder {

    /**
     * Index i here must match index i in API_NAMES; both hold seven entries. A new API needs a
     * name at the same position, or the loop below pairs titles wrongly or runs past the end.
     */
    private final static Class[] API_LIST = new Class[]{
            InitApi.class,
            LoginApi.class,
            LogoutApi.class,
            PayApi.class,
            RoleInfoApi.class,
            ExitApi.class,
            LifeCycleApi.class,
    };

    private final static String[] API_NAMES = new String[]{
            "初始化接口",
            "登录接口",
            "注销账号接口",
            "支付接口",
            "设置角色信息接口",
            "退出游戏接口",
            "生命周期回调",
    };

    public AllErrorView(Context activity, Map<String, AbsMockApi> checkReport,  CallLifeCycle callLifeCycle) {
        super(activity);
        setTitle("检查信息汇总");
        setCancelable(true);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setPadding(40, 10, 40, 10);

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Both restore calls run before RoleData.roleDataList and Product.products are read below.
        RoleData.restore();
        Product.restore();

        int size = API_LIST.length;
        for (int i = 0; i < size; i++) {
            Class apiClass = API_LIST[i];
            String title = API_NAMES[i];
            CharSequence resultMsg;
            // Starts false, so an API without an entry or without a report is drawn with a red
            // title.
            boolean isAllPass = false;
            // The lookup key is the bare class name, for example "InitApi", so checkReport must be
            // keyed the same way.
            AbsMockApi api = checkReport.get(apiClass.getSimpleName());
            if (api != null && api.getReport() != null) {
                CheckReport report = api.getReport();
                resultMsg = report.generateReport();
                // The report's summary is appended to the title in parentheses.
                title = title + "(" + api.getReport().getSummary() + ")";
                isAllPass = report.isAllPass();
            } else {
                resultMsg = "未调用";
            }

            // The four-argument overload colours the title red when the checks did not all pass
            // and green otherwise, then draws a separator after the block.
            linearLayout.addView(genLinearRedTextTitle(activity, !isAllPass, title, resultMsg));
            linearLayout.addView(genInterval(activity));
        }

        boolean hasRoleError = false;
        // This scan only decides whether to add the role-error section and stops at the first
        // entry with a non-empty error log.
        for (int i = 0; i < RoleData.roleDataList.size(); i++) {
            // The index size - 1 - i walks the list from its last entry to its first: with 3
            // entries it visits 2, 1, 0.
            RoleData roleData = RoleData.roleDataList.get(RoleData.roleDataList.size() - 1 - i);
            if (!roleData.getErrorLog().isEmpty()) {
                hasRoleError = true;
                break;
            }
        }

        if(hasRoleError){
            linearLayout.addView(genLinearRedTextTitle(activity, true,"角色信息错误"));
            // Each entry with an error adds three red rows: call type, call time and error log.
            for (int i = 0; i < RoleData.roleDataList.size(); i++) {
                RoleData roleData = RoleData.roleDataList.get(RoleData.roleDataList.size() - 1 - i);
                if (!roleData.getErrorLog().isEmpty()) {
                    linearLayout.addView(genLinearRedTextTitle(activity, true,"调用时机", roleData.getType()));
                    linearLayout.addView(genLinearRedTextTitle(activity, true,"传入时间", roleData.getCallDateTime()));
                    linearLayout.addView(genLinearRedTextTitle(activity, true,"错误信息", roleData.getErrorLog()));
                }
            }

            linearLayout.addView(genInterval(activity));
        }


        // Same pattern as the role section, but each payment row shows only the call time and
        // error message.
        boolean hasPayErr = false;
        for (int i = 0; i < Product.products.size(); i++) {
            Product product = Product.products.get(Product.products.size() - 1 - i);
            if (!product.getErrorMsg().isEmpty()) {
                hasPayErr = true;
                break;
            }
        }
        if(hasPayErr){

            linearLayout.addView(genLinearRedTextTitle(activity, true,"支付信息错误"));

            for (int i = 0; i < Product.products.size(); i++) {
                Product product = Product.products.get(Product.products.size() - 1 - i);
                if (!product.getErrorMsg().isEmpty()) {
                    linearLayout.addView(genLinearRedTextTitle(activity, true,"支付时间", product.getCallDateTime()));
                    linearLayout.addView(genLinearRedTextTitle(activity, true,"错误信息", product.getErrorMsg()));
                }
            }

            linearLayout.addView(genInterval(activity));
        }
        scrollView.addView(linearLayout);

        setView(scrollView);


        // The copied text is built from the lists as they are when the button is pressed, not when
        // the dialog was built. It also includes each entry's toString, which the dialog itself
        // never shows.
        setNeutralButton("复制", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < RoleData.roleDataList.size(); i++) {
                    RoleData roleData = RoleData.roleDataList.get(RoleData.roleDataList.size() - 1 - i);
                    if (!roleData.getErrorLog().isEmpty()) {
                        stringBuffer.append("\n调用时机：" + roleData.getType());
                        stringBuffer.append("\n传入时间：" + roleData.getCallDateTime());
                        stringBuffer.append("\n错误信息：" + roleData.getErrorLog());
                        stringBuffer.append("\n传入数据：" + roleData.toString());
                        stringBuffer.append("\n____________________________________________\n\n");
                    }

                }

                for (int i = 0; i < Product.products.size(); i++) {
                    Product product = Product.products.get(Product.products.size() - 1 - i);
                    if (!product.getErrorMsg().isEmpty()) {
                        stringBuffer.append("\n调用时间：" + product.getCallDateTime());
                        stringBuffer.append("\n错误信息：" + product.getErrorMsg());
                        stringBuffer.append("\n传入数据：" + product.toString());
                        stringBuffer.append("\n____________________________________________\n\n");
                    }
                }

                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager)MainSdk.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("allerror", stringBuffer.toString());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast=Toast.makeText(MainSdk.getGameActivity(), "已复制到剪切板", Toast.LENGTH_LONG);
                        toast.show();
                    }
                });
            }
        });
    }

    /**
     * A single TextView that is red or left at the default colour; unlike the other overload, it
     * has no green branch.
     */
    private View genLinearRedTextTitle(Context activity, boolean isRed, String title) {
        TextView textStatistics = new TextView(activity);
        textStatistics.setText(title);
        textStatistics.setTextSize(15);
        if(isRed) {
            textStatistics.setTextColor(Color.RED);
        }
        return textStatistics;
    }

    /**
     * Stacks a 15 sp title, red or green, over a 12 sp message inside a layout with 5 px padding
     * on each side.
     */
    private View genLinearRedTextTitle(Context activity, boolean isRed, String title, CharSequence msg) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(5,5,5,5);

        TextView textStatistics = new TextView(activity);
        textStatistics.setText(title);
        textStatistics.setTextSize(15);
        if(isRed) {
            textStatistics.setTextColor(Color.RED);
        }else{
            textStatistics.setTextColor(Color.GREEN);
        }

        TextView textStatisticsDescribe = new TextView(activity);
        textStatisticsDescribe.setText(msg);
        textStatisticsDescribe.setTextSize(12);

        linearLayout.addView(textStatistics);
        linearLayout.addView(textStatisticsDescribe);

        return linearLayout;
    }


    /**
     * A black separator 2 px high, added after each block.
     */
    private View genInterval(Context activity) {
        View interval = new View(activity);
        interval.setBackgroundColor(Color.BLACK);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 2);
        interval.setLayoutParams(layoutParams);
        return interval;
    }

}
