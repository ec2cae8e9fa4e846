/*
 * Shows a saved search record as a result page. createIntent packs the record's fields into
 * extras, and onCreate reads them back into fields. The parent class then reads those fields
 * through getSearchType, getFromType and the header and option hooks. The header is an image sized
 * from the stored width and height, or a text block showing the stored content. reload requests
 * the record detail for sid, converts its picSearch data and wrong-notebook flags into a
 * SearchResult, and hands that, or an error result, to showResult. The lifecycle overrides only
 * wrap the parent calls with trace events.
 */
package com.dradenor.parent.activity.search.typed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.widget.DensityUtils;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.wrong.util.DetailWrongNotebookInfo;
import com.dradenor.parent.common.net.model.v1.RecordDetail;
import com.dradenor.parent.utils.ScreenUtil;
import com.dradenor.parent.widget.StateTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录的搜题结果页
 */
public class TypedRecordResultActivity extends AbstractTypedResultActivity {
    /**
     * Passed to each PatchProxy.proxy call made by this class's own methods. When a redirect
     * handles a call, that method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //搜图属性
    int inputType;
    /**
     * Record id that reload sends in the detail request and also copies into the built
     * SearchResult.
     */
    String sid;
    /**
     * Image address bound into the image header.
     */
    String url;
    /**
     * Text shown by the text header, but only when it is non-empty.
     */
    String content;
    /**
     * Stored image size, 0 when the extras lack it. Both must be positive for createImageHeader to
     * derive a height from them.
     */
    int width, height;
    /**
     * Origin value from INPUT_SOURCE, 3 by default. 3 is the only value for which createOptionView
     * builds the wrong-book button.
     */
    int source;

