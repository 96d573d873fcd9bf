/*
 * Checks that mock API check reports survive a new MockApiController and reset when the package's
 * lastUpdateTime changes; the test fakes that time through Robolectric.
 */
package cn.dallevan.main.port;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import cn.dallevan.main.port.mockapi.MockApiController;
import cn.dallevan.main.port.mockapi.scene.SceneItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ReportsJobTest extends GameTestBase {

    /**
     * Overwrites the update time in Robolectric's mutable package info for this app, as an app
     * update would.
     */
    private static void setUpdateTime(long time) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).lastUpdateTime = time;
    }

    /**
     * A fresh controller on each call means the result reflects what a restarted controller sees;
     * AssertionError names the id when no scene-check item matches.
     */
    private static int restartedResult(String api, String id) {
        for (SceneItem item : new MockApiController().getCheckReport().get(api).getReport()
                .getSceneListByType(SceneItem.CHECK_TYPE_SCENE_CHECK)) {
            if (item.id.equals(id)) {
                return item.result;
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void reportsSurviveARestartAndResetWhenTheAppIsUpdated() {
        setUpdateTime(1000);
        new MockApiController();
        startGame("模拟初始化失败");
        assertEquals(SceneItem.RESULT_SUCCESS, restartedResult("InitApi", "init_fail"));
        setUpdateTime(2000);
        // Only the update time changed, yet the earlier success now reads as not executed.
        assertEquals(SceneItem.RESULT_NOT_EXECUTE, restartedResult("InitApi", "init_fail"));
    }
}
