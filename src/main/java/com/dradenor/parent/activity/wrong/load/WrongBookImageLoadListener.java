/*
 * Reports image loads by index: failure, or success with a count and the loaded detail models.
 */
package com.dradenor.parent.activity.wrong.load;

import com.dradenor.parent.activity.wrong.model.WrongBookFuseDetailModel;

import java.util.List;

public interface WrongBookImageLoadListener {
    void onLoadFail(int index);

    void onLoadSuccess(int index, int count, List<WrongBookFuseDetailModel> list);
}