    /**
     * Each argument goes into an extra under a fixed key. onCreate must use the same key strings,
     * or it silently falls back to its defaults.
     */
    public static Intent createIntent(Activity act, int inputType, String sid, String url, String content, int width, int height, int source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{act, new Integer(inputType), sid, url, content, new Integer(width), new Integer(height), new Integer(source)}, null, changeQuickRedirect, true, 22211, new Class[]{Activity.class, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(act, TypedRecordResultActivity.class);
        intent.putExtra("INPUT_TYPE", inputType);
        intent.putExtra("INPUT_SID", sid);
        intent.putExtra("INPUT_URL", url);
        intent.putExtra("INPUT_CONTENT", content);
        intent.putExtra("INPUT_WIDTH", width);
        intent.putExtra("INPUT_HEIGHT", height);
        intent.putExtra("INPUT_SOURCE", source);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The other hook methods of this class return early in the same way when a patch handles
        // the call.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22212, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.parent.activity.search.typed.TypedRecordResultActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no Intent the activity finishes, and every field keeps its Java default.
        if (intent != null) {
            // The defaults chosen here decide the page layout when an extra is missing: -1 gives
            // the text header, 3 gives the wrong-book button, and a 0 width or height leaves the
            // image height to the caller's params.
            inputType = intent.getIntExtra("INPUT_TYPE", -1);
            source = intent.getIntExtra("INPUT_SOURCE", 3);
            sid = intent.getStringExtra("INPUT_SID");
            url = intent.getStringExtra("INPUT_URL");
            content = intent.getStringExtra("INPUT_CONTENT");
            width = intent.getIntExtra("INPUT_WIDTH", 0);
            height = intent.getIntExtra("INPUT_HEIGHT", 0);
        } else finish();
        ActivityAgent.onTrace("com.dradenor.parent.activity.search.typed.TypedRecordResultActivity", "onCreate", false);
    }


    /**
     * Exposes the stored INPUT_TYPE to the parent class and to createHeaderView.
     */
    @Override
    public int getSearchType() {
        return inputType;
    }

    /**
     * Exposes the stored INPUT_SOURCE; createOptionView compares it with 3.
     */
    @Override
    public int getFromType() {
        return source;
    }

    @Override
    public View createHeaderView(FrameLayout.LayoutParams optionsViewLayoutParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{optionsViewLayoutParams}, this, changeQuickRedirect, false, 22213, new Class[]{FrameLayout.LayoutParams.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Type 0 gets the image header; every other type, including the -1 default, gets the text
        // header.
        if (getSearchType() == 0)
            return createImageHeader(optionsViewLayoutParams);
        return createTextHeader(optionsViewLayoutParams);
    }

    @Override
    public View createOptionView(FrameLayout.LayoutParams params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 22214, new Class[]{FrameLayout.LayoutParams.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // For any source other than 3 no option view is built and null is returned, so the
        // caller's params are left untouched.
        if (getFromType() == 3) {
            // The option bar height is written into the caller's params as 50dp before the layout
            // is inflated.
            params.height = DensityUtils.dp2px(this, 50.0F);
            View view = View.inflate(this, R.layout.typed_record_result_option, null);
            // addWrongBookButton is not declared in this class, so it lives in the parent. The
            // listener below reads the same field back on each click.
            addWrongBookButton = (StateTextView) view.findViewById(R.id.atr_add_wrong_book);
            addWrongBookButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22222, new Class[]{View.class}, Void.TYPE);
                    if (proxy.isSupported) {
                        return;
                    }
                    // A tag equal to 2 routes the click to deleteWrongBook; a null tag or any
                    // other value starts addWrongBookFlow. The null test must stay first, because
                    // casting a null tag to int would throw.
                    if (addWrongBookButton.getTag() != null && (int) addWrongBookButton.getTag() == 2) {
                        deleteWrongBook();
                    } else addWrongBookFlow();
                }
            });
            return view;
        }
        return null;
    }

    @Override
    public void reload(boolean isFirstTime) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirstTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22215, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The loading state is shown before the request. The error path and a non-null response
        // both end in showResult, while a null response leaves the page as it is.
        showLoadingState();
        Net.request(this, RecordDetail.Input.buildInput(sid, 0),
                new Net.SuccessListener<RecordDetail>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(RecordDetail object) {
                        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 22224, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleDetail(object);
                    }

                    public void handleDetail(RecordDetail detail) {
                        if (PatchProxy.proxy(new Object[]{detail}, this, changeQuickRedirect, false, 22223, new Class[]{RecordDetail.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (detail != null) {
                            // Each wrong-notebook item is copied in order into a
                            // DetailWrongNotebookInfo with its flag, tid and wid. A null or empty
                            // list yields an empty list, not null.
                            List<DetailWrongNotebookInfo> wrongBookInfo = new ArrayList<>();
                            if (detail.picSearch.wrongNotebookInfo != null && !detail.picSearch.wrongNotebookInfo.isEmpty()) {
                                for (RecordDetail.PicSearch.WrongNotebookInfoItem wrongItem : detail.picSearch.wrongNotebookInfo) {
                                    DetailWrongNotebookInfo item = new DetailWrongNotebookInfo();
                                    item.setInWrongBook(wrongItem.inWrongNotebook);
                                    item.setTid(wrongItem.tid);
                                    item.setWid(wrongItem.wid);
                                    wrongBookInfo.add(item);
                                }
                            }
                            // htmls, jsons, count and tids come straight from picSearch and sid
                            // from the field; three other slots are passed as empty strings.
                            SearchResult result = SearchResult.buildSuccessResult(detail.picSearch.htmls, detail.picSearch.jsons, sid, "", "", detail.picSearch.count, detail.picSearch.tids, "", wrongBookInfo);
                            showResult(result);
                        }
                    }
                },
                new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 22225, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A network error is wrapped in an error SearchResult so it goes through
                        // the same showResult call as a success.
                        SearchResult searchResult = SearchResult.buildErrorResult(error);//网络错误
                        showResult(searchResult);
                    }
                });
    }

    /**
     * Width is the screen width minus the params' side margins. Height keeps the stored aspect
     * ratio when the size is known and is capped at maxHeight.
     */
    private View createImageHeader(FrameLayout.LayoutParams params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 22216, new Class[]{FrameLayout.LayoutParams.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        int screenWidth = ScreenUtil.getAppScreenWidth();
        float realWidth = (float) (screenWidth - params.leftMargin - params.rightMargin);
        // A screen width of 480 or less caps the image at 90dp; anything wider caps it at 200dp.
        float maxHeight = DensityUtils.dp2px(this, screenWidth <= 480 ? 90.0F : 200.0F);
        SearchImage imageView = (SearchImage) LayoutInflater.from(this).inflate(R.layout.search_image_header, null);
        imageView.setMaxHeight((int) maxHeight);
        float realH = width, realV = height;
        params.width = (int) realWidth;
        // If either stored dimension is 0 or negative, params.height keeps whatever the caller
        // set.
        if (width > 0 && height > 0) {
            // Example: screen 1080 with 40 margins on each side gives realWidth 1000, and a
            // 500x300 image gives 1000 / 500 * 300 = 600. That value stays unless it exceeds
            // maxHeight, in which case maxHeight is used.
            params.height = (int) (realWidth / realH * realV);
            if (params.height > maxHeight) params.height = (int) maxHeight;
        }
        imageView.bind(url, R.drawable.atr_default_img, R.drawable.atr_default_img, null);
        return imageView;
    }

    /**
     * Uses the search text header layout, but hides its edit-query area and shows the stored
     * content when there is any.
     */
    private View createTextHeader(FrameLayout.LayoutParams params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 22217, new Class[]{FrameLayout.LayoutParams.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.search_text_header, null);
        TextView textView = (TextView) view.findViewById(R.id.search_text_header_text);
        if (!TextUtils.isEmpty(content)) textView.setText(content);
        View relativeLayout = view.findViewById(R.id.relativeLayout);
        View editQueryParentView = view.findViewById(R.id.edit_query_parent);
        editQueryParentView.setVisibility(View.GONE);
        // The bottom padding is set equal to the top padding, so the vertical spacing around the
        // text is even once the edit-query area is gone.
        relativeLayout.setPadding(relativeLayout.getPaddingLeft(), relativeLayout.getPaddingTop(), relativeLayout.getPaddingRight(), relativeLayout.getPaddingTop());
        return view;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each lifecycle override here only brackets the parent call with start and end trace
        // events.
        ActivityAgent.onTrace("com.dradenor.parent.activity.search.typed.TypedRecordResultActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dradenor.parent.activity.search.typed.TypedRecordResultActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.parent.activity.search.typed.TypedRecordResultActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.dradenor.parent.activity.search.typed.TypedRecordResultActivity", "onResume", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22220, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.parent.activity.search.typed.TypedRecordResultActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dradenor.parent.activity.search.typed.TypedRecordResultActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22221, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.parent.activity.search.typed.TypedRecordResultActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
