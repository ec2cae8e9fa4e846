/*
 * Serves a chapter list of mistaken questions to the page. setData converts a list of sections
 * into a JSON object held in inputObj, and each later onAction hands that stored object to the
 * callback. Before setData runs the callback receives an empty JSONObject, so setData must come
 * first for the page to see data.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.common.net.model.v1.Arithmistakeofchapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OralListOfChapterAciton extends WebAction {
    private JSONObject inputObj = new JSONObject();

    @Override
    public final void onAction(Activity activity, JSONObject object, HybridWebView.ActionCallback callback) {
        // All three arguments must be non-null; the request payload itself is not read.
        if (activity != null && object != null && callback != null) {
            callback.call(this.inputObj);
        }
    }

    public final void setData(List<Arithmistakeofchapter.Section_listItem> list) {
        this.inputObj = this.translateJson(list);
    }

    /**
     * Output shape is chapterlist, an array of objects with chapterName, chapterId and
     * question_list, each question holding question_type and question; chapterId is the section's
     * position, so the second section gets 1.
     */
    private JSONObject translateJson(List<Arithmistakeofchapter.Section_listItem> list) {
        JSONObject result = new JSONObject();
        JSONArray chapterArray;

        try {
            chapterArray = new JSONArray();
            int i = 0;
            for (int count = list.size(); i < count; ++i) {
                JSONObject chapterObj = new JSONObject();
                chapterObj.put("chapterName", list.get(i).section_name);
                chapterObj.put("chapterId", i);
                JSONArray questionArray = new JSONArray();
                List mistakeOfChapter = list.get(i).question_list;
                int size = mistakeOfChapter.size();
                int j = 0;
                for (int max = size; j < max; ++j) {
                    JSONObject questionObj = new JSONObject();

                    questionObj.put("question_type", list.get(i).question_list.get(j).question_type);
                    questionObj.put("question", list.get(i).question_list.get(j).question);
                    questionArray.put(questionObj);
                }

                chapterObj.put("question_list", questionArray);
                chapterArray.put(chapterObj);
            }

            // chapterlist is added only after every section converts.
            result.put("chapterlist", chapterArray);
        } catch (Exception e) {

        }
        // A null list or any failure while building leaves result without chapterlist, and that
        // object is returned as is.
        return result;
    }
}
