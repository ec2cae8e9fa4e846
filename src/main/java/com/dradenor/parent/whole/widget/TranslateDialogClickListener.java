/*
 * One listener type serves two click targets, chosen by mode when it is built. Mode 0 passes its
 * TranslateView target, its SearchSubmitTranslate data and the clicked view to
 * TranslateView.reportAndDismiss. Any other mode treats target as an
 * AlraToFeedBackFuncAdapter.NormalVH and data as its adapter, and toggles that row as the
 * adapter's single selection.
 */
package com.dradenor.parent.whole.widget;

import android.view.View;

import com.homework.fastad.flow.feedback.FeedBackCallback;
import com.homework.fastad.flow.feedback.AlraToFeedBackFuncAdapter;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.whole.common.net.model.v1.SearchSubmitTranslate;

// Shared click listener: mode 0 handles a translate view click, any other mode toggles a feedback item selection.
public final class TranslateDialogClickListener implements View.OnClickListener {
    /**
     * The three fields are fixed at construction; their runtime types must match the mode, or the
     * casts in onClick throw ClassCastException.
     */
    public final int mode;
    public final Object target;
    public final Object data;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                TranslateView.reportAndDismiss((TranslateView) this.target, (SearchSubmitTranslate) this.data, view);
                return;
            default:
                AlraToFeedBackFuncAdapter.NormalVH normalVH = (AlraToFeedBackFuncAdapter.NormalVH) this.target;
                AlraToFeedBackFuncAdapter alraToFeedBackFuncAdapter = (AlraToFeedBackFuncAdapter) this.data;
                if (!PatchProxy.proxy(new Object[]{normalVH, alraToFeedBackFuncAdapter, view}, null, AlraToFeedBackFuncAdapter.changeQuickRedirect, true, 3499, new Class[]{AlraToFeedBackFuncAdapter.NormalVH.class, AlraToFeedBackFuncAdapter.class, View.class}, Void.TYPE).isSupported) {
                    int adapterPosition = normalVH.getAdapterPosition();
                    // A position of -1 means the holder has no adapter position, and the click is
                    // ignored.
                    if (adapterPosition != -1) {
                        int previous = alraToFeedBackFuncAdapter.selectedPosition;
                        // Clicking the selected row clears the selection: with row 2 selected,
                        // clicking 2 gives -1 and clicking 5 gives 5.
                        alraToFeedBackFuncAdapter.selectedPosition = previous == adapterPosition ? -1 : adapterPosition;
                        // Both the old row and the new row are redrawn: with 2 selected and 5
                        // clicked, rows 2 and 5 are notified, and clearing the selection notifies
                        // only 2.
                        if (previous != -1) {
                            alraToFeedBackFuncAdapter.notifyItemChanged(previous);
                        }
                        int current = alraToFeedBackFuncAdapter.selectedPosition;
                        if (current != -1) {
                            alraToFeedBackFuncAdapter.notifyItemChanged(current);
                        }
                        FeedBackCallback feedBackCallback = alraToFeedBackFuncAdapter.selectionListener;
                        if (feedBackCallback != null) {
                            int selected = alraToFeedBackFuncAdapter.selectedPosition;
                            // The callback gets an empty string when nothing is selected,
                            // otherwise the itemList entry at the new selection.
                            feedBackCallback.selectItem(selected == -1 ? "" : alraToFeedBackFuncAdapter.itemList.get(selected));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Nothing is checked here; a mismatch between mode and argument types surfaces only on the
     * first click.
     */
    public TranslateDialogClickListener(int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }
}
