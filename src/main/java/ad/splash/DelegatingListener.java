/*
 * A single-target adapter for click, guide-detach, list-update, codec-score and player-event
 * callbacks; each method casts the target to what it needs. The detach path records that the
 * wrong-book answer guide was seen, then shows the preview guide. The update path loads a class
 * list from a page offset. getScore rates a decoder for a media format, and invoke reports a
 * player error to a listener.
 */
package ad.splash;

import com.baidu.homework.common.ui.list.ListPullView;
import com.google.android.exoplayer2.f1_2;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Format;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.classes.ClassHomeFragment;
import com.dradenor.parent.activity.wrong.WrongBookAddPreviewActivity;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.widget.CommonGuideView;

import com.homework.alrato.common.tool.PrivacyInfoBinder;
import app.prefs.PreferenceHelper;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.util.ListenerSet;
import kotlin.jvm.functions.Function0;

public final class DelegatingListener implements PrivacyInfoBinder.ClickListener, ListenerSet.Event, ListPullView.UpdateListener, CommonGuideView.GuideListener {
    public final Object target;

    public DelegatingListener(Object target) {
        this.target = target;
    }

    @Override
    public void onClick() {
        Function0 handler = (Function0) this.target;
        // Returns early when the patch redirect handles the click.
        if (PatchProxy.proxy(new Object[]{handler}, null, AdLayoutHelper.changeQuickRedirect, true, 2782, new Class[]{Function0.class}, void.class).isSupported) {
            return;
        }
        handler.invoke();
    }

    @Override
    public void onDetached() {
        WrongBookAddPreviewActivity activity = (WrongBookAddPreviewActivity) this.target;
        Object[] args = {activity};
        ChangeQuickRedirect changeQuickRedirect = WrongBookAddPreviewActivity.changeQuickRedirect;
        Class[] paramTypes = {WrongBookAddPreviewActivity.class};
        Class<Void> returnType = void.class;
        // Two patch checks run in sequence: the outer one covers the whole handler, the inner one
        // only the showPreviewGuide step, so each can be replaced separately. The preference is
        // written first and is kept even when the inner redirect takes over.
        if (!PatchProxy.proxy(args, null, changeQuickRedirect, true, 27290, paramTypes, returnType).isSupported) {
            PreferenceHelper.putBoolean(CommonPreference.KEY_IS_GUIDE_WRONG_BOOK_ADD_ANSWER, true);
            if (!PatchProxy.proxy(new Object[]{activity}, null, WrongBookAddPreviewActivity.changeQuickRedirect, true, 27284, new Class[]{WrongBookAddPreviewActivity.class}, returnType).isSupported) {
                activity.showPreviewGuide();
            }
        }
    }

    @Override
    public void onUpdate(boolean loadMore) {
        ClassHomeFragment fragment = (ClassHomeFragment) this.target;
        // The boolean reaches the patch redirect as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(loadMore ? (byte) 1 : (byte) 0)}, null, ClassHomeFragment.changeQuickRedirect, true, 19886, new Class[]{ClassHomeFragment.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // A fresh load starts again from the first page
        if (!loadMore) {
            // loadClassList reads getPageOffset after this reset. Swapping the two steps would
            // refresh from the old page instead of the first.
            fragment.setPageOffset(0);
        }
        fragment.loadClassList(fragment.getPageOffset());
    }

    /**
     * A decoder's score for the format (ExoPlayer's MediaCodecUtil.ScoreProvider step, whose
     * interface the library keeps to its package): 1 supported, 0 not, -1 when the query fails.
     */
    public int getScore(Object obj) {
        // The target must be a Format and obj a MediaCodecInfo; either cast fails otherwise.
        Format format = (Format) this.target;
        MediaCodecInfo codecInfo = (MediaCodecInfo) obj;
        try {
            return codecInfo.isFormatSupported(format) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException e) {
            // A failed capability query scores below an unsupported decoder, so such a decoder
            // ranks lowest.
            return -1;
        }
    }

    @Override
    public void invoke(Object obj) {
        // obj must be a Player.Listener; it receives a value read from the captured target.
        f1_2 playbackInfo = (f1_2) this.target;
        ((Player.Listener) obj).onPlayerError(playbackInfo.f);
    }
}
