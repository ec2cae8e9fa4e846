/*
 * Reacts to each global layout pass by measuring how far the popup's visible bottom has moved from
 * a per-orientation baseline and passing that offset to the popup. All state lives on the
 * KeyboardPopupWindow: heightCache holds the baselines, and previousHeight and orientation hold
 * the last reported values. A change is forwarded only when the offset or the orientation differs
 * from the last report.
 */
package app.keyboard;

import android.view.ViewTreeObserver;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.keyboard.KeyboardPopupWindow;

import java.util.HashMap;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    public final KeyboardPopupWindow popup;
    
    public KeyboardLayoutListener(KeyboardPopupWindow popup) {
        this.popup = popup;
    }
    
    @Override
    public void onGlobalLayout() {
        KeyboardPopupWindow popup = this.popup;
        if (!PatchProxy.proxy(new Object[]{popup}, null, KeyboardPopupWindow.changeQuickRedirect, true, 29480, new Class[]{KeyboardPopupWindow.class}, Void.TYPE).isSupported) {
            // With no content view there is nothing to measure yet, so no baseline is stored.
            if (popup.getContentView() == null) {
                return;
            }
            HashMap<Integer, Integer> cache = popup.heightCache;
            if (!PatchProxy.proxy(new Object[0], popup, KeyboardPopupWindow.changeQuickRedirect, false, 29476, new Class[0], Void.TYPE).isSupported) {
                // 每个方向首次测得的底部位置作为基准，之后与当前值的差值变化时通知
                int orientation = popup.getOrientation();
                Integer cached = cache.get(orientation);
                // A missing or non-positive entry counts as unset, so a stored baseline of 0 is
                // measured again on the next pass.
                if ((cached != null ? cached.intValue() : 0) <= 0) {
                    cache.put(orientation, popup.getVisibleBottom());
                    Integer stored = cache.get(orientation);
                    popup.visibleHeight = stored != null ? stored.intValue() : 0;
                }
                Integer base = cache.get(orientation);
                // Example: a baseline of 2000 and a current bottom of 1200 give an offset of 800.
                // When the bottom returns to 2000, the offset is 0.
                int offset = (base != null ? base.intValue() : 0) - popup.getVisibleBottom();
                // A rotation is reported even when the offset is unchanged, because each
                // orientation has its own baseline.
                if (offset != popup.previousHeight || popup.orientation != orientation) {
                    popup.onKeyboardChanged(offset, orientation);
                    popup.previousHeight = offset;
                    popup.orientation = orientation;
                    // screenHeight only receives offsets of zero or below, that is, when the
                    // bottom sits at or past the baseline.
                    if (offset <= 0) {
                        popup.screenHeight = offset;
                    }
                }
            }
        }
    }
}
