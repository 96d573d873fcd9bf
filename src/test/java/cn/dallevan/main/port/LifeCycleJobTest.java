/*
 * Checks lifecycle forwarding from the example game. Callbacks reach the host's proxy in Android
 * order and mark their scenes. A recreate and close while logged in still ends with onDestroy as
 * the host's last call. An activity other than the game fails the check but is still forwarded.
 */
package cn.dallevan.main.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import cn.dallevan.main.port.mockapi.scene.SceneItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

public class LifeCycleJobTest extends GameTestBase {

    @Test
    public void forwardedCallbacksReachTheHostAndTheChecks() {
        startGame("调起初始化");
        // setup already ran create, start and resume, so this finishes the chain.
        // GameActivity.onCreate forwards nothing to lifeCycle, which is why the expected list
        // starts at onStart.
        gameController.pause().stop().saveInstanceState(new Bundle()).destroy();
        assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onSaveInstanceState", "onDestroy"),
                game.hostLifeCycleCalls);
        for (String id : new String[]{"onstart", "onresume", "onpause", "onstop", "onsaveinstance", "ondestroy"}) {
            assertEquals(id, SceneItem.RESULT_SUCCESS, scene("LifeCycleApi", "scene_id_lifecycle_" + id).result);
        }
    }

    @Test
    public void theFloatButtonLetsGoOfAGameRecreatedAndClosedWhileLoggedIn() {
        startGame("调起初始化");
        logIn("调起登录");
        floatButton().performClick();
        gameController.recreate();
        idle();
        gameController.pause().stop().destroy();
        idle();
        // Three more seconds of idling let any delayed work posted around the float button run
        // after the destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // This passes only if nothing threw along the way and onDestroy was the host's last call.
        assertEquals("onDestroy", game.hostLifeCycleCalls.get(game.hostLifeCycleCalls.size() - 1));
    }

    @Test
    public void anotherActivityClassFailsTheCheck() {
        startGame("调起初始化");
        Activity other = Robolectric.buildActivity(Activity.class).create().get();
        // Called directly with a plain Activity instead of the game, so the check sees a different
        // activity class.
        game.sdk.lifeCycle().onPause(other);
        SceneItem check = scene("LifeCycleApi", "scene_id_lifecycle_onpause");
        assertEquals(SceneItem.RESULT_FAILED, check.result);
        assertTrue(check.reportMsg.startsWith("传入的activity 不一致"));
        assertTrue(game.hostLifeCycleCalls.contains("onPause"));
    }
}
