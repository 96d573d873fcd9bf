/*
 * Lists the recorded role-data calls held in RoleData.roleDataList in a scrolling view, with the
 * last list entry first, and offers buttons to clear the records or copy them as text.
 * RoleData.restore() runs before the list is read, and the layout is built once in the
 * constructor, so the dialog shows a snapshot. The copy button reads the list again when clicked.
 * Each record shows its call type, call time, an error row only if one was logged, and its
 * toString() data, followed by a divider.
 */
package cn.dallevan.main.port.statistics.view;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dallevan.base.utils.AppContextHelper;
import cn.dallevan.base.utils.ToastUtil;
import cn.dallevan.base.utils.UIHandler;
import cn.dallevan.main.port.channelimp.role.RoleData;

public class RoleDataView extends AlertDialog.Builder {

    public RoleDataView(Context context) {
        super(context);
        this.setTitle("角色信息（新的排上面）");
        this.setCancelable(true);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setPadding(40, 10, 40, 10);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The loop and the empty check below both read the list after this call, so they see
        // whatever restore leaves in it.
        RoleData.restore();

        for (int i = 0; i < RoleData.roleDataList.size(); i++) {//倒序遍历产生结构体
            // The index runs backwards: with 4 records, i = 0 reads index 3 and i = 3 reads index
            // 0, so the last element is listed first.
            RoleData roleData = RoleData.roleDataList.get(RoleData.roleDataList.size() - 1 - i);
            linearLayout.addView(genLinearRedTextTtile(context, false, "调用时机", roleData.getType()));
            linearLayout.addView(genLinearRedTextTtile(context, false, "传入时间", roleData.getCallDateTime()));
            // The error row is red and appears only when getErrorLog() returns a non-empty string.
            if (!roleData.getErrorLog().isEmpty()) {
                linearLayout.addView(genLinearRedTextTtile(context, true, "错误信息", roleData.getErrorLog()));
            }
            linearLayout.addView(genLinearRedTextTtile(context, false, "传入数据", roleData.toString()));
            linearLayout.addView(genLinearRedTextTtile(context, false, "", "____________________________________________"));
        }

        // An empty list shows a red notice in place of the layout.
        if (RoleData.roleDataList.size() == 0) {
            TextView textView = new TextView(context);
            textView.setText("暂无记录");
            textView.setTextColor(Color.RED);
            textView.setTextSize(12);
            scrollView.addView(textView);
        } else {
            scrollView.addView(linearLayout);
        }

        this.setView(scrollView);

        // Tapping a button also closes the dialog, so it is not redrawn after the clear; the clear
        // is posted as a Runnable instead of being run in the click.
        this.setPositiveButton("清空", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        RoleData.clear();
                    }
                });
            }
        });

        this.setNeutralButton("复制", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuffer stringBuffer = new StringBuffer();
                // Builds the text in the same newest-first order as the screen.
                for (int i = 0; i < RoleData.roleDataList.size(); i++) {//倒序遍历产生结构体
                    RoleData roleData = RoleData.roleDataList.get(RoleData.roleDataList.size() - 1 - i);
                    stringBuffer.append("\n调用时机：" + roleData.getType());
                    stringBuffer.append("\n传入时间：" + roleData.getCallDateTime());
                    // Unlike the payment copy, an empty error log adds no line here, so the copied
                    // text matches the rows shown.
                    if (!roleData.getErrorLog().isEmpty()) {
                        stringBuffer.append("\n错误信息：" + roleData.getErrorLog());
                    }
                    stringBuffer.append("\n传入数据：" + roleData.toString());
                    stringBuffer.append("\n____________________________________________\n\n");
                }
                // The clipboard is reached through the application context from AppContextHelper,
                // not the dialog's context.
                ClipboardManager cm = (ClipboardManager) AppContextHelper.appContext().getSystemService(
                        Context.CLIPBOARD_SERVICE
                );
                ClipData clipData = ClipData.newPlainText("roleinfo", stringBuffer.toString());
                cm.setPrimaryClip(clipData);
                ToastUtil.show("已复制到剪切板");
            }
        });
    }

    /**
     * Pairs a 15sp label with 12sp text in a vertical layout; isRed changes only the label's
     * colour.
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
