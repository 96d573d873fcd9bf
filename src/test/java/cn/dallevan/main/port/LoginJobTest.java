/*
 * Checks login. The real login publishes 20003, sets the logged-in state and shows the float
 * button. The simulated failure carries a failure token. A call from another thread is recorded as
 * failed.
 */
package cn.dallevan.main.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.dallevan.base.param.SDKParams;
import cn.dallevan.main.port.mockapi.scene.SceneItem;

import org.junit.Test;

public class LoginJobTest extends GameTestBase {

    @Test
    public void officialLoginPublishesResultAndShowsFloatButton() {
        startGame("调起初始化");
        logIn("调起登录");
        // Index 0 is the init event, so the login result is at index 1.
        assertTrue(game.events.get(1).startsWith("20003 [SDKParams{activityMain="));
        assertTrue(controller().isLoggedIn());
        assertEquals(View.VISIBLE, ((View) floatButton().getParent()).getVisibility());
    }

    @Test
    public void simulatedLoginFailurePublishesFailureToken() {
        startGame("调起初始化");
        logIn("模拟登录失败");
        assertTrue(game.events.get(1).endsWith("objCheckLoginEx={\"token\":\"loginfailuretoken\"}}]"));
    }

    @Test
    public void loginOffTheMainThreadIsRecordedAsFailed() throws Exception {
        startGame("调起初始化");
        Thread caller = new Thread(() -> game.sdk.login(game, new SDKParams()));
        caller.start();
        // join makes sure the call has returned before the scene is read.
        caller.join();
        SceneItem check = scene("LoginApi", "login_mainthread");
        assertEquals(SceneItem.RESULT_FAILED, check.result);
        assertEquals("方法调用需要在主线程", check.reportMsg);
    }
}
