/*
 * Adapts a general image request builder so its chainable calls come back typed as
 * ImageRequestBuilder<TranscodeType>. Two kinds of methods work together. Typed methods such as
 * addListener, overrideSize or cloneBuilder reach the superclass through explicit super calls.
 * Overrides of superclass methods either forward to one of those typed methods, or run their own
 * two-step patch check and then call the superclass. Every check goes through PatchProxy with the
 * shared static changeQuickRedirect, and a supported result ends the call at once. The CheckResult
 * annotations mark that callers should use the returned builder.
 */
package app.requests;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import bitmap.CenterCropTransform;
import engine.ImageTransforms;
import loader.ImageLoader;
import loader.Priority;
import loader.RequestBuilder;
import loader.RequestManager;
import loader.TransitionFactory;
import loading.DecodeFormat;
import loading.Key;
import loading.OptionKey;
import loading.Transformation;
import request.BaseRequestOptions;
import request.RequestListener;

import java.io.File;

/**
 * Typed request builder; every method first asks Robust whether a hot patch replaces it.
 */
public final class ImageRequestBuilder<TranscodeType> extends RequestBuilder {
    /**
     * This field is shared by every instance and passed to every PatchProxy.proxy call in this
     * class. Being public and static, it can be set from outside, and a change reaches all
     * builders at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * All four arguments go to RequestBuilder unchanged. This class has no instance fields of its
     * own to set, and no patch check runs here.
     */
    public ImageRequestBuilder(ImageLoader loader,
                               RequestManager requestManager,
                               Class transcodeClass,
                               Context context) {
        super(loader, requestManager, transcodeClass, context);
    }

