package com.zhihu.matisse.internal.entity;

import android.net.Uri;

/** Stands in for the Matisse picture chooser's Album (not served): an album id. */
public class Album {

    public static final String ALL_ID = "-1";

    private final String id;

    /** Only the id is used by the stand-in's loading; the cover, name and count are not kept. */
    public Album(String id, Uri coverUri, String displayName, long count) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
