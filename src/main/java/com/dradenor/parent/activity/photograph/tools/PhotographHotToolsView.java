/*
 * Shows a card of up to four tool slots, each with an image, a title and an optional subtitle,
 * filled from a ParentAppToolmodule. The view does not load data itself: getTools and refresh
 * gather three values and hand them to the caller-supplied getToolsCallback, and the caller then
 * passes the result to onResponse, which hides the card or binds it. bindView fills the slots by
 * index, attaches one click listener per slot and runs the exposure check. onScrollChange reruns
 * that check, so a slot reports ET1_004 once each time it passes c_2.a.a after its flag was
 * cleared. The three view lists and statList share one index per slot.
 */
package com.dradenor.parent.activity.photograph.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.android.a.a.b_2;
import com.baidu.homework.common.net.RecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.photograph.PhotographNewFragment;
import com.dradenor.parent.activity.cyladex.b.y;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.common.net.model.v1.ParentAppToolmodule;

import java.util.ArrayList;
import java.util.List;

public final class PhotographHotToolsView extends FrameLayout implements PhotographNewFragment.b_2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final TextView mTvModuleName;
    /**
     * Slot image views in layout order: left, right top, right bottom first, right bottom second.
     * Index i here matches index i in titleViewList, subTitleViewList and statList.
     */
    private final List<RecyclingImageView> bgViewList = new ArrayList<>();
    private final List<TextView> titleViewList = new ArrayList<>();
    private final List<TextView> subTitleViewList = new ArrayList<>();
    // Whether each tool slot has already reported its exposure
    private final List<Boolean> statList = CollectionsKt.mutableListOf(false, false, false, false);
    /**
     * Built once, on the first getRoundBitmapTransformer call. getContext() is read when this
     * field is initialized during construction.
     */
    private final Lazy roundBitmapTransformer$delegate = LazyKt.lazy((Function0) new PhotographHotToolsView$b(getContext()));
    /**
     * Receives the long and the two ints from postRequest; while it is null, requests are dropped.
     */
    private Function3<? super Long, ? super Integer, ? super Integer, Unit> getToolsCallback;
    /**
     * Items of the last bound response, kept so that statVisible can rerun the exposure check on
     * scroll without a new response.
     */
    private List<? extends ParentAppToolmodule.ListItem> dataList;

    public PhotographHotToolsView(Context context) {
        this(context, null);
    }

    public PhotographHotToolsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Default-arguments constructor: bits of mask mark the omitted parameters
    public PhotographHotToolsView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 has both bits set, so the call becomes (context, null, 0) whatever attrs
        // and defStyleAttr were passed.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public PhotographHotToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // the findViewById calls below rely on. Any missing id fails its not-null check.
        LayoutInflater.from(context).inflate(R.layout.layout_home_hot_tools_view, this, true);
        View findViewById = findViewById(R.id.tv_module_name);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_module_name)");
        mTvModuleName = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.kn_four_left);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.kn_four_left)");
        bgViewList.add((RecyclingImageView) findViewById2);
        View findViewById3 = findViewById(R.id.kn_four_right_top);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.kn_four_right_top)");
        bgViewList.add((RecyclingImageView) findViewById3);
        View findViewById4 = findViewById(R.id.kn_four_right_bottom_first);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.kn_four_right_bottom_first)");
        bgViewList.add((RecyclingImageView) findViewById4);
        View findViewById5 = findViewById(R.id.kn_four_right_bottom_second);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.kn_four_right_bottom_second)");
        bgViewList.add((RecyclingImageView) findViewById5);
        View findViewById6 = findViewById(R.id.titleFourFirst);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.titleFourFirst)");
        titleViewList.add((TextView) findViewById6);
        View findViewById7 = findViewById(R.id.titleFourSecond);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.titleFourSecond)");
        titleViewList.add((TextView) findViewById7);
        View findViewById8 = findViewById(R.id.titleFourThird);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.titleFourThird)");
        titleViewList.add((TextView) findViewById8);
        View findViewById9 = findViewById(R.id.titleFourFourth);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(R.id.titleFourFourth)");
        titleViewList.add((TextView) findViewById9);
        View findViewById10 = findViewById(R.id.titleFourFirstSubTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(R.id.titleFourFirstSubTitle)");
        subTitleViewList.add((TextView) findViewById10);
        View findViewById11 = findViewById(R.id.titleFourSecondSubTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(R.id.titleFourSecondSubTitle)");
        subTitleViewList.add((TextView) findViewById11);
        View findViewById12 = findViewById(R.id.titleFourThirdSubTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(R.id.titleFourThirdSubTitle)");
        subTitleViewList.add((TextView) findViewById12);
        View findViewById13 = findViewById(R.id.titleFourFourthSubTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(R.id.titleFourFourthSubTitle)");
        subTitleViewList.add((TextView) findViewById13);
    }

    private final com.dradenor.parent.widget.a_2 getRoundBitmapTransformer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17218, new Class[0], com.dradenor.parent.widget.a_2.class);
        // Returns the single lazily built a_2, unless PatchProxy supports the call, in which case
        // the proxy result is used instead.
        return proxy.isSupported ? (com.dradenor.parent.widget.a_2) proxy.result : (com.dradenor.parent.widget.a_2) roundBitmapTransformer$delegate.getValue();
    }

    public final Function3<Long, Integer, Integer, Unit> getGetToolsCallback() {
        // Unchecked cast from the stored wildcard type; the returned object is the same one that
        // was set.
        return (Function3<Long, Integer, Integer, Unit>) getToolsCallback;
    }

    public final void setGetToolsCallback(Function3<? super Long, ? super Integer, ? super Integer, Unit> qVar) {
        this.getToolsCallback = qVar;
    }

    public final void getTools() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Three values are read from UserUtil.a and passed as (h(), d(), e()), in the same
        // positions as refresh's (k(), a(), c()) from y.
        int d = UserUtil.a.d();
        int e = UserUtil.a.e();
        postRequest(UserUtil.a.h(), d, e);
    }

    private final void postRequest(long j, int i, int i2) {
        if (PatchProxy.proxy(new Object[]{new Long(j), Integer.valueOf(i), Integer.valueOf(i2)}, this, changeQuickRedirect, false, 17220, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no callback set, the request is dropped and no onResponse follows from this call.
        Function3<? super Long, ? super Integer, ? super Integer, Unit> qVar = this.getToolsCallback;
        if (qVar != null) {
            qVar.invoke(Long.valueOf(j), Integer.valueOf(i), Integer.valueOf(i2));
        }
    }

    public final void onResponse(ParentAppToolmodule parentAppToolmodule) {
        boolean z = false;
        if (PatchProxy.proxy(new Object[]{parentAppToolmodule}, this, changeQuickRedirect, false, 17221, new Class[]{ParentAppToolmodule.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null module and a null or empty list both lead to GONE. For example, a module whose
        // list has size 0 hides the card even if mainTitle is set.
        List<ParentAppToolmodule.ListItem> list = parentAppToolmodule == null ? null : parentAppToolmodule.list;
        if (!(list == null || list.isEmpty())) {
            z = true;
        }
        if (parentAppToolmodule == null || !z) {
            setVisibility(View.GONE);
        } else {
            // Visibility becomes VISIBLE before bindView, and therefore before its closing
            // exposure check.
            setVisibility(View.VISIBLE);
            bindView(parentAppToolmodule);
        }
    }

    private final void bindView(ParentAppToolmodule parentAppToolmodule) {
        if (PatchProxy.proxy(new Object[]{parentAppToolmodule}, this, changeQuickRedirect, false, 17222, new Class[]{ParentAppToolmodule.class}, Void.TYPE).isSupported) {
            return;
        }
        // The slot count comes from titleViewList, which holds 4 views, so items at index 4 and
        // beyond are not shown, clickable or reported.
        int size = titleViewList.size();
        String mainTitle = parentAppToolmodule.mainTitle;
        // A null or empty mainTitle falls back to the photograph_hot_tools string resource.
        mTvModuleName.setText(mainTitle == null || mainTitle.length() == 0 ? getContext().getString(R.string.photograph_hot_tools) : mainTitle);
        List<ParentAppToolmodule.ListItem> list = parentAppToolmodule.list;
        dataList = list;
        // With fewer than four items, the unused slots keep whatever text, image and listener an
        // earlier bind gave them.
        if (list != null) {
            int i = 0;
            for (Object obj : list) {
                int i2 = i + 1;
                // Guards the index counter against overflowing past Int.MAX_VALUE: it throws
                // rather than wrapping to a negative index.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                ParentAppToolmodule.ListItem listItem = (ParentAppToolmodule.ListItem) obj;
                if (i >= 0 && i < size) {
                    String str2 = listItem.title;
                    // A null or empty title hides only the title view; the slot's image and click
                    // listener are still set.
                    if (str2 == null || str2.length() == 0) {
                        titleViewList.get(i).setVisibility(View.GONE);
                    } else {
                        titleViewList.get(i).setVisibility(View.VISIBLE);
                        titleViewList.get(i).setText(str2);
                    }
                    String str3 = listItem.subTitle;
                    // Only the first two slots show a subtitle
                    if (str3 != null && str3.length() != 0 && i <= 1) {
                        subTitleViewList.get(i).setVisibility(View.VISIBLE);
                        subTitleViewList.get(i).setText(str3);
                    } else {
                        // A null or empty subtitle hides the subtitle view in the first two slots
                        // as well.
                        subTitleViewList.get(i).setVisibility(View.GONE);
                    }
                    // Binds the item's icon with two zeros and the shared a_2, cast at runtime to
                    // b_2.a_2.
                    bgViewList.get(i).bind(listItem.icon, 0, 0, (b_2.a_2) getRoundBitmapTransformer());
                    // Each bind builds a new listener with its own LongRef starting at 0, so tap
                    // timing does not carry over between responses. The index i becomes the
                    // reported location.
                    bgViewList.get(i).setOnClickListener(new PhotographHotToolsView$a(new kotlin.jvm.internal.Ref.LongRef(), 800L, listItem, this, i));
                }
                i = i2;
            }
        }
        // Passing true marks this as the bind-time check, during which slots that fail the check
        // keep their reported flag.
        statVisible(true);
    }

    private final void statVisible(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17223, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Iterates dataList rather than the views, so nothing runs before the first bind.
        int size = bgViewList.size();
        List<? extends ParentAppToolmodule.ListItem> list = dataList;
        if (list != null) {
            int i = 0;
            for (Object obj : list) {
                int i2 = i + 1;
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                ParentAppToolmodule.ListItem listItem = (ParentAppToolmodule.ListItem) obj;
                if (i >= 0 && i < size) {
                    judgeStat(bgViewList.get(i), z, listItem, i);
                }
                i = i2;
            }
        }
    }

    private final void judgeStat(View view, boolean z, ParentAppToolmodule.ListItem listItem, int i) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(z ? (byte) 1 : (byte) 0), listItem, new Integer(i)}, this, changeQuickRedirect, false, 17224, new Class[]{View.class, Boolean.TYPE, ParentAppToolmodule.ListItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When c_2.a.a(view) returns true, the slot is reported once and its flag is set; later
        // passes that still return true exit early.
        if (com.dradenor.parent.activity.photograph.c_2.a.a(view)) {
            if (statList.get(i).booleanValue()) {
                return;
            }
            // The flag is set before the event is sent, so a repeated check cannot report the same
            // slot twice.
            statList.set(i, true);
            String[] strArr = new String[6];
            strArr[0] = "location";
            strArr[1] = String.valueOf(i);
            strArr[2] = "BoxIconTitle";
            String str = listItem.title == null ? "" : listItem.title;
            // A missing title is reported as an empty string.
            Intrinsics.checkNotNullExpressionValue(str, "item.title");
            strArr[3] = str;
            strArr[4] = "groupid";
            strArr[5] = String.valueOf(listItem.groupId);
            com.dradenor.parent.e.c_2.a("ET1_004", strArr);
        } else if (!z) {
            // Only scroll passes (z false) clear the flag of a slot that fails the check, so
            // scrolling it away and back reports ET1_004 again. Bind passes leave flags as they
            // are, so a slot reported before a new response is not reported again until a scroll
            // clears it.
            statList.set(i, false);
        }
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        if (PatchProxy.proxy(new Object[]{nestedScrollView, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, changeQuickRedirect, false, 17225, new Class[]{NestedScrollView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every scroll change reruns the check over all bound slots with z false.
        statVisible(false);
    }

    public final void refresh(y yVar) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{yVar}, this, changeQuickRedirect2, false, 17226, new Class[]{y.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null y is ignored; otherwise its k(), a() and c() go through postRequest.
        if (yVar != null) {
            int intValue = yVar.a();
            int intValue2 = yVar.c();
            postRequest(yVar.k(), intValue, intValue2);
        }
    }
}
