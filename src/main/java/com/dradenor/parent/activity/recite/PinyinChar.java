/*
 * A vertical LinearLayout that inflates R.layout.recite_char and shows one character cell built
 * from two TextViews, pinyin above hz. Callers fill it with feed, passing either a pinyin/hz pair
 * or a single char whose pinyin slot stays blank. They switch its look with setState, which sets
 * visibility and colors through refreshState. isShowPinyin decides whether an empty pinyin view
 * only hides (INVISIBLE, keeping its height) or collapses (GONE). setShowPinyin adjusts the top
 * padding of hz to match.
 */
package com.dradenor.parent.activity.recite;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.ui.a.ScreenMetrics;
import com.dradenor.parent.R;
import com.dradenor.parent.ext.CommonKt;

public final class PinyinChar extends LinearLayout {
    public static final int STATE_ERROR = 1;
    public static final int STATE_HIDE = 3;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_TIP = 2;
    /**
     * Holds one of the STATE_* values; refreshState compares it against the raw numbers 0 to 3.
     */
    private int state;

    /**
     * Resolved through the Lazy on its first getValue in getPinyin, not at construction time.
     */
    private final Lazy pinyin = CommonKt.id(this, R.id.rc_pinyin);

    private final Lazy hz = CommonKt.id(this, R.id.rc_hz);
    private boolean isShowPinyin = true;
    public static final Companion Companion = new Companion(null);

    public PinyinChar(Context context) {
        this(context, null);
    }

    public PinyinChar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int state) {
        this.state = state;
        refreshState();
    }

    public final boolean isShowPinyin() {
        return this.isShowPinyin;
    }

    public final void setShowPinyin(boolean isShowPinyin) {
        this.isShowPinyin = isShowPinyin;
        // Only the hz padding changes here, and the current pinyin visibility is left as it is.
        // The new flag reaches the pinyin view at the next feed or setState call.
        if (!this.isShowPinyin) {
            getHz().setPadding(0, 0, 0, 0);
        } else {
            getHz().setPadding(0, ScreenMetrics.a(5), 0, 0);
        }
    }

    private final void init() {
        setOrientation(VERTICAL);
        View.inflate(getContext(), R.layout.recite_char, this);
        // Calls setState instead of assigning the field, so refreshState applies the normal colors
        // and visibility right after inflation.
        setState(0);
    }

    /**
     * hz must be non-null, while py may be null and is passed to setText as is. Both views are
     * made visible again, which undoes an earlier STATE_HIDE, but the colors of the current state
     * are kept.
     */
    public final void feed(String py, String hz) {
        Intrinsics.checkNotNullParameter(hz, "hz");
        if (this.isShowPinyin) {
            TextView textView = getPinyin();
            Intrinsics.checkNotNullExpressionValue(textView, "this.pinyin");
            textView.setVisibility(View.VISIBLE);
            TextView textView2 = getPinyin();
            Intrinsics.checkNotNullExpressionValue(textView2, "this.pinyin");
            textView2.setText(py);
        } else {
            TextView textView3 = getPinyin();
            Intrinsics.checkNotNullExpressionValue(textView3, "this.pinyin");
            textView3.setVisibility(View.GONE);
        }
        TextView textView4 = getHz();
        Intrinsics.checkNotNullExpressionValue(textView4, "this.hz");
        textView4.setVisibility(View.VISIBLE);
        TextView textView5 = getHz();
        Intrinsics.checkNotNullExpressionValue(textView5, "this.hz");
        textView5.setText(hz);
    }

    public final void setHzSize(float f) {
        // Size is in sp, so 24f gives 24sp and follows the user's font scale.
        getHz().setTextSize(TypedValue.COMPLEX_UNIT_SP, f);
    }

    /**
     * With pinyin enabled, the pinyin view turns INVISIBLE so the cell keeps the pinyin row's
     * height; otherwise it is GONE.
     */
    public final void feed(char c) {
        if (this.isShowPinyin) {
            TextView textView = getPinyin();
            Intrinsics.checkNotNullExpressionValue(textView, "this.pinyin");
            textView.setVisibility(View.INVISIBLE);
        } else {
            TextView textView2 = getPinyin();
            Intrinsics.checkNotNullExpressionValue(textView2, "this.pinyin");
            textView2.setVisibility(View.GONE);
        }
        TextView textView3 = getHz();
        Intrinsics.checkNotNullExpressionValue(textView3, "this.hz");
        textView3.setVisibility(View.VISIBLE);
        TextView textView4 = getHz();
        Intrinsics.checkNotNullExpressionValue(textView4, "this.hz");
        textView4.setText(String.valueOf(c));
    }

    private final void refreshState() {
        int currentState = this.state;
        // STATE_HIDE makes hz INVISIBLE, so the cell keeps its size but shows nothing. Every other
        // state shows hz, and shows pinyin only when isShowPinyin is set.
        if (currentState == 3) {
            TextView textView = getPinyin();
            Intrinsics.checkNotNullExpressionValue(textView, "this.pinyin");
            textView.setVisibility(this.isShowPinyin ? View.INVISIBLE : View.GONE);
            TextView hz = getHz();
            Intrinsics.checkNotNullExpressionValue(hz, "this.hz");
            hz.setVisibility(View.INVISIBLE);
        } else {
            TextView textView2 = getPinyin();
            Intrinsics.checkNotNullExpressionValue(textView2, "this.pinyin");
            textView2.setVisibility(this.isShowPinyin ? View.VISIBLE : View.GONE);
            TextView hz2 = getHz();
            Intrinsics.checkNotNullExpressionValue(hz2, "this.hz");
            hz2.setVisibility(View.VISIBLE);
        }
        switch (this.state) {
            case 0:
                getPinyin().setTextColor(ContextCompat.getColor(getContext(), R.color.black_60));
                getHz().setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                return;
            case 1:
                getPinyin().setTextColor(ContextCompat.getColor(getContext(), R.color.p_wz_7));
                getHz().setTextColor(ContextCompat.getColor(getContext(), R.color.p_wz_7));
                return;
            case 2:
                getPinyin().setTextColor(ContextCompat.getColor(getContext(), R.color.p_wz_5));
                getHz().setTextColor(ContextCompat.getColor(getContext(), R.color.p_wz_5));
                return;
            // STATE_HIDE and unknown values leave the colors unchanged. For example, going from
            // state 1 to 3 keeps the p_wz_7 colors for when feed shows the text again.
            default:
                return;
        }
    }

    private final TextView getPinyin() {
        return (TextView) this.pinyin.getValue();
    }

    private final TextView getHz() {
        return (TextView) this.hz.getValue();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
