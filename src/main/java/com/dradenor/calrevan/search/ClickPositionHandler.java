/*
 * Click listener that carries a fixed position into one of two targets, chosen by the type given
 * at construction: the result page's item handler, or the activity's jump.
 */
package com.dradenor.calrevan.search;

import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.passport.pad.PadJumpProcessorActivity;

public final class ClickPositionHandler implements View.OnClickListener {
    public final int position;
    /**
     * Typed as KeyEvent.Callback so that both a view-based page and an activity fit here; onClick
     * casts it according to the type.
     */
    public final KeyEvent.Callback target;
    public final int type;

    public ClickPositionHandler(KeyEvent.Callback callback, int i, int i2) {
        this.type = i2;
        this.target = callback;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                FuseResultPage.handleItemClick((FuseResultPage) this.target, this.position, view);
                return;
            default:
                final PadJumpProcessorActivity padJumpProcessorActivity = (PadJumpProcessorActivity) this.target;
                int i = this.position;
                // Unless a patch has taken over the call, the activity jumps to the stored
                // position; for example, a listener built with position 2 and type 1 calls
                // jumpTo(2).
                if (!PatchProxy.proxy(new Object[]{padJumpProcessorActivity, new Integer(i), view}, null, PadJumpProcessorActivity.changeQuickRedirect, true, 21307, new Class[]{PadJumpProcessorActivity.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    padJumpProcessorActivity.jumpTo(i);
                    return;
                } else {
                    return;
                }
        }
    }
}
