/*
 * Subclass of k whose request-starting methods return GlideRequestBuilder. Every options object it
 * is given is wrapped in GlideRequestOptions. The one-letter overrides forward to as, load and the
 * as-type methods. Those methods call the parent's versions through super and cast the result, so
 * the casts depend on the parent producing GlideRequestBuilder instances.
 */
package com.baidu.homework.common.net.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e.f;
import com.bumptech.glide.j;
import com.bumptech.glide.k;
import com.bumptech.glide.manager.h;
import com.bumptech.glide.manager.m;

public class GlideRequestManager extends k {

    @Override
    public j b(Uri uri) {
        return load(uri);
    }

    @Override
    public j b(Class resourceType) {
        return as(resourceType);
    }

    @Override
    public j b(String string) {
        return load(string);
    }

    @Override
    public j d() {
        return asDrawable();
    }

    @Override
    public j e() {
        return asGif();
    }

    @Override
    public j f() {
        return asBitmap();
    }

    public GlideRequestManager(d_2 glide, h lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> as(
            Class<ResourceType> resourceType) {
        // Hands the inherited fields a and b, together with this manager, to the new builder.
        // b(Class) is routed here, so a parent method that creates requests through b(Class) gets
        // a GlideRequestBuilder.
        return new GlideRequestBuilder<>(a, this, resourceType, b);
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.f();
    }

    public GlideRequestBuilder<com.bumptech.glide.load.d.e.c> asGif() {
        return (GlideRequestBuilder<com.bumptech.glide.load.d.e.c>) super.e();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.d();
    }

    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.b(string);
    }

    public GlideRequestBuilder<Drawable> load(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.b(uri);
    }

    /**
     * @see com.bumptech.glide.k#a(f)
     */
    @Override
    protected void a(f toSet) {
        // Options that are already GlideRequestOptions pass through as given. Any other f is
        // applied onto a fresh GlideRequestOptions, so super.a receives that type in both
        // branches.
        if (toSet instanceof GlideRequestOptions) {
            super.a(toSet);
        } else {
            super.a(new GlideRequestOptions().apply(toSet));
        }
    }

}
