/*
 * Holds the scene items keyed by check type, and serializes them under "checkReport" through the
 * gson annotations. The constructor adopts the new map and copies result and message from any
 * earlier item with the same check type and id, so recorded outcomes survive a new configuration.
 * getSummary and isAllPass count only items above LEVEL_RECORD, while generateReport renders every
 * item as HTML through Html.fromHtml.
 */
package cn.dallevan.main.port.mockapi.scene;

import android.text.Html;
import android.text.TextUtils;

import cn.dallevan.base.gson.annotations.Expose;
import cn.dallevan.base.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CheckReport {
    private static final String TAG = "mock#CheckReport";

    @Expose
    @SerializedName("checkReport")
    public Map<String, List<SceneItem>> mReportInfoMap = new HashMap<>();

    public CheckReport(CheckReport lastCheckReport, Map<String, List<SceneItem>> reportInfoMap) {
        // A null or empty map keeps the empty HashMap and ignores lastCheckReport, so no results
        // are carried over.
        if (reportInfoMap == null || reportInfoMap.size() == 0) {
            return;
        }
        // The map is stored by reference, so AbsMockApi, this report and the caller of
        // configSceneMap share the same lists and SceneItem objects.
        mReportInfoMap = reportInfoMap;
        if (lastCheckReport != null) {
            Set<String> checkKeySet = mReportInfoMap.keySet();
            for (String key : checkKeySet) {
                List<SceneItem> currentSceneItemList = mReportInfoMap.get(key);
                List<SceneItem> lastSceneItemList = lastCheckReport.mReportInfoMap.get(key);
                int lastSceneSize = lastSceneItemList != null ? lastSceneItemList.size() : 0;
                int currentSceneSize = currentSceneItemList != null ? currentSceneItemList.size() : 0;
                for (int i = 0; i < currentSceneSize; i++) {
                    SceneItem currentSceneItem = currentSceneItemList.get(i);
                    String currentSceneId = currentSceneItem.id;
                    for (int j = 0; j < lastSceneSize; j++) {
                        SceneItem lastSceneItem = lastSceneItemList.get(j);
                        // Matching is by id within the same check type only, and the first match
                        // wins. TextUtils.equals treats two null ids as equal, so items without an
                        // id take the result of the first id-less earlier item.
                        if (TextUtils.equals(lastSceneItem.id, currentSceneId)) {
                            // Only result and reportMsg are copied; level, description and action
                            // stay as the current configuration set them.
                            currentSceneItem.updateResult(lastSceneItem);
                            break;
                        }
                    }
                }
            }
        }
    }

    // 获取检查结果的摘要信息
    public String getSummary() {
        // Example: levels 1, 2 and 3 with results success, success and failed. The record item is
        // skipped, leaving total 2 and checked 1, so the method returns "完成度：1/2".
        int checkedSize = 0, totalSize = 0;
        Set<String> checkKeySet = mReportInfoMap.keySet();
        for (String key : checkKeySet) {
            List<SceneItem> list = mReportInfoMap.get(key);
            int size = list != null ? list.size() : 0;
            for (int i = 0; i < size; i++) {
                SceneItem sceneInfo = list.get(i);
                if (sceneInfo.sceneLevel > SceneItem.LEVEL_RECORD) {//不统计仅记录类型项目
                    totalSize++;
                    if (sceneInfo.result == SceneItem.RESULT_SUCCESS) {
                        checkedSize++;
                    }
                }
            }
        }
        return "完成度：" + checkedSize + "/" + totalSize;
    }

    public boolean isAllPass() {
        boolean result = true;
        Set<String> checkKeySet = mReportInfoMap.keySet();
        for (String key : checkKeySet) {
            List<SceneItem> list = mReportInfoMap.get(key);
            int size = list != null ? list.size() : 0;
            for (int i = 0; i < size; i++) {
                SceneItem sceneInfo = list.get(i);
                if (sceneInfo.sceneLevel > SceneItem.LEVEL_RECORD) {//不统计仅记录类型项目
                    if (sceneInfo.result != SceneItem.RESULT_SUCCESS) {
                        result = false;
                        // break leaves only the current list; later keys are still scanned, but
                        // nothing sets result back to true. An empty map returns true.
                        break;
                    }
                }
            }
        }
        return result;
    }

    public List<SceneItem> getSceneListByType(String checkType) {
        // An empty type gives null, the same as an unknown key.
        return TextUtils.isEmpty(checkType) ? null : mReportInfoMap.get(checkType);
    }

    /**
     * 生成检查报告
     */
    public CharSequence generateReport() {
        // HashMap iteration order is unspecified, so the order of the sections may differ from the
        // order the items were configured in.
        Set<String> checkKeySet = mReportInfoMap.keySet();
        StringBuilder sb = new StringBuilder();
        for (String key : checkKeySet) {
            List<SceneItem> list = mReportInfoMap.get(key);
            {//1、标题
                // Both invoke types share one heading; any other key is titled as a scene check.
                String title = SceneItem.CHECK_TYPE_INVOKE_CHECK.equals(key) || SceneItem.CHECK_TYPE_INVOKE_CHECK_MANUAL.equals(key) ? "<b>调用检查</b>" : "<b>场景检查</b>";
                sb.append(title).append("<br>");
            }
            {//2、场景项
                int size = list != null ? list.size() : 0;
                for (int i = 0; i < size; i++) {
                    SceneItem sceneInfo = list.get(i);
                    // Any result other than success or failed, including RESULT_NOT_EXECUTE, is
                    // shown as not executed.
                    String result = "<font color='gray'>[未执行]</font>";
                    String errMsg = null;
                    if (sceneInfo.result == SceneItem.RESULT_SUCCESS) {
                        result = "<font color='green'>[已执行]</font>";
                    } else if (sceneInfo.result == SceneItem.RESULT_FAILED) {
                        result = "<font color='red'>[失败]</font>";
                        // The error message is shown only for failed items above LEVEL_RECORD.
                        errMsg = sceneInfo.sceneLevel > SceneItem.LEVEL_RECORD ? sceneInfo.reportMsg : null;
                    }
                    // Numbering restarts at 1 for each check type; sceneDesc and errMsg are
                    // inserted unescaped, so any markup in them is interpreted by Html.fromHtml.
                    sb.append("<b>场景" + (i + 1) + ":</b>").append(sceneInfo.sceneDesc).append("——")
                            .append("验证结果：").append(result);
                    if (!TextUtils.isEmpty(errMsg)) {
                        sb.append(", <font color='red'>错误信息：").append(errMsg).append("</font>");
                    }
                    sb.append("<br>");
                }
            }
            sb.append("<br>");
        }
        return Html.fromHtml(sb.toString());
    }

}
