/*
 * Shows a dialog whose rows each trigger one lifecycle callback on the given activity, so the
 * activity's handling of special lifecycle situations can be tried on demand. Protected callbacks
 * are reached by reflection on the activity's runtime class. onConfigurationChanged is called
 * directly, and the destroy row finishes the activity instead. Each reflective helper shows a
 * success toast only after the call returns and prints any reflection exception without a toast.
 * The builder is never created here, so the caller must create or show it.
 */
package cn.dallevan.main.port.statistics.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dallevan.base.utils.ToastUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LifeCycleView extends AlertDialog.Builder
{
    /**
     * gameActivity is final because the anonymous listeners below capture it.
     */
    public LifeCycleView(final Activity gameActivity) {
        super(gameActivity);
        this.setTitle("生命周期模拟");
        this.setCancelable(true);

        ScrollView scrollView = new ScrollView(gameActivity);
        scrollView.setPadding(40, 10, 40, 10);
        LinearLayout linearLayout = new LinearLayout(gameActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // 添加所有的生命周期的处理

        addLifeCycleBtn(gameActivity, linearLayout, "onNewIntent()", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callActivityOnNewIntent(gameActivity);
            }
        });

        addLifeCycleBtn(gameActivity, linearLayout, "onConfigurationChanged()", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onConfigurationChanged is public on Activity, so no reflection is needed; it
                // receives a new empty Configuration, not the device's current one.
                gameActivity.onConfigurationChanged(new Configuration());
                ToastUtil.show("调用onConfigurationChanged成功！");
            }
        });


        addLifeCycleBtn(gameActivity, linearLayout, "onSaveInstance()", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callActivityOnSaveInstance(gameActivity);
            }
        });

        addLifeCycleBtn(gameActivity, linearLayout, "onActivityResult()", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callActivityOnResult(gameActivity);
            }
        });

        // This row calls finish() rather than onDestroy() directly, so the system performs the
        // real teardown.
        addLifeCycleBtn(gameActivity, linearLayout, "onDestroy()", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callActivityOnDestory(gameActivity);
            }
        });

        scrollView.addView(linearLayout);
        this.setView(scrollView);
    }

    /**
     * Each row is a clickable text view with the system menu-item background for press feedback,
     * followed by a divider, so rows and dividers alternate in the layout.
     */
    private void addLifeCycleBtn(Activity context, LinearLayout linearLayout, String titile, View.OnClickListener onClickListener){
        View item = genLinearRedTextTitle(context, titile);
        item.setOnClickListener(onClickListener);

        item.setBackgroundDrawable(context.getResources().getDrawable( android.R.drawable.menuitem_background));

        linearLayout.addView(item);
        linearLayout.addView(genInterval(context));
    }

    private View genLinearRedTextTitle(Context context, String title) {
        TextView textStatistics = new TextView(context);
        textStatistics.setText(title);
        textStatistics.setTextSize(15);
        textStatistics.setPadding(20, 20, 20, 20);

        return textStatistics;
    }

    private View genInterval(Context context) {
        View interval = new View(context);
        interval.setBackgroundColor(Color.BLACK);
        // The height of 2 is in raw pixels. A plain View's default measuring treats WRAP_CONTENT
        // as the full available width, so the line spans the column.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
        interval.setLayoutParams(layoutParams);

        return interval;
    }

    private void callActivityOnCreate(Activity activity) {
        try {
            //由于oncreate方法是protected，需要做反射处理
            Method method = activity.getClass().getDeclaredMethod("onCreate", Bundle.class);
            method.setAccessible(true);
            method.invoke(activity, new Bundle());
            ToastUtil.show("调用onCreate成功！");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private void callActivityOnNewIntent(Activity activity) {
        try {
            //由于onNewIntent方法是protected，需要做反射处理
            Method method = activity.getClass().getDeclaredMethod("onNewIntent", Intent.class);
            // setAccessible lets invoke get past the protected modifier. getDeclaredMethod above
            // searches only the activity's own class, not its superclasses, so if the concrete
            // activity does not itself override onNewIntent, a NoSuchMethodException is printed
            // and no toast appears.
            method.setAccessible(true);
            // The callback receives a new Intent with no action or extras.
            method.invoke(activity, new Intent());
            ToastUtil.show("调用onNewIntent成功！");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // InvocationTargetException wraps any exception thrown inside the activity's own
            // onNewIntent.
            e.printStackTrace();
        }
    }

    private void callActivityOnSaveInstance(Activity activity) {
        try {
            //由于onSaveInstanceState方法是protected，需要做反射处理
            Method method = activity.getClass().getDeclaredMethod("onSaveInstanceState", Bundle.class);
            method.setAccessible(true);
            // The callback writes into a fresh Bundle that is dropped once invoke returns, so
            // nothing is actually saved.
            method.invoke(activity, new Bundle());
            ToastUtil.show("调用onSaveInstanceState成功！");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private void callActivityOnResult(Activity activity) {
        try {
            //由于onActivityResult方法是protected，需要做反射处理
            Method method = activity.getClass().getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            // Uses request code 1 and result code 1. Result code 1 equals
            // Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so code that checks for RESULT_OK
            // treats this call as not OK.
            method.invoke(activity, 1, 1, new Intent());
            ToastUtil.show("调用onActivityResult成功！");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private void callActivityOnDestory(Activity activity) {
        // The toast is shown before finish(). finish() only asks for the activity to close, so
        // this method returns and the system tears the activity down afterwards.
        ToastUtil.show("调用onDestroy成功！程序即将退出");
        activity.finish();
    }
}
