/*
 * Passes a web page's request to save a contact to the hosting pay-success activity. It reads
 * version, name, avatar and the "phoneList" strings from the JSON and hands them over together
 * with the callback, so the activity answers the page. An empty name, no numbers, or any other
 * kind of host activity makes it answer at once with an empty JSON object.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.live.pay.LivePaySuccessWebActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveSavePhoneToContactAction extends WebAction {
    @Override
    public void onAction(Activity context, JSONObject jsonObject, HybridWebView.ActionCallback returnCallback) throws JSONException {
        int version = jsonObject.optInt("version", 0);
        String name = jsonObject.optString("name", "");
        String avatar = jsonObject.optString("avatar", "");
        ArrayList<String> phoneNumberList = new ArrayList<>();
        JSONArray phoneNumber = jsonObject.optJSONArray("phoneList");

        // optJSONArray returns null when "phoneList" is absent, in which case the list stays
        // empty.
        for (int i = 0; phoneNumber != null && i < phoneNumber.length(); i++) {
            // Each entry is read as text; a JSONException here leaves onAction without the
            // callback being called.
            phoneNumberList.add(phoneNumber.getString(i));
        }
        // size() <= 0 also covers a request with no "phoneList" key at all.
        if (TextUtils.isEmpty(name) || phoneNumberList.size() <= 0 || !(context instanceof LivePaySuccessWebActivity)) {
            returnCallback.call(new JSONObject());
            return;
        }

        LivePaySuccessWebActivity autoLoginWebActivity = (LivePaySuccessWebActivity) context;
        autoLoginWebActivity.savePhoneToContacts(version, name, avatar, phoneNumberList, returnCallback);
    }
}
