/*
 * Defines two required init scenes. init_real posts the real channel's channelInit on the UI
 * handler, using the SDK params and screen type stored by setParams. init_fail makes the main SDK
 * report an init failure and shows a toast with the retry rule. Both mark their scene successful
 * as soon as exec returns, so success means only that the call was made. setParams has to run
 * before init_real's posted task runs, or both values are null.
 */
package cn.dallevan.main.port.mockapi.scene.api;

import android.app.Activity;

import cn.dallevan.base.param.SDKParams;
import cn.dallevan.base.utils.UIHandler;
import cn.dallevan.main.port.mockapi.MockApiController;
import cn.dallevan.main.port.mockapi.scene.AbsMockApi;
import cn.dallevan.main.port.mockapi.scene.CheckReport;
import cn.dallevan.main.port.mockapi.scene.SceneItem;

import java.util.List;
import java.util.Map;

/**
 * 模拟初始化的场景
 * 用例列表：
 * id:init_real,title:调起初始化
 * id:init_fail,title:模拟初始化失败
 */
public class InitApi extends AbsMockApi {

    /**
     * Both fields are read inside the posted runnable, so a setParams call made after exec but
     * before the runnable runs changes what channelInit receives.
     */
    private SDKParams mSDKParams;
    private String mScreenType;

    public InitApi(CheckReport lastCheckReport, MockApiController mockApiController) {
        super(lastCheckReport, mockApiController);
    }

    public void setParams(SDKParams params, String screenType) {
        mSDKParams = params;
        mScreenType = screenType;
    }

    @Override
    protected Map<String, List<SceneItem>> configSceneMap() {
        SceneItem.Builder builder = new SceneItem.Builder()
                .addItem(
                        "init_real",
                        SceneItem.CHECK_TYPE_SCENE_CHECK,
                        SceneItem.LEVEL_REQUIRED,
                        "调起初始化",
                        new SceneItem.Action() {
                            @Override
                            public void exec(final Activity activity, SceneItem sceneItem) {
                                // channelInit is posted and runs later, so the success result below
                                // means the init call was scheduled. It does not mean init
                                // succeeded.
                                UIHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mMockApiController.getRealChannel().channelInit(activity, mSDKParams, mScreenType);
                                    }
                                });

                                sceneItem.result = SceneItem.RESULT_SUCCESS;
                            }
                        })
                .addItem("init_fail",
                        SceneItem.CHECK_TYPE_SCENE_CHECK,
                        SceneItem.LEVEL_REQUIRED,
                        "模拟初始化失败",
                        new SceneItem.Action() {
                            @Override
                            public void exec(final Activity activity, SceneItem sceneItem) {
                                // Goes straight to the main SDK's failure path instead of the
                                // channel, so no real init is attempted. The toast gives the rule:
                                // after the failure callback, wait 2 seconds on another thread and
                                // call init again until it succeeds.
                                mMockApiController.getMainSdk().channelInitFailed();
                                mMockApiController.getMainSdk().toast("收到初始化失败回调后，需另起线程等待2秒后再次调用初始化接口，直至初始化成功才可进入游戏");
                                sceneItem.result = SceneItem.RESULT_SUCCESS;
                            }
                        });

        return builder.create();
    }

    @Override
    protected String getSceneTitle() {
        return "模拟初始化";
    }

    @Override
    protected String getSceneDesc() {
        // Starts with a newline and adds two bullet rules: the retry rule, and that the game must
        // not show a toast in any init callback.
        return "\n" +
                "* 收到初始化失败回调后，需另起线程等待2秒后再次调用初始化接口，直至初始化成功才可进入游戏\n" +
                "* 初始化的任何回调里游戏不能调toast提示，例如“初始化失败”";
    }
}
