/*
 * Wraps an inflated draft panel made of an entry label, a shadow, a handwriting surface and an
 * animated strip with clear, close, undo and redo buttons. Clicks go through onClick: the entry
 * label opens the panel through setVisibilityDraft. The close button runs setGoneDraft2, which
 * hides the surface at once and hides the other views only when the strip's close animation ends.
 * The handwriting view reports what can be undone through onDraftOperateStatus, which enables or
 * disables the buttons. Each user action also logs an analytics event tagged with moduleType.
 */
package com.dradenor.parent.activity.draft;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.practice.main.HandWriteBitmapView;
import com.dradenor.parent.activity.practice.main.PracticeMainActivity;
import com.dradenor.parent.activity.practice.PracticeSoundManager;

import analytics.Analytics;

/**
 * 草稿板view控制类
 */
public class DraftControllerView extends FrameLayout implements View.OnClickListener,
        HandWriteBitmapView.DraftOperateListener {

    protected View mRootView;
    private TextView dclDraftEnterTv;
    private ControllerView dclDraftOpFl;
    private HandWriteBitmapView dclDraftView;
    private View dclShadowView;
    private ImageButton dclDraftOpClear;
    private ImageButton dclDraftOpClose;
    private ImageButton goBack, goForward;
    private String moduleType = "";

    public DraftControllerView(Context context) {
        super(context);
        initView(context);
    }

    public DraftControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DraftControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns the root passed in, so mRootView is this view
        // itself.
        mRootView = LayoutInflater.from(context).inflate(R.layout.draft_controller_layout, this, true);
        dclDraftOpFl = findViewById(R.id.dcl_draft_op_fl);
        dclShadowView = findViewById(R.id.dcl_shadow_view);
        dclDraftEnterTv = findViewById(R.id.dcl_draft_enter_tv);
        dclDraftView = findViewById(R.id.dcl_draft_view);
        dclDraftView.setDraftOperateListener(this);
        dclDraftOpClear = findViewById(R.id.dcl_draft_op_clear);
        dclDraftOpClose = findViewById(R.id.dcl_draft_op_close);
        goBack = findViewById(R.id.dcl_draft_go_back);
        goForward = findViewById(R.id.dcl_draft_go_forward);
        dclDraftView.setBackgroundColor(Color.parseColor("#54000000"));
        // Starts with every part hidden and the buttons disabled until the handwriting view
        // reports its state.
        setGoneDraft();
        dclDraftEnterTv.setOnClickListener(this);
        dclDraftOpClear.setOnClickListener(this);
        dclDraftOpClose.setOnClickListener(this);
        goBack.setOnClickListener(this);
        goForward.setOnClickListener(this);
        resetState();
    }

    private void resetState() {
        dclDraftOpClear.setEnabled(false);
        goBack.setEnabled(false);
        goForward.setEnabled(false);
    }

    /**
     * 校验状态后隐藏草稿板
     */
    private void setGoneDraft() {
        // verify is true when any required child is missing, so in that case this method and the
        // other entry points do nothing.
        if (verify()) {
            return;
        }
        dclDraftEnterTv.setVisibility(GONE);
        dclShadowView.setVisibility(GONE);
        dclDraftView.setVisibility(GONE);
        dclDraftOpFl.setVisibility(GONE);
    }

    private boolean verify() {
        boolean isEmpty = mRootView == null
                || dclDraftEnterTv == null
                || dclDraftView == null
                || dclDraftOpFl == null;
        return isEmpty;
    }

    public void bindViewGroup(View container) {
        // Containers that are not ViewGroups are ignored without error.
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(this);
        }
    }

    public void clean() {
        if (dclDraftView != null) {
            dclDraftView.clean();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dcl_draft_enter_tv) {
            setVisibilityDraft();
        } else if (id == R.id.dcl_draft_op_clear) {
            if (dclDraftView != null) {
                dclDraftView.clean();
            }
            // Goes through the same sound manager that onDetachedFromWindow later releases.
            PracticeSoundManager.Companion.getInstance().loadSound(R.raw.YZ_ZZ_LCHX, null);
            Analytics.i("PRACTICE_DRAFT_PAPER_CLEAR_DRAFT_CLICK","type",moduleType);
        } else if (id == R.id.dcl_draft_op_close) {
            setGoneDraft2();
            Analytics.i("PRACTICE_DRAFT_PAPER_CLOSE_CLICK","type",moduleType);
        } else if (id == R.id.dcl_draft_go_back) {
            // 后退
            dclDraftView.goBackPath();
            Analytics.i("EVM_014", "type", moduleType);
        } else if (id == R.id.dcl_draft_go_forward) {
            // 前进
            dclDraftView.goForwardPath();
            Analytics.i("EVM_015","type",moduleType);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the manager obtained through getInstance, the same way onClick reaches it.
        PracticeSoundManager.Companion.getInstance().release();
    }

    @Override
    public void onDraftOperateStatus(boolean backOff, boolean backReturn, boolean backForward) {
        // The three flags map in order to the enabled state of the clear, undo and redo buttons.
        dclDraftOpClear.setEnabled(backOff);
        goBack.setEnabled(backReturn);
        goForward.setEnabled(backForward);
    }

    /**
     * @return 草稿板可见并开始关闭时返回 true, 否则 false
     */
    public boolean setGoneDraft2() {
        if (verify()) {
            return false;
        }
        // Only a visible surface starts closing; a second close during the animation finds it GONE
        // and returns false.
        if (dclDraftView.getVisibility() == VISIBLE) {
            // The surface hides at once, while the strip keeps animating; its callback hides the
            // remaining views when the width reaches zero.
            dclDraftView.setVisibility(GONE);
            dclDraftOpFl.closeAnim(new ControllerView.CloseAnimCallback() {
                @Override
                public void onAnimEnd() {
                    dclDraftEnterTv.setVisibility(GONE);
                    dclShadowView.setVisibility(GONE);
                    dclDraftView.setVisibility(GONE);
                    dclDraftOpFl.setVisibility(GONE);
                }
            });

            return true;
        }
        return false;
    }

    public void setModuleType(String type) {
        this.moduleType = type;
    }

    /**
     * padding top
     *
     * @param top 上边距
     */
    public void setPaddingTop(int top) {
        if (mRootView != null) {
            // Replaces only the top padding and keeps this view's current left, right and bottom
            // padding.
            mRootView.setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        }
    }

    public void setVisibilityDraft() {
        if (verify()) {
            return;
        }
        Analytics.i("PRACTICE_DRAFT_PAPER_SHOW", "type", moduleType);
        // Module ids are logged only when the context is the activity itself; a wrapped context
        // fails this check and is skipped.
        if(getContext() instanceof PracticeMainActivity){
            PracticeMainActivity activity = (PracticeMainActivity) getContext();
            Analytics.i("PRACTICE_DRAFT_PAPER_CLICK", "moduleId", activity.getModuleId(), "moduleId_from", activity.getModuleIdFrom() + "");
        }
        // openAnim resets the strip to zero width without redrawing; making the strip visible
        // below causes the redraw that starts the reveal.
        dclDraftOpFl.openAnim();
        dclDraftEnterTv.setVisibility(GONE);
        dclShadowView.setVisibility(GONE);
        // Clear and close are shown again explicitly each time, while the entry label and shadow
        // stay hidden until something else shows them.
        dclDraftOpClear.setVisibility(VISIBLE);
        dclDraftOpClose.setVisibility(VISIBLE);
        dclDraftView.setVisibility(VISIBLE);
        dclDraftOpFl.setVisibility(VISIBLE);
    }

    public interface DraftHideListener {
        void onHide();
    }
}
