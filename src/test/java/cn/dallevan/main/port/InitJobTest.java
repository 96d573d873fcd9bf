/*
 * Checks both answers to the init chooser. The real init publishes 20001 and marks the init and
 * onCreate scenes. The simulated failure publishes 20002 with the scene's name and shows a toast.
 */
package cn.dallevan.main.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InitJobTest extends GameTestBase {

    @Test
    public void officialInitPublishesSuccessAndRecordsOnCreate() {
        startGame("调起初始化");
        // Exactly one event means init published nothing else.
        assertEquals("[20001 []]", game.events.toString());
        assertEquals(1, scene("InitApi", "init_real").result);
        assertEquals(1, scene("LifeCycleApi", "scene_id_lifecycle_oncreate").result);
    }

    @Test
    public void simulatedInitFailurePublishesFailedAndToasts() {
        startGame("模拟初始化失败");
        assertEquals("[20002 [模拟初始化失败]]", game.events.toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("收到初始化失败回调后"));
    }
}
