/*
 * Lists the recorded payment calls held in Product.products in a scrolling view, with the last
 * list entry first, and offers buttons to clear the records or copy them as text. The list is read
 * once when the builder is constructed, after Product.restore(), so an open dialog shows a
 * snapshot. The copy button reads the list again at click time. Each record becomes a block of
 * label/value rows that ends in a divider row.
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
import cn.dallevan.main.port.channelimp.pay.Product;

public class PayInfoView extends AlertDialog.Builder {

    public PayInfoView(Context context) {
        super(context);
        this.setTitle("支付信息（新的排上面）");
        this.setCancelable(true);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setPadding(40, 10, 40, 10);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // restore() runs before the list is read, so both the loop and the empty check below see
        // what it leaves in Product.products.
        Product.restore();
        for (int i = 0; i < Product.products.size(); i++) {//倒序遍历产生结构体
            // The index runs backwards: with 3 records, i = 0 reads index 2 and i = 2 reads index
            // 0, so the last element appears first.
            Product product = Product.products.get(Product.products.size() - 1 - i);
            linearLayout.addView(genLinearRedTextTtile(context, false, "支付时间", product.getCallDateTime()));
            // The red error row is added only when the error message is non-empty.
            if (!product.getErrorMsg().isEmpty()) {
                linearLayout.addView(genLinearRedTextTtile(context, true, "错误信息", product.getErrorMsg()));
            }
            linearLayout.addView(genLinearRedTextTtile(context, false, "传入数据", product.toString()));
            // An empty title with a line of underscores serves as the divider between records.
            linearLayout.addView(genLinearRedTextTtile(context, false, "", "____________________________________________"));
        }

        // With no records the scroll view holds only a red notice, and the empty layout is never
        // attached.
        if (Product.products.size() == 0) {
            TextView textView = new TextView(context);
            textView.setText("暂无记录");
            textView.setTextColor(Color.RED);
            textView.setTextSize(12);
            scrollView.addView(textView);
        } else {
            scrollView.addView(linearLayout);
        }

        this.setView(scrollView);

        // AlertDialog buttons dismiss the dialog by default, so the open list is not redrawn after
        // clearing; the clear is posted as a Runnable rather than run inline.
        this.setPositiveButton("清空", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Product.clear();
                    }
                });
            }
        });

        this.setNeutralButton("复制", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the same newest-first order as the display, but writes the error line for
                // every record, even when the message is empty.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < Product.products.size(); i++) {//倒序遍历产生结构体
                    Product product = Product.products.get(Product.products.size() - 1 - i);
                    stringBuffer.append("\n支付时间：" + product.getCallDateTime());
                    stringBuffer.append("\n错误信息：" + product.getErrorMsg());
                    stringBuffer.append("\n传入数据：" + product.toString());
                    stringBuffer.append("\n____________________________________________\n\n");
                }
                // The clipboard service is fetched through the application context, not the
                // dialog's context.
                ClipboardManager cm = (ClipboardManager) AppContextHelper.appContext().getSystemService(
                        Context.CLIPBOARD_SERVICE
                );
                ClipData clipData = ClipData.newPlainText("payinfo", stringBuffer.toString());
                cm.setPrimaryClip(clipData);
                ToastUtil.show("已复制到剪切板");
            }
        });
    }

    /**
     * Returns a 15sp title above 12sp text; isRed tints only the title.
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
