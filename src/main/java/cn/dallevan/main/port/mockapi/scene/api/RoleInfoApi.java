/*
 * Sets up mock scenes that upload role information to the real channel at four occasions: entering
 * the game, levelling up, creating a role and exiting. Each scene action calls setRoleData with
 * its occasion string. setRoleData validates the stored SDKParams through RoleData and, only if no
 * error log is produced, copies the fields into the official channel's RoleData bean.
 * getSceneIdByOccation maps an occasion string back to its scene id, so other code can find the
 * scene that matches an occasion. setParams must be called before a scene runs.
 */
package cn.dallevan.main.port.mockapi.scene.api;

import android.app.Activity;
import android.text.TextUtils;

import cn.dallevan.base.log.LogHelper;
import cn.dallevan.base.param.SDKParams;
import cn.dallevan.base.utils.StringUtil;
import cn.dallevan.base.utils.ToastUtil;
import cn.dallevan.main.port.channelimp.role.RoleData;
import cn.dallevan.main.port.mockapi.MockApiController;
import cn.dallevan.main.port.mockapi.scene.AbsMockApi;
import cn.dallevan.main.port.mockapi.scene.CheckReport;
import cn.dallevan.main.port.mockapi.scene.SceneItem;

import java.util.List;
import java.util.Map;

public class RoleInfoApi extends AbsMockApi {

    // 官方类中支持的不同操作类型如下：
    private static final String[] REQUIRED_OCCATION_ARR = {"enterGame",    // 进入游戏
            "updates",      // 角色升级
            "createRole",   // 创建角色
            "exitGame"      // 角色退出
    };

    /**
     * The four scene ids pair up one-to-one with the occasion strings, in the same index order.
     */
    private static final String SCENE_ID_ENTER_GAME = "role_real_enter_game";
    private static final String SCENE_ID_UPDATE = "role_real_update";
    private static final String SCENE_ID_CREATE_ROLE = "role_real_create_role";
    private static final String SCENE_ID_EXIT_GAME = "role_real_exit_game";

    /**
     * For example, "updates" returns role_real_update; null, an empty string, or an unknown or
     * differently cased value such as "Updates" returns null.
     */
    public static String getSceneIdByOccation(String occation) {
        String result = null;

        if (!TextUtils.isEmpty(occation)) {
            if (REQUIRED_OCCATION_ARR[0].equals(occation)) {
                result = SCENE_ID_ENTER_GAME;
            } else if (REQUIRED_OCCATION_ARR[1].equals(occation)) {
                result = SCENE_ID_UPDATE;
            } else if (REQUIRED_OCCATION_ARR[2].equals(occation)) {
                result = SCENE_ID_CREATE_ROLE;
            } else if (REQUIRED_OCCATION_ARR[3].equals(occation)) {
                result = SCENE_ID_EXIT_GAME;
            }
        }

        return result;
    }

    /**
     * Raw params that setRoleData wraps in a new RoleData each time, so later setParams calls
     * affect later scene runs.
     */
    private SDKParams mParams;
    public RoleInfoApi(CheckReport lastCheckData, MockApiController mockApiController) {
        super(lastCheckData, mockApiController);
    }

    public void setParams(SDKParams params) {this.mParams = params;}

    @Override
    protected Map<String, List<SceneItem>> configSceneMap() {
        final SceneItem.Builder builder = new SceneItem.Builder();
        builder
                .addItem(SCENE_ID_ENTER_GAME, SceneItem.CHECK_TYPE_SCENE_CHECK, SceneItem.LEVEL_REQUIRED, "进入游戏", new SceneItem.Action() {
                    @Override
                    public void exec(Activity activity, SceneItem item) {
                        // The occasion is taken from the array, not from the scene id, so the
                        // string sent to the channel always matches what getSceneIdByOccation
                        // expects.
                        setRoleData(activity, item, REQUIRED_OCCATION_ARR[0]);
                    }
                })
                .addItem(SCENE_ID_UPDATE, SceneItem.CHECK_TYPE_SCENE_CHECK, SceneItem.LEVEL_REQUIRED, "角色升级", new SceneItem.Action() {
                    @Override
                    public void exec(Activity activity, SceneItem item) {
                        setRoleData(activity, item, REQUIRED_OCCATION_ARR[1]);
                    }
                })
                .addItem(SCENE_ID_CREATE_ROLE, SceneItem.CHECK_TYPE_SCENE_CHECK, SceneItem.LEVEL_REQUIRED, "创建角色", new SceneItem.Action() {
                    @Override
                    public void exec(Activity activity, SceneItem item) {
                        setRoleData(activity, item, REQUIRED_OCCATION_ARR[2]);
                    }
                })
                .addItem(SCENE_ID_EXIT_GAME, SceneItem.CHECK_TYPE_SCENE_CHECK, SceneItem.LEVEL_REQUIRED, "角色退出游戏", new SceneItem.Action() {
                    @Override
                    public void exec(Activity activity, SceneItem item) {
                        setRoleData(activity, item, REQUIRED_OCCATION_ARR[3]);
                    }
                })
        ;

        return builder.create();
    }

    // 校验角色参数，无误时把角色信息传给真实渠道
    private void setRoleData(Activity activity, SceneItem item, String occation) {
        // Validation happens when the RoleData is built from mParams; getErrorLog returns the
        // collected problems, and an empty log means the params passed.
        RoleData roleData = new RoleData(mParams);
        String errorLog = roleData.getErrorLog();
        // These two header lines are always logged, so an empty section after them in the log
        // means no errors were found.
        LogHelper.i(TAG, "------角色上传接口如果有问题在下面显示------");
        LogHelper.i(TAG, "【备注】如果没有问题，就没有内容");
        // Any non-empty error log fails the scene and stops here, so the real channel never
        // receives role data that did not validate.
        if(!StringUtil.isEmpty(errorLog)) {
            LogHelper.i(TAG, errorLog);
            ToastUtil.show("请到悬浮窗查看错误信息\n"+errorLog);
            item.result = SceneItem.RESULT_FAILED;
            item.reportMsg = errorLog;
        } else {
            // Fully qualified because its simple name clashes with the imported RoleData; the
            // occasion is set from the argument, and every other field is copied from the
            // validated wrapper.
            cn.dallevan.channel.official.bean.RoleData tempRoleData = new cn.dallevan.channel.official.bean.RoleData();
            tempRoleData.setRoleID(roleData.getRoleId());
            tempRoleData.setRoleName(roleData.getRoleName());
            tempRoleData.setRoleLevel(roleData.getRoleLevel());
            tempRoleData.setServerID(roleData.getServerId());
            tempRoleData.setServerName(roleData.getServerName());
            tempRoleData.setOccasion(occation);
            tempRoleData.setUnionName(roleData.getUnionName());
            tempRoleData.setGameMoney(roleData.getGameMoney());
            mMockApiController.getRealChannel().channelSetRoleData(activity, tempRoleData, mParams);
            item.result = SceneItem.RESULT_SUCCESS;
            // item.sceneDesc is the label given in addItem, for example "角色升级", so the toast names
            // the occasion that was sent.
            ToastUtil.show("在"+item.sceneDesc+"时机，成功设置角色信息！");
        }
    }

    @Override
    protected String getSceneTitle() {
        return "模拟设置角色信息";
    }

    @Override
    protected String getSceneDesc() {
        // This group has no description text.
        return null;
    }
}
