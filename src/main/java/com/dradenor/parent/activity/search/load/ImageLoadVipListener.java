/*
 * Callback reporting, for each image index, either a string result or a failure.
 */
package com.dradenor.parent.activity.search.load;

public interface ImageLoadVipListener {
    void onLoadSuccess(int index, String result);

    void onLoadFail(int index);
}
