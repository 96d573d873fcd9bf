/*
 * Checks logout. Logging out after login publishes 20005, clears the logged-in state and hides the
 * float button. Logging out without a login fails the scene, shows a toast and publishes nothing.
 */
package cn.dallevan.main.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import cn.dallevan.base.param.SDKParams;
import cn.dallevan.main.port.mockapi.scene.SceneItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LogoutJobTest extends GameTestBase {

    @Test
    public void logoutWhileLoggedInPublishesLogoutAndHidesFloatButton() {
        startGame("调起初始化");
        logIn("调起登录");
        game.sdk.logout(game, new SDKParams());
        idle();
        choose("模拟账号注销");
        // Index 2 follows init at 0 and login at 1.
        assertEquals("20005 [SDKParams{activityMain=" + game + "}]", game.events.get(2));
        assertFalse(controller().isLoggedIn());
        // The button's parent is made INVISIBLE rather than removed, so floatButton still finds it
        // in the last window.
        assertEquals(View.INVISIBLE, ((View) floatButton().getParent()).getVisibility());
    }

    @Test
    public void logoutWithoutLoginFailsTheScene() {
        startGame("调起初始化");
        game.sdk.logout(game, new SDKParams());
        idle();
        choose("模拟账号注销");
        SceneItem scene = scene("LogoutApi", "logout_real");
        assertEquals(SceneItem.RESULT_FAILED, scene.result);
        assertEquals("未登录状态调用注销账号接口", scene.reportMsg);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        // Only the init event is there, so the failed logout published nothing.
        assertEquals(1, game.events.size());
    }
}
