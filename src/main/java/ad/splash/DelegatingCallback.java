/*
 * Another single-target, multi-interface callback: each method casts the untyped target and
 * forwards to it. A click runs a Kotlin function, and a seek converter maps microseconds to FLAC
 * sample positions. A draw callback passes an image's matrix and bounds to a decor container, and
 * an action callback hands a loaded selection to ImageDecorContainer. An event reports a player
 * error, and a one-key login result goes to the login dialog view. An instance works only through
 * the methods whose cast matches its target.
 */
package ad.splash;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.android.exoplayer2.f1_2;
import com.google.android.exoplayer2.Player;
import com.homework.alrato.common.tool.PrivacyInfoBinder;
import com.homework.translate.base.BaseImageDecorContainer;
import com.homework.translate.word.TranslateWordActivity;
import com.meituan.robust.PatchProxy;
import com.dradenor.approve.OneKeyCallback;
import com.dradenor.parent.activity.passport.dialoglogin.LoginDialogOneKeyView;
import com.dradenor.parent.whole.activity.bubble.ImageDecorContainer;
import com.dradenor.parent.whole.widget.SearchResultTouchImageView;

import java.util.HashSet;

import extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;
import kotlin.jvm.functions.Function0;
import login.LoginResult;
import action.ActionCallback;

public final class DelegatingCallback implements PrivacyInfoBinder.ClickListener, ListenerSet.Event, SearchResultTouchImageView.OnDrawListener, OneKeyCallback, ActionCallback, BinarySearchSeeker.SeekTimestampConverter {
    public final Object target;

    public DelegatingCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onClick() {
        Function0 action = (Function0) this.target;
        // Returns early when the patch redirect handles the call.
        if (PatchProxy.proxy(new Object[]{action}, null, AdLayoutHelper.changeQuickRedirect, true, 2781, new Class[]{Function0.class}, void.class).isSupported) {
            return;
        }
        action.invoke();
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        FlacStreamMetadata streamMetadata = (FlacStreamMetadata) this.target;
        // Sample index is timeUs * sampleRate / 1000000, clamped to 0..totalSamples-1. E.g. at
        // 44100 Hz, 2000000 us gives 88200, and a time past the end gives the last sample.
        // Multiplying before dividing keeps precision but needs the product to fit in a long.
        return Util.constrainValue(timeUs * streamMetadata.sampleRate / 1000000L, 0L, streamMetadata.totalSamples - 1L);
    }

    @Override
    public void drawComplete(ImageView imageView) {
        TranslateWordActivity activity = (TranslateWordActivity) this.target;
        if (!PatchProxy.proxy(new Object[]{activity, imageView}, null, TranslateWordActivity.changeQuickRedirect, true, 5915, new Class[]{TranslateWordActivity.class, ImageView.class}, void.class).isSupported) {
            Drawable drawable = imageView.getDrawable();
            // A view with no drawable yields a null rect, which is still passed to the container.
            Rect rect = drawable != null ? drawable.getBounds() : null;
            BaseImageDecorContainer container = activity.decorContainer;
            // With no decor container set, the draw result is dropped.
            if (container != null) {
                container.setMatrixAndBounds(imageView.getImageMatrix(), rect, imageView.getWidth());
            }
        }
    }

    @Override
    public void call(Object obj) {
        // obj must be a HashSet; it is passed unchanged as the loaded selection.
        ImageDecorContainer.onSelectionLoaded((ImageDecorContainer) this.target, (HashSet) obj);
    }

    @Override
    public void invoke(Object obj) {
        f1_2 playbackInfo = (f1_2) this.target;
        ((Player.Listener) obj).onPlayerErrorChanged(playbackInfo.f);
    }

    @Override // com.dradenor.approve.OneKeyCallback
    public void loginResult(LoginResult result) {
        // The target must be the login dialog view; the result is handed over without inspection.
        LoginDialogOneKeyView.handleLoginResult((LoginDialogOneKeyView) this.target, result);
    }
}
