/*
 * Batches reason-lookup items into one JSON array, sends them as a single request per sid, and
 * caches the answers by sid and index. Callers build items with tranReasonItem, queue them with
 * addData, then call request(sid). The queue is cleared whenever a request is sent or the sid is
 * already cached. A successful response becomes an index-keyed map, which is stored in an LRU
 * cache and passed to the listener. After that, getCacheResult reads single items out of the
 * cache, and realease drops the listener, the queue and the cache.
 */
package com.dradenor.parent.activity.search;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.LruCache;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.android.volley.Request;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.dradenor.parent.common.net.model.v1.ParentarithWxarithmeticPicfusereasonlist;
import com.dradenor.parent.common.net.model.v1.ParentarithWxarithmeticPicfusereasonlist.ListItem;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按 sid 请求原因列表并缓存结果
 */
public final class FuseReasonDetail {

    public static final Companion Companion = new Companion(null);
    private final Activity mActivity;
    private OnFuseReasonRequestFinish mDataListener;
    /**
     * Items queued for the next request. After realease this is null, and then addData and request
     * do nothing.
     */
    private JSONArray requestData;
    private Request<?> mRequest;
    /**
     * Maps each sid to its items keyed by index. Every get also marks the sid as recently used, so
     * lookups help keep it from eviction.
     */
    private LruCache<String, Map<Long, ListItem>> mCacheResult;
    private static final int MAX_CACHE_SIZE = 200;

    public interface OnFuseReasonRequestFinish {
        void onReasonResponseSuccess(String sid, Map<Long, ParentarithWxarithmeticPicfusereasonlist.ListItem> result);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public FuseReasonDetail(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "mActivity");
        this.mActivity = activity;
        this.requestData = new JSONArray();
        // 缓存大小按条目数计算
        this.mCacheResult = new LruCache<String, Map<Long, ListItem>>(200) {
            @Override
            protected int sizeOf(String key, Map<Long, ListItem> value) {
                return value != null ? value.size() : 0;
            }
        };
    }

    public final Activity getMActivity() {
        return this.mActivity;
    }

    public final JSONArray getRequestData() {
        return this.requestData;
    }

    public final void setRequestData(JSONArray jSONArray) {
        this.requestData = jSONArray;
    }

    public final OnFuseReasonRequestFinish getMDataListener() {
        return this.mDataListener;
    }

    public final void setMDataListener(OnFuseReasonRequestFinish onFuseReasonRequestFinish) {
        this.mDataListener = onFuseReasonRequestFinish;
    }

    public final Request<?> getMRequest() {
        return this.mRequest;
    }

    public final void setMRequest(Request<?> request) {
        this.mRequest = request;
    }

    public final LruCache<String, Map<Long, ListItem>> getMCacheResult() {
        return this.mCacheResult;
    }

    public final void setMCacheResult(LruCache<String, Map<Long, ListItem>> lruCache) {
        Intrinsics.checkNotNullParameter(lruCache, "<set-?>");
        this.mCacheResult = lruCache;
    }

    /**
     * Null strings become empty strings and null numbers become -1, so every key is always present
     * in the object. For example, a null style is sent as -1.
     */
    public final JSONObject tranReasonItem(String question, String errorFormula, String correctFormula, Integer style, Integer index, Integer antiCheat, Integer expType) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("question", question == null ? "" : question);
            jSONObject.put("errorFormula", errorFormula == null ? "" : errorFormula);
            jSONObject.put("correctFormula", correctFormula == null ? "" : correctFormula);
            jSONObject.put("style", style != null ? style.intValue() : -1);
            jSONObject.put("index", index != null ? index.intValue() : -1);
            jSONObject.put("antiCheat", antiCheat != null ? antiCheat.intValue() : -1);
            jSONObject.put("expType", expType != null ? expType.intValue() : -1);
            return jSONObject;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void addData(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        JSONArray jSONArray = this.requestData;
        // Items are dropped silently once realease has set the array to null.
        if (jSONArray != null) {
            jSONArray.put(jsonObject);
        }
    }

    public final void request(final String sid) {
        int length;
        Intrinsics.checkNotNullParameter(sid, "sid");
        // A cached sid sends nothing and does not call the listener, but it still throws away the
        // queued items.
        if (this.mCacheResult.get(sid) != null) {
            this.requestData = new JSONArray();
            return;
        }
        JSONArray jSONArray = this.requestData;
        if (jSONArray != null) {
            length = jSONArray.length();
        } else {
            length = 0;
        }
        // A null or empty queue sends no request.
        if (length > 0) {
            this.mRequest = ApiRequest.request((Context) this.mActivity, (InputBase) ParentarithWxarithmeticPicfusereasonlist.Input.buildInput(String.valueOf(this.requestData)), new ApiRequest.ResponseListener<ParentarithWxarithmeticPicfusereasonlist>() {

                @Override
                public void onResponse(ParentarithWxarithmeticPicfusereasonlist response) {
                    // A response without a list is not cached, and the listener is not called.
                    if ((response != null ? response.list : null) != null) {
                        // Items are keyed by their index. A repeated index keeps the later item,
                        // placed where the first one with that index was.
                        Map linkedHashMap = new LinkedHashMap();
                        for (ParentarithWxarithmeticPicfusereasonlist.ListItem item : response.list) {
                            Long l = item.index;
                            Intrinsics.checkNotNullExpressionValue(item, "item");
                            linkedHashMap.put(l, item);
                        }
                        // The map is cached before the listener runs, so the listener can read
                        // items through getCacheResult straight away.
                        FuseReasonDetail.this.getMCacheResult().put(sid, linkedHashMap);
                        OnFuseReasonRequestFinish mDataListener = FuseReasonDetail.this.getMDataListener();
                        if (mDataListener != null) {
                            mDataListener.onReasonResponseSuccess(sid, linkedHashMap);
                        }
                    }
                }
            }, new ApiRequest.ErrorListener() {

                @Override
                public void onErrorResponse(NetError netError) {
                }
            });
            // The queue is cleared as soon as the request is sent rather than when it answers, so
            // items added in the meantime go into the next request.
            this.requestData = new JSONArray();
        }
    }

    public final ListItem getCacheResult(String sid, Long index) {
        Map<Long, ListItem> map;
        // Returns null when sid or index is null, when the sid is not cached, or when its map has
        // no item at that index.
        if (sid != null && index != null && (map = this.mCacheResult.get(sid)) != null && map.containsKey(index)) {
            Map<Long, ListItem> map2 = this.mCacheResult.get(sid);
            if (map2 == null) {
                Intrinsics.throwJavaNpe();
            }
            return map2.get(index);
        }
        return null;
    }

    /**
     * A response still in flight afterwards will still cache its result, but no listener is told.
     */
    public final void realease() {
        this.mDataListener = null;
        this.requestData = null;
        this.mCacheResult.evictAll();
    }

    /**
     * 不声明受检异常而原样抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
