/*
 * Reports focus resets and the start and end of focusing at a point, with orientation.
 */
package com.dradenor.parent.activity.camera.widget;

public interface FocusListener {
   void onFocusReset();


    void onFocusStart(float x, float y, boolean isVerticalOrientation);


    void onFocusEnd(float x, float y, boolean isVerticalOrientation);
}
