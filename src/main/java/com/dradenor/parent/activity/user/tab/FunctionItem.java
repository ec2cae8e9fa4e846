/*
 * Value record for one entry in a user-tab function list, with nine final fields (identity, texts,
 * image URLs, a drawable resource, an item type and a click listener) and two mutable display
 * flags. The constructor blanks selected texts through a bit mask. equals and hashCode compare and
 * hash all eleven instance fields, and each first offers the call to a Robust hot-patch proxy,
 * returning the proxied result when it is supported.
 */
package com.dradenor.parent.activity.user.tab;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FunctionItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are the only mutable fields, and both feed equals and hashCode, so flipping one
     * changes the item's hash.
     */
    public boolean reddotIsShow;
    public boolean subtextShow;

    public final long id;
    public final String imgUrl;
    public final String jumpUrl;
    public final String subImgUrl;
    public final String title;
    public final String subtext;

    public final int drawableResId;

    public final int itemType;
    public final View.OnClickListener onClickListener;

    // Bits 0x10, 0x40 and 0x80 of defaultMask replace subtext, imgUrl and subImgUrl with "".
    public FunctionItem(long id, String title, int drawableResId, int itemType, String subtext, String imgUrl, String subImgUrl, View.OnClickListener onClickListener, int defaultMask) {
        this.id = id;
        this.title = title;
        this.drawableResId = drawableResId;
        this.itemType = itemType;
        // Example: defaultMask 0x50 (16 | 64) blanks subtext and imgUrl but keeps the given
        // subImgUrl. A null argument is replaced only when its bit is set; a kept null makes
        // equals and hashCode throw NullPointerException.
        this.subtext = (defaultMask & 16) != 0 ? "" : subtext;
        this.subtextShow = true;
        this.imgUrl = (defaultMask & 64) != 0 ? "" : imgUrl;
        this.subImgUrl = (defaultMask & 128) != 0 ? "" : subImgUrl;
        this.reddotIsShow = false;
        // No constructor parameter feeds jumpUrl, so it is always the empty string.
        this.jumpUrl = "";
        this.onClickListener = onClickListener;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 25927, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The same reference returns true; null or any other type fails the instanceof test and
        // returns false.
        if (this != obj) {
            if (obj instanceof FunctionItem) {
                FunctionItem functionItem = (FunctionItem) obj;
                if (this.id != functionItem.id || !this.title.equals(functionItem.title) || this.drawableResId != functionItem.drawableResId || this.itemType != functionItem.itemType || !this.subtext.equals(functionItem.subtext) || this.subtextShow != functionItem.subtextShow || !this.imgUrl.equals(functionItem.imgUrl) || !this.subImgUrl.equals(functionItem.subImgUrl) || this.reddotIsShow != functionItem.reddotIsShow || !this.jumpUrl.equals(functionItem.jumpUrl) || !this.onClickListener.equals(functionItem.onClickListener)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25926, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        long idValue = this.id;
        // Folds id the way Long.hashCode does and then applies the usual multiply-by-31 chain;
        // booleans add 1231 or 1237, as Boolean.hashCode does.
        int hashCode = (((int) (idValue ^ (idValue >>> 32)) * 31 + this.title.hashCode()) * 31 + this.drawableResId) * 31;
        int itemTypeHash = this.itemType;
        return (((((((hashCode + itemTypeHash) * 31 + this.subtext.hashCode()) * 31 + (this.subtextShow ? 1231 : 1237)) * 31 + this.imgUrl.hashCode()) * 31 + this.subImgUrl.hashCode()) * 31 + (this.reddotIsShow ? 1231 : 1237)) * 31 + this.jumpUrl.hashCode()) * 31 + this.onClickListener.hashCode();
    }

    @Override
    public String toString() {
        return "UFListFunctionItem(id=" + this.id + ", title=" + this.title + ", drawableResId=" + this.drawableResId + ", itemType=" + this.itemType + ", subtext=" + this.subtext + ", subtextShow=" + this.subtextShow + ", imgUrl=" + this.imgUrl + ", subImgUrl=" + this.subImgUrl + ", reddotIsShow=" + this.reddotIsShow + ", jumpUrl=" + this.jumpUrl + ", onClickListener=" + this.onClickListener + ")";
    }
}
