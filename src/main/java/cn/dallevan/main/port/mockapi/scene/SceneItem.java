/*
 * Describes one check: its type, description, level, result, id and report message are
 * gson-exposed fields, and action holds the code that runs it. Builder groups items into a map by
 * check type, keeping the order in which they were added to each list. That map is the shape
 * AbsMockApi.configSceneMap returns and CheckReport stores. updateResult copies the outcome fields
 * from an earlier item, and CheckReport uses it to carry results across reports.
 */
package cn.dallevan.main.port.mockapi.scene;

import android.app.Activity;
import android.text.TextUtils;

import cn.dallevan.base.gson.annotations.Expose;
import cn.dallevan.base.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneItem {
    /**
     * Every item starts at RESULT_NOT_EXECUTE; only RESULT_SUCCESS counts as passed in CheckReport
     * and AbsMockApi.
     */
    public static final int RESULT_NOT_EXECUTE = -1;
    public static final int RESULT_FAILED = 0;
    public static final int RESULT_SUCCESS = 1;

    /**
     * Levels are ordered: CheckReport leaves out anything at or below LEVEL_RECORD when counting,
     * and only LEVEL_REQUIRED blocks the invoke-check gate in AbsMockApi.
     */
    public static final int LEVEL_RECORD = 1;
    public static final int LEVEL_OPTIONAL = 2;
    public static final int LEVEL_REQUIRED = 3;

    /**
     * Keys of the scene map. Invoke items run automatically before the scenes; manual-invoke items
     * run only by id; scene items run alone or are chosen in the UI.
     */
    public static final String CHECK_TYPE_INVOKE_CHECK = "check_type_invoke";
    public static final String CHECK_TYPE_INVOKE_CHECK_MANUAL = "check_type_invoke_manual";
    public static final String CHECK_TYPE_SCENE_CHECK = "check_type_scene";

    @Expose
    @SerializedName("sceneCheckType")
    public String sceneCheckType;
    @Expose
    @SerializedName("sceneDesc")
    public String sceneDesc;
    @Expose
    @SerializedName("sceneLevel")
    public int sceneLevel;
    @Expose
    @SerializedName("sceneResult")
    public int result = RESULT_NOT_EXECUTE;
    @Expose
    @SerializedName("sceneId")
    public String id;//唯一标识
    @Expose
    @SerializedName("sceneReportMsg")
    public String reportMsg;
    public Action action;

    public interface Action {
        void exec(Activity context, SceneItem sceneItem);
    }

    public static class Builder {
        private Map<String /*checkType*/, List<SceneItem>> mSceneMap = new HashMap<>();

        /**
         * The id is not checked: empty or duplicate ids are both kept, and a lookup by id returns
         * the first match.
         */
        public Builder addItem(String id, String checkType, int sceneLevel, String sceneDesc, Action action) {
            if (TextUtils.isEmpty(checkType)) {
                throw new RuntimeException("checkType should not be empty!");
            }
            SceneItem sceneItem = new SceneItem();
            {
                sceneItem.id = id;
                sceneItem.sceneCheckType = checkType;
                sceneItem.sceneLevel = sceneLevel;
                sceneItem.sceneDesc = sceneDesc;
                sceneItem.action = action;
            }
            // Each check type's list is created on first use and appended to in call order.
            List<SceneItem> sceneItemList = mSceneMap.get(checkType);
            if (sceneItemList == null) {
                sceneItemList = new ArrayList<>();
                mSceneMap.put(checkType, sceneItemList);
            }
            sceneItemList.add(sceneItem);
            return this;
        }

        /**
         * Unlike the other overload, this adds the given instance itself, so it shares state with
         * whoever created it.
         */
        public Builder addItem(SceneItem sceneItem) {
            if (sceneItem == null || TextUtils.isEmpty(sceneItem.sceneCheckType)) {
                throw new RuntimeException("item or checkType should not be empty!");
            }
            List<SceneItem> sceneItemList = mSceneMap.get(sceneItem.sceneCheckType);
            if (sceneItemList == null) {
                sceneItemList = new ArrayList<>();
                mSceneMap.put(sceneItem.sceneCheckType, sceneItemList);
            }
            sceneItemList.add(sceneItem);
            return this;
        }

        /**
         * Returns the internal map itself, so later addItem calls on the same builder also change
         * maps already returned.
         */
        public Map<String, List<SceneItem>> create() {
            return mSceneMap;
        }
    }

    /**
     * lastSceneItem must be non-null; both fields are overwritten even when the earlier values are
     * defaults.
     */
    public void updateResult(SceneItem lastSceneItem) {
        result = lastSceneItem.result;
        reportMsg = lastSceneItem.reportMsg;
    }

    public boolean isSceneRequired(){
        return sceneLevel==SceneItem.LEVEL_REQUIRED;
    }
}
