/*
 * A horizontal subject strip: a FrameLayout that inflates its layout and, once inflation finishes,
 * connects a horizontal RecyclerView to a subject adapter and a scroll listener. On each scroll
 * event, the listener adds the horizontal delta to a running offset. It divides that offset by the
 * content width that extends past the screen to get slipProgress. It then shifts a front view by
 * itemSpacing times that progress. Item width and spacing are fixed dp values, exposed through
 * static getters and the Companion.
 */
package com.dradenor.parent.activity.photograph.jgw.subjects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.widget.SecureLinearLayoutManager;

public final class PhotographSubjectView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion companion = new Companion(null);
    private static final float itemWidth = ScreenUtil.dp2px(80);
    /**
     * The spacing is 6 dp in pixels, and it is the full travel of slipFrontView at progress 1. For
     * example, if it converts to 18 px, a progress of 0.5 moves the view 9 px.
     */
    private static float itemSpacing = ScreenUtil.dp2px(6);
    private PhotographSubjectRecyclerAdapter adapter;
    private PhotographSubjectRecyclerView recyclerView;
    /**
     * This value is overwritten with the display width in pixels on every scroll event, not with
     * this view's own width.
     */
    private float screenWidth;
    /**
     * The offset is a single-element array, so the anonymous listener and callers of
     * getScrollOffset share one mutable running total in pixels. It starts at 0, and nothing in
     * this class resets it.
     */
    private int[] scrollOffset;
    private View slipFrontBgView;
    private View slipFrontView;
    /**
     * This is the ratio of accumulated scroll to scrollable width. It is raised to 0 when negative
     * but has no upper cap.
     */
    private float slipProgress;
    private TextView titleView;

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public final float getItemWidth() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16475, new Class[0], Float.TYPE);
            return proxy.isSupported ? ((Float) proxy.result).floatValue() : PhotographSubjectView.getItemWidth();
        }

        public final float getItemSpacing() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16476, new Class[0], Float.TYPE);
            return proxy.isSupported ? ((Float) proxy.result).floatValue() : PhotographSubjectView.getItemSpacing();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public PhotographSubjectView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }


    public PhotographSubjectView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        // In the mask, bit 2 substitutes a null attribute set and bit 4 substitutes a zero default
        // style. The two-argument constructor passes 4, so it keeps its attribute set and uses
        // style 0.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }


    public PhotographSubjectView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        this.scrollOffset = new int[]{0};
        // The third argument, true, attaches the inflated children directly to this FrameLayout,
        // which is where initViews looks them up by id.
        LayoutInflater.from(context).inflate(R.layout.photograph_subject_layout, (ViewGroup) this, true);
    }

    public static final PhotographSubjectRecyclerView getRecyclerView$p(PhotographSubjectView photographSubjectView) {
        return photographSubjectView.recyclerView;
    }

    public static final View getSlipFrontView$p(PhotographSubjectView photographSubjectView) {
        return photographSubjectView.slipFrontView;
    }

    public static final float getItemWidth() {
        return itemWidth;
    }

    public static final float getItemSpacing() {
        return itemSpacing;
    }

    public final float getSlipProgress() {
        return this.slipProgress;
    }

    public final void setSlipProgress(float f) {
        this.slipProgress = f;
    }

    public final int[] getScrollOffset() {
        return this.scrollOffset;
    }

    public final void setScreenWidth(float f) {
        this.screenWidth = f;
    }

    public final float getScreenWidth() {
        return this.screenWidth;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // initViews runs only after the superclass has finished its own inflation handling.
        initViews();
    }

    private final void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.titleView = (TextView) findViewById(R.id.psl_title);
        this.recyclerView = (PhotographSubjectRecyclerView) findViewById(R.id.psl_recycler_view);
        this.slipFrontView = findViewById(R.id.view_slip_front);
        this.slipFrontBgView = findViewById(R.id.view_slip_front_bg);
        LinearLayoutManager linearLayoutManager = null;

        try {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // The preferred layout manager is a SecureLinearLayoutManager, horizontal (orientation
            // 0) and not reversed. Any Throwable while constructing it falls back to a plain
            // LinearLayoutManager with the same settings.
            linearLayoutManager = (LinearLayoutManager) new SecureLinearLayoutManager(context, 0, false);
        } catch (Throwable th) {
            Context context2 = getContext();
            linearLayoutManager = new LinearLayoutManager(context2, 0, false);
        }
        PhotographSubjectRecyclerView photographSubjectRecyclerView = this.recyclerView;
        if (photographSubjectRecyclerView != null) {
            photographSubjectRecyclerView.setLayoutManager(linearLayoutManager);
        }
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "context");
        PhotographSubjectRecyclerAdapter photographSubjectRecyclerAdapter = new PhotographSubjectRecyclerAdapter(context3);
        this.adapter = photographSubjectRecyclerAdapter;
        PhotographSubjectRecyclerView photographSubjectRecyclerView2 = this.recyclerView;
        if (photographSubjectRecyclerView2 != null) {
            photographSubjectRecyclerView2.setAdapter(photographSubjectRecyclerAdapter);
        }
        PhotographSubjectRecyclerView photographSubjectRecyclerView3 = this.recyclerView;
        if (photographSubjectRecyclerView3 != null) {
            photographSubjectRecyclerView3.setNestedScrollingEnabled(false);
        }
        // These holders are captured by the listener. Both are recomputed on every event, so their
        // values never carry over from one scroll to the next.
        Ref.FloatRef scrollableWidth = new Ref.FloatRef();
        Ref.IntRef scrollRange = new Ref.IntRef();
        PhotographSubjectRecyclerView photographSubjectRecyclerView4 = this.recyclerView;
        if (photographSubjectRecyclerView4 != null) {
            photographSubjectRecyclerView4.addOnScrollListener((RecyclerView.OnScrollListener) new RecyclerView.OnScrollListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                    if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 16478, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                    super.onScrolled(recyclerView, i, i2);
                    // The screen width is re-read from the display metrics on each event, so a
                    // change in display width is picked up at the next scroll.
                    PhotographSubjectView.this.setScreenWidth(PhotographSubjectView.this.getContext().getResources().getDisplayMetrics().widthPixels);
                    Ref.IntRef rangeRef = scrollRange;
                    int range = 0;
                    PhotographSubjectRecyclerView recyclerView2 = PhotographSubjectView.getRecyclerView$p(PhotographSubjectView.this);
                    if (recyclerView2 != null) {
                        // This is the total content width of the list. It stays 0 when the layout
                        // has no psl_recycler_view.
                        range = recyclerView2.computeHorizontalScrollRange();
                    }
                    rangeRef.element = range;
                    // This is the distance the content can travel past the screen. For example,
                    // 1500 px of content on a 1080 px screen gives 420 px.
                    scrollableWidth.element = ((float) scrollRange.element) - PhotographSubjectView.this.getScreenWidth();
                    // dx is signed, so scrolling back subtracts from the total and the offset
                    // follows the current position.
                    PhotographSubjectView.this.getScrollOffset()[0] = PhotographSubjectView.this.getScrollOffset()[0] + i;
                    // Fraction of the scrollable width already scrolled, clamped at 0
                    PhotographSubjectView.this.setSlipProgress(((float) PhotographSubjectView.this.getScrollOffset()[0]) / ((float) scrollableWidth.element));
                    // Example: 210 px scrolled of a 420 px scrollable width gives 0.5, which
                    // passes this check unchanged. Values above 1 are kept as they are.
                    if (PhotographSubjectView.this.getSlipProgress() < 0.0f) {
                        PhotographSubjectView.this.setSlipProgress(0.0f);
                    }
                    View slipFrontView = PhotographSubjectView.getSlipFrontView$p(PhotographSubjectView.this);
                    if (slipFrontView != null) {
                        // The front view's shift is proportional to progress, with itemSpacing as
                        // the factor, so half progress shifts it by half the spacing.
                        slipFrontView.setTranslationX(PhotographSubjectView.companion.getItemSpacing() * PhotographSubjectView.this.getSlipProgress());
                    }
                }
            });
        }
        PhotographSubjectRecyclerView photographSubjectRecyclerView5 = this.recyclerView;
        if (photographSubjectRecyclerView5 != null) {
            // This sets the starting state: the list at its first item and the front view at rest,
            // matching the zero in scrollOffset.
            photographSubjectRecyclerView5.scrollToPosition(0);
        }
        View view = this.slipFrontView;
        if (view != null) {
            view.setTranslationX(0.0f);
        }
    }
}
