/*
 * Holds the runtime data for one request behind AdRuntime: context, environment, database holder,
 * renderer marker, five image slots, tag, clickable flag, size, visibility, timeout and retry
 * count. The constructor is private, so instances come from Builder.build, which copies each
 * builder field into a new AdRequest. Visibility is an AtomicBoolean that build shares with the
 * builder, so a change made through either object is seen by both.
 */
package com.lorradex.report;

import android.content.Context;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.media.AdImage;

import java.util.concurrent.atomic.AtomicBoolean;

@ClassMeta(values = {0, 1, 767, 18})
public class AdRequest implements AdRuntime {
    public boolean clickable;
    public Context context;
    public AdImage logoImage;
    public AdEnvironment environment;
    public AdImage bannerImage;
    public String tag;
    public AdImage videoImage;
    public AdImage iconImage;
    public DatabaseHolder database;
    public AdMarker renderer;
    public AdImage coverImage;

    // Both default to -1, the same as the Builder defaults, so a build without sizes keeps -1.
    public int width = -1;
    public int height = -1;

    // build replaces this instance with the builder's own AtomicBoolean.
    public AtomicBoolean visible = new AtomicBoolean(false);

    // build always overwrites both values with the builder's, where timeout defaults to 5000.
    // These initializers therefore hold only for an instance created by the private constructor
    // without build.
    public int timeoutMillis = 200;
    public int retryCount = 10;

    // Private, so Builder.build is the way to obtain an instance.
    private AdRequest() {
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public AdImage getIconImage() {
        return iconImage;
    }

    @Override
    public AdImage getCoverImage() {
        // build never sets coverImage, because Builder has no such field. This returns null unless
        // the public field is assigned after building.
        return coverImage;
    }

    @Override
    public AdMarker getRenderer() {
        return renderer;
    }

    @Override
    public AdImage getVideoImage() {
        return videoImage;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public AdImage getBannerImage() {
        return bannerImage;
    }

    @Override
    public AdImage getLogoImage() {
        return logoImage;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public AdEnvironment getEnvironment() {
        return environment;
    }

    // Reads the AtomicBoolean that the builder shares.
    @Override
    public boolean isVisible() {
        return visible.get();
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible.set(visible);
    }

    @Override
    public DatabaseHolder getDatabase() {
        return database;
    }

    // Besides setVisible, this is the only setter AdRuntime exposes, so the database holder can be
    // changed after building.
    @Override
    public void setDatabase(DatabaseHolder runtime) {
        this.database = runtime;
    }

    // Chained setters each return this. renderer, videoImage, timeoutMillis and retryCount have no
    // setter and are assigned through their public fields.
    @ClassMeta(values = {0, 1, 767, 160})
    public static class Builder {
        public DatabaseHolder database;
        public String tag;
        public Context context;
        public AdEnvironment environment;
        public AdImage logoImage;
        public AdImage bannerImage;
        public AdImage videoImage;
        public AdMarker renderer;
        public AdImage iconImage;
        public boolean clickable;
        // Final, and passed to every request built from this builder. For example, build twice and
        // call setVisible(true) on one request: isVisible returns true on both.
        public final AtomicBoolean visible = new AtomicBoolean(false);

        // 5000 here against 200 on AdRequest; build copies this value.
        public int timeoutMillis = 5000;
        public int retryCount = 10;
        public int width = -1;
        public int height = -1;

        public Builder setLogoImage(AdImage value) {
            logoImage = value;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setClickable(boolean value) {
            clickable = value;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setBannerImage(AdImage value) {
            bannerImage = value;
            return this;
        }

        public Builder setWidth(int value) {
            this.width = value;
            return this;
        }

        public Builder setHeight(int value) {
            this.height = value;
            return this;
        }

        public Builder setVisible(boolean value) {
            visible.set(value);
            return this;
        }

        public Builder setDatabase(DatabaseHolder builder) {
            this.database = builder;
            return this;
        }

        public Builder setEnvironment(AdEnvironment value) {
            this.environment = value;
            return this;
        }

        public Builder setIconImage(AdImage value) {
            iconImage = value;
            return this;
        }

        // Each call creates a new AdRequest, and every field listed below is copied. Requests
        // built from the same builder share the visibility flag.
        public AdRequest build() {
            AdRequest adRequest = new AdRequest();
            adRequest.renderer = this.renderer;
            adRequest.iconImage = this.iconImage;
            adRequest.bannerImage = this.bannerImage;
            adRequest.logoImage = this.logoImage;
            adRequest.videoImage = this.videoImage;
            adRequest.clickable = clickable;
            adRequest.environment = environment;
            adRequest.database = database;
            adRequest.visible = visible;
            adRequest.tag = tag;
            adRequest.context = context;
            adRequest.retryCount = retryCount;
            adRequest.timeoutMillis = timeoutMillis;
            adRequest.width = width;
            adRequest.height = height;
            return adRequest;
        }
    }
}
