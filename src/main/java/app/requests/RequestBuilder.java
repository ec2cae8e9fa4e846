/*
 * Exposes the inherited image-request option methods with RequestBuilder results and lets a Robust
 * patch replace each body at run time. Every method first calls PatchProxy.proxy with the static
 * changeQuickRedirect; when the result reports isSupported, that result is returned and the normal
 * body is skipped. Most overrides make two such checks, one typed for an ImageRequestBuilder
 * return and one for a RequestBuilder return, before delegating to the superclass and casting
 * back. apply, clone and cloneOptions funnel into applyOptions and copy, so a patch on those two
 * also changes what their unpatched callers return.
 */
package app.requests;

import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import request.ImageRequestBuilder;
import request.TransitionOptions;

import loader.Registry;

import load.OptionKey;
import load.Resource;
import load.Target2;

import transforms.ImageTransforms;

import crop.CenterCropTransform;

public final class RequestBuilder extends TransitionOptions {
    /**
     * Static and public so a patch can be assigned from outside; every method in the class hands
     * this same value to PatchProxy.proxy, so one assignment affects all of them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Unpatched, this is the single place where the superclass apply runs. The apply override
     * below delegates here, so patching this method alone changes both entry points.
     */
    @CheckResult
    @NonNull
    public final RequestBuilder applyOptions(@NonNull ImageRequestBuilder<?> imageRequestBuilder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imageRequestBuilder}, this, changeQuickRedirect, false, 626, new Class[]{ImageRequestBuilder.class}, RequestBuilder.class);
        // The cast to RequestBuilder throws ClassCastException if super.apply ever returns a
        // different ImageRequestBuilder type; the same holds for every cast of a super result
        // below.
        return proxy.isSupported ? (RequestBuilder) proxy.result : (RequestBuilder) super.apply(imageRequestBuilder);
    }

    /**
     * Shared copy path for clone and cloneOptions. It must call super.cloneOptions explicitly,
     * because an unqualified cloneOptions() would dispatch to the override below, which calls copy
     * again and recurses until the stack overflows.
     */
    @CheckResult
    public final RequestBuilder copy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 601, new Class[0], RequestBuilder.class);
        return proxy.isSupported ? (RequestBuilder) proxy.result : (RequestBuilder) super.cloneOptions();
    }

    /**
     * Overridden only to route callers that hold an ImageRequestBuilder reference through
     * applyOptions. Calling super.apply directly here would bypass a patch installed on
     * applyOptions.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder apply(@NonNull ImageRequestBuilder imageRequestBuilder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imageRequestBuilder}, this, changeQuickRedirect, false, 631, new Class[]{ImageRequestBuilder.class}, ImageRequestBuilder.class);
        return proxy.isSupported ? (ImageRequestBuilder) proxy.result : applyOptions(imageRequestBuilder);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder autoClone() {
        // First check is typed for the ImageRequestBuilder return; if it declines, the second
        // check, typed for RequestBuilder, gets its turn. Whichever reports isSupported first
        // wins, and only when both decline does the superclass run. Every later override with two
        // proxy calls follows this same order.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{(byte) 1}, this, changeQuickRedirect, false, 661, new Class[]{Boolean.TYPE}, ImageRequestBuilder.class);
        if (proxy.isSupported) {
            return (ImageRequestBuilder) proxy.result;
        }
        PatchProxyResult builderProxy = PatchProxy.proxy(new Object[]{(byte) 1}, this, changeQuickRedirect, false, 597, new Class[]{Boolean.TYPE}, RequestBuilder.class);
        // super.autoClone's result is narrowed to RequestBuilder, so chained calls keep the
        // subclass type.
        return builderProxy.isSupported ? (RequestBuilder) builderProxy.result : (RequestBuilder) super.autoClone();
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder autoCloneDefault() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{(byte) 1}, this, changeQuickRedirect, false, 672, new Class[]{Boolean.TYPE}, ImageRequestBuilder.class);
        if (proxy.isSupported) {
            return (ImageRequestBuilder) proxy.result;
        }
        PatchProxyResult builderProxy = PatchProxy.proxy(new Object[]{(byte) 1}, this, changeQuickRedirect, false, 586, new Class[]{Boolean.TYPE}, RequestBuilder.class);
        // Same fallback shape as autoClone, but it delegates to super.autoCloneDefault.
        return builderProxy.isSupported ? (RequestBuilder) builderProxy.result : (RequestBuilder) super.autoCloneDefault();
    }

    @Override
    @NonNull
    public final ImageRequestBuilder lock() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 629, new Class[0], ImageRequestBuilder.class);
        if (proxy.isSupported) {
            return (ImageRequestBuilder) proxy.result;
        }
        PatchProxyResult builderProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 628, new Class[0], RequestBuilder.class);
        // Falls back to super.lock after both proxy checks decline; the result is cast like the
        // other setters.
        return builderProxy.isSupported ? (RequestBuilder) builderProxy.result : (RequestBuilder) super.lock();
    }

    /**
     * Never reaches Object.clone: the fallback is copy(), which goes through super.cloneOptions.
     * The checked CloneNotSupportedException is only declared here; neither copy nor this body
     * throws it.
     */
    @Override
    @CheckResult
    public final Object clone() throws CloneNotSupportedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 675, new Class[0], Object.class);
        // The proxy result is returned uncast because the declared return type is Object.
        return proxy.isSupported ? proxy.result : copy();
    }

    /**
     * Routes through copy rather than calling the superclass directly, so a patch on copy covers
     * both clone and cloneOptions.
     */
    @Override
    @CheckResult
    public final ImageRequestBuilder cloneOptions() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 657, new Class[0], ImageRequestBuilder.class);
        return proxy.isSupported ? (ImageRequestBuilder) proxy.result : copy();
    }

    /**
     * Unlike the other overrides, this one never calls the superclass. It changes this instance in
     * place and returns it, so no copy is made and earlier references see the change.
     */
    @Override
    @NonNull
    public final ImageRequestBuilder disallowAutoClone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 630, new Class[0], ImageRequestBuilder.class);
        if (proxy.isSupported) {
            return (ImageRequestBuilder) proxy.result;
        }
        PatchProxyResult builderProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 627, new Class[0], RequestBuilder.class);
        if (builderProxy.isSupported) {
            return (RequestBuilder) builderProxy.result;
        }
        // Reached only after both proxy checks decline. The flag is inherited, so the superclass
        // reads it wherever it decides whether to clone.
        autoCloneDisallowed = true;
        return this;
    }

    /**
     * The Class argument is passed to the proxy and to super.transcode as given; nothing here
     * checks it.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder transcode(@NonNull Class cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 655, new Class[]{Class.class}, ImageRequestBuilder.class);
        if (proxy.isSupported) {
            return (ImageRequestBuilder) proxy.result;
        }
        PatchProxyResult builderProxy = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 603, new Class[]{Class.class}, RequestBuilder.class);
        return builderProxy.isSupported ? (RequestBuilder) builderProxy.result : (RequestBuilder) super.transcode(cls);
    }

    /**
     * Delegates the ImageTransforms argument unchanged to super.placeholder after the two proxy
     * checks.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder placeholder(@NonNull ImageTransforms imageTransforms) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imageTransforms}, this, changeQuickRedirect, false, 670, new Class[]{ImageTransforms.class}, ImageRequestBuilder.class);
        if (proxy.isSupported) {
            return (ImageRequestBuilder) proxy.result;
        }
        PatchProxyResult builderProxy = PatchProxy.proxy(new Object[]{imageTransforms}, this, changeQuickRedirect, false, 588, new Class[]{ImageTransforms.class}, RequestBuilder.class);
        return builderProxy.isSupported ? (RequestBuilder) builderProxy.result : (RequestBuilder) super.placeholder(imageTransforms);
    }

    /**
     * Delegates the CenterCropTransform unchanged to super.encode; the result is narrowed to
     * RequestBuilder.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder encode(@NonNull CenterCropTransform centerCropTransform) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{centerCropTransform}, this, changeQuickRedirect, false, 649, new Class[]{CenterCropTransform.class}, ImageRequestBuilder.class);
        if (proxy.isSupported) {
            return (ImageRequestBuilder) proxy.result;
        }
        PatchProxyResult builderProxy = PatchProxy.proxy(new Object[]{centerCropTransform}, this, changeQuickRedirect, false, 609, new Class[]{CenterCropTransform.class}, RequestBuilder.class);
        return builderProxy.isSupported ? (RequestBuilder) builderProxy.result : (RequestBuilder) super.encode(centerCropTransform);
    }

    /**
     * The resource id is boxed with Integer.valueOf for the proxy's argument array, with
     * Integer.TYPE as its class so the int signature still matches. The raw int then goes to
     * super.placeholderRes unchanged.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder placeholderRes(@DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 663, new Class[]{Integer.TYPE}, ImageRequestBuilder.class);
        if (proxy.isSupported) {
            return (ImageRequestBuilder) proxy.result;
        }
        PatchProxyResult builderProxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 595, new Class[]{Integer.TYPE}, RequestBuilder.class);
        return builderProxy.isSupported ? (RequestBuilder) builderProxy.result : (RequestBuilder) super.placeholderRes(i);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder placeholderDrawable(@Nullable Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 664, new Class[]{Drawable.class}, ImageRequestBuilder.class);
        if (proxy.isSupported) {
            return (ImageRequestBuilder) proxy.result;
        }
        PatchProxyResult builderProxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 594, new Class[]{Drawable.class}, RequestBuilder.class);
        return builderProxy.isSupported ? (RequestBuilder) builderProxy.result : (RequestBuilder) super.placeholderDrawable(drawable);
    }

    /**
     * Unlike the other setters, the fallback calls the inherited applyTransition with a fixed true
     * flag instead of a super method of the same name.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder transitionWith(@NonNull Target2 target2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{target2}, this, changeQuickRedirect, false, 639, new Class[]{Target2.class}, ImageRequestBuilder.class);
        if (proxy.isSupported) {
            return (ImageRequestBuilder) proxy.result;
        }
        PatchProxyResult builderProxy = PatchProxy.proxy(new Object[]{target2}, this, changeQuickRedirect, false, 619, new Class[]{Target2.class}, RequestBuilder.class);
        return builderProxy.isSupported ? (RequestBuilder) builderProxy.result : (RequestBuilder) applyTransition(target2, true);
    }

    /**
     * Both ints are boxed for the proxy and forwarded as given. No range check happens here, so
     * zero or negative values reach super.override unchanged; for example, override(0, -1) passes
     * 0 and -1 through.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder override(int i, int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i), Integer.valueOf(i2)}, this, changeQuickRedirect, false, 660, new Class[]{Integer.TYPE, Integer.TYPE}, ImageRequestBuilder.class);
        if (proxy.isSupported) {
            return (ImageRequestBuilder) proxy.result;
        }
        PatchProxyResult builderProxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i), Integer.valueOf(i2)}, this, changeQuickRedirect, false, 598, new Class[]{Integer.TYPE, Integer.TYPE}, RequestBuilder.class);
        return builderProxy.isSupported ? (RequestBuilder) builderProxy.result : (RequestBuilder) super.override(i, i2);
    }

    /**
     * Same two-step proxy check as placeholderRes; the int is boxed only for the proxy's argument
     * array.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder errorRes(@DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 667, new Class[]{Integer.TYPE}, ImageRequestBuilder.class);
        if (proxy.isSupported) {
            return (ImageRequestBuilder) proxy.result;
        }
        PatchProxyResult builderProxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 591, new Class[]{Integer.TYPE}, RequestBuilder.class);
        return builderProxy.isSupported ? (RequestBuilder) builderProxy.result : (RequestBuilder) super.errorRes(i);
    }

    /**
     * Forwards the Registry to super.diskCache unchanged once both proxy checks decline.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder diskCache(@NonNull Registry registry) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{registry}, this, changeQuickRedirect, false, 669, new Class[]{Registry.class}, ImageRequestBuilder.class);
        if (proxy.isSupported) {
            return (ImageRequestBuilder) proxy.result;
        }
        PatchProxyResult builderProxy = PatchProxy.proxy(new Object[]{registry}, this, changeQuickRedirect, false, 589, new Class[]{Registry.class}, RequestBuilder.class);
        return builderProxy.isSupported ? (RequestBuilder) builderProxy.result : (RequestBuilder) super.diskCache(registry);
    }

    /**
     * Key and value go to the proxy and to super.setOption in the same order. Any pairing rules
     * between key and value are left to the superclass.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder setOption(@NonNull OptionKey optionKey, @NonNull Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{optionKey, obj}, this, changeQuickRedirect, false, 656, new Class[]{OptionKey.class, Object.class}, ImageRequestBuilder.class);
        if (proxy.isSupported) {
            return (ImageRequestBuilder) proxy.result;
        }
        PatchProxyResult builderProxy = PatchProxy.proxy(new Object[]{optionKey, obj}, this, changeQuickRedirect, false, 602, new Class[]{OptionKey.class, Object.class}, RequestBuilder.class);
        return builderProxy.isSupported ? (RequestBuilder) builderProxy.result : (RequestBuilder) super.setOption(optionKey, obj);
    }

    /**
     * Forwards the Resource to super.decodeFormat after both proxy checks decline.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder decodeFormat(@NonNull Resource resource) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 658, new Class[]{Resource.class}, ImageRequestBuilder.class);
        if (proxy.isSupported) {
            return (ImageRequestBuilder) proxy.result;
        }
        PatchProxyResult builderProxy = PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 600, new Class[]{Resource.class}, RequestBuilder.class);
        return builderProxy.isSupported ? (RequestBuilder) builderProxy.result : (RequestBuilder) super.decodeFormat(resource);
    }

    /**
     * With no arguments, both proxy calls pass an empty array and an empty parameter-type array.
     * centerCrop, fitCenter and centerInside differ only in the superclass method they call.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder centerCrop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 647, new Class[0], ImageRequestBuilder.class);
        if (proxy.isSupported) {
            return (ImageRequestBuilder) proxy.result;
        }
        PatchProxyResult builderProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 611, new Class[0], RequestBuilder.class);
        return builderProxy.isSupported ? (RequestBuilder) builderProxy.result : (RequestBuilder) super.centerCrop();
    }

    /**
     * Same empty-argument pattern as centerCrop, delegating to super.fitCenter.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder fitCenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 643, new Class[0], ImageRequestBuilder.class);
        if (proxy.isSupported) {
            return (ImageRequestBuilder) proxy.result;
        }
        PatchProxyResult builderProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 615, new Class[0], RequestBuilder.class);
        return builderProxy.isSupported ? (RequestBuilder) builderProxy.result : (RequestBuilder) super.fitCenter();
    }

    /**
     * Same pattern again, delegating to super.centerInside.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder centerInside() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 645, new Class[0], ImageRequestBuilder.class);
        if (proxy.isSupported) {
            return (ImageRequestBuilder) proxy.result;
        }
        PatchProxyResult builderProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 613, new Class[0], RequestBuilder.class);
        return builderProxy.isSupported ? (RequestBuilder) builderProxy.result : (RequestBuilder) super.centerInside();
    }
}
