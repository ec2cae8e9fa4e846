/*
 * Helpers that size and fill the text, image and button views of an ad card. Every method first
 * offers the call to PatchProxy with its own method id and skips its own body when a patch handles
 * it. bindContent runs the title, image and button steps in a fixed order, and setTextsOrDefault
 * fills two labels with fallback text; null views are skipped rather than failing.
 * computeImageHeight and measureHeight derive pixel heights from a width or an available height,
 * converting dp values through DensityUtils for the view's context.
 */
package com.homework.alrato.common.tool;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import display.DensityUtils;
import com.bumptech.glide.Glide;

public final class AdViewHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance; the class holds no instance fields, so one instance serves all callers.
     */
    public static final AdViewHelper INSTANCE = new AdViewHelper();

    // Measures the text at the given width minus an 8dp padding, with unspecified height.
    public static int measureHeight(AdViewHelper adViewHelper, TextView textView, int i) {
        Class cls = Integer.TYPE;
        // Two patch checks run in turn, one for this static entry (id 2992) and one for the
        // three-argument form with the 8dp padding (id 2991); either can return early with its own
        // result.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adViewHelper, textView, new Integer(i), new Float(0.0f), new Integer(4), null}, null, changeQuickRedirect, true, 2992, new Class[]{AdViewHelper.class, TextView.class, cls, Float.TYPE, cls, Object.class}, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        PatchProxyResult innerProxy = PatchProxy.proxy(new Object[]{textView, new Integer(i), new Float(8.0f)}, adViewHelper, changeQuickRedirect, false, 2991, new Class[]{TextView.class, cls, Float.TYPE}, cls);
        if (innerProxy.isSupported) {
            return ((Integer) innerProxy.result).intValue();
        }
        // A null view measures as zero height.
        if (textView == null) {
            return 0;
        }
        // 1073741824 is MeasureSpec.EXACTLY, so the width is forced to i minus 8dp; at density 3,
        // i = 600 gives a width of 600 - 24 = 576px.
        textView.measure(View.MeasureSpec.makeMeasureSpec(i - DensityUtils.dp2px(textView.getContext(), 8.0f), 1073741824), 0);
        return textView.getMeasuredHeight();
    }

    /**
     * Computes a pixel height from textHeight minus 10dp minus imgHeight, caps it by a share of
     * screenWidth (0.38 of it when imgHeight is nonzero, half of it when imgHeight is 0), writes
     * it into the container's layout params and returns it. The cap is tested against one and a
     * half times the height, and when exceeded the result becomes two thirds of the cap, i.e. the
     * doubled cap divided by three.
     */
    public final int computeImageHeight(View containerView, int screenWidth, int textHeight, int imgHeight) {
        Class cls = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{containerView, new Integer(screenWidth), new Integer(textHeight), new Integer(imgHeight)}, this, changeQuickRedirect, false, 2985, new Class[]{View.class, cls, cls, cls}, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (containerView == null) {
            return 0;
        } else {
            // Example at density 3 (10dp = 30px): textHeight 900, imgHeight 0, screenWidth 1080
            // gives i = 870, i2 = 1305 and cap 540; 1305 > 540, so the cap doubles to 1080 and i
            // becomes 1080 / 3 = 360.
            int i = (textHeight - DensityUtils.dp2px(containerView.getContext(), 10.0f)) - imgHeight;
            int i2 = (i * 3) / 2;
            // With imgHeight 100 and screenWidth 1080 the cap is (int) 410.4 = 410, since the cast
            // truncates toward zero.
            int i3 = imgHeight != 0 ? (int) (screenWidth * 0.38) : screenWidth / 2;
            // Only when one and a half times the height exceeds the cap is the height replaced; a
            // smaller value, even zero or negative, passes through unchanged.
            if (i2 > i3) {
                i3 *= 2;
                i = i3 / 3;
            }
            // Changes the container's existing layout params in place and returns the same value
            // to the caller.
            containerView.getLayoutParams().height = i;
            return i;
        }
    }

    /**
     * Shows str when it is non-empty, else str2 when non-empty, else a fixed Chinese default; a
     * null textView leaves nothing to do.
     */
    public final void setTitleText(TextView textView, String str, String str2) {
        if (!PatchProxy.proxy(new Object[]{textView, str, str2}, this, changeQuickRedirect, false, 2987, new Class[]{TextView.class, String.class, String.class}, Void.TYPE).isSupported && textView != null) {
            if (str == null || str.length() == 0) {
                if (str2 != null && str2.length() != 0) {
                    str = str2;
                } else {
                    str = "精彩内容，不容错过";
                }
            }
            textView.setText(str);
        }
    }

    /**
     * A null URL hides the image view; any non-null string, even an empty one, makes it visible
     * and starts a Glide load into it.
     */
    public final void loadImage(ImageView imageView, String str) {
        if (!PatchProxy.proxy(new Object[]{imageView, str}, this, changeQuickRedirect, false, 2990, new Class[]{ImageView.class, String.class}, Void.TYPE).isSupported) {
            if (str != null) {
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(imageView.getContext()).load(str).into(imageView);
                }
            } else if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When z is true only the text changes and the image keeps its current visibility; when false
     * the text switches to another fixed label and the image is hidden. Neither branch makes the
     * image visible again.
     */
    public final void setButtonState(TextView textView, ImageView imageView, boolean z) {
        if (!PatchProxy.proxy(new Object[]{textView, imageView, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2988, new Class[]{TextView.class, ImageView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (z) {
                if (textView != null) {
                    textView.setText("立即下载");
                }
            } else {
                if (textView != null) {
                    textView.setText("查看详情");
                }
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fills a whole card by calling setTitleText, loadImage and setButtonState in that order, each
     * with its own null handling and its own patch check.
     */
    public final void bindContent(
            TextView textView,
            ImageView imageView,
            TextView textView2,
            ImageView imageView2,
            String str,
            String str2,
            String str3,
            boolean z
    ) {
        if (!PatchProxy.proxy(new Object[]{textView, imageView, textView2, imageView2, str, str2, str3, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2986, new Class[]{TextView.class, ImageView.class, TextView.class, ImageView.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            setTitleText(textView, str, str2);
            loadImage(imageView, str3);
            setButtonState(textView2, imageView2, z);
        }
    }

    /**
     * Each view is filled independently: a null or empty string falls back to that view's fixed
     * default, and a null view is skipped without affecting the other.
     */
    public final void setTextsOrDefault(TextView textView, TextView textView2, String str, String str2) {
        if (!PatchProxy.proxy(new Object[]{textView, textView2, str, str2}, this, changeQuickRedirect, false, 2989, new Class[]{TextView.class, TextView.class, String.class, String.class}, Void.TYPE).isSupported) {
            if (textView != null) {
                if (str == null || str.length() == 0) {
                    str = "抢先体验";
                }
                textView.setText(str);
            }
            if (textView2 != null) {
                if (str2 == null || str2.length() == 0) {
                    str2 = "精彩内容，不容错过";
                }
                textView2.setText(str2);
            }
        }
    }
}
