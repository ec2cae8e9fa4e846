/*
 * Image view that only forwards construction to RecyclingImageView. The one- and two-argument
 * constructors go through a mask-taking constructor that swaps chosen arguments for defaults
 * before reaching the three-argument constructor, which calls super. No behaviour is added beyond
 * this.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.baidu.homework.common.net.RecyclingImageView;

public class XRecyclingImageView extends RecyclingImageView {


    public XRecyclingImageView(Context context) {
        // Mask 6 is 2|4, so both attrs and defStyleAttr are replaced: the result is super(context,
        // null, 0).
        this(context, null, 0, 6, null);
    }

    public XRecyclingImageView(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and forces defStyleAttr to 0.
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    // Bit 2 of mask selects the default attrs, bit 4 the default style.
    public XRecyclingImageView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For example, mask 4 with some attrs gives (context, attrs, 0). The marker argument is
        // never read.
        this(context, (mask & 2) != 0 ? (AttributeSet)null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public XRecyclingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
