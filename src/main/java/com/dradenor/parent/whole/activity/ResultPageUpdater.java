/*
 * Fills the search activity's empty-result area. run switches the activity's panels, then adds one
 * of three views: a retry card when access$5400 holds for the result, or else a web not-found page
 * or a native no-result card, chosen by a stored counter and recorded in result.pageType. It then
 * sets the bottom sheet's state and posts AnchorDisableTask to finish anchoring later. In the
 * retry case it also animates the extra container. The retry button and feedback button call back
 * into the activity or open a web page.
 */
package com.dradenor.parent.whole.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.R;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.whole.utils.SearchPreference;
import com.dradenor.parent.whole.utils.SearchConstants;
import com.dradenor.parent.whole.utils.SearchStateUtils;
import com.dradenor.parent.whole.widget.NestedHybridWebView;

import device.DeviceInfo;

import app.launch.SearchResultDecoder;
import app.prefs.PreferenceHelper;

import stats.StatEvents;

import com.baidu.homework.common.ui.util.ScreenUtil;

public class ResultPageUpdater implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PicManySearchActivity activity;
    final SearchResult result;

    ResultPageUpdater(final PicManySearchActivity picManySearchActivity, final SearchResult searchResult) {
        this.activity = picManySearchActivity;
        this.result = searchResult;
    }

    /**
     * Opens a fixed feedback page through SearchResultDecoder; its address takes no values from
     * the current search.
     */
    private void onFeedbackClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 28524, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        SearchResultDecoder.openWebPage(this.activity, "https://h5.app.example/plat/app-vue/feedbackSource.html?tid=xxx&searchPid=yyy&subjectId=zzz&hideNativeTitleBar=1&ZybScreenFull=1");
    }

    /**
     * Starts the search over through the activity.
     */
    private void onRetryClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 28525, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.searchAgain();
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28523, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Query type is computed once and reused in both stat events and the not-found page URL.
        String e2 = SearchStateUtils.getQueryType(this.result, 5);
        // Panels are switched before either branch adds its view; alpha 0 makes the title mask
        // fully transparent.
        this.activity.resultContainer.setVisibility(View.VISIBLE);
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.scanContainer.setVisibility(View.GONE);
        this.activity.guideLayout.setVisibility(View.GONE);
        this.activity.emptyResultContainer.setVisibility(View.VISIBLE);
        this.activity.titleMaskView.setAlpha(0.0f);
        if (PicManySearchActivity.access$5400(this.activity, this.result)) {
            StatEvents.onEvent("PS_N42_0_1", "uid", "" + SearchResultDecoder.getUserIdLong(), "grade", "" + SearchResultDecoder.getGrade());
            View inflate = View.inflate(this.activity, R.layout.pic_many_card_container_ui, null);
            // The retry card is full width and as tall as PicManySearchActivity.minImageHeightPx.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PicManySearchActivity.minImageHeightPx);
            this.activity.emptyResultContainer.addView(inflate, layoutParams);
            inflate.findViewById(R.id.retry_btn).setOnClickListener(view -> onRetryClick(view));
        } else {
            SearchPreference searchPreference = SearchPreference.PIC_MANY_SHOW_NO_RESULT_TIME;
            // Once the counter reaches 2 the web-based empty page is shown instead of the native card.
            if (PreferenceUtils.getInt(searchPreference) >= 2) {
                // pageType records the chosen page: 2 for the web page here, 1 for the native card
                // below. updateRightButton runs after it is set in both branches.
                this.result.pageType = 2;
                StatEvents.onEvent("PS_N31_0_1", "uid", "" + SearchResultDecoder.getUserIdLong(), "grade", "" + SearchResultDecoder.getGrade(), "mSid", this.activity.getSid(), "querytype", e2, "page type", "new", "cuid", DeviceInfo.getCuid());
                this.activity.updateRightButton();
                // Inflating with the container as root attaches the layout and returns the
                // container, so findViewById finds the new web view inside it.
                NestedHybridWebView nestedHybridWebView = (NestedHybridWebView) View.inflate(this.activity, R.layout.layout_web_view1, this.activity.emptyResultContainer).findViewById(R.id.pic_many_web);
                // Only the activity URL is encoded; sid and query type are appended as they are.
                nestedHybridWebView.loadUrl(SearchConstants.NOT_FOUND_URL + "?url=" + UrlUtils.encode(this.activity.url) + "&sid=" + this.activity.getSid() + "&queryType=" + e2);
                this.activity.resultContainer.setVisibility(View.GONE);
            } else {
                this.result.pageType = 1;
                this.activity.updateRightButton();
                // Writes 2 directly rather than incrementing it, so once this native card has been
                // shown, later no-result pages take the web branch for as long as the stored value
                // stays 2.
                PreferenceUtils.setInt(searchPreference, 2);
                StatEvents.onEvent("PS_N31_0_1", "uid", "" + SearchResultDecoder.getUserIdLong(), "grade", "" + SearchResultDecoder.getGrade(), "mSid", this.activity.getSid(), "querytype", e2, "page type", "old", "cuid", DeviceInfo.getCuid());
                View inflate2 = View.inflate(this.activity, R.layout.result_null_card_ui, null);
                ImageView imageView = (ImageView) inflate2.findViewById(R.id.result_null_title_image);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // The header image spans the screen minus 32dp, and its height is screen width
                // times 108/331; for example, a screen width of 1080 gives (int)(1080 / 331 × 108)
                // = 352.
                layoutParams2.width = PicManySearchActivity.screenWidth - ScreenUtil.dp2px(32.0f);
                layoutParams2.height = (int) ((PicManySearchActivity.screenWidth / 331.0f) * 108.0f);
                imageView.setLayoutParams(layoutParams2);
                ImageView[] imageViewArr = {(ImageView) inflate2.findViewById(R.id.image_1), (ImageView) inflate2.findViewById(R.id.image_3), (ImageView) inflate2.findViewById(R.id.image_2), (ImageView) inflate2.findViewById(R.id.image_4)};
                for (int i = 0; i < 4; i++) {
                    ImageView imageView2 = imageViewArr[i];
                    ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) imageView2.getLayoutParams();
                    // Two images per row share the width left after 41dp of spacing; if dp2px(41)
                    // is 123 on a 1080 screen, the width is 957 / 2 = 478 by integer division and
                    // the height is (int)(478 / 161 × 108) = 320.
                    layoutParams3.width = (PicManySearchActivity.screenWidth - ScreenUtil.dp2px(41.0f)) / 2;
                    layoutParams3.height = (int) ((layoutParams3.width / 161.0f) * 108.0f);
                    imageView2.setLayoutParams(layoutParams3);
                }
                RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                this.activity.emptyResultContainer.addView(inflate2, layoutParams4);
                TextView textView = (TextView) inflate2.findViewById(R.id.to_wab_btn);
                // The label depends on the feedback-title switch; both labels open the same
                // feedback page.
                if (PreferenceHelper.getBoolean(CommonPreference.KEY_N_FEEDBACK_TITLE_SWITCH)) {
                    textView.setText(R.string.result_null_btn_text_feedback);
                } else {
                    textView.setText(R.string.result_null_btn_text_problem);
                }
                textView.setOnClickListener(view -> onFeedbackClick(view));
            }
        }
        // All bottom sheet setup is skipped when the activity has no behavior, which also keeps
        // AnchorDisableTask from running against a null behavior.
        if (this.activity.bottomSheetBehavior != null) {
            if (PicManySearchActivity.access$5400(this.activity, this.result)) {
                this.activity.bottomSheetBehavior.setState(6);
                this.activity.bottomSheetBehavior.setDisableExpanded(true);
            } else {
                // fadeStartPx takes fadeRangePx with any fractional part dropped.
                PicManySearchActivity.fadeStartPx = (int) PicManySearchActivity.fadeRangePx;
                this.activity.bottomSheetBehavior.setState(6);
            }
            // Posting defers the anchor check to the container's message queue, so it runs after
            // this method returns.
            this.activity.resultContainer.post(new AnchorDisableTask(this));
        }
        if (PicManySearchActivity.access$5400(this.activity, this.result)) {
            PicManySearchActivity picManySearchActivity = this.activity;
            picManySearchActivity.animateBottomView(picManySearchActivity.extraContainer, true);
        }
    }
}