    /**
     * This is the typed route for listener. After the patch check it calls super.listener, not
     * this.listener, because the listener override below forwards back here, and a plain call
     * would bounce between the two without end.
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> addListener(
            @Nullable RequestListener<TranscodeType> listener) {
        // The Object array and the Class array mirror the parameter list in order. The last
        // argument names the type the patched result is cast to on the next lines.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 721, new Class[]{RequestListener.class}, ImageRequestBuilder.class);
        if (result.isSupported) {
            // The raw cast assumes the patch returned an ImageRequestBuilder. Any other type fails
            // here with ClassCastException.
            return (ImageRequestBuilder) result.result;
        }
        // The generic cast is unchecked: at run time only the raw ImageRequestBuilder type is
        // verified, never TranscodeType.
        return (ImageRequestBuilder<TranscodeType>) super.listener(listener);
    }

    /**
     * Both apply and applyRequest below forward here. Reaching the superclass through
     * super.applyRequest keeps either override from being entered again.
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> applyOptions(@NonNull BaseRequestOptions<?> requestOptions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, 718, new Class[]{BaseRequestOptions.class}, ImageRequestBuilder.class);
        if (result.isSupported) {
            return (ImageRequestBuilder) result.result;
        }
        return (ImageRequestBuilder<TranscodeType>) super.applyRequest(requestOptions);
    }

    /**
     * This is the shared copy route for copy, clone and copyOptions. It must use super.copy,
     * because copy is overridden to come back here.
     */
    @CheckResult
    public ImageRequestBuilder<TranscodeType> cloneBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 734, new Class[0], ImageRequestBuilder.class);
        if (result.isSupported) {
            return (ImageRequestBuilder) result.result;
        }
        return (ImageRequestBuilder<TranscodeType>) super.copy();
    }

    /**
     * Passes the ImageTransforms to super.transform, where the transform override below also ends.
     * Calling this.transform instead would loop between the two forever.
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> transitionOptions(@NonNull ImageTransforms transitionOptions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{transitionOptions}, this, changeQuickRedirect, false, 681, new Class[]{ImageTransforms.class}, ImageRequestBuilder.class);
        if (result.isSupported) {
            return (ImageRequestBuilder) result.result;
        }
        return (ImageRequestBuilder<TranscodeType>) super.transform(transitionOptions);
    }

    /**
     * Sets a placeholder from a drawable id through super.placeholder. The placeholder(int)
     * override forwards here, so this super call is what stops the recursion. The id is boxed for
     * the proxy with int.class as its declared type.
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> placeholderRes(
            @DrawableRes int resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resourceId)}, this, changeQuickRedirect, false, 688, new Class[]{int.class}, ImageRequestBuilder.class);
        if (result.isSupported) {
            return (ImageRequestBuilder) result.result;
        }
        return (ImageRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    /**
     * Hands a Uri, null included, to loadGeneric, which is also where the File, String and Object
     * loads end. load(Uri) forwards here.
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadUri(@Nullable Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 730, new Class[]{Uri.class}, ImageRequestBuilder.class);
        if (result.isSupported) {
            return (ImageRequestBuilder) result.result;
        }
        return (ImageRequestBuilder<TranscodeType>) loadGeneric(uri);
    }

    /**
     * This is the File counterpart of loadUri. load(File) forwards here, and the file is passed to
     * loadGeneric as is.
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadFile(@Nullable File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 731, new Class[]{File.class}, ImageRequestBuilder.class);
        if (result.isSupported) {
            return (ImageRequestBuilder) result.result;
        }
        return (ImageRequestBuilder<TranscodeType>) loadGeneric(file);
    }

    /**
     * This ends the size chain. overrideSquare calls overrideDimensions, which forwards here, and
     * this method calls super.overrideDimensions. For example, overrideSquare(200) finishes as
     * super.overrideDimensions(200, 200). No range check is made on width or height in this class.
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> overrideSize(int width, int height) {
        // Both ints are boxed and declared as Integer.TYPE, so the proxy is given the primitive
        // signature (int, int).
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 691, new Class[]{Integer.TYPE, Integer.TYPE}, ImageRequestBuilder.class);
        if (result.isSupported) {
            return (ImageRequestBuilder) result.result;
        }
        return (ImageRequestBuilder<TranscodeType>) super.overrideDimensions(width, height);
    }

    /**
     * Runs super.dontTransition. The dontTransition override forwards here, so this super call is
     * where the chain stops. The return type is the raw builder, not the TranscodeType form.
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder skipTransition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, this, changeQuickRedirect, false, 690, new Class[]{Boolean.TYPE}, ImageRequestBuilder.class);
        if (result.isSupported) {
            return (ImageRequestBuilder) result.result;
        }
        return (ImageRequestBuilder) super.dontTransition();
    }

    /**
     * Forwards to skipTransition after its own check. A base-typed call therefore passes two patch
     * checks before the superclass runs.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions dontTransition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, this, changeQuickRedirect, false, 793, new Class[]{Boolean.TYPE}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        return skipTransition();
    }

    /**
     * Unpatched, this returns what applyOptions returns, although the declared type is
     * BaseRequestOptions.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions apply(@NonNull BaseRequestOptions requestOptions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, 763, new Class[]{BaseRequestOptions.class}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        return applyOptions(requestOptions);
    }

    /**
     * Forwards the raw listener to addListener, whose parameter is RequestListener<TranscodeType>.
     * This unchecked conversion compiles only because the parameter here is raw.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder listener(
            @Nullable RequestListener requestListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestListener}, this, changeQuickRedirect, false, 750, new Class[]{RequestListener.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        return addListener(requestListener);
    }

    /**
     * Two patch checks run in order: one under the base signature returning BaseRequestOptions,
     * then one under the typed ImageRequestBuilder signature. super.error runs only when neither
     * is supported. Many overrides below repeat this shape.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions error(@DrawableRes int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 799, new Class[]{Integer.TYPE}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 684, new Class[]{Integer.TYPE}, ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        // Returning an ImageRequestBuilder where BaseRequestOptions is declared compiles only
        // because RequestBuilder is a subtype of BaseRequestOptions. The cast fails with
        // ClassCastException if the superclass result is not an ImageRequestBuilder.
        return (ImageRequestBuilder) super.error(resId);
    }

    /**
     * The Uri path takes three steps: this check, loadUri's own check, then loadGeneric.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 741, new Class[]{Uri.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        return loadUri(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 740, new Class[]{File.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        return loadFile(file);
    }

    /**
     * The Integer id may be null. It is passed boxed, as is, to both checks and to
     * super.placeholderId, declared as Integer.class rather than int, unlike placeholder(int).
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder placeholderId(
            @DrawableRes @RawRes @Nullable Integer resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 739, new Class[]{Integer.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 732, new Class[]{Integer.class}, ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        return (ImageRequestBuilder) super.placeholderId(resourceId);
    }

    /**
     * Unlike listener, which forwards to addListener, this override calls super.listenerOnly
     * directly after its two checks.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder listenerOnly(
            @Nullable RequestListener requestListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestListener}, this, changeQuickRedirect, false, 751, new Class[]{RequestListener.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[]{requestListener}, this, changeQuickRedirect, false, 720, new Class[]{RequestListener.class}, ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        return (ImageRequestBuilder) super.listenerOnly(requestListener);
    }

    /**
     * Does its typed check inline instead of going through a typed method. It still reaches
     * loadGeneric after two checks, the same number as load(Uri).
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Object model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 745, new Class[]{Object.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 726, new Class[]{Object.class}, ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        // Overloads are picked at compile time by static type, so a Uri or File passed as Object
        // lands here. For example, load((Object) uri) skips loadUri and its check.
        return (ImageRequestBuilder) loadGeneric(model);
    }

    /**
     * String models go straight to loadGeneric after the two checks. This class has no
     * String-specific typed method.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable String string) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 742, new Class[]{String.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 729, new Class[]{String.class}, ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        return (ImageRequestBuilder) loadGeneric(string);
    }

    /**
     * Keeps the whole transition-factory path in this override and calls super.transitionWith
     * directly.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder transitionWith(
            @NonNull TransitionFactory factory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{factory}, this, changeQuickRedirect, false, 752, new Class[]{TransitionFactory.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[]{factory}, this, changeQuickRedirect, false, 719, new Class[]{TransitionFactory.class}, ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        return (ImageRequestBuilder) super.transitionWith(factory);
    }

    /**
     * Forwards to transitionOptions, which ends in super.transform. transform(x) therefore passes
     * two patch checks before the superclass sees x.
     */
    @Override
    @CheckResult @NonNull
    public BaseRequestOptions transform(@NonNull ImageTransforms options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 802, new Class[]{ImageTransforms.class}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        return transitionOptions(options);
    }

    /**
     * Both dimensions become size. The last call goes through this class's overrideDimensions, not
     * super, so overrideSquare(64) passes four patch checks in all before
     * super.overrideDimensions(64, 64).
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions overrideSquare(int size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 791, new Class[]{Integer.TYPE}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 692, new Class[]{Integer.TYPE}, ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        return (ImageRequestBuilder) overrideDimensions(size, size);
    }

    /**
     * After both checks, the superclass build result is cast to ImageRequestBuilder, so it must be
     * of that type.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions build() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 778, new Class[0], BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 704, new Class[0], ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        return (ImageRequestBuilder) super.build();
    }

    /**
     * Applies one Transformation through the inherited applyTransformation with the flag true.
     * This call passes through no other override in this class.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions transformation(@NonNull Transformation transformation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, 771, new Class[]{Transformation.class}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, 711, new Class[]{Transformation.class}, ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        return (ImageRequestBuilder) applyTransformation(transformation, true);
    }

    /**
     * Same two-check shape as error, ending in super.useAnimationPool with no argument.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions useAnimationPool() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, this, changeQuickRedirect, false, 804, new Class[]{Boolean.TYPE}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, this, changeQuickRedirect, false, 679, new Class[]{Boolean.TYPE}, ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        return (ImageRequestBuilder) super.useAnimationPool();
    }

    /**
     * Forwards to applyOptions, which calls super.applyRequest, so this override is not entered
     * again.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder applyRequest(@NonNull BaseRequestOptions requestOptions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, 753, new Class[]{BaseRequestOptions.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        return applyOptions(requestOptions);
    }

    /**
     * copy forwards to cloneBuilder, which calls super.copy, so a copy call passes two patch
     * checks.
     */
    @Override
    @CheckResult
    public RequestBuilder copy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 736, new Class[0], RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        return cloneBuilder();
    }

    /**
     * clone also routes to cloneBuilder. Unless a patch answers one of them, clone() and copy()
     * therefore take the same path. cloneBuilder declares no checked exception.
     */
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 807, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return cloneBuilder();
    }

    /**
     * centerInside, fitCenter and the three optional variants below all share one shape: two
     * checks, then the superclass method of the same name with no argument.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions centerInside() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 774, new Class[0], BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 708, new Class[0], ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        return (ImageRequestBuilder) super.centerInside();
    }

    /**
     * This is the third route into cloneBuilder. The copy is declared as BaseRequestOptions but,
     * unpatched, is what cloneBuilder returns.
     */
    @Override
    @CheckResult
    public BaseRequestOptions copyOptions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 789, new Class[0], BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        return cloneBuilder();
    }

    /**
     * resourceClass is a raw Class, recorded in the proxy arrays as Class.class.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions decode(@NonNull Class resourceClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, 787, new Class[]{Class.class}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, 695, new Class[]{Class.class}, ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        return (ImageRequestBuilder) super.decode(resourceClass);
    }

    /**
     * The CenterCropTransform strategy goes unchanged through both checks to super.downsample.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions downsample(@NonNull CenterCropTransform strategy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 781, new Class[]{CenterCropTransform.class}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 701, new Class[]{CenterCropTransform.class}, ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        return (ImageRequestBuilder) super.downsample(strategy);
    }

    /**
     * Forwards to placeholderRes, which calls super.placeholder. Calling super.placeholder here
     * directly would skip placeholderRes's patch check.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions placeholder(@DrawableRes int resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resourceId)}, this, changeQuickRedirect, false, 795, new Class[]{Integer.TYPE}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        return placeholderRes(resourceId);
    }

    /**
     * The Drawable may be null. It is passed unchanged to the checks and to super.errorDrawable.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions errorDrawable(@Nullable Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 796, new Class[]{Drawable.class}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 687, new Class[]{Drawable.class}, ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        return (ImageRequestBuilder) super.errorDrawable(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions fitCenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 776, new Class[0], BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 706, new Class[0], ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        return (ImageRequestBuilder) super.fitCenter();
    }

    /**
     * The DecodeFormat passes through both checks to super.format unchanged.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions format(@NonNull DecodeFormat decodeFormat) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{decodeFormat}, this, changeQuickRedirect, false, 783, new Class[]{DecodeFormat.class}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[]{decodeFormat}, this, changeQuickRedirect, false, 699, new Class[]{DecodeFormat.class}, ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        return (ImageRequestBuilder) super.format(decodeFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions optionalCenterCrop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 779, new Class[0], BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 703, new Class[0], ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        return (ImageRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions optionalCenterInside() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 775, new Class[0], BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 707, new Class[0], ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        return (ImageRequestBuilder) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions optionalFitCenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 777, new Class[0], BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 705, new Class[0], ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        return (ImageRequestBuilder) super.optionalFitCenter();
    }

    /**
     * This is the base-typed size call and forwards to overrideSize. Only overrideSize may reach
     * super.overrideDimensions; if it called this.overrideDimensions, the two would recurse
     * without end.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions overrideDimensions(int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 792, new Class[]{Integer.TYPE, Integer.TYPE}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        return overrideSize(width, height);
    }

    /**
     * The Priority is handed on unchanged after the two checks.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions priority(@NonNull Priority priority) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false, 801, new Class[]{Priority.class}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false, 682, new Class[]{Priority.class}, ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        return (ImageRequestBuilder) super.priority(priority);
    }

    /**
     * Option and value both go into the arrays in that order, matching the declared types
     * OptionKey and Object.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions set(@NonNull OptionKey option, @NonNull Object value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{option, value}, this, changeQuickRedirect, false, 788, new Class[]{OptionKey.class, Object.class}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[]{option, value}, this, changeQuickRedirect, false, 694, new Class[]{OptionKey.class, Object.class}, ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        return (ImageRequestBuilder) super.set(option, value);
    }

    /**
     * The signature Key passes through the same two checks to super.signature.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions signature(@NonNull Key key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 790, new Class[]{Key.class}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions) result.result;
        }
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 693, new Class[]{Key.class}, ImageRequestBuilder.class);
        if (builderResult.isSupported) {
            return (ImageRequestBuilder) builderResult.result;
        }
        return (ImageRequestBuilder) super.signature(key);
    }

    // Not meant to be called; construction always fails.
    public ImageRequestBuilder() {
        super(null, null, null, null);
        // throw null raises a NullPointerException. It runs only after super(...) has already
        // received four null arguments, since Java requires the superclass constructor to run
        // first.
        throw null;
    }

}
