/*
 * Implements the Activity lifecycle callbacks by recording the Activity in a static weak
 * reference, logging the call and forwarding it to the parent SDK's lifecycle, then to
 * MockApiController. onCreate is the one callback that skips the parent and goes straight to the
 * mock controller. On resume, stop and destroy, when the mock controller reports a login, a task
 * is posted to show, dismiss or remove the FloatView singleton. getActivity exposes the last
 * recorded Activity.
 */
package cn.dallevan.main.port.channelimp.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.adapter.IActivityLifeCycle;
import cn.dallevan.base.log.LogHelper;
import cn.dallevan.base.utils.UIHandler;
import cn.dallevan.main.port.floatview.FloatView;
import cn.dallevan.main.port.mockapi.MockApiController;

import java.lang.ref.WeakReference;

public class LifeCycle implements IActivityLifeCycle {

    private static final String TAG = "Main_Port";
    /**
     * Static, so it is shared by every LifeCycle instance. Weak, so holding it does not keep a
     * finished Activity alive.
     */
    private static WeakReference<Activity> mLifeCycleActivityRef;
    private IActivityLifeCycle mParentLifeCycle = null;

    private MockApiController mockApiController = null;

    public LifeCycle(ISdk parentSdk, MockApiController mockApiController) {
        // The parent lifecycle is captured once at construction, and every callback except
        // onCreate forwards to it.
        this.mParentLifeCycle = parentSdk.lifeCycle();
        this.mockApiController = mockApiController;
    }

    public void onCreate(Activity activity) {
        mLifeCycleActivityRef = new WeakReference<>(activity);
        LogHelper.i(TAG, "onCreate call");
        mockApiController.onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        mLifeCycleActivityRef = new WeakReference<>(activity);
        LogHelper.i(TAG, "onStart call");
        // The parent is called before the mock controller, the same order used in each forwarding
        // callback.
        mParentLifeCycle.onStart(activity);
        mockApiController.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        mLifeCycleActivityRef = new WeakReference<>(activity);
        LogHelper.i(TAG, "onRestart call");
        mParentLifeCycle.onRestart(activity);
        mockApiController.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        mLifeCycleActivityRef = new WeakReference<>(activity);
        LogHelper.i(TAG, "onResume call");
        mParentLifeCycle.onResume(activity);
        mockApiController.onResume(activity);
        // The float view is shown only while the mock controller reports a login. Posting to
        // UIHandler runs the show later on the UI thread, after onResume returns.
        if(mockApiController.isLoggedIn()) {
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    FloatView.getInstance().showFloatView();
                }
            });
        }
    }

    @Override
    public void onPause(Activity activity) {
        mLifeCycleActivityRef = new WeakReference<>(activity);
        LogHelper.i(TAG, "onPause call");
        mParentLifeCycle.onPause(activity);
        mockApiController.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        mLifeCycleActivityRef = new WeakReference<>(activity);
        LogHelper.i(TAG, "onStop call");
        mParentLifeCycle.onStop(activity);
        mockApiController.onStop(activity);
        // Mirrors onResume: while logged in, the float view is dismissed when the Activity stops.
        if(mockApiController.isLoggedIn()) {
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    FloatView.getInstance().dismissFloatView();
                }
            });
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // The reference is refreshed even here, so getActivity can return the destroyed Activity
        // until it is collected or replaced.
        mLifeCycleActivityRef = new WeakReference<>(activity);
        LogHelper.i(TAG, "onDestroy call");
        mParentLifeCycle.onDestroy(activity);
        mockApiController.onDestroy(activity);
        // On destroy the float view is removed rather than just dismissed, again only while logged
        // in.
        if(mockApiController.isLoggedIn()) {
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    FloatView.getInstance().removeFloatView();
                }
            });
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        mLifeCycleActivityRef = new WeakReference<>(activity);
        LogHelper.i(TAG, "onNewIntent call");
        mParentLifeCycle.onNewIntent(activity, intent);
        mockApiController.onNewIntent(activity, intent);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        mLifeCycleActivityRef = new WeakReference<>(activity);
        LogHelper.i(TAG, "onConfigurationChanged call");
        mParentLifeCycle.onConfigurationChanged(activity,newConfig);
        mockApiController.onConfigurationChanged(activity,newConfig);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        mLifeCycleActivityRef = new WeakReference<>(activity);
        LogHelper.i(TAG, "onSavedInstanceState call");
        mParentLifeCycle.onSaveInstanceState(activity,outState);
        mockApiController.onSaveInstanceState(activity,outState);
    }

    @Override
    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
        mLifeCycleActivityRef = new WeakReference<>(activity);
        LogHelper.i(TAG, "onActivityResult call");
        mParentLifeCycle.onActivityResult(activity,requestCode, resultCode, data);
        mockApiController.onActivityResult(activity,requestCode, resultCode, data);
    }

    public static Activity getActivity(){
        // Returns null before any callback has stored an Activity, or once the stored Activity has
        // been collected.
        return mLifeCycleActivityRef!=null?mLifeCycleActivityRef.get():null;
    }
}
