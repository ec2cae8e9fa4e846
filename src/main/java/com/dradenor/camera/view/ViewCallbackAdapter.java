/*
 * Routes several listener interfaces to one host object, with each callback casting host to the
 * type it needs. onModeChanged treats host as FusePhotographFragment, call as
 * CameraBottomOperationView, onCancel as SheetDialogFactory and onResult as DebugActivity, so only
 * the callbacks matching the host's real type can be invoked without a ClassCastException. Each
 * callback checks the patch proxy against the host class's redirect before doing its own work.
 */
package com.dradenor.camera.view;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.PatchProxy;
import com.dradenor.imp.ImpNaActivity;
import com.dradenor.parent.activity.camera.FuseCameraActivity;
import com.dradenor.parent.activity.camera.FusePhotographFragment;
import com.dradenor.parent.activity.debug.DebugActivity;
import com.dradenor.parent.activity.photograph.syncexercises.PhotographChapterAdapter;
import com.dradenor.parent.utils.OrientationSensorMonitor;

import java.util.List;

import action.ActionCallback;
import app.permission.ListResultListener;
import listener.UriResultListener;
import ui.sheet.SheetDialogFactory;
import kotlin.Unit;

public final class ViewCallbackAdapter implements ActionCallback, UriResultListener, OrientationSensorMonitor.OrientationListener, ListResultListener, PhotographChapterAdapter.ChapterItemListener {
    public final Object host;

    public ViewCallbackAdapter(Object obj) {
        this.host = obj;
    }

    public void onModeChanged(int mode) {
        FusePhotographFragment fragment = (FusePhotographFragment) this.host;
        // The proxy check is static, keyed on the fragment class's redirect with the fragment
        // passed as the first argument.
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(mode)}, null, FusePhotographFragment.changeQuickRedirect, true, 19555, new Class[]{FusePhotographFragment.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FragmentActivity activity = fragment.hostActivity;
        // With no host activity there is no camera state to read, so nothing is done.
        if (activity == null) {
            return;
        }
        FuseCameraActivity cameraActivity = (FuseCameraActivity) activity;
        int photoMode = cameraActivity.getSearchType();
        int pageType = cameraActivity.getModeId();
        // Rotation is refreshed only when the search type is 1, or 0 with a mode id other than 2;
        // modes 0 to 3 refresh with true, mode 4 with false and any other mode does nothing.
        // Search type 0 with mode id 2 skips all of it.
        if (photoMode == 1 || (photoMode == 0 && pageType != 2)) {
            if (mode == 0 || mode == 1) {
                fragment.refreshRotation(true);
            } else if (mode == 2 || mode == 3) {
                fragment.refreshRotation(true);
            } else if (mode == 4) {
                fragment.refreshRotation(false);
            }
        }
    }

    @Override
    public void call(Object obj) {
        // Hands the chosen Uri to the host view's static handler.
        CameraBottomOperationView.onUriSelected((CameraBottomOperationView) this.host, (Uri) obj);
    }

    @Override
    public void onCancel() {
        SheetDialogFactory dialogFactory = (SheetDialogFactory) this.host;
        if (PatchProxy.proxy(new Object[]{dialogFactory}, null, ImpNaActivity.changeQuickRedirect, true, 16839, new Class[]{SheetDialogFactory.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failure while dismissing is wrapped into a failure result that is then discarded, so
        // the error does not reach the caller.
        try {
            dialogFactory.dismissDialog();
            Unit unit = Unit.INSTANCE;
        } catch (Throwable e) {
            kotlin.ResultKt.createFailure(e);
        }
    }

    @Override
    public void onResult(Object obj) {
        DebugActivity activity = (DebugActivity) this.host;
        if (PatchProxy.proxy(new Object[]{activity, (List) obj}, null, DebugActivity.changeQuickRedirect, true, 20071, new Class[]{DebugActivity.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        ARouter.getInstance().getClass();
        // Opens the route with request code 200, so the started screen's result returns to the
        // activity under that code; the list given to this listener is not used beyond the proxy
        // check.
        ARouter.getInstance().build("/qr/code/captureActivity").navigation(activity, 200);
    }
}
