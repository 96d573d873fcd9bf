/*
 * A scene item that checks whether its action runs on the Android main thread, marking failure and
 * showing a toast when it does not.
 */
package cn.dallevan.main.port.mockapi.scene.api.base;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import cn.dallevan.base.utils.UIHandler;
import cn.dallevan.main.port.mockapi.scene.SceneItem;

public class MainThreadCheckScene extends SceneItem {

    public MainThreadCheckScene(String id, String checkType) {
        this.id = id;
        this.sceneCheckType = checkType;
        // Always optional, whatever check type the caller passes in, so a failed thread check is
        // reported without being a required scene.
        this.sceneLevel = SceneItem.LEVEL_OPTIONAL;
        this.sceneDesc = "主线程调用检查";

        action = new Action() {
            @Override
            public void exec(Activity activity, SceneItem item) {
                // Compares the main looper's thread with the current one.
                boolean isMainThread = Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
                // Only a failure sets reportMsg, so a success keeps whatever reportMsg the item
                // already held.
                item.result = isMainThread ? SceneItem.RESULT_SUCCESS : SceneItem.RESULT_FAILED;
                if(!isMainThread) {
                    item.reportMsg = "方法调用需要在主线程";
                    toast(activity, "未在主线程调用");
                }
            }
        };
    }

    public void toast(final Activity activity, final String msg){
        // Posted through UIHandler because this action may be running off the main thread, where
        // showing a Toast directly is not allowed.
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
