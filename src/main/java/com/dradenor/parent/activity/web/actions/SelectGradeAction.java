/*
 * Turns a JSON description from the web page into a three-level grade picker and shows it as a
 * bottom dialog. The page's reply carries the choice the user makes in that dialog. The nested
 * lists primaryList → secondaryList → threeLevelList are copied into SelectGradeData in array
 * order, and an optional "default" object preselects one entry. Whatever the dialog reports is
 * sent back as JSON through the page's callback.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.practice.dialog.SelectGradeData;
import com.dradenor.parent.activity.practice.dialog.SelectGradeDialog2;
import com.dradenor.parent.activity.practice.dialog.UserSelectGradeData;

import org.json.JSONArray;
import org.json.JSONObject;


public final class SelectGradeAction extends WebAction {

    @Override
    public void onAction(final Activity activity, JSONObject data, final HybridWebView.ActionCallback callback) {
        // These early returns, and the one for a missing "data" object, show no dialog and never
        // call the callback.
        if (activity == null || data == null) {
            return;
        }

        JSONObject dataObject = data.optJSONObject("data");
        if (dataObject == null){
            return;
        }

        SelectGradeData selectGradeData = new SelectGradeData();
        // optString yields "" for absent keys, so the titles and the close flag are never null.
        selectGradeData.setPrimaryTitle(dataObject.optString("primaryTitle"));
        selectGradeData.setSecondaryTitle(dataObject.optString("secondaryTitle"));
        selectGradeData.setThreeLevelTitle(dataObject.optString("threeLevelTitle"));
        selectGradeData.setDisplayClose(dataObject.optString("isDisplayClose"));

        JSONArray primaryList = dataObject.optJSONArray("primaryList");
        if (primaryList != null) {
            int primaryCount = primaryList.length();
            for (int i = 0; i < primaryCount; i++) {
                JSONObject primaryObject = primaryList.optJSONObject(i);


                // Each node is added to its parent list before its fields are filled. Because the
                // list holds that same object, the later setters still reach it.
                SelectGradeData.PrimaryData primaryData = new SelectGradeData.PrimaryData();
                selectGradeData.getPrimaryDataList().add(primaryData);

                // optInt falls back to 0, so an entry without an id gets id 0, the same as an
                // entry whose id really is 0.
                primaryData.setPrimaryId(primaryObject.optInt("primaryId"));
                primaryData.setPrimaryName(primaryObject.optString("primaryName"));
                primaryData.setClickBehind(primaryObject.optString("isClickBehind"));

                // A missing or non-array child list leaves that node with an empty child list
                // instead of failing. The same applies at the third level.
                JSONArray secondaryList = primaryObject.optJSONArray("secondaryList");
                if (secondaryList != null) {
                    int secondaryCount = secondaryList.length();
                    for (int j = 0; j < secondaryCount; j++) {
                        JSONObject secondaryObject = secondaryList.optJSONObject(j);


                        SelectGradeData.SecondaryData secondaryData = new SelectGradeData.SecondaryData();
                        primaryData.getSecondaryList().add(secondaryData);

                        secondaryData.setSecondaryId(secondaryObject.optInt("secondaryId"));
                        secondaryData.setSecondaryName(secondaryObject.optString("secondaryName"));


                        JSONArray threeLevelList = secondaryObject.optJSONArray("threeLevelList");
                        if (threeLevelList != null) {
                            int threeCount = threeLevelList.length();
                            for (int k = 0; k < threeCount; k++) {
                                JSONObject threeLevelObject = threeLevelList.optJSONObject(k);


                                SelectGradeData.ThreeLevelData threeLevelData = new SelectGradeData.ThreeLevelData();
                                secondaryData.getThreeLevelList().add(threeLevelData);

                                threeLevelData.setThreeLevelId(threeLevelObject.optInt("threeLevelId"));
                                threeLevelData.setThreeLevelName(threeLevelObject.optString("threeLevelName"));
                            }
                        }
                    }
                }
            }
        }

        // Without a "default" object the default entry stays as SelectGradeData creates it.
        JSONObject defaultObject = dataObject.optJSONObject("default");
        if (defaultObject != null){
            selectGradeData.getDefaultData().setPrimaryId(defaultObject.optInt("primaryId"));
            selectGradeData.getDefaultData().setPrimaryName(defaultObject.optString("primaryName"));
            selectGradeData.getDefaultData().setSecondaryId(defaultObject.optInt("secondaryId"));
            selectGradeData.getDefaultData().setSecondaryName(defaultObject.optString("secondaryName"));
            selectGradeData.getDefaultData().setThreeLevelId(defaultObject.optInt("threeLevelId"));
            selectGradeData.getDefaultData().setThreeLevelName(defaultObject.optString("threeLevelName"));
            selectGradeData.getDefaultData().setClickBehind(defaultObject.optString("isClickBehind"));
        }

       // The callback runs later, when the user acts in the dialog, after onAction has already
       // returned.
       new SelectGradeDialog2(activity, R.style.bottom_dialog_style,selectGradeData, new SelectGradeDialog2.SelectGradeCallback() {
            @Override
            public void onCallback(String buttonType, UserSelectGradeData userSelectGradeData) {
                try {
                    JSONObject result = new JSONObject();
                    // "buttonType" is always sent. The six selection fields appear only when the
                    // dialog passes a selection, so the page must handle a reply that holds just
                    // the button type.
                    if (userSelectGradeData != null){
                        result.put("primaryId", userSelectGradeData.getPrimaryId());
                        result.put("primaryName", userSelectGradeData.getPrimaryName());
                        result.put("secondaryId", userSelectGradeData.getSecondaryId());
                        result.put("secondaryName", userSelectGradeData.getSecondaryName());
                        result.put("threeLevelId", userSelectGradeData.getThreeLevelId());
                        result.put("threeLevelName", userSelectGradeData.getThreeLevelName());
                    }
                    result.put("buttonType",buttonType);

                    if (callback != null) {
                        callback.call(result);
                    }
                } catch (Throwable t) {
                    // The throw keyword is only there for the compiler; throwUnchecked throws the
                    // original exception itself, unwrapped.
                    throw throwUnchecked(t);
                }

            }
        }).show();

    }

    // Rethrows checked JSON errors from a callback that cannot declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable throwable) throws T {
        // The cast to T is erased at run time, so the checked exception propagates as-is, without
        // the method having to declare it.
        throw (T) throwable;
    }

}
