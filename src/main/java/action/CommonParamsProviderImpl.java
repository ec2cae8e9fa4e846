/*
 * Opens the multi-picture viewer for a web request, starting at the given index of the pictures
 * array. The viewer only opens when the activity is non-null and no patch registered with
 * PatchProxy has already handled the call.
 */
package action;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.photo.ShowMultiIndexPictureActivity;

import webaction.CommonParamsProvider;

public final class CommonParamsProviderImpl implements CommonParamsProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void openPictures(Activity activity, String[] pictures, int index, int mode) {
        Object[] args = {activity, pictures, new Integer(index), new Integer(mode)};
        ChangeQuickRedirect changeQuickRedirect = CommonParamsProviderImpl.changeQuickRedirect;
        Class[] types = new Class[4];
        types[0] = Activity.class;
        types[1] = String[].class;
        // Both int slots share the same Class object, so the types array lines up with args slot
        // by slot: Activity, String[], int, int.
        types[3] = types[2] = int.class;
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 28383, types, void.class).isSupported
                && activity != null) {
            // The intent gets index before pictures, which is the reverse of this method's
            // parameter order.
            activity.startActivity(ShowMultiIndexPictureActivity.createIntent(activity, index, pictures));
        }
    }
}
