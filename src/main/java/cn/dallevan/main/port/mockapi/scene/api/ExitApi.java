/*
 * Defines the exit test scenes: a main-thread invocation check, exit_mainthread, and a required
 * scene, exit_real, that passes the stored SDKParams to the real channel's channelExit. The params
 * come only from setParams, so setParams has to be called before the exit scene runs, or
 * channelExit receives null.
 */
package cn.dallevan.main.port.mockapi.scene.api;

import android.app.Activity;

import cn.dallevan.base.param.SDKParams;
import cn.dallevan.main.port.mockapi.MockApiController;
import cn.dallevan.main.port.mockapi.scene.AbsMockApi;
import cn.dallevan.main.port.mockapi.scene.CheckReport;
import cn.dallevan.main.port.mockapi.scene.SceneItem;
import cn.dallevan.main.port.mockapi.scene.api.base.MainThreadCheckScene;

import java.util.List;
import java.util.Map;

/**
 * 模拟退出游戏接口
 */
public class ExitApi extends AbsMockApi {

    /**
     * Exit parameters passed to channelExit. The field is null until setParams is called and is
     * passed on as it is.
     */
    private SDKParams mParams;

    public ExitApi(CheckReport lastCheckReport, MockApiController mockApiController) {
        super(lastCheckReport, mockApiController);
    }

    public void setParams(SDKParams params) {
        mParams = params;
    }

    @Override
    protected Map<String, List<SceneItem>> configSceneMap() {
        SceneItem.Builder builder = new SceneItem.Builder()
                .addItem(new MainThreadCheckScene("exit_mainthread", SceneItem.CHECK_TYPE_INVOKE_CHECK))
                .addItem(
                        "exit_real",
                        SceneItem.CHECK_TYPE_SCENE_CHECK,
                        SceneItem.LEVEL_REQUIRED,
                        "模拟退出游戏",
                        new SceneItem.Action() {
                            @Override
                            public void exec(Activity context, SceneItem sceneItem) {
                                // Runs on the thread that calls exec, not posted to the UI handler
                                // as init is. The result is set to success as soon as the call returns,
                                // without waiting for any exit callback.
                                mMockApiController.getRealChannel().channelExit(context, mParams);
                                // A success result records only that channelExit returned. If the
                                // call throws, this line is skipped and the result keeps its
                                // earlier value.
                                sceneItem.result = SceneItem.RESULT_SUCCESS;
                            }
                        })
                ;
        return builder.create();
    }

    @Override
    protected String getSceneTitle() {
        return "模拟退出游戏";
    }

    @Override
    protected String getSceneDesc() {
        // Returns an empty description, where LifeCycleApi returns null.
        return "";
    }
}
