/*
 * Base for mocking one API. Subclasses supply a scene map grouped by check type, plus a title and
 * a description. The constructor wraps the map in a CheckReport that carries over results from a
 * previous report. mock runs in two phases. First every invoke-check item runs, and the run stops
 * there unless every required invoke item succeeded. Then the scene-check items run: directly when
 * there is one, or when an id is given; through the picker UI when there are several. The result
 * goes to MockApiCallback with the shared report.
 */
package cn.dallevan.main.port.mockapi.scene;

import android.app.Activity;
import android.text.TextUtils;

import cn.dallevan.base.log.LogHelper;
import cn.dallevan.main.port.mockapi.MockApiController;
import cn.dallevan.main.port.mockapi.scene.ui.MockApiUIHelper;

import java.util.List;
import java.util.Map;

public abstract class AbsMockApi {
    public static final String TAG = "mock#api";
    private MockApiUIHelper mMockUIHelper = new MockApiUIHelper();
    private CheckReport mReport;
    protected MockApiController mMockApiController;

    public AbsMockApi(CheckReport lastCheckReport, MockApiController controller) {
        mMockApiController = controller;
        // configSceneMap is abstract and is called from this constructor, so it runs before any
        // subclass field initializers or constructor body.
        mReport = new CheckReport(lastCheckReport, configSceneMap());
    }

    public interface MockApiCallback {
        void onMockResult(CheckReport checkReport);
    }

    public void mock(Activity activity, MockApiCallback mockApiCallback) {
        mock(activity, mockApiCallback, null);
    }

    public void mock(Activity activity, MockApiCallback mockApiCallback, String specifiedSceneId) {
        {//1、调用检查
            // Invoke checks run in list order, with no result check in between; isInvokeScenePass
            // reads each item's result field only after all of them have run.
            List<SceneItem> invokeSceneList = getSceneListByType(SceneItem.CHECK_TYPE_INVOKE_CHECK);
            int invokeSceneSize = invokeSceneList != null ? invokeSceneList.size() : 0;
            for (int i = 0; i < invokeSceneSize; i++) {
                SceneItem sceneItem = invokeSceneList.get(i);
                SceneItem.Action action = sceneItem.action;
                action.exec(activity, sceneItem);
            }
        }
        // On failure the callback fires with the report and no scene check runs.
        if (!isInvokeScenePass()) {//必要场景的调用检查项目是否通过
            notifyMockResult(mockApiCallback);
            return;
        }
        {//2、场景检查
            List<SceneItem> sceneInfoList = getSceneListByType(SceneItem.CHECK_TYPE_SCENE_CHECK);
            int sceneInfoSize = sceneInfoList != null ? sceneInfoList.size() : 0;
            // With several scene items, a specifiedSceneId that matches a scene or manual-invoke
            // item runs only that item. Otherwise the UI lists all the scene items, and the
            // callback fires once the UI completes.
            if (sceneInfoSize > 1) {//存在多场景时需要用户选择执行
                if (!execSceneItemById(activity, specifiedSceneId, mockApiCallback)) {
                    mMockUIHelper.showMockUI(activity, getSceneTitle(), getSceneDesc(), sceneInfoList, new MockApiUIHelper.OnMockUICompleteListener() {
                        @Override
                        public void onMockUIComplete() {
                            notifyMockResult(mockApiCallback);
                        }
                    });
                }
            } else if (sceneInfoSize == 1) {
                // With one scene item it runs directly, and specifiedSceneId is ignored.
                SceneItem sceneItem = sceneInfoList.get(0);
                sceneItem.action.exec(activity, sceneItem);
                notifyMockResult(mockApiCallback);
            } else {
                // With no scene items the callback fires at once, so every path of mock ends in
                // notifyMockResult.
                notifyMockResult(mockApiCallback);
            }
        }
    }

    public CheckReport getReport() {
        return mReport;
    }

    /**
     * Always false here; subclasses may override it.
     */
    protected boolean isConfigChanged() {
        return false;
    }

    protected void notifyMockResult(MockApiCallback mockApiCallback) {
        LogHelper.d(TAG, "notifyMockResult: " + getSceneTitle());
        if (mockApiCallback != null) {
            mockApiCallback.onMockResult(mReport);
        }
    }

    /**
     * Empty hook, left for subclasses to override.
     */
    public void onItemMockResult(SceneItem sceneItem) {

    }

    /**
     * Only LEVEL_REQUIRED items can fail this gate. A required item still at RESULT_NOT_EXECUTE
     * (-1) fails it just like one at RESULT_FAILED. A missing or empty invoke list passes.
     */
    protected boolean isInvokeScenePass() {
        List<SceneItem> sceneInfoList = mReport.mReportInfoMap.get(SceneItem.CHECK_TYPE_INVOKE_CHECK);
        int sceneInfoSize = sceneInfoList != null ? sceneInfoList.size() : 0;
        for (int i = 0; i < sceneInfoSize; i++) {
            SceneItem sceneItem = sceneInfoList.get(i);
            if (sceneItem.sceneLevel == SceneItem.LEVEL_REQUIRED && sceneItem.result != SceneItem.RESULT_SUCCESS) {
                return false;
            }
        }
        return true;
    }

    private List<SceneItem> getSceneListByType(String checkType) {
        return mReport.mReportInfoMap.get(checkType);
    }

    /**
     * Returns true only when the id matched and the item ran, in which case the callback has
     * already fired; mock opens the picker UI on false.
     */
    public boolean execSceneItemById(Activity activity, String specifiedSceneId, MockApiCallback mockApiCallback) {
        SceneItem sceneItem = getSceneItemById(specifiedSceneId);
        if (sceneItem != null) {
            sceneItem.action.exec(activity, sceneItem);
            notifyMockResult(mockApiCallback);
            return true;
        }
        return false;
    }

    /**
     * A null or empty id returns null. Scene checks are searched before manual invoke checks, so
     * on a duplicate id the scene item wins; plain invoke checks are never searched.
     */
    public SceneItem getSceneItemById(String specifiedSceneId) {
        if (!TextUtils.isEmpty(specifiedSceneId)) {
            String[] sceneCheckTypes = {SceneItem.CHECK_TYPE_SCENE_CHECK, SceneItem.CHECK_TYPE_INVOKE_CHECK_MANUAL};
            for (String checkType : sceneCheckTypes) {
                List<SceneItem> sceneItemList = mReport.getSceneListByType(checkType);
                int sceneItemSize = sceneItemList != null ? sceneItemList.size() : 0;
                for (int i = 0; i < sceneItemSize; i++) {
                    SceneItem sceneItem = sceneItemList.get(i);
                    if (specifiedSceneId.equals(sceneItem.id)) {
                        return sceneItem;
                    }
                }
            }
        }
        return null;
    }

    protected abstract String getSceneTitle();

    protected abstract String getSceneDesc();

    protected abstract Map<String, List<SceneItem>> configSceneMap();
}
