/*
 * Callback for a paged list load: each loaded page with its items, then completion.
 */
package app.fuse;

import com.dradenor.parent.activity.wrong.model.WrongBookFuseDetailModel;

import java.util.List;

public interface WrongListCallback {
    void onLoadFinished();
    void onPageLoaded(int page, int totalPages, List<WrongBookFuseDetailModel> items);
}
