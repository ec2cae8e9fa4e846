/*
 * A frame layout that inflates an exit prompt for a practice session: a title text, an icon, and
 * stay and exit buttons. setData chooses the message and icon from how many questions remain, and
 * records a type code that every later stat log sends as operationType. The stay and exit clicks
 * each log a stat and then forward to the optional ClickListener. If setData has not run, those
 * logs carry an empty module id, type 0 and progress "0/0". onCompositionLoaded casts the icon
 * view to LottieAnimationView, so the inflated icon must be one.
 */
package com.dradenor.parent.activity.practice.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dradenor.parent.R;
import com.dradenor.parent.ext.CommonKt;
import com.dradenor.parent.stat.StatKt;

public final class PracticeBackTipView extends FrameLayout {
    private ClickListener mClickListener;
    /**
     * These delegates are read only through the private getters below, and only after the
     * constructor has inflated the layout that holds the child ids.
     */
    private final Lazy titleTextView$delegate = CommonKt.id(this, R.id.practice_exit_tip_title);
    private final Lazy titleImageView$delegate = CommonKt.id(this, R.id.practice_exit_tip_icon);
    private final Lazy stay$delegate = CommonKt.id(this, R.id.practice_exit_stay);
    private final Lazy exit$delegate = CommonKt.id(this, R.id.practice_exit);
    /**
     * The code set by setData: 1 means ten or fewer questions remain, 2 means more remain and some
     * are done, 3 means more remain and none are done.
     */
    private int type;
    private String mModuleId = "";
    private int mCurrentIndex;
    private int mAllCount;

    public interface ClickListener {
        void exitClick();

        void stayClick();
    }

    /**
     * These Kotlin-style default constructors pass a mask. Mask 6 defaults both attributeSet and
     * defStyleAttr; mask 4 defaults only defStyleAttr.
     */
    public PracticeBackTipView(Context context) {
        this(context, null, 0, 6, null);
    }

    public PracticeBackTipView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    private final TextView getExit() {
        return (TextView) this.exit$delegate.getValue();
    }

    private final TextView getStay() {
        return (TextView) this.stay$delegate.getValue();
    }

    private final ImageView getTitleImageView() {
        return (ImageView) this.titleImageView$delegate.getValue();
    }

    private final TextView getTitleTextView() {
        return (TextView) this.titleTextView$delegate.getValue();
    }

    public final ClickListener getMClickListener() {
        return this.mClickListener;
    }

    public final void setMClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * Stores the progress for the click logs, then picks the branch. For example, allCount 20 and
     * currentIndex 5 give 15 remaining, which is more than 10 with work done, so type 2 with the
     * done count and icon 2. With currentIndex 0 it would be type 3 with the warning only. With
     * allCount 12 and currentIndex 3, 9 remain, giving type 1 with the remaining count and icon 1.
     */
    public final void setData(int currentIndex, int allCount, String moduleId) {
        Intrinsics.checkNotNullParameter(moduleId, "moduleId");
        this.mCurrentIndex = currentIndex;
        this.mAllCount = allCount;
        this.mModuleId = moduleId;
        int remaining = allCount - currentIndex;
        // Exactly 10 remaining still takes the near-the-end branch, because the test is strictly
        // greater than 10.
        if (remaining > 10) {
            if (currentIndex > 0) {
                TextView titleTextView = getTitleTextView();
                Intrinsics.checkNotNullExpressionValue(titleTextView, "titleTextView");
                titleTextView.setText("已完成" + currentIndex + "题\n中途退出无法保留本次学习记录哦~");
                this.type = 2;
            } else {
                TextView titleTextView2 = getTitleTextView();
                Intrinsics.checkNotNullExpressionValue(titleTextView2, "titleTextView");
                titleTextView2.setText("中途退出无法保留本次学习记录哦~");
                this.type = 3;
            }
            getTitleImageView().setImageResource(R.drawable.practice_exit_tip_icon_2);
        } else {
            TextView titleTextView3 = getTitleTextView();
            Intrinsics.checkNotNullExpressionValue(titleTextView3, "titleTextView");
            titleTextView3.setText("再坚持一下\n还有" + remaining + "题就完成练习啦！");
            getTitleImageView().setImageResource(R.drawable.practice_exit_tip_icon_1);
            this.type = 1;
        }
        // This logs on every setData call, so setting the data twice logs the view twice.
        StatKt.log("KS_N6_1_1", "moduleId", moduleId, "operationType", String.valueOf(this.type));
    }

    /**
     * Bit 2 of the mask replaces attributeSet with null, and bit 4 replaces defStyleAttr with 0.
     * The other bits are ignored.
     */
    public PracticeBackTipView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /** The stay button (also CameraViewClickHandler kind 5): logged, then the listener stays. */
    public static void handleStayClick(PracticeBackTipView tipView, View view) {
        // The type sent here is whatever the last setData chose. With no listener set, only the
        // log happens.
        StatKt.log("KS_N6_2_2", "moduleId", tipView.mModuleId, "operationType", String.valueOf(tipView.type));
        PracticeBackTipView.ClickListener mClickListener = tipView.getMClickListener();
        if (mClickListener != null) {
            mClickListener.stayClick();
        }
    }

    /** A loaded animation (n kind 7) plays in the title icon. */
    public static void onCompositionLoaded(PracticeBackTipView tipView, LottieComposition composition) {
        // The cast throws if the icon is not a LottieAnimationView. The composition replaces the
        // static image set by setData, and playback starts at once.
        LottieAnimationView icon = (LottieAnimationView) tipView.getTitleImageView();
        icon.setComposition(composition);
        icon.playAnimation();
    }

    public PracticeBackTipView(final Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // attachToRoot is true, so the children become part of this view and the lazy lookups
        // below can find the buttons.
        LayoutInflater.from(context).inflate(R.layout.practice_exit_tip_text, (ViewGroup) this, true);
        getStay().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                handleStayClick(PracticeBackTipView.this, view);
            }
        });
        getExit().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Unlike the stay log, this one also sends the progress as "current/all", for
                // example "5/20".
                StatKt.log("KS_N6_3_2", "moduleId", PracticeBackTipView.this.mModuleId, "operationType",
                        String.valueOf(PracticeBackTipView.this.type), "QuestionNumber",
                        PracticeBackTipView.this.mCurrentIndex + "/" + PracticeBackTipView.this.mAllCount);
                PracticeBackTipView.ClickListener mClickListener = PracticeBackTipView.this.getMClickListener();
                if (mClickListener != null) {
                    mClickListener.exitClick();
                }
            }
        });
    }
}
