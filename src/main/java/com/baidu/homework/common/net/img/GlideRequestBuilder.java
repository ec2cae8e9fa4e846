/*
 * Subclass of j whose chaining methods return GlideRequestBuilder instead of the parent type. Each
 * one-letter override forwards to a named method, and each named method calls the parent's
 * one-letter method through super and casts the result. A call made through either type therefore
 * reaches the parent's code once, without recursion. The casts throw ClassCastException if the
 * parent returns anything that is not a GlideRequestBuilder. Instances are made by
 * GlideRequestManager.as.
 */
package com.baidu.homework.common.net.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.d_2;
import com.bumptech.glide.h;
import com.bumptech.glide.j;
import com.bumptech.glide.k;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.l;

public class GlideRequestBuilder<TranscodeType> extends j<TranscodeType> implements Cloneable {

    @Override
    public com.bumptech.glide.e.a_2 b(float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    public com.bumptech.glide.e.a_2 b(int width, int height) {
        return override(width, height);
    }

    @Override
    public com.bumptech.glide.e.a_2 b(Drawable drawable) {
        return placeholder(drawable);
    }

    @Override
    public com.bumptech.glide.e.a_2 b(com.bumptech.glide.e.a_2 other) {
        return apply(other);
    }

    @Override
    public com.bumptech.glide.e.a_2 b(h priority) {
        return priority(priority);
    }

    @Override
    public com.bumptech.glide.e.a_2 b(com.bumptech.glide.load.b.j strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public com.bumptech.glide.e.a_2 b(com.bumptech.glide.load.b_2 encodeFormat) {
        return encodeOption(encodeFormat);
    }

    @Override
    public com.bumptech.glide.e.a_2 b(com.bumptech.glide.load.d.a.j downsampleStrategy) {
        return downsample(downsampleStrategy);
    }

    @Override
    public com.bumptech.glide.e.a_2 b(g transformation) {
        return transform(transformation);
    }

    @Override
    public <Y> com.bumptech.glide.e.a_2 b(com.bumptech.glide.load.h<Y> option, Y value) {
        return set(option, value);
    }

    @Override
    public com.bumptech.glide.e.a_2 b(l<Bitmap> transformation) {
        return transform(transformation);
    }

    @Override
    public com.bumptech.glide.e.a_2 b(Class resourceClass) {
        return resourceClass(resourceClass);
    }

    @Override
    public com.bumptech.glide.e.a_2 c(int placeholderId) {
        return placeholderId(placeholderId);
    }

    @Override
    public com.bumptech.glide.e.a_2 c(boolean isCacheable) {
        return skipMemoryCache(isCacheable);
    }

    @Override
    public com.bumptech.glide.e.a_2 d(int timeout) {
        return timeout(timeout);
    }

    @Override
    public com.bumptech.glide.e.a_2 d(boolean dontAnimate) {
        return dontAnimate(dontAnimate);
    }

    @Override
    public com.bumptech.glide.e.a_2 l() {
        return optionalFitCenter();
    }

    @Override
    public com.bumptech.glide.e.a_2 m() {
        return optionalCenterCrop();
    }

    @Override
    public com.bumptech.glide.e.a_2 n() {
        return noTransformation();
    }

    @Override
    public com.bumptech.glide.e.a_2 o() {
        return circleCrop();
    }

    @Override
    public com.bumptech.glide.e.a_2 p() {
        return fitCenter();
    }

    @Override
    public com.bumptech.glide.e.a_2 q() {
        return centerCrop();
    }

    /**
     * @see #autoClone()
     */
    @Override
    public com.bumptech.glide.e.a_2 r() {
        // Ends in the parent's h(), not its r(), because autoClone calls super.h().
        return autoClone();
    }

    @Override
    public j h() {
        // h(), r() and clone() all return what the parent's h() returns, so overriding autoClone
        // changes all three.
        return autoClone();
    }

    @Override
    public j c(com.bumptech.glide.e.a_2 requestOptions) {
        // Same target as b with an a_2 argument: both reach super.c through apply.
        return apply(requestOptions);
    }

    @Override
    public j c(com.bumptech.glide.e.e<TranscodeType> requestListener) {
        // A listener-typed argument to c goes through thumbnail to the parent's c, and one to d
        // goes through listener to the parent's d.
        return thumbnail(requestListener);
    }

    @Override
    public j d(com.bumptech.glide.e.e<TranscodeType> requestListener) {
        return listener(requestListener);
    }

    @Override
    public j b(Object model) {
        // The load overloads are picked at compile time from the argument's static type, so
        // load((Object) uri) reaches b(Object), not b(Uri).
        return load(model);
    }

    @Override
    public j b(String model) {
        return load(model);
    }

    @Override
    public j b(Uri uri) {
        return load(uri);
    }

    @Override
    public j b(com.bumptech.glide.l<?, ? super TranscodeType> transitionOptions) {
        return transition(transitionOptions);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // autoClone declares no checked exception, so the CloneNotSupportedException in this
        // signature is never thrown from here.
        return autoClone();
    }

    GlideRequestBuilder(d_2 glide, k requestManager, Class<TranscodeType> transcodeClass, Context context) {
        // Package-private, so code in other packages gets builders from GlideRequestManager
        // instead of constructing them.
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // The cast succeeds only when the parent's b(float) returns a GlideRequestBuilder, such as
        // this object. The same holds for every typed method below.
        return (GlideRequestBuilder<TranscodeType>) super.b(sizeMultiplier);
    }

    public GlideRequestBuilder<TranscodeType> dontAnimate(boolean dontAnimate) {
        return (GlideRequestBuilder<TranscodeType>) super.d(dontAnimate);
    }

    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.b.j strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.b(strategy);
    }

    public GlideRequestBuilder<TranscodeType> priority(h priority) {
        return (GlideRequestBuilder<TranscodeType>) super.b(priority);
    }

    public GlideRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.b(drawable);
    }

