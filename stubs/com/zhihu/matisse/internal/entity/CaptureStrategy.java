package com.zhihu.matisse.internal.entity;

/**
 * Stands in for the Matisse picture chooser's CaptureStrategy (not served): where a photo taken from
 * the chooser is stored (public or app storage) and the FileProvider authority that shares it.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
