/*
 * Builds a product card from a JSON payload, sends it as a message into the customer-service
 * session, then closes the bottom popup window. Each entry of the "tag" array becomes a tag whose
 * label comes from "title" and whose link comes from "url". Top-level fields are read with
 * optString, so missing keys become empty strings, not errors.
 */
package com.dradenor.parent.qiyu.utils;

import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.msg.MessageService;
import com.dradenor.parent.qiyu.PopupWindowHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoodsCardInfoSender {
    private static final String DESC = "desc";
    public static final GoodsCardInfoSender INSTANCE = new GoodsCardInfoSender();
    private static final String NOTE = "note";
    private static final String PICTURE = "picture";
    private static final String TAG = "tag";
    private static final String TITLE = "title";
    private static final String URL = "url";

    private GoodsCardInfoSender() {
    }

    public final void sendCard(JSONObject json) {
        // With null input no card is sent and the popup stays open.
        if (json == null) {
            return;
        }
        JSONArray tagsArray = json.optJSONArray(TAG);
        List tags = new ArrayList(tagsArray != null ? tagsArray.length() : 0);
        if (tagsArray != null) {
            int i = 0;
            int length = tagsArray.length();
            while (i < length) {
                try {
                    // An entry that is not an object throws JSONException, which is printed before
                    // the loop moves on. For example, [{"title":"a"}, 5] yields one tag.
                    JSONObject tagObject = tagsArray.getJSONObject(i);
                    ProductDetail.Tag tag = new ProductDetail.Tag();
                    tag.setLabel(tagObject.optString(TITLE));
                    tag.setUrl(tagObject.optString(URL));
                    tags.add(tag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                i++;
            }
        }

        // Every card is sent with setAlwaysSend(true) and setShow(1), whatever the payload
        // contains.
        ProductDetail builder = new ProductDetail.Builder().setTitle(json.optString(TITLE)).setDesc(json.optString(DESC)).setPicture(json.optString(PICTURE)).setUrl(json.optString(URL)).setNote(json.optString(NOTE)).setTags(tags).setAlwaysSend(true).setShow(1).build();
        MessageService.sendProductMessage(builder);
        // Dismissal follows the send and happens only for non-null input.
        PopupWindowHelper.INSTANCE.dismissBottomPopWindow();
    }
}
