/*
 * Asks the activity's result page for a push transform for one result item's explanation area.
 * When a transform comes back, it is applied to the page's image view as a 300 ms smooth move. The
 * page is fetched again from the activity before each step, and any exception ends the run
 * quietly.
 */
package com.dradenor.calrevan.search;

import com.dradenor.parent.activity.photo.widget.TouchImageView;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.search.model.FuseDetailModel;
import com.dradenor.calrevan.search.model.CalreVanResult;
import com.dradenor.calrevan.utils.FuseAreaUtil;

import java.util.List;

public final class PushTransRunnable implements Runnable {
    public final AbstractCalreVanActivity activity;
    public final int position;

    public PushTransRunnable(AbstractCalreVanActivity activity, int i) {
        this.activity = activity;
        this.position = i;
    }

    @Override
    public final void run() {
        AbstractCalreVanActivity activity = this.activity;
        int position = this.position;
        if (PatchProxy.proxy(new Object[]{activity, new Integer(position)}, null,
                AbstractCalreVanActivity.changeQuickRedirect, true, 14835,
                new Class[]{AbstractCalreVanActivity.class, int.class}, void.class).isSupported) {
            return;
        }
        try {
            // The available height is read once and used both to compute the transform and as the
            // image view's dialogBottom.
            int availableHeight = FuseAreaUtil.INSTANCE.getAvailableHeight(activity);
            FuseResultPage resultPage = activity.getResultPage();
            // coordinate stays null when the item list, the item or its explanation area is
            // missing, and getPushTrans is still called with null.
            CalreVanResult.Coordinate coordinate = null;
            float[] trans = null;
            if (resultPage != null) {
                List<FuseDetailModel> resultItems = activity.resultItems;
                if (resultItems != null) {
                    // A position outside resultItems throws here, and the catch below ends the run
                    // with no change.
                    FuseDetailModel item = resultItems.get(position);
                    if (item != null) {
                        CalreVanResult.ExpArea expItem = item.getExpArea();
                        if (expItem != null) {
                            coordinate = expItem.getCoordinate();
                        }
                    }
                }
                trans = resultPage.getPushTrans(coordinate, availableHeight);
            }
            // A null transform means no push, so hasPushed stays unset and the image does not
            // move.
            if (trans != null) {
                FuseResultPage resultPage2 = activity.getResultPage();
                if (resultPage2 != null) {
                    resultPage2.setHasPushed(true);
                }
                FuseResultPage resultPage3 = activity.getResultPage();
                if (resultPage3 != null) {
                    TouchImageView imageView = resultPage3.getMImageView();
                    if (imageView != null) {
                        imageView.dialogBottom = availableHeight;
                    }
                }
                FuseResultPage resultPage4 = activity.getResultPage();
                if (resultPage4 != null) {
                    TouchImageView imageView = resultPage4.getMImageView();
                    if (imageView != null) {
                        // The first three entries of trans are passed to showBitmapSmooth, so the
                        // array must hold at least three values.
                        imageView.showBitmapSmooth(trans[0], trans[1], trans[2], 300);
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
