/*
 * A banner pager adapter that builds one page per position. An item whose banner info has module
 * type "10806" gets a YkBannerModule10806 view, which is added to the container and recorded in a
 * position-keyed map of weak references. Every other position, and any position whose setup
 * throws, gets a plain placeholder View. A one-shot flag makes the next module view fade in.
 * destroyItem recycles module views and removes their map entry, and bindItem casts its item to
 * BannerItem and passes it to loadBannerImage.
 */
package com.dradenor.parent.activity.photograph;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.net.RecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.banner.BannerInfo;
import com.dradenor.parent.activity.banner.BannerItem;
import com.dradenor.parent.widget.BannerPagerView;
import com.dradenor.parent.widget.banner.BaseYkBannerModuleView;
import com.dradenor.parent.widget.banner.YkBannerModule10806;

import java.lang.ref.WeakReference;

public final class PhotographBannerAdapter extends BannerPagerView.BannerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion companion = new Companion(null);
    /**
     * This flag is read by instantiateItem. When it is true, the next module view is bound with
     * animation and faded in. The flag is cleared at the end of each instantiateItem call that
     * finishes without an exception, so it applies to one page at most.
     */
    private boolean animateNextItem;
    /**
     * The map holds weak references so it does not keep pages alive by itself. Entries are added
     * only for module views, and destroyItem removes the entry for any position it is given.
     */
    private SparseArray<WeakReference<BaseYkBannerModuleView>> moduleViews = new SparseArray<>();

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void bindItem(Object obj, RecyclingImageView recyclingImageView) {
        if (PatchProxy.proxy(new Object[]{obj, recyclingImageView}, this, changeQuickRedirect, false, 15922, new Class[]{Object.class, RecyclingImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        loadBannerImage((BannerItem) obj, recyclingImageView);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 15917, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        BaseYkBannerModuleView baseYkBannerModuleView = null;
        BannerItem bannerItem;
        try {
            // A failed lookup or cast here is treated the same as a missing item, so that position
            // falls through to the placeholder.
            bannerItem = (BannerItem) getItem(i);
        } catch (Exception e) {
            bannerItem = null;
        }
        try {
            BannerInfo bannerInfo = bannerItem != null ? bannerItem.getBannerInfo() : null;
            if (Intrinsics.areEqual(bannerInfo != null ? bannerInfo.getModuleType() : null, "10806")) {
                YkBannerModule10806 ykBannerModule10806 = new YkBannerModule10806(getContext(), null, 0, 6, null);
                ykBannerModule10806.bind(i, bannerInfo, null, this.animateNextItem);
                if (this.animateNextItem) {
                    // The view starts fully transparent and is added before its animation starts.
                    // The animation then takes alpha from 0 to 1 over 300 ms.
                    ykBannerModule10806.setAlpha(0.0f);
                    viewGroup.addView(ykBannerModule10806);
                    ykBannerModule10806.animate().alpha(1.0f).setDuration(300).start();
                    baseYkBannerModuleView = ykBannerModule10806;
                } else {
                    viewGroup.addView(ykBannerModule10806);
                    baseYkBannerModuleView = ykBannerModule10806;
                }
            }
            this.animateNextItem = false;
            if (baseYkBannerModuleView != null) {
                this.moduleViews.put(i, new WeakReference<>(baseYkBannerModuleView));
            }
            // A plain View returned here is never added to the container. destroyItem later
            // receives it and only passes it on to the superclass.
            return baseYkBannerModuleView == null ? new View(viewGroup.getContext()) : baseYkBannerModuleView;
        } catch (Exception e) {
            e.printStackTrace();
            return new View(viewGroup.getContext());
        }
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(i), obj}, this, changeQuickRedirect, false, 15919, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(obj, "obj");
        // Only module views get recycle(); placeholder views go straight to the superclass.
        if (obj instanceof BaseYkBannerModuleView) {
            ((BaseYkBannerModuleView) obj).recycle();
        }
        super.destroyItem(viewGroup, i, obj);
        this.moduleViews.remove(i);
    }

    public void loadBannerImage(BannerItem bannerItem, RecyclingImageView recyclingImageView) {
        if (PatchProxy.proxy(new Object[]{bannerItem, recyclingImageView}, this, changeQuickRedirect, false, 15918, new Class[]{BannerItem.class, RecyclingImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(recyclingImageView, "imageView");
    }
}
