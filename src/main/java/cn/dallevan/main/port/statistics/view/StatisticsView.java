/*
 * Builds a dialog holding one titled block whose body is the warning text from
 * callLifeCycle.getWarnMsg(), with a blank line above and below it. The builder only sets up the
 * content; the caller must create and show it.
 */
package cn.dallevan.main.port.statistics.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dallevan.main.port.mockapi.scene.AbsMockApi;
import cn.dallevan.main.port.statistics.CallLifeCycle;

import java.util.Map;

public class StatisticsView extends AlertDialog.Builder {

    public StatisticsView(Context context, Map<String, AbsMockApi> checkReport, CallLifeCycle callLifeCycle) {
        super(context);
        this.setTitle("接口测试结果（每次启动重新计算）");
        this.setCancelable(true);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setPadding(40, 10, 40, 10);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // The warning is wrapped in newline characters so it stands apart from the title; false
        // leaves the title in the default colour.
        linearLayout.addView(genLinearRedTextTtile(context, false, "以下生命周期需要游戏方保证在activity中已经调用，否则会影响渠道审核", "\n" + callLifeCycle.getWarnMsg() + "\n"));

        //滚动窗口
        scrollView.addView(linearLayout);
        this.setView(scrollView);
    }

    /**
     * Returns a vertical pair of a 15sp title over 12sp body text; isRed tints only the title.
     */
    private View genLinearRedTextTtile(Context context, boolean isRed, String title, String msg) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(5, 5, 5, 5);
        TextView textStatistics = new TextView(context);
        textStatistics.setText(title);
        textStatistics.setTextSize(15);
        if (isRed) {
            textStatistics.setTextColor(Color.RED);
        }

        TextView textStatisticsDescribe = new TextView(context);
        textStatisticsDescribe.setText(msg);
        textStatisticsDescribe.setTextSize(12);

        linearLayout.addView(textStatistics);
        linearLayout.addView(textStatisticsDescribe);

        return linearLayout;
    }
}
