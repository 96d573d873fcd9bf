/*
 * Tests the mock-API machinery directly, without the game. A small FlowApi shows how a required
 * invoke check gates the scenes. One CheckReport is built from an earlier one to show results
 * carried over by id. RoleInfoApi maps occasion names to scene ids, and MockApiController rejects
 * null or finishing activities. The static ran list and invokeResult are shared between FlowApi's
 * action and the flow test, and ran is never cleared, so its expected contents count every call
 * from that test.
 */
package cn.dallevan.main.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.dallevan.main.port.example.GameActivity;
import cn.dallevan.main.port.mockapi.MockApiController;
import cn.dallevan.main.port.mockapi.scene.AbsMockApi;
import cn.dallevan.main.port.mockapi.scene.CheckReport;
import cn.dallevan.main.port.mockapi.scene.SceneItem;
import cn.dallevan.main.port.mockapi.scene.api.RoleInfoApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The rules under the mock APIs: reports, the mock flow, role occasions and lifecycle checks. */
@RunWith(RobolectricTestRunner.class)
public class MockApiRulesTest {
    /**
     * Every scene id whose action ran, in order, across all mock calls.
     */
    private static final List<String> ran = new ArrayList<>();
    /**
     * The result that the check item sets on itself; the test sets it before each mock call.
     */
    private static int invokeResult;

    /** Scenes "a" and "b" behind a required invoke check whose result the test sets. */
    public static class FlowApi extends AbsMockApi {
        public FlowApi() {
            super(null, null);
        }

        @Override
        protected Map<String, List<SceneItem>> configSceneMap() {
            // One action serves all three items: it records the id and passes, except that the
            // check item takes invokeResult.
            SceneItem.Action record = (activity, item) -> {
                ran.add(item.id);
                item.result = item.id.equals("check") ? invokeResult : SceneItem.RESULT_SUCCESS;
            };
            // The builder groups items by check type into the map, so check goes under the invoke
            // type and a and b under the scene type.
            return new SceneItem.Builder()
                    .addItem("check", SceneItem.CHECK_TYPE_INVOKE_CHECK, SceneItem.LEVEL_REQUIRED, "check", record)
                    .addItem("a", SceneItem.CHECK_TYPE_SCENE_CHECK, SceneItem.LEVEL_REQUIRED, "a", record)
                    .addItem("b", SceneItem.CHECK_TYPE_SCENE_CHECK, SceneItem.LEVEL_REQUIRED, "b", record)
                    .create();
        }

        @Override
        protected String getSceneTitle() {
            return "flow";
        }

        @Override
        protected String getSceneDesc() {
            return "";
        }
    }

    @Test
    public void failedRequiredInvokeCheckSkipsTheScenesAndAGivenSceneRunsAlone() {
        List<CheckReport> results = new ArrayList<>();
        FlowApi api = new FlowApi();
        invokeResult = SceneItem.RESULT_FAILED;
        // Asking for scene a while the check fails records only "check", so a failed required
        // invoke check stops every scene.
        api.mock(null, results::add, "a");
        assertEquals(List.of("check"), ran);
        invokeResult = SceneItem.RESULT_SUCCESS;
        // With the check passing, only b runs, since it is named; a is skipped. That adds "check"
        // and "b" to the list.
        api.mock(null, results::add, "b");
        assertEquals(List.of("check", "check", "b"), ran);
        // One report per mock call, whether or not any scene ran.
        assertEquals(2, results.size());
    }

    @Test
    public void reportCarriesResultsOverByIdAndLeavesRecordItemsOutOfTheSummary() {
        Map<String, List<SceneItem>> last = new SceneItem.Builder()
                .addItem("kept", SceneItem.CHECK_TYPE_SCENE_CHECK, SceneItem.LEVEL_REQUIRED, "kept", null).create();
        // The earlier report's kept item passed with the message done.
        last.get(SceneItem.CHECK_TYPE_SCENE_CHECK).get(0).result = SceneItem.RESULT_SUCCESS;
        last.get(SceneItem.CHECK_TYPE_SCENE_CHECK).get(0).reportMsg = "done";
        Map<String, List<SceneItem>> now = new SceneItem.Builder()
                .addItem("kept", SceneItem.CHECK_TYPE_SCENE_CHECK, SceneItem.LEVEL_REQUIRED, "kept", null)
                .addItem("record", SceneItem.CHECK_TYPE_SCENE_CHECK, SceneItem.LEVEL_RECORD, "record", null)
                .create();
        // Passing the earlier report makes the new one copy the result and message onto the item
        // with the same id in now.
        CheckReport report = new CheckReport(new CheckReport(null, last), now);
        SceneItem kept = now.get(SceneItem.CHECK_TYPE_SCENE_CHECK).get(0);
        assertEquals(SceneItem.RESULT_SUCCESS, kept.result);
        assertEquals("done", kept.reportMsg);
        // The record-level item is not counted, so the summary reads 1/1 even though the map holds
        // two items.
        assertEquals("完成度：1/1", report.getSummary());
        assertTrue(report.isAllPass());
        // The summary is computed from the live item, so failing kept afterwards drops it to 0/1
        // and all-pass to false.
        kept.result = SceneItem.RESULT_FAILED;
        assertEquals("完成度：0/1", report.getSummary());
        assertFalse(report.isAllPass());
    }

    @Test
    public void roleOccasionsMapToTheirScenes() {
        // Occasions match case-sensitively: EnterGame and the empty string give null.
        assertEquals("role_real_enter_game", RoleInfoApi.getSceneIdByOccation("enterGame"));
        assertEquals("role_real_update", RoleInfoApi.getSceneIdByOccation("updates"));
        assertEquals("role_real_create_role", RoleInfoApi.getSceneIdByOccation("createRole"));
        assertEquals("role_real_exit_game", RoleInfoApi.getSceneIdByOccation("exitGame"));
        assertNull(RoleInfoApi.getSceneIdByOccation("EnterGame"));
        assertNull(RoleInfoApi.getSceneIdByOccation(""));
    }

    @Test
    public void lifecycleChecksRejectNullAndFinishingActivities() {
        MockApiController controller = MockApiController.getInstance();
        // A null activity fails the onRestart check with the null message.
        controller.onRestart(null);
        SceneItem restart = controller.getCheckReport().get("LifeCycleApi").getSceneItemById("scene_id_lifecycle_onrestart");
        assertEquals(SceneItem.RESULT_FAILED, restart.result);
        assertEquals("传入的activity 不应该为空！", restart.reportMsg);
        // Built but never created, then finished, so the onNewIntent check treats it as already
        // gone.
        GameActivity finishing = Robolectric.buildActivity(GameActivity.class).get();
        finishing.finish();
        controller.onNewIntent(finishing, null);
        SceneItem newIntent = controller.getCheckReport().get("LifeCycleApi").getSceneItemById("scene_id_lifecycle_onnewintent");
        assertEquals(SceneItem.RESULT_FAILED, newIntent.result);
        assertEquals("传入的activity 已经被回收！", newIntent.reportMsg);
    }
}
