/*
 * Sets the host activity's title bar text to the page's "title" value; the page gets no reply.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.base.TitleActivity;

import org.json.JSONObject;

public class CommonUpdateBarTitleAction extends WebAction {
	
	private static final String INPUT_TITLE = "title";

	@Override
	public void onAction(Activity curActivity, JSONObject actionObject,
			HybridWebView.ActionCallback returnCallback) {
		// A missing title yields an empty string, which still replaces the title; activities that
		// are not TitleActivity are left unchanged.
		String title = actionObject.optString(INPUT_TITLE);
		if (curActivity instanceof TitleActivity) {
			((TitleActivity) curActivity).setTitleText(title);
		}
	}

}
