/*
 * Supplies a finished practice's results to the web page using the same wait-or-answer scheme.
 * onAction stores the request while no UploadModel is set, and setData fills the fields and
 * answers any stored request. translateJson flattens the model's answer, shushi and knowledge
 * records, along with the section, module and speed values, into one JSONObject. The nine-argument
 * setData only updates moduleName when it is non-null, then delegates to the eight-argument form,
 * which does the storing and replying.
 */
package com.dradenor.parent.activity.web.actions;

import app.task.Logger2;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.activity.practice.main.PracticePageHelper;
import com.dradenor.parent.activity.practice.main.UploadModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "OralPracticeResultGetDataAction")
public class OralPracticeResultGetDataAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    Logger2 log = Logger2.getLogger("OralPracticeResult");

    /**
     * Null until setData gives a model. onAction checks this field to choose between replying and
     * waiting.
     */
    private UploadModel mModel;
    private String sectionId;
    private String sectionName;
    private int rightCount;

    private HybridWebView.JsCallback callback;
    private Activity activity;
    private JSONObject params;
    private String mPage;
    private String mModuleId;
    /**
     * Defaults to empty, so the moduleName key always holds a string. It is replaced only by
     * non-null names, and translateJson reads it from this field instead of taking it as an
     * argument.
     */
    private String moduleName = "";
    private int mainTitleType;
    private String lastSpeed;

    /**
     * Returns null when model is null or a put throws, so the JS callback can receive null. Each
     * of the three arrays falls back to an empty JSONArray when its helper returns null, which
     * keeps the length checks below from failing.
     */
    private JSONObject translateJson(UploadModel model, String sectionId, String sectionName, int rightCount, String page, String moduleId, int mainTitleType, String lastSpeed) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model, sectionId, sectionName, new Integer(rightCount), page, moduleId, new Integer(mainTitleType), lastSpeed}, this, changeQuickRedirect, false, 26878, new Class[]{UploadModel.class, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }

        if (model != null) {
            JSONArray questionsJson = PracticePageHelper.toAnswerRecordJson(model.getData(), true);
            JSONArray shuShiDataJson = PracticePageHelper.toShuShiJson(model.getShuShiData(), true);
            JSONArray knowledgeDataJson = PracticePageHelper.toKnowledgeJson(model.getKnowledgeData(), false);

            if (questionsJson == null) {
                questionsJson = new JSONArray();
            }
            if (shuShiDataJson == null) {
                shuShiDataJson = new JSONArray();
            }
            if (knowledgeDataJson == null) {
                knowledgeDataJson = new JSONArray();
            }

            JSONObject result = new JSONObject();
            try {
                result.put("questionList", questionsJson);
                result.put("shushiList", shuShiDataJson);
                result.put("knowledgeList", knowledgeDataJson);
                result.put("timeCost", model.getTimeCost());
                result.put("sectionId", sectionId);
                result.put("sectionName", sectionName);
                result.put("rightCount", rightCount);
                result.put("page", page);
                result.put("moduleId", moduleId);
                result.put("moduleName", moduleName);
                result.put("mainTitleType", mainTitleType);
                result.put("lastSpeed", lastSpeed);

                // For example, 0 answer records and 3 shushi records give practiceType 1. With 2
                // answer records and 3 shushi records the key is left out altogether.
                if (questionsJson.length() == 0 && shuShiDataJson.length() > 0) {
                    // 只有 shuShi 数据时标记练习类型
                    result.put("practiceType", 1);
                }

                return result;
            } catch (JSONException e) {
                // After a JSONException control falls through to return null, so a half-built
                // object is never returned.
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public void onAction(Activity activity, final JSONObject obj, final HybridWebView.JsCallback jsCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, obj, jsCallback}, this, changeQuickRedirect, false, 26877, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // No model yet, so the request is parked and answered later from setData.
        if (mModel == null) {
            log.debug("no data received, wait for data");
            this.params = obj;
            this.callback = jsCallback;
            this.activity = activity;
            return;
        }

        // Reads the stored fields, so the reply reflects the most recent setData call.
        JSONObject result = translateJson(mModel, sectionId, sectionName, rightCount, mPage, mModuleId, mainTitleType, lastSpeed);
        jsCallback.call(result);
    }

    public void setData(UploadModel model, String sectionId, String sectionName, int rightCount, String page, String moduleId, int mainTitleType, String lastSpeed, String moduleName) {
        if (PatchProxy.proxy(new Object[]{model, sectionId, sectionName, new Integer(rightCount), page, moduleId, new Integer(mainTitleType), lastSpeed, moduleName}, this, changeQuickRedirect, false, 26875, new Class[]{UploadModel.class, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null moduleName keeps whatever name was stored before, starting from the empty
        // default.
        if (moduleName != null) {
            this.moduleName = moduleName;
        }
        setData(model, sectionId, sectionName, rightCount, page, moduleId, mainTitleType, lastSpeed);
    }


    public void setData(UploadModel model, String sectionId, String sectionName, int rightCount, String page, String moduleId, int mainTitleType, String lastSpeed) {
        if (PatchProxy.proxy(new Object[]{model, sectionId, sectionName, new Integer(rightCount), page, moduleId, new Integer(mainTitleType), lastSpeed}, this, changeQuickRedirect, false, 26876, new Class[]{UploadModel.class, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        this.mModel = model;
        this.sectionId = sectionId;
        this.sectionName = sectionName;
        this.rightCount = rightCount;
        this.mPage = page;
        this.mModuleId = moduleId;
        this.mainTitleType = mainTitleType;
        this.lastSpeed = lastSpeed;

        log.debug("setting data");

        // The check uses the model just assigned, so calling setData with a null model never
        // replies. At this point the arguments equal the fields, so either could build the reply.
        if (mModel != null && activity != null && params != null && callback != null) {
            log.debug("feed fe data");
            JSONObject result = translateJson(mModel, sectionId, sectionName, rightCount, page, moduleId, mainTitleType, lastSpeed);
            callback.call(result);
        }
    }
}
