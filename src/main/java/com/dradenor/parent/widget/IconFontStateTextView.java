/*
 * Loads the font file "iconfont.ttf" from the app assets and applies it as this text view's
 * typeface, on top of the parent view's setup. Any failure while loading or applying the font is
 * swallowed, so the view keeps the typeface it already had. The secondary constructors route
 * through a mask-based constructor that fills in omitted arguments.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IconFontStateTextView extends StateTextView {
  public IconFontStateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkParameterIsNotNull(context, "context");

    try {
      // Runs on every construction, after the parent constructor has finished, so the typeface set
      // here replaces any typeface the parent set.
      Typeface typeface = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
      this.setTypeface(typeface);
    } catch (Throwable ignored) {
    }

  }

  // Fills in default arguments for the bits set in mask.
  public IconFontStateTextView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? (AttributeSet)null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  public IconFontStateTextView(Context context) {
    // Mask 6 is 2|4, so both the attribute set and the default style attribute are replaced with
    // their defaults (null and 0).
    this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
  }

  public IconFontStateTextView(Context context, AttributeSet attrs) {
    // Mask 4 keeps the given attributes and sets only the default style attribute to 0.
    this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
  }
}