    public GlideRequestBuilder<TranscodeType> timeout(int timeout) {
        return (GlideRequestBuilder<TranscodeType>) super.d(timeout);
    }

    public GlideRequestBuilder<TranscodeType> placeholderId(int placeholderId) {
        return (GlideRequestBuilder<TranscodeType>) super.c(placeholderId);
    }

    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean isCacheable) {
        return (GlideRequestBuilder<TranscodeType>) super.c(isCacheable);
    }

    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.b(width, height);
    }

    public GlideRequestBuilder<TranscodeType> transform(g transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.b(transformation);
    }

    public GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.q();
    }

    public GlideRequestBuilder<TranscodeType> fitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.p();
    }

    public GlideRequestBuilder<TranscodeType> circleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.o();
    }

    public GlideRequestBuilder<TranscodeType> noTransformation() {
        return (GlideRequestBuilder<TranscodeType>) super.n();
    }

    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.m();
    }

    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.l();
    }

    public GlideRequestBuilder<TranscodeType> transform(l<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.b(transformation);
    }

    public final GlideRequestBuilder<TranscodeType> encodeOption(com.bumptech.glide.load.b_2 encodeOption) {
        return (GlideRequestBuilder<TranscodeType>) super.b(encodeOption);
    }

    public final GlideRequestBuilder<TranscodeType> downsample(com.bumptech.glide.load.d.a.j option) {
        return (GlideRequestBuilder<TranscodeType>) super.b(option);
    }

    public GlideRequestBuilder<TranscodeType> autoClone() {
        // Calls the parent's h(); r(), h() and clone() all route here.
        return (GlideRequestBuilder<TranscodeType>) super.h();
    }

    public <Y> GlideRequestBuilder<TranscodeType> set(com.bumptech.glide.load.h<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.b(option, value);
    }

    public final GlideRequestBuilder<TranscodeType> resourceClass(Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.b(resourceClass);
    }

    public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.e.a_2<?> options) {
        // Calls the parent's c, whereas GlideRequestOptions.apply calls its parent's b.
        return (GlideRequestBuilder<TranscodeType>) super.c(options);
    }

    public GlideRequestBuilder<TranscodeType> transition(com.bumptech.glide.l<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.b(transitionOptions);
    }

    public GlideRequestBuilder<TranscodeType> listener(com.bumptech.glide.e.e<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.d(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> thumbnail(com.bumptech.glide.e.e<TranscodeType> thumbnailRequestListener) {
        // Takes an e<TranscodeType> argument and hands it to the parent's c overload for that
        // type.
        return (GlideRequestBuilder<TranscodeType>) super.c(thumbnailRequestListener);
    }

    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.b(model);
    }

    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.b(string);
    }

    public GlideRequestBuilder<TranscodeType> load(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.b(uri);
    }
}
