/*
 * Sets up a single mock scene that starts the real channel's scan flow for PC QR-code login or
 * payment. The scene is marked passed as soon as the scan starts, and the description tells the
 * tester to judge the outcome by which callback arrives.
 */
package cn.dallevan.main.port.mockapi.scene.api;

import android.app.Activity;

import cn.dallevan.main.port.mockapi.MockApiController;
import cn.dallevan.main.port.mockapi.scene.AbsMockApi;
import cn.dallevan.main.port.mockapi.scene.CheckReport;
import cn.dallevan.main.port.mockapi.scene.SceneItem;

import java.util.List;
import java.util.Map;

public class QrCodeApi extends AbsMockApi {

    public QrCodeApi(CheckReport lastCheckReport, MockApiController mockApiController) {
        super(lastCheckReport, mockApiController);
    }

    @Override
    protected Map<String, List<SceneItem>> configSceneMap() {
        final SceneItem.Builder builder = new SceneItem.Builder();
        builder
                .addItem("call_scan_real", SceneItem.CHECK_TYPE_SCENE_CHECK, SceneItem.LEVEL_REQUIRED, "调起扫码", new SceneItem.Action() {
                    @Override
                    public void exec(Activity activity, SceneItem item) {
                        mMockApiController.getRealChannel().channelScanBusiness(activity);
                        // Success here only means the scan was started. Its outcome arrives
                        // later through the callbacks described in getSceneDesc.
                        item.result = SceneItem.RESULT_SUCCESS;
                    }
                })
        ;

        return builder.create();
    }

    @Override
    protected String getSceneTitle() {
        // Shown as the title of this scene group.
        return "模拟PC扫码登录/支付";
    }

    @Override
    protected String getSceneDesc() {
        // The scene result cannot show the scan outcome, so this text describes the callbacks that
        // do: ON_CALL_SUCC, ON_CALL_FAILED, or no callback at all.
        return "扫码登录/支付操作后收到ON_CALL_SUCC代表成功，收到ON_CALL_FAILED代表失败；未收到，扫码操作失败";
    }

}
