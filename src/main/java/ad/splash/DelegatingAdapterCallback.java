/*
 * One adapter serves several unrelated callback interfaces. Each method casts the single captured
 * target to the type it expects and forwards to it, so a method throws ClassCastException unless
 * the target has that type. A click runs a Kotlin function, a position change refreshes one row of
 * a chapter adapter, and a result saves an image from a share panel. An event passes track
 * information to a player listener.
 */
package ad.splash;

import com.google.android.exoplayer2.f1_2;
import com.google.android.exoplayer2.Player;
import com.meituan.robust.PatchProxy;
import com.homework.alrato.common.tool.PrivacyInfoBinder;
import com.dradenor.parent.activity.practice.adapter.PracticeMathNewChapterRecyclerAdapter;
import handwriting.share.HandwritingSharePanel;

import java.util.Collection;
import java.util.List;

import adapter.ItemRefresher;
import app.animation.ExpandController;
import app.permission.ListResultListener;
import com.google.android.exoplayer2.util.ListenerSet;
import kotlin.jvm.functions.Function0;

public final class DelegatingAdapterCallback implements PrivacyInfoBinder.ClickListener, ListenerSet.Event, ItemRefresher.Listener, ListResultListener, ExpandController.PositionListener {
    public final Object target;

    public DelegatingAdapterCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onClick() {
        Function0 callback = (Function0) this.target;
        // The captured function runs only when the patch redirect does not claim the call.
        if (PatchProxy.proxy(new Object[]{callback}, null, AdLayoutHelper.changeQuickRedirect, true, 2783, new Class[]{Function0.class}, void.class).isSupported) {
            return;
        }
        callback.invoke();
    }

    @Override
    public void onPositionChanged(int position) {
        PracticeMathNewChapterRecyclerAdapter adapter = (PracticeMathNewChapterRecyclerAdapter) this.target;
        // The range check runs only when the redirect declines. Positions outside 0..size-1 are
        // dropped, so a stale index after the list shrinks never reaches notifyItemChanged; e.g.
        // with 3 items, position 3 is ignored.
        if (!PatchProxy.proxy(new Object[]{adapter, new Integer(position)}, null, PracticeMathNewChapterRecyclerAdapter.changeQuickRedirect, true, 22561, new Class[]{PracticeMathNewChapterRecyclerAdapter.class, int.class}, void.class).isSupported && position >= 0
                && position < ((Collection) adapter.items).size()) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onResult(Object obj) {
        HandwritingSharePanel panel = (HandwritingSharePanel) this.target;
        // The result list is passed only to the patch redirect; the normal path ignores it and
        // saves the image whatever it contains.
        if (PatchProxy.proxy(new Object[]{panel, (List) obj}, null, HandwritingSharePanel.changeQuickRedirect, true, 4914, new Class[]{HandwritingSharePanel.class, List.class}, void.class).isSupported) {
            return;
        }
        panel.saveImage();
    }

    @Override
    public void invoke(Object obj) {
        // obj must be a Player.Listener; it receives a value read from the captured target.
        f1_2 playbackInfo = (f1_2) this.target;
        ((Player.Listener) obj).onTracksChanged(playbackInfo.i.d);
    }
}
