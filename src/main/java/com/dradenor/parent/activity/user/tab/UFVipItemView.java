/*
 * Shows a VIP entry row whose subtitle comes from the bound VipInfo. On tap, it passes either the
 * item's url or a fixed fallback address to j.a, then sends a click event with grade, status and
 * plan id to c_2.a. bindView must run before the view is useful: it sets planId, the subtitle and
 * the click listener, and sends a show event. The listener reads planId from the field at click
 * time, so a later bindView changes what a click reports.
 */
package com.dradenor.parent.activity.user.tab;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.common.net.model.v1.ParentUserMypage;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.e.c_2;
import com.dradenor.parent.user.b_2;
import com.dradenor.parent.utils.j;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;

public final class UFVipItemView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Looked up once in the constructor; the inflated layout must hold uf_vip_sub_title as a
     * TextView or the cast fails.
     */
    private final TextView mVipSubTitle;
    /**
     * Fallback target used when the bound item's url is null or empty.
     */
    String mVipUrl = "https://vip.app.example/static/hy/vip-ks/vip-center.html?ZybHideTitle=1";
    /**
     * Stays -1 until bindView copies the plan id in; both the show and click events report it.
     */
    int planId = -1;

    public UFVipItemView(Context context) {
        // Mask 6 sets bits 2 and 4, so the masked constructor swaps in null attributes and style
        // 0.
        this(context, null, 0, 6, null);
    }

    public UFVipItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public UFVipItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Attaches the inflated layout to this FrameLayout (attachToRoot true), so the
        // findViewById below searches its children.
        LayoutInflater.from(context).inflate(R.layout.uf_vip_item_view, (ViewGroup) this, true);
        View findViewById = findViewById(R.id.uf_vip_sub_title);
        this.mVipSubTitle = (TextView) findViewById;
    }

    /**
     * Expects a non-null vipInfo, since it is dereferenced right away.
     */
    public final void bindView(final ParentUserMypage.VipInfo vipInfo) {
        if (PatchProxy.proxy(new Object[]{vipInfo}, this, changeQuickRedirect, false, 22432, new Class[]{ParentUserMypage.VipInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.planId = vipInfo.planId;
        TextView textView = this.mVipSubTitle;
        CharSequence charSequence = vipInfo.text;
        // Null or empty text falls back to the uf_vip_item_default_subtitle string; e.g. text ""
        // shows the default, while any non-empty text is shown as is.
        textView.setText((charSequence == null || charSequence.length() == 0 ? 1 : 0) != 0 ? getContext().getString(R.string.uf_vip_item_default_subtitle) : vipInfo.text);
        UFVipItemView uFVipItemView = this;
        final long clickInterval = 800;
        // Holds the time of the last accepted click. Starting at 0 lets the first click through
        // once the clock reads over 800 ms, and each bindView installs a new listener with a fresh
        // mark.
        final Ref.LongRef longRef = new Ref.LongRef();
        longRef.element = 0L;
        uFVipItemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22433, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // ignore clicks that come too soon after the previous one
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Example: a click accepted at 10000 ms; a tap at 10500 (gap 500) is dropped
                // without moving the mark; a tap at 10900 (gap 900) is accepted and becomes the
                // new mark.
                if (elapsedRealtime - longRef.element > clickInterval) {
                    longRef.element = elapsedRealtime;
                    j jVar = j.a;
                    Context context = UFVipItemView.this.getContext();
                    int i = 8;
                    CharSequence charSequence2 = vipInfo.url;
                    // Uses vipInfo.url unless it is null or empty, then mVipUrl.
                    j.a(jVar, context, i, (charSequence2 == null || charSequence2.length() == 0 ? 1 : 0) != 0 ? UFVipItemView.this.mVipUrl : vipInfo.url, null, 8, null);
                    // Alternating key/value pairs for grade, status and planid.
                    String[] strArr = new String[6];
                    strArr[0] = "grade";
                    strArr[1] = String.valueOf(UserUtil.a.d());
                    strArr[2] = "status";
                    UserInfo.VipInfo userVipInfo = b_2.a().k();
                    // Status falls back to 0 when b_2.a().k() returns null.
                    strArr[3] = String.valueOf(userVipInfo != null ? userVipInfo.status : 0);
                    strArr[4] = "planid";
                    strArr[5] = String.valueOf(UFVipItemView.this.planId);
                    c_2.a("VIP_CENTER_ENTRANCE_CLICK", strArr);
                }
            }
        });
        c_2.a("VIP_CENTER_ENTRANCE_SHOW", new String[]{"planid", String.valueOf(this.planId)});
    }

    public UFVipItemView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of the mask replaces attributeSet with null and bit 4 replaces the style with 0;
        // other bits are ignored.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }
}
