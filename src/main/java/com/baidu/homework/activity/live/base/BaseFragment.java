/*
 * Cancels the Volley requests registered through addRequest when the fragment is destroyed. It
 * also reports pause and resume to MediaScanner after the framework callbacks run. Each overridden
 * callback first offers the call to PatchProxy and returns early when the result isSupported.
 */
package com.baidu.homework.activity.live.base;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import lifecycle.MediaScanner;

/**
 * Fragment生命周期监控类
 */
public class BaseFragment extends Fragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final java.util.List<Request<?>> requests = new java.util.ArrayList<>();

    /** A request sent for this fragment; it is cancelled when the fragment is destroyed. */
    protected void addRequest(Request<?> request) {
        // Null requests are ignored, so the cancel loop never meets a null entry.
        if (request != null) {
            requests.add(request);
        }
    }
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 113, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Runs after super.onDestroy and cancels each stored request once, so Volley does not
        // deliver its response to this destroyed fragment.
        for (Request<?> request : requests) {
            request.cancel();
        }
        requests.clear();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 114, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        MediaScanner.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 115, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        MediaScanner.onFragmentResume(this);
    }
}
