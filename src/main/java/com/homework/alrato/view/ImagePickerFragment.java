/*
 * Runs the Matisse image picker from a fragment and hands its result to a callback. Factory.create
 * sets the selection limit and the callback. launchPicker needs the fragment to be added already;
 * it writes the shared SelectionSpec instance and starts MatisseActivity for a result.
 * onActivityResult passes the returned Intent on success. Both that path and a failed launch end
 * by removing the fragment through dismissFragment.
 */
package com.homework.alrato.view;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.homework.fastad.util.ActivityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zhihu.matisse.ui.MatisseActivity;

import album.Glide4Engine;
import app.util3.AppHelper;
import media.MediaType;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

import kotlin.jvm.functions.Function1;

public final class ImagePickerFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Largest number of items the user may pick; the default is 5, and launchPicker rejects values
     * below 1.
     */
    public int maxSelectable = 5;
    /**
     * Gets the result Intent on success, or null when launching fails. It may itself be null, in
     * which case results are dropped.
     */
    public Function1 resultCallback;
    public static final Factory FACTORY = new Factory();

    public static final class Factory {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Both arguments are stored on the instance made by the no-argument constructor; a patch
         * may return a different instance.
         */
        public final ImagePickerFragment create(int maxSelectable, Function1 resultCallback) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(maxSelectable), resultCallback}, this, changeQuickRedirect, false, 4681, new Class[]{Integer.TYPE, Function1.class}, ImagePickerFragment.class);
            if (patchProxyResult.isSupported) {
                return (ImagePickerFragment) patchProxyResult.result;
            }
            ImagePickerFragment fragment = new ImagePickerFragment();
            fragment.maxSelectable = maxSelectable;
            fragment.resultCallback = resultCallback;
            return fragment;
        }
    }

    public final void launchPicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an attachment there is no host to start the picker from, so nothing happens and
        // the callback is not invoked.
        if (!isAdded()) {
            return;
        }
        try {
            FragmentActivity activity = getActivity();
            // The start step reads the host through these references and falls back from the
            // fragment to the activity.
            WeakReference activityRef = new WeakReference(activity);
            WeakReference fragmentRef = new WeakReference(this);
            EnumSet mimeTypes = EnumSet.copyOf(MediaType.imageTypes());
            // 先把共享的选择配置重置为默认值，再写入本页面的参数
            SelectionSpec spec = SelectionSpec.getInstance();
            spec.showSingleMediaType = false;
            spec.themeId = 2131886401;
            spec.colorId = 2131100109;
            spec.countable = false;
            spec.maxSelectable = 1;
            spec.maxImageSelectable = 0;
            spec.maxVideoSelectable = 0;
            spec.filters = null;
            spec.capture = false;
            spec.captureStrategy = null;
            spec.spanCount = 3;
            spec.gridExpectedSize = 0;
            spec.thumbnailScale = 0.5f;
            spec.imageEngine = new AppHelper();
            spec.edit = false;
            spec.showPreview = true;
            spec.single = false;
            spec.applyBtnText = "";
            spec.applyBtnTextFormat = "";
            spec.maxCountLimitTip = "";
            spec.mimeTypeSet = mimeTypes;
            spec.mediaTypeExclusive = true;
            spec.orientation = -1;
            // These later writes override the defaults just above, turning counting and
            // single-media-type mode on.
            spec.countable = true;
            spec.capture = false;
            spec.single = false;
            spec.showSingleMediaType = true;
            int maxCount = this.maxSelectable;
            // This exception, like any other thrown in the try block, is caught below and reported
            // to the callback as null.
            if (maxCount < 1) {
                throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
            }
            if (spec.maxImageSelectable > 0 || spec.maxVideoSelectable > 0) {
                throw new IllegalStateException("already set maxImageSelectable and maxVideoSelectable");
            }
            // The limit, button text, orientation 1 and Glide engine replace the values reset
            // above.
            spec.maxSelectable = maxCount;
            spec.applyBtnText = "确认";
            spec.orientation = 1;
            spec.imageEngine = new Glide4Engine();
            Activity hostActivity = (Activity) activityRef.get();
            if (hostActivity != null) {
                // Starting from the fragment sends the result to this fragment's onActivityResult.
                // The activity is used only if the fragment reference has been cleared.
                Intent intent = new Intent(hostActivity, (Class<?>) MatisseActivity.class);
                Fragment fragment = (Fragment) fragmentRef.get();
                if (fragment != null) {
                    // The request code 100927 must match the one checked in onActivityResult.
                    fragment.startActivityForResult(intent, 100927);
                } else {
                    hostActivity.startActivityForResult(intent, 100927);
                }
            }
        } catch (Exception e) {
            // On any failure the caller receives null, and the fragment removes itself so it does
            // not stay attached.
            Function1 callback = this.resultCallback;
            if (callback != null) {
                callback.invoke(null);
            }
            dismissFragment();
        }
    }

    public final void dismissFragment() {
        FragmentTransaction fragmentTransaction;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Removal happens only while the fragment is added and the activity is not finishing.
            // commitAllowingStateLoss lets removal go ahead after the activity has saved its
            // state, and any exception is printed, not thrown.
            if (isAdded() && !ActivityUtils.isFinishing(getActivity())) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    FragmentActivity fragmentActivity = activity;
                    FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        FragmentManager fragmentManager = supportFragmentManager;
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (transaction != null) {
                            fragmentTransaction = transaction.remove(this);
                        } else {
                            fragmentTransaction = null;
                        }
                        if (fragmentTransaction != null) {
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 4680, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK, so a cancelled picker never calls the callback. The fragment
        // is still dismissed in that case, and for unrelated request codes too.
        if (requestCode == 100927 && resultCode == -1) {
            Function1 callback = this.resultCallback;
            if (callback != null) {
                callback.invoke(intent);
            }
        }
        dismissFragment();
    }
}
