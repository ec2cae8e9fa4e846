/*
 * Converts a JSON payload into a QiyuInfo for opening a customer-service session: a user type, a
 * ConsultSource describing where the session came from, and a list of URLs. The ConsultSource
 * carries a product card built the same way as in GoodsCardInfoSender, quick entries taken from
 * the "bot" array, and the group, FAQ group and robot ids. The "bot" array fills two lists in step
 * inside one try block, so the URL at index i in urls belongs to the quick entry at index i.
 */
package com.dradenor.parent.qiyu.utils;

import kotlin.jvm.internal.Intrinsics;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.QuickEntry;
import com.dradenor.parent.qiyu.service.QiYuCustomServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QiYuInfoCollector {
    private static final String BOT = "bot";
    private static final String DESC = "desc";
    private static final String FAQID = "faqId";
    public static final QiYuInfoCollector INSTANCE = new QiYuInfoCollector();
    private static final String GROUPID = "groupId";
    private static final String NOTE = "note";
    private static final String PICTURE = "picture";
    private static final String ROBOID = "roboId";
    private static final String ROBOTFIRST = "robotFirst";
    private static final String SOURCEPAGE = "frStr";
    private static final String SOURCEURL = "sourceUrl";
    private static final String TAG = "tag";
    private static final String TITLE = "title";
    private static final String URL = "url";
    private static final String USERTYPE = "userType";

    private QiYuInfoCollector() {
    }

    public final QiYuCustomServiceImpl.QiyuInfo transfer(JSONObject json) {
        if (json == null) {
            // Null input yields userType "", a null ConsultSource and an empty URL list, so
            // callers must handle a null source.
            return QiYuCustomServiceImpl.QiyuInfo.Companion.with(null, null, null);
        }
        String userType = json.optString(USERTYPE);
        // The source page is read from the "frStr" key, and the third constructor argument is
        // always empty.
        ConsultSource source = new ConsultSource(json.optString(SOURCEURL), json.optString(SOURCEPAGE), "");
        JSONArray tagsArray = json.optJSONArray(TAG);
        List tags = new ArrayList(tagsArray != null ? tagsArray.length() : 0);
        if (tagsArray != null) {
            int i = 0;
            int length = tagsArray.length();
            while (i < length) {
                try {
                    // Entries that are not objects are printed and skipped, so there can be fewer
                    // tags than array elements.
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

        source.productDetail = new ProductDetail.Builder().setTitle(json.optString(TITLE)).setDesc(json.optString(DESC)).setPicture(json.optString(PICTURE)).setUrl(json.optString(URL)).setTags(tags).setNote(json.optString(NOTE)).setAlwaysSend(true).setShow(1).build();
        // Set to false for every session, whatever the payload says.
        source.isSendProductonRobot = false;
        JSONArray urlArray = json.optJSONArray(BOT);
        // Replaced with a fresh list sized to the "bot" array, so only the entries built below
        // remain.
        source.quickEntryList = new ArrayList(urlArray != null ? urlArray.length() : 0);
        List urls = new ArrayList(urlArray != null ? urlArray.length() : 0);
        if (urlArray != null) {
            int i = 0;
            int length = urlArray.length();
            while (i < length) {
                try {
                    JSONObject urlObj = urlArray.getJSONObject(i);
                    String title = urlObj.optString(TITLE);
                    String url = urlObj.optString(URL);
                    Intrinsics.checkNotNullExpressionValue(url, "jsonObject.optString(URL)");
                    urls.add(url);
                    // Each QuickEntry gets id 0 and an empty third argument, and its URL lives
                    // only in urls. For example, bot
                    // [{"title":"A","url":"u1"},{"title":"B","url":"u2"}] gives entries A and B
                    // and urls [u1, u2].
                    source.quickEntryList.add(new QuickEntry(0L, title, ""));
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                i++;
            }
        }

        // Repeats the sourceUrl value already passed to the constructor.
        source.uri = json.optString(SOURCEURL);
        // optLong returns 0 when a key is missing or not numeric, and the same applies to the two
        // ids below.
        source.groupId = json.optLong(GROUPID);
        source.faqGroupId = json.optLong(FAQID);
        source.robotId = json.optLong(ROBOID);
        // Defaults to true when the key is absent, unlike the other fields, which default to 0 or
        // an empty string.
        source.robotFirst = json.optBoolean(ROBOTFIRST, true);

        return QiYuCustomServiceImpl.QiyuInfo.Companion.with(userType, source, urls);
    }
}
