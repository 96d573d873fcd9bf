/*
 * Defines the logout and account-switch scenes. Every scene except the main-thread check and
 * logout_no_result runs its action through checkLogin, which fails the scene unless the controller
 * reports a logged-in state. The real-logout scene calls the channel's channelLogout, and switch 1
 * calls channelLogin directly with no logout. Switch 2 asks the controller to log out under the
 * logout_real id and starts channelLogin once the controller reports completion. The no-result
 * scene only shows a toast.
 */
package cn.dallevan.main.port.mockapi.scene.api;

import android.app.Activity;

import cn.dallevan.base.utils.ToastUtil;
import cn.dallevan.main.port.mockapi.MockApiController;
import cn.dallevan.main.port.mockapi.scene.AbsMockApi;
import cn.dallevan.main.port.mockapi.scene.CheckReport;
import cn.dallevan.main.port.mockapi.scene.SceneItem;
import cn.dallevan.main.port.mockapi.scene.api.base.MainThreadCheckScene;

import java.util.List;
import java.util.Map;

/**
 * 模拟注销账号
 */
public class LogoutApi extends AbsMockApi {
    /**
     * Public ids. Switch 2 also passes ID_LOGOUT_REAL to the controller to name the logout it runs
     * first.
     */
    public static final String ID_LOGOUT_REAL = "logout_real";
    public static final String ID_LOGOUT_SWITCH_1 = "logout_switch1";
    public static final String ID_LOGOUT_SWITCH_2 = "logout_switch2";

    public LogoutApi(CheckReport lastCheckReport, MockApiController mockApiController) {
        super(lastCheckReport, mockApiController);
    }

    @Override
    protected Map<String, List<SceneItem>> configSceneMap() {
        SceneItem.Builder builder = new SceneItem.Builder()
                .addItem(new MainThreadCheckScene("logout_mainthread", SceneItem.CHECK_TYPE_INVOKE_CHECK))
                .addItem(ID_LOGOUT_REAL,
                        SceneItem.CHECK_TYPE_SCENE_CHECK, SceneItem.LEVEL_REQUIRED, "模拟账号注销",
                        new SceneItem.Action() {
                            @Override
                            public void exec(final Activity activity, final SceneItem sceneItem) {
                                // Both the channel call and the result assignment sit inside the
                                // task, so a call made while logged out leaves the channel
                                // untouched.
                                checkLogin(sceneItem, new Runnable() {
                                    @Override
                                    public void run() {
                                        mMockApiController.getRealChannel().channelLogout(activity);
                                        sceneItem.result = SceneItem.RESULT_SUCCESS;
                                    }
                                });
                            }
                        })
                .addItem(ID_LOGOUT_SWITCH_1,
                        SceneItem.CHECK_TYPE_SCENE_CHECK, SceneItem.LEVEL_REQUIRED, "模拟切换账号1",
                        new SceneItem.Action() {
                            @Override
                            public void exec(final Activity activity, final SceneItem sceneItem) {
                                checkLogin(sceneItem, new Runnable() {
                                    @Override
                                    public void run() {
                                        // Switch 1 calls the channel's login with no logout call
                                        // at all. This matches scenario 2 in getSceneDesc, where
                                        // no logout callback is returned.
                                        mMockApiController.getRealChannel().channelLogin(activity);
                                        sceneItem.result = SceneItem.RESULT_SUCCESS;
                                    }
                                });
                            }
                        })
                .addItem(ID_LOGOUT_SWITCH_2,
                        SceneItem.CHECK_TYPE_SCENE_CHECK, SceneItem.LEVEL_REQUIRED, "模拟切换账号2",
                        new SceneItem.Action() {
                            @Override
                            public void exec(final Activity activity, final SceneItem sceneItem) {
                                checkLogin(sceneItem, new Runnable() {
                                    @Override
                                    public void run() {

                                        // Logout goes through the controller, not the real
                                        // channel, tagged with ID_LOGOUT_REAL. Login is started
                                        // only in onComplete, so it happens only if the controller
                                        // calls that listener.
                                        mMockApiController.channelLogout(
                                                activity,
                                                ID_LOGOUT_REAL,
                                                new MockApiController.OnResultListener() {
                                                    @Override
                                                    public void onComplete() {
                                                        mMockApiController.getRealChannel().channelLogin(activity);
                                                    }
                                                }
                                        );

                                        // Set when channelLogout returns, without waiting here for
                                        // onComplete, so success means the logout-then-login
                                        // sequence was started.
                                        sceneItem.result = SceneItem.RESULT_SUCCESS;
                                    }
                                });
                            }
                        })
                .addItem("logout_no_result", SceneItem.CHECK_TYPE_SCENE_CHECK, SceneItem.LEVEL_REQUIRED, "无任何回调", new SceneItem.Action() {
                    @Override
                    public void exec(Activity activity, SceneItem sceneItem) {
                        // No channel call and no login check, so this scene passes even when
                        // logged out, unlike the three guarded scenes above.
                        ToastUtil.show("无任何回调，不做任何处理");
                        sceneItem.result = SceneItem.RESULT_SUCCESS;
                    }
                })
        ;
        return builder.create();
    }

    /**
     * Login state is read from the controller. When not logged in, the scene fails with a
     * report message, and the task is skipped. When logged in, the task must set the result
     * itself.
     */
    private void checkLogin(SceneItem sceneItem, Runnable task) {
        if (!mMockApiController.isLoggedIn()) {
            sceneItem.result = SceneItem.RESULT_FAILED;
            // The same logout message is used for all three guarded scenes, including the two
            // account-switch ones.
            sceneItem.reportMsg = "未登录状态调用注销账号接口";
            ToastUtil.show("请先登录！");
        } else {
            task.run();
        }
    }

    @Override
    protected boolean isConfigChanged() {
        // Returns the superclass answer unchanged.
        return super.isConfigChanged();
    }

    @Override
    protected String getSceneTitle() {
        return "模拟注销账号";
    }

    @Override
    protected String getSceneDesc() {
        // Describes four scenarios in order, matching logout_real, logout_switch1, logout_switch2
        // and logout_no_result, with what the game should do after each.
        return "" +
                "场景1：账号注销, 收到注销回调ON_LOGOUT，游戏注销角色信息，回到游戏登录前界面，无需主动调登录接口，由玩家主动点击界面触发登录\n" +
                "场景2：切换账号1, 无回调返回，SDK主动拉起登录框，玩家触发更换账号登录，收到ON_LOGIN_SUCC回调，需获取token进行服务端校验后，回到登陆界面，进入对应新的账号游戏角色\n" +
                "场景3：切换账号2, 收到注销回调on_logout，且SDK主动拉起登录框，需注销原有角色信息，回到游戏登录前界面\n" +
                "场景4：无任何回调, 关闭界面无任何回调，不做任何处理，停留在原有界面不需释放原有已登录角色\n" +
                "";
    }
}
