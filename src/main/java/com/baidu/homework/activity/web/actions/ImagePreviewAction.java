/*
 * Opens the image preview screen for a list of URLs sent by the page, starting at a given
 * position. The page gets no reply.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.live.lesson.teachermsg.ImagePreviewActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImagePreviewAction extends WebAction{

    private static final String ACTION_IMG_URL_ARR = "imageUrlArr";
    private static final String ACTION_IMG_INDEX = "index";
    private static final String ACTION_FROM = "from";

    @Override
    public void onAction(Activity curActivity, JSONObject actionObject, HybridWebView.ActionCallback returnCallback) throws JSONException {

        String from = "";
        if(actionObject.has(ACTION_FROM)) {
            from = actionObject.getString(ACTION_FROM);
        }
        int index = 0;
        // Index defaults to 0; getInt throws JSONException, which leaves onAction, if the value
        // cannot be read as a number.
        if(actionObject.has(ACTION_IMG_INDEX)) {
            index = actionObject.getInt(ACTION_IMG_INDEX);
        }
        JSONArray imageJsonArray = null;
        // getJSONArray throws JSONException if the key exists but holds something other than an
        // array.
        if(actionObject.has(ACTION_IMG_URL_ARR)) {
            imageJsonArray = actionObject.getJSONArray(ACTION_IMG_URL_ARR);
        }

        // Without an image array, no preview screen is started.
        if(imageJsonArray!=null){
            String[] urlArr = new String[imageJsonArray.length()];
            for(int i = 0 ;i < imageJsonArray.length();i++){
                // Each element is stored as its toString() text, so a number such as 12 becomes
                // "12".
                urlArr[i] = imageJsonArray.get(i).toString();
            }
            // Index is passed as-is, with no check against the length of urlArr.
            Intent intent = ImagePreviewActivity.createShowIntent(curActivity, urlArr , "image_preview", index);
            curActivity.startActivity(intent);
        }
    }
}
