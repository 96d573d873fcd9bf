/*
 * Sends role reports through the SDK after start and checks the RoleInfoApi scene matching the
 * report's opportunity, plus the toast or error text; role() builds a valid report, and the tests
 * chain put() on it to break further fields.
 */
package cn.dallevan.main.port;

import static org.junit.Assert.assertEquals;

import cn.dallevan.base.param.SDKParams;
import cn.dallevan.main.port.mockapi.scene.SceneItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RoleDataJobTest extends GameTestBase {

    /**
     * Flat key/value pairs: even indexes are keys and the following index their value, so the
     * length must stay even or role() reads past the end; an empty unionName still passes the
     * valid test.
     */
    private static final String[] VALID = {"opportunityType", "enterGame", "roleId", "9001",
            "roleName", "Hero", "roleLevel", "12", "zoneId", "3", "zoneName", "S3", "unionName", "",
            "gameMoney", "500", "roleUnionId", "7", "roleProfessionId", "2", "roleProfessionName", "Mage",
            "roleGender", "女", "rolePowerValue", "3000", "roleVipLevel", "1", "roleUnionTitleId", "4",
            "roleUnionTitleName", "Elder", "roleFriendList", "[\"a\"]", "roleCreateTime", "1700000000"};

    /** A valid role report with the key set to the value, or left out when the value is null. */
    static SDKParams role(String key, String value) {
        SDKParams params = new SDKParams();
        // Puts pairs in VALID order, substituting the value at the key's place; role("roleId",
        // null) gives every pair except roleId.
        for (int i = 0; i < VALID.length; i += 2) {
            if (!VALID[i].equals(key)) {
                params.put(VALID[i], VALID[i + 1]);
            } else if (value != null) {
                params.put(key, value);
            }
        }
        return params;
    }

    @Test
    public void validEnterGameReportReachesTheOfficialChannel() {
        startGame("调起初始化");
        game.sdk.setRoleData(game, role("opportunityType", "enterGame"));
        // The scene id follows the opportunity: enterGame maps to role_real_enter_game, createRole
        // to role_real_create_role.
        SceneItem scene = scene("RoleInfoApi", "role_real_enter_game");
        assertEquals(SceneItem.RESULT_SUCCESS, scene.result);
        assertEquals("在进入游戏时机，成功设置角色信息！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void faultyReportFailsWithRoleDataMessages() {
        startGame("调起初始化");
        // The chained puts overwrite two valid fields, so one report carries two faults.
        game.sdk.setRoleData(game, role("opportunityType", "createRole").put("roleGender", "male").put("roleLevel", "-2"));
        SceneItem scene = scene("RoleInfoApi", "role_real_create_role");
        assertEquals(SceneItem.RESULT_FAILED, scene.result);
        // Each fault gives its own newline-ended line, roleLevel first and then gender.
        assertEquals("roleLevel:当前参数不能小于0；\ngender:性别只能是男、女、无其中之一\n", scene.reportMsg);
    }
}
