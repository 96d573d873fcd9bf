/*
 * Defines the login scenes: a main-thread invocation check; a required scene that calls the real
 * channel's channelLogin; one that makes the main SDK report a login failure; and one that only
 * shows a toast about channel login timeouts that return no callback. Each action marks its scene
 * successful when it returns, without waiting for a login callback. Login state is a flag held
 * here, changed only through setLoginState.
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
 * 模拟登录具体实现接口
 */
public class LoginApi extends AbsMockApi {

    /**
     * Returned by isLoggedIn. It starts false, and no scene in this class sets it, so it changes
     * only when setLoginState is called.
     */
    private boolean mLoginState = false;
    private boolean mIsSwitchLogin = false;

    public LoginApi(CheckReport lastCheckReport, MockApiController mockApiController) {
        super(lastCheckReport, mockApiController);
    }

    public void setLoginState(boolean state) {
        mLoginState = state;
    }

    /**
     * 判断是否已经登录
     */
    public boolean isLoggedIn() {
        return mLoginState;
    }

    @Override
    protected Map<String, List<SceneItem>> configSceneMap() {
        SceneItem.Builder builder = new SceneItem.Builder()
                .addItem(new MainThreadCheckScene("login_mainthread", SceneItem.CHECK_TYPE_INVOKE_CHECK))
                .addItem(
                        "login_real",
                        SceneItem.CHECK_TYPE_SCENE_CHECK,
                        SceneItem.LEVEL_REQUIRED,
                        "调起登录", new SceneItem.Action() {
                            @Override
                            public void exec(Activity activity, SceneItem sceneItem) {
                                mMockApiController.getRealChannel().channelLogin(activity);
                                sceneItem.result = SceneItem.RESULT_SUCCESS;
                            }
                        })
                .addItem(
                        "login_failed", SceneItem.CHECK_TYPE_SCENE_CHECK, SceneItem.LEVEL_REQUIRED, "模拟登录失败", new SceneItem.Action() {
                            @Override
                            public void exec(Activity activity, SceneItem sceneItem) {
                                // Delivers the failure through the main SDK without calling the
                                // real channel's login.
                                mMockApiController.getMainSdk().channelLoginFailed();
                                sceneItem.result = SceneItem.RESULT_SUCCESS;
                            }
                        }
                )
                .addItem("login_timeout", SceneItem.CHECK_TYPE_SCENE_CHECK, SceneItem.LEVEL_REQUIRED, "模拟登录超时", new SceneItem.Action() {
                    @Override
                    public void exec(Activity activity, SceneItem sceneItem) {
                        // No callback is sent at all. The toast says some channels return none on
                        // timeout, and that the player can open the login box by hand.
                        ToastUtil.show("部分渠道登录超时，无回调返回，玩家可手动调起登录框");
                        sceneItem.result = SceneItem.RESULT_SUCCESS;
                    }
                });

        return builder.create();
    }

    @Override
    protected String getSceneTitle() {
        return "模拟登录";
    }

    @Override
    protected String getSceneDesc() {
        // Tells the game to start login itself once SDK init succeeds, and to keep a login button
        // for two cases: when no callback arrives, and for logging in again after logout or an
        // account switch.
        return "*SDK初始化成功后，请游戏主动调起SDK的登录，非玩家手动点击UI再调用\n" +
                "*游戏登录界面需设有“登录”入口的UI：\n" +
                "1）用于调用登录后SDK无回调时玩家可手动点击调起SDK的登录界面进入游戏\n" +
                "2）注销/切换账号后游戏回到登录界面，无需主动调用登录接口，需要由玩家手动点击调用登录进入游戏";
    }

}
