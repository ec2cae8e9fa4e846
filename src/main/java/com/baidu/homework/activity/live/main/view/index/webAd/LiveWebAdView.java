/*
 * Binds an Indexoperatedata's freshStudentGift to the web ad base view: setWebAdInfo(Object)
 * stores the data, then the base method reads height, HTML and URL back through the getters here.
 * Once inflated, the view registers with the visibility tracker to send an event when shown. Page
 * load callbacks do nothing.
 */
package com.baidu.homework.activity.live.main.view.index.webAd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.homework.activity.live.visibility.ModeVisibilityTracker;
import com.baidu.homework.activity.live.visibility.VisibilityContract;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.common.ui.util.DensityUtils;

public class LiveWebAdView extends CommonWebAdView {

    private Indexoperatedata.FreshStudentGift freshStudentGift;
    private Indexoperatedata operateData;

    public LiveWebAdView(Context context) {
        this(context, null);
    }

    public LiveWebAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveWebAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null or other types are ignored, as is any call after a failed inflate; the fields are set
     * before super.setWebAdInfo because the getters read them.
     */
    public void setWebAdInfo(Object obj) {
        if (obj != null && (obj instanceof Indexoperatedata)
                && this.resLoaded) {
            this.operateData = (Indexoperatedata) obj;
            this.freshStudentGift = this.operateData.freshStudentGift;
            super.setWebAdInfo();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The visible index is not used; each visibility report sends the same event.
        ModeVisibilityTracker.getInstance().registerListener(this,
            new VisibilityContract.OnItemVisibleListener() {
                @Override
                public void onItemVisible(int i) {
                    WorkEventUtils.sendEventWithParams("N1_36_3", "", "", "", "N1");
                }
            });
    }

    @Override
    public int getAdHeight() {
        // Reads freshStudentGift, so it needs setWebAdInfo(Object) to have stored data first.
        return this.freshStudentGift.height;
    }

    @Override
    public String getWebHtml() {
        return this.freshStudentGift.webHtml;
    }

    @Override
    public String getWebUrl() {
        return this.freshStudentGift.webUrl;
    }

    @Override
    public LinearLayout.LayoutParams getAdLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(getAdHeight()));
        // The top margin depends on the tangDouBlock count: 5 items give 4dp, 6 give 16dp. Both
        // are turned into pixels like the height.
        layoutParams.topMargin = DensityUtils.dpToPx(this.operateData.tangDouBlock.size() <= 5 ? 4.0F : 16.0F);
        return layoutParams;
    }

    @Override
    public int getAdVisibility() {
        // Keeps the inner ad view hidden even while this view is shown.
        return View.GONE;
    }

    // The gift card's page needs nothing of its load state: the card keeps the size it was given.
    @Override
    public void onPageStarted(com.syronix.common.web.WebView view, String url, android.graphics.Bitmap favicon) {
    }

    @Override
    public void onPageFinished(com.syronix.common.web.WebView view, String url) {
    }

    @Override
    public void onReceivedError(com.syronix.common.web.WebView view, int errorCode, String description, String failingUrl) {
    }
}
