package com.dradenor.parent.activity.photo.widget;

/**
 * Marker interface with no members; implementers take on no methods.
 */
public interface PhotoCropCallback {
}
