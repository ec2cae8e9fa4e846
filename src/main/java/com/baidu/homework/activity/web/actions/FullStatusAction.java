/*
 * Switches the activity window into or out of fullscreen according to the page's "status" value.
 * Nothing is sent back to the page.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class FullStatusAction extends WebAction {
    /**
     * Key of the value that selects the mode; it is a public non-final field, not a constant.
     */
    public String STATUS = "status";

    @Override
    public void onAction(Activity context, JSONObject actionObject,HybridWebView.ActionCallback retCallback) throws JSONException {
        // Null activity or action object ends the call silently.
        if (context == null || actionObject == null) {
            return;
        }
        try {
            String needFull = actionObject.optString(STATUS, "");
            // A missing or empty status changes nothing; "1" shows the system UI, and any other
            // value, such as "0", makes the window fullscreen.
            if (!TextUtils.isEmpty(needFull) ){
            	if("1".equals(needFull))
            		setSystemUIVisible(context, true);
            	else
            		setSystemUIVisible(context, false);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(Activity curActivity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(curActivity, webView, requestCode, resultCode, data);
    }

    /**
     * True clears FLAG_FULLSCREEN and sets FLAG_FORCE_NOT_FULLSCREEN; false does the reverse. Each
     * branch clears the opposite flag first so the two are never left set together.
     */
    private void setSystemUIVisible(Activity context,boolean isFullScreen) {
       if(isFullScreen){
		   context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		   context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
       }else{
		   context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		   context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
       }
    }
}
