/*
 * Runs the result page's bottom bar. initView binds its views and registers this listener on two
 * option buttons. onClick logs an analytics event and reopens the camera through
 * HandwritingServiceRouter. resume, pause and destroy forward page lifecycle calls to the stored
 * slot. The caller sets result; while it is null, clicks log the fallback event with empty ids.
 */
package handwriting.share;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.homework.handwriting.model.HandwritingResult;
import com.homework.handwriting.router.HandwritingServiceRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ad.Marker;
import app.util2.RedirectStub;
import com.dradenor.parent.R;
import analytics.Analytics;

public final class ResultActionListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public ConstraintLayout actionLayout;
    public ImageView actionIconLeft;
    public ImageView actionIconRight;
    public Marker exampleDialog;
    public int[] location;
    public ConstraintLayout hintLayout;
    public ImageView hintIcon;
    public TextView detailText;
    public TextView subtitleText;
    public ViewGroup rootView;
    public HandwritingResult result;
    public FrameLayout previewFrame;
    public ImageView previewImage;
    public TextView previewText;
    public boolean visible;
    public TextView titleText;
    public TextView supportWorksButton;
    public RedirectStub slot;

    public ResultActionListener(Context context2) {
        this.context = context2;
    }

    /**
     * Looks up the result bar under root: the score card (hint layout, its animated light and
     * medal, count and level), the preview of the graded words, and the two buttons under it (take
     * another photo; the example), which this listener handles. In guide mode (visible) the score
     * card is not shown. searchModes travel with the camera when it is opened again. The ad slot is
     * the page's ad slot, which follows the page's pauses and end.
     */
    public final void initView(View root, boolean isGuide, String referer, int[] searchModes, RedirectStub slot) {
        // These three are stored before the root null check, so a null root still records guide
        // mode, search modes and the slot for later clicks and lifecycle calls.
        this.visible = isGuide;
        this.location = searchModes;
        this.slot = slot;
        if (root == null) {
            return;
        }
        // The animated card starts hidden. Views absent from the layout stay null and are skipped
        // by each later null check.
        this.actionLayout = root.findViewById(R.id.grades_anim_cl);
        if (this.actionLayout != null) {
            this.actionLayout.setVisibility(View.GONE);
        }
        this.hintLayout = root.findViewById(R.id.grades_cl);
        this.actionIconLeft = root.findViewById(R.id.grades_light_iv);
        this.actionIconRight = root.findViewById(R.id.grades_level_iv);
        this.hintIcon = root.findViewById(R.id.grades_anim);
        this.detailText = root.findViewById(R.id.grades_count_tv);
        // The result container also starts hidden here.
        this.rootView = root.findViewById(R.id.result_container_layout);
        if (this.rootView != null) {
            this.rootView.setVisibility(View.GONE);
        }
        this.previewFrame = root.findViewById(R.id.layout_handwriting_result_bottom_fl);
        this.titleText = root.findViewById(R.id.search_option_2_tv);
        if (this.titleText != null) {
            // Only these two views get this listener, so onClick sees just their ids.
            this.titleText.setOnClickListener(this);
        }
        this.supportWorksButton = root.findViewById(R.id.search_option_1_tv);
        if (this.supportWorksButton != null) {
            this.supportWorksButton.setOnClickListener(this);
        }
        this.previewImage = root.findViewById(R.id.iv_score);
        this.previewText = root.findViewById(R.id.tv_total);
    }

    /**
     * Does nothing when hintLayout was never found or initView has not run.
     */
    public final void hideHintLayout() {
        View access$getHintLayout$p;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4875, new Class[0], Void.TYPE).isSupported && (access$getHintLayout$p = this.hintLayout) != null) {
            access$getHintLayout$p.setVisibility(View.GONE);
        }
    }

    /**
     * Same event shape as BubbleState.report: missing ids become empty strings, and the query type
     * is turned into a string only when a result exists.
     */
    public final void reportClick(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4879, new Class[]{String.class}, Void.TYPE).isSupported) {
            HandwritingResult handwritingResult = this.result;
            String str2 = "";
            String sid = handwritingResult == null ? null : handwritingResult.getSid();
            if (sid == null) {
                sid = str2;
            }
            HandwritingResult handwritingResult2 = this.result;
            String pid = handwritingResult2 == null ? null : handwritingResult2.getPid();
            if (pid == null) {
                pid = str2;
            }
            HandwritingResult handwritingResult3 = this.result;
            String valueOf = handwritingResult3 == null ? null : String.valueOf(handwritingResult3.getQueryType());
            if (valueOf != null) {
                str2 = valueOf;
            }
            Analytics.logEvent(str, 100, "mSid", sid, "pid", pid, "querytype", str2);
        }
    }

    /**
     * resume, pause and destroy do nothing until initView has stored a non-null slot.
     */
    public final void resume() {
        if (this.slot != null) {
            this.slot.resume();
        }
    }

    public final void pause() {
        if (this.slot != null) {
            this.slot.pause();
        }
    }

    public final void destroy() {
        if (this.slot != null) {
            // destroy releases the slot but keeps the reference, so a later resume or pause still
            // reaches the released slot.
            this.slot.release();
        }
    }

    /**
     * The context is cast to Activity, so this listener must be built with an Activity context or
     * the cast throws ClassCastException.
     */
    public final void openPage(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4878, new Class[]{String.class}, Void.TYPE).isSupported) {
            ((HandwritingServiceRouter) androidx.collection.a_2.h(HandwritingServiceRouter.class)).openCamera((Activity) this.context, str, this.location);
        }
    }

    @Override
    public final void onClick(View view) {
        Integer num;
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4883, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (view == null) {
                num = null;
            } else {
                num = Integer.valueOf(view.getId());
            }
            // On this id the event depends on the result: errorCode 1 logs GLD_012, otherwise
            // status 0 logs GGH_003, and any other case, including no result, logs GGH_005. For
            // example, errorCode 0 with status 2 gives GGH_005. Every path then opens the camera
            // with "wc_result".
            if (num != null && num.intValue() == 2131299160) {
                HandwritingResult handwritingResult = this.result;
                if (handwritingResult != null && handwritingResult.getErrorCode() == 1) {
                    reportClick("GLD_012");
                } else {
                    HandwritingResult handwritingResult2 = this.result;
                    if (handwritingResult2 != null && handwritingResult2.getStatus() == 0) {
                        reportClick("GGH_003");
                    } else {
                        reportClick("GGH_005");
                    }
                }
                openPage("wc_result");
            } else if (num != null && num.intValue() == 2131299158) {
                reportClick("GGH_006");
                openPage("wc_example");
            }
        }
    }
}
