/*
 * Callback reporting, for each image index, either its loaded detail models with the total count,
 * or a failure.
 */
package com.dradenor.parent.activity.search.load;

import com.dradenor.parent.activity.search.FuseDetailModel;

import java.util.List;

public interface ImageLoadListener {
    void onLoadSuccess(int index, int total, List<FuseDetailModel> models);

    void onLoadFail(int index);
}
