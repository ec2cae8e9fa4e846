/*
 * Re-enables the practice activity's SoundTextView when run. The view is fetched through a
 * patchable accessor: a patch may supply the SoundTextView, and otherwise
 * activity.getSoundTextView() is used.
 */
package practice.tingsuan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanMainActivity;
import com.dradenor.parent.widget.SoundTextView;

/**
 * 重新启用声音按钮
 */
public final class EnableSoundRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PracticeTingsuanMainActivity activity;

    public EnableSoundRunnable(PracticeTingsuanMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A patch that handles run itself skips the re-enable entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23569, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PracticeTingsuanMainActivity activity = this.activity;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, PracticeTingsuanMainActivity.changeQuickRedirect, true,
                23561, new Class[]{PracticeTingsuanMainActivity.class}, SoundTextView.class);
        (result.isSupported ? (SoundTextView) result.result : activity.getSoundTextView()).setEnabled(true);
    }
}
