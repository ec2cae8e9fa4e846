package com.dradenor.parent.base;

/**
 * A screen's per-screen store (values kept by key, the status-bar colour and whether it may be set),
 * as the eye-protection overlay and the screen bases use it. It is the tree's GalleryClickTask
 * under the name its users give it.
 */
public interface StorageAccess extends GalleryClickTask {
}
