/*
 * Defines eleven lifecycle scenes, one for each Activity callback from onCreate to
 * onActivityResult. Each scene only validates the Activity passed to it, through
 * checkActivityValid. The checker fails a scene when the Activity is null, is finishing, or has a
 * different class from the first non-null Activity that any of these scenes received. That first
 * class name is kept in mCPActivityClassName and shared by all eleven scenes. Every scene is
 * LEVEL_REQUIRED except onDestroy, which is LEVEL_RECORD, and failures are written to reportMsg
 * and shown as a toast.
 */
package cn.dallevan.main.port.mockapi.scene.api;

import android.app.Activity;
import android.text.TextUtils;

import cn.dallevan.base.utils.ToastUtil;
import cn.dallevan.main.port.mockapi.MockApiController;
import cn.dallevan.main.port.mockapi.scene.AbsMockApi;
import cn.dallevan.main.port.mockapi.scene.CheckReport;
import cn.dallevan.main.port.mockapi.scene.SceneItem;

import java.util.List;
import java.util.Map;

/**
 * 生命周期接口测试用例
 */
public class LifeCycleApi extends AbsMockApi {
    /**
     * Public scene ids, one per lifecycle callback. Each is used once below as the id of its
     * scene, and being public, code outside this class can name the same scenes.
     */
    public static final String SCENE_ID_ON_START = "scene_id_lifecycle_onstart";
    public static final String SCENE_ID_ON_RESTART = "scene_id_lifecycle_onrestart";
    public static final String SCENE_ID_ON_RESUME = "scene_id_lifecycle_onresume";
    public static final String SCENE_ID_ON_PAUSE = "scene_id_lifecycle_onpause";
    public static final String SCENE_ID_ON_STOP = "scene_id_lifecycle_onstop";
    public static final String SCENE_ID_ON_CREATE = "scene_id_lifecycle_oncreate";
    public static final String SCENE_ID_ON_DESTROY = "scene_id_lifecycle_ondestroy";
    public static final String SCENE_ID_ON_NEW_INTENT = "scene_id_lifecycle_onnewintent";
    public static final String SCENE_ID_ON_CONFIGURATION_CHANGED = "scene_id_lifecycle_onconfigurationchanged";
    public static final String SCENE_ID_ON_SAVEINSTANCE = "scene_id_lifecycle_onsaveinstance";
    public static final String SCENE_ID_ON_ACTIVITY_RESULT = "scene_id_lifecycle_onactivityresult";

    /**
     * Fully qualified class name of the first non-null Activity checked by any scene. It is null
     * until then and is assigned in only one place here, so once set it stays fixed for the life
     * of this LifeCycleApi.
     */
    private String mCPActivityClassName;

    public LifeCycleApi(CheckReport lastCheckReport, MockApiController mockApiController) {
        super(lastCheckReport, mockApiController);
    }

