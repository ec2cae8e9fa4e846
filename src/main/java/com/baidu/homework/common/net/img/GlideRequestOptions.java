/*
 * Final subclass of f that exposes its option setters as named methods returning
 * GlideRequestOptions, so calls chain without casts. Each one-letter override forwards to a named
 * method, and each named method calls the parent's one-letter method through super and casts the
 * result. Neither direction recurses. GlideRequestManager turns any other options object into this
 * type by applying it to a new instance.
 */
package com.baidu.homework.common.net.img;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.e.f;
import com.bumptech.glide.h;
import com.bumptech.glide.load.b.j;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.l;

public final class GlideRequestOptions extends f implements Cloneable {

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
    public com.bumptech.glide.e.a_2 b(j strategy) {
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

    /**
     * @see #lock()
     */
    @Override
    public com.bumptech.glide.e.a_2 j() {
        // lock() calls super.j(), so this override and lock() end in the same parent method.
        return lock();
    }

    /**
     * @see #autoClone()
     */
    @Override
    public com.bumptech.glide.e.a_2 k() {
        // autoClone calls super.k(), so k() and autoClone() share the parent's k().
        return autoClone();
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

    @Override
    public com.bumptech.glide.e.a_2 r() {
        // r() and clone() both reach the parent's r() through clone2. In GlideRequestBuilder, by
        // contrast, clone() reaches h().
        return clone2();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // clone2 declares no checked exception, so the CloneNotSupportedException in this
        // signature is never thrown from here.
        return clone2();
    }

    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        // The cast holds only while the parent's b(float) returns a GlideRequestOptions, for
        // example this object. Every typed method below relies on the same condition.
        return (GlideRequestOptions) super.b(sizeMultiplier);
    }

    public GlideRequestOptions dontAnimate(boolean dontAnimate) {
        return (GlideRequestOptions) super.d(dontAnimate);
    }

    public GlideRequestOptions diskCacheStrategy(j strategy) {
        return (GlideRequestOptions) super.b(strategy);
    }

    public GlideRequestOptions priority(h priority) {
        return (GlideRequestOptions) super.b(priority);
    }

    public GlideRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions) super.b(drawable);
    }

    public GlideRequestOptions timeout(int timeout) {
        return (GlideRequestOptions) super.d(timeout);
    }

    public GlideRequestOptions placeholderId(int placeholderId) {
        return (GlideRequestOptions) super.c(placeholderId);
    }

    public GlideRequestOptions skipMemoryCache(boolean isCacheable) {
        return (GlideRequestOptions) super.c(isCacheable);
    }

    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.b(width, height);
    }

    public GlideRequestOptions transform(g transformation) {
        return (GlideRequestOptions) super.b(transformation);
    }

    public GlideRequestOptions clone2() {
        // Casts the result of the parent's r(); r() and clone() both route here.
        return (GlideRequestOptions) super.r();
    }

    public <Y> GlideRequestOptions set(com.bumptech.glide.load.h<Y> option, Y value) {
        return (GlideRequestOptions) super.b(option, value);
    }

    public final GlideRequestOptions resourceClass(Class<?> resourceClass) {
        return (GlideRequestOptions) super.b(resourceClass);
    }

    public final GlideRequestOptions encodeOption(com.bumptech.glide.load.b_2 encodeOption) {
        return (GlideRequestOptions) super.b(encodeOption);
    }

    public final GlideRequestOptions downsample(com.bumptech.glide.load.d.a.j downsampleStrategy) {
        return (GlideRequestOptions) super.b(downsampleStrategy);
    }

    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.q();
    }

    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.p();
    }

    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.o();
    }

    public GlideRequestOptions noTransformation() {
        return (GlideRequestOptions) super.n();
    }

    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.m();
    }

    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.l();
    }

    public GlideRequestOptions transform(l<Bitmap> transformation) {
        return (GlideRequestOptions) super.b(transformation);
    }

    public GlideRequestOptions apply(com.bumptech.glide.e.a_2<?> other) {
        // Calls the parent's b with the other options. GlideRequestManager.a uses this on a newly
        // created instance to turn any options object into this type.
        return (GlideRequestOptions) super.b(other);
    }

    public GlideRequestOptions autoClone() {
        // Reaches the parent's k(); k() routes back here.
        return (GlideRequestOptions) super.k();
    }

    public GlideRequestOptions lock() {
        // Reaches the parent's j(); j() routes back here.
        return (GlideRequestOptions) super.j();
    }
}
