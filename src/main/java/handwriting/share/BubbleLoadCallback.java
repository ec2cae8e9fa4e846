/*
 * Applies a loaded image scale to a BubbleState's bubble container, attaches the state's bubbles,
 * and installs a CallbackHandler on the touch image view for draw events. It reads the state's
 * fields directly. BubbleState creates one of these for itself as loadCallback.
 */
package handwriting.share;

import com.homework.handwriting.bubble.CorrectBubble;
import com.meituan.robust.PatchProxy;
import com.brivolix.framework.view.bubble.BaseImageDecorContainer;
import com.brivolix.framework.view.touch.TouchImageView;

import java.util.ArrayList;

import ads.CallbackHandler;
import callback.ResultCallback;

public final class BubbleLoadCallback implements ResultCallback {
    public final BubbleState state;

    public BubbleLoadCallback(BubbleState state) {
        this.state = state;
    }

    @Override
    public final void callback(Object obj) {
        BubbleState bubbleState = this.state;
        ArrayList<CorrectBubble> access$getBubbles$p = bubbleState.bubbles;
        // The result must be an int array with at least two entries: index 0 must be 0 for
        // anything to happen, and index 1 is the scale. For example, {0, 2} sets scale 2 and
        // attaches the bubbles, while {1, 2} does nothing.
        int[] iArr = (int[]) obj;
        if (!PatchProxy.proxy(new Object[]{bubbleState, iArr}, null, BubbleState.changeQuickRedirect, true, 4870, new Class[]{BubbleState.class, int[].class}, Void.TYPE).isSupported) {
            if (iArr[0] == 0 && access$getBubbles$p != null) {
                // The container and the touch view are each null-checked, so either one may still
                // be unset without stopping the other steps.
                BaseImageDecorContainer access$getBubbleContainer$p = bubbleState.bubbleContainer;
                if (access$getBubbleContainer$p != null) {
                    access$getBubbleContainer$p.setImgScale(iArr[1]);
                }
                BaseImageDecorContainer access$getBubbleContainer$p2 = bubbleState.bubbleContainer;
                if (access$getBubbleContainer$p2 != null) {
                    access$getBubbleContainer$p2.setBubbles(access$getBubbles$p);
                }
                TouchImageView access$getTouchImageView$p = bubbleState.touchImageView;
                if (access$getTouchImageView$p != null) {
                    access$getTouchImageView$p.setOnDrawListener(new CallbackHandler(bubbleState));
                }
            }
        }
    }
}