    @Override
    protected Map<String, List<SceneItem>> configSceneMap() {
        SceneItem.Builder builder = new SceneItem.Builder()
                .addItem(SCENE_ID_ON_START,
                        SceneItem.CHECK_TYPE_SCENE_CHECK,
                        SceneItem.LEVEL_REQUIRED,
                        "onStart",
                        new SceneItem.Action() {
                            // Every scene's action is the same call. The scenes differ only by id,
                            // title and level, so the checker cannot tell which callback it is
                            // validating.
                            @Override
                            public void exec(final Activity activity, SceneItem sceneItem) {
                                checkActivityValid(activity, sceneItem);
                            }
                        }
                )
                .addItem(SCENE_ID_ON_RESTART,
                        SceneItem.CHECK_TYPE_SCENE_CHECK,
                        SceneItem.LEVEL_REQUIRED,
                        "onRestart",
                        new SceneItem.Action() {
                            @Override
                            public void exec(final Activity activity, SceneItem sceneItem) {
                                checkActivityValid(activity, sceneItem);
                            }
                        }
                )
                .addItem(SCENE_ID_ON_RESUME,
                        SceneItem.CHECK_TYPE_SCENE_CHECK,
                        SceneItem.LEVEL_REQUIRED,
                        "onResume",
                        new SceneItem.Action() {
                            @Override
                            public void exec(final Activity activity, SceneItem sceneItem) {
                                checkActivityValid(activity, sceneItem);
                            }
                        }
                )
                .addItem(SCENE_ID_ON_PAUSE,
                        SceneItem.CHECK_TYPE_SCENE_CHECK,
                        SceneItem.LEVEL_REQUIRED,
                        "onPause",
                        new SceneItem.Action() {
                            @Override
                            public void exec(final Activity activity, SceneItem sceneItem) {
                                checkActivityValid(activity, sceneItem);
                            }
                        }
                )
                .addItem(SCENE_ID_ON_STOP,
                        SceneItem.CHECK_TYPE_SCENE_CHECK,
                        SceneItem.LEVEL_REQUIRED,
                        "onStop",
                        new SceneItem.Action() {
                            @Override
                            public void exec(final Activity activity, SceneItem sceneItem) {
                                checkActivityValid(activity, sceneItem);
                            }
                        }
                )
                .addItem(SCENE_ID_ON_CREATE,
                        SceneItem.CHECK_TYPE_SCENE_CHECK,
                        SceneItem.LEVEL_REQUIRED,
                        "onCreate",
                        new SceneItem.Action() {
                            @Override
                            public void exec(final Activity activity, SceneItem sceneItem) {
                                checkActivityValid(activity, sceneItem);
                            }
                        }
                )
                .addItem(SCENE_ID_ON_DESTROY,
                        SceneItem.CHECK_TYPE_SCENE_CHECK,
                        SceneItem.LEVEL_RECORD,
                        "onDestroy",
                        new SceneItem.Action() {
                            // onDestroy is added with LEVEL_RECORD, the only scene here not at
                            // LEVEL_REQUIRED. Its check is otherwise identical to the others.
                            @Override
                            public void exec(final Activity activity, SceneItem sceneItem) {
                                checkActivityValid(activity, sceneItem);
                            }
                        }
                )
                .addItem(SCENE_ID_ON_NEW_INTENT,
                        SceneItem.CHECK_TYPE_SCENE_CHECK,
                        SceneItem.LEVEL_REQUIRED,
                        "onNewIntent",
                        new SceneItem.Action() {
                            @Override
                            public void exec(final Activity activity, SceneItem sceneItem) {
                                checkActivityValid(activity, sceneItem);
                            }
                        }
                )
                .addItem(SCENE_ID_ON_CONFIGURATION_CHANGED,
                        SceneItem.CHECK_TYPE_SCENE_CHECK,
                        SceneItem.LEVEL_REQUIRED,
                        "onConfigurationChanged",
                        new SceneItem.Action() {
                            @Override
                            public void exec(final Activity activity, SceneItem sceneItem) {
                                checkActivityValid(activity, sceneItem);
                            }
                        }
                )
                .addItem(SCENE_ID_ON_SAVEINSTANCE,
                        SceneItem.CHECK_TYPE_SCENE_CHECK,
                        SceneItem.LEVEL_REQUIRED,
                        "onSaveInstance",
                        new SceneItem.Action() {
                            @Override
                            public void exec(final Activity activity, SceneItem sceneItem) {
                                checkActivityValid(activity, sceneItem);
                            }
                        }
                )
                .addItem(SCENE_ID_ON_ACTIVITY_RESULT,
                        SceneItem.CHECK_TYPE_SCENE_CHECK,
                        SceneItem.LEVEL_REQUIRED,
                        "onActivityResult",
                        new SceneItem.Action() {
                            @Override
                            public void exec(final Activity activity, SceneItem sceneItem) {
                                checkActivityValid(activity, sceneItem);
                            }
                        }
                );


        return builder.create();
    }

    @Override
    protected String getSceneTitle() {
        return "检测";
    }

    @Override
    protected String getSceneDesc() {
        // Returns null rather than an empty string.
        return null;
    }

    /**
     * Starts from success, and each failed check downgrades it, so several problems can fail one
     * scene together; their messages are appended with no separator. Example: a first call with a
     * non-finishing com.game.MainActivity records that name and passes. A later call with a
     * finishing com.game.OtherActivity gets both the finishing message and the mismatch message,
     * and fails.
     */
    private void checkActivityValid(Activity activity, SceneItem sceneItem) {
        sceneItem.result = SceneItem.RESULT_SUCCESS;
        StringBuilder errMsgBuilder = new StringBuilder();
        // A null Activity fails, and the later checks do nothing for it because each one tests for
        // null first.
        if (activity == null) {
            errMsgBuilder.append("传入的activity 不应该为空！");
            sceneItem.result = SceneItem.RESULT_FAILED;
        }
        // A finishing Activity can still be the one whose class name is recorded below, so the
        // first checked Activity may set the reference even while it fails here.
        if (activity != null && activity.isFinishing()) {
            errMsgBuilder.append("传入的activity 已经被回收！");
            sceneItem.result = SceneItem.RESULT_FAILED;
        }
        // The first non-null Activity sets the reference name. TextUtils.isEmpty treats the
        // initial null as unset.
        if (TextUtils.isEmpty(mCPActivityClassName)) {
            if (activity != null) {
                mCPActivityClassName = activity.getClass().getName();
            }
        } else {
            if (activity != null) {
                // Compares exact class names, so a subclass or any other Activity class fails,
                // even when it is not finishing.
                if (!mCPActivityClassName.equals(activity.getClass().getName())) {
                    errMsgBuilder.append("传入的activity 不一致，SDK的方法只能在游戏主activity里面调用，且不能在多个activity调用！");
                    sceneItem.result = SceneItem.RESULT_FAILED;
                }
            }
        }

        // reportMsg is overwritten on every run, so after a passing check it is empty instead of
        // keeping an older message.
        sceneItem.reportMsg = errMsgBuilder.toString();
        // Shows a toast only when at least one check failed. An empty message means the result is
        // still RESULT_SUCCESS.
        if (!TextUtils.isEmpty(sceneItem.reportMsg)) {
            ToastUtil.show(sceneItem.reportMsg);
        }
    }

}
