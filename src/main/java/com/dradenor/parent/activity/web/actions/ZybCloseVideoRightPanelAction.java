/*
 * Handles the app_zyb_closeRightPanel web call by posting a panel state, built from the requested
 * type, to a LiveData held by the activity's VideoPlayerViewModel. onAction validates the activity
 * and args, stores the activity in a field, and only then reads the view model, whose lazy
 * initializer depends on that field. Types 1, 2 and 3 are accepted; any other value, including a
 * missing one, gets an error. Each failure replies through the callback with a JSON error string
 * carrying code 0, while success sends no reply.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.common.video.viewmodel.VideoPlayerViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;

@FeAction(name = "app_zyb_closeRightPanel")
public final class ZybCloseVideoRightPanelAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by onAction right before the view model is first read, because the lazy initializer
     * reads it.
     */
    private FragmentActivity activity;

    @Deprecated
    public static final String INPUT_TYPE = "type";

    private static final Companion Companion = new Companion(null);

    /**
     * Computes the view model on first access and keeps that first result, even null, so later
     * calls with another activity still get the first one.
     */
    private final Lazy viewModelDelegate;

    public ZybCloseVideoRightPanelAction() {
        // lazily resolves the view model of the activity set in onAction
        final class ViewModelInitializer extends Lambda implements Function0 {
            public static ChangeQuickRedirect changeQuickRedirect;

            ViewModelInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23489, new Class[0], Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                // The Lazy calls invoke, which only forwards to createViewModel.
                return createViewModel();
            }

            public final VideoPlayerViewModel createViewModel() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23488, new Class[0], VideoPlayerViewModel.class);
                if (proxy.isSupported) {
                    return (VideoPlayerViewModel) proxy.result;
                }
                FragmentActivity fragmentActivity = ZybCloseVideoRightPanelAction.this.activity;
                // Null until onAction has stored an activity; once it has, the model comes from
                // VideoPlayerViewModel.a.a for that activity.
                if (fragmentActivity != null) {
                    return VideoPlayerViewModel.a.a(fragmentActivity);
                }
                return null;
            }
        }
        viewModelDelegate = LazyKt.lazy((Function0) new ViewModelInitializer());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    private final VideoPlayerViewModel getViewModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23486, new Class[0], VideoPlayerViewModel.class);
        // Reading the value runs the initializer once; later calls return the cached result.
        return (VideoPlayerViewModel) (proxy.isSupported ? proxy.result : this.viewModelDelegate.getValue());
    }

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject args, com.baidu.homework.common.ui.widget.HybridWebView.JsCallback callback) throws JSONException {
        int type;
        if (!PatchProxy.proxy(new Object[]{activity, args, callback}, this, changeQuickRedirect, false, 23487, new Class[]{Activity.class, JSONObject.class, com.baidu.homework.common.ui.widget.HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            // Checks run in order: gone activity, wrong activity type, then null args; the first
            // failing check decides the error text.
            if (com.syronix.k.ActivityUtils.isActivityGone(activity)) {
                if (callback != null) {
                    callback.call("{\"code\":0, \"error\":\"activity is destroy\"}");
                }
            } else if (!(activity instanceof FragmentActivity)) {
                if (callback != null) {
                    callback.call("{\"code\":0, \"error\":\"activity must be FragmentActivity\"}");
                }
            } else if (args == null) {
                if (callback != null) {
                    callback.call("{\"code\":0, \"error\":\"params must not be null\"}");
                }
            } else {
                // Must come before getViewModel, since the lazy initializer returns null while
                // this field is null.
                this.activity = (FragmentActivity) activity;
                if (getViewModel() == null) {
                    if (callback != null) {
                        callback.call("{\"code\":0, \"error\":\"viewModel is null\"}");
                        return;
                    }
                    return;
                }
                // optInt gives 0 when type is missing or not numeric, and 0 falls into the error
                // branch below.
                int inputType = args.optInt("type");
                // Maps 1, 2 and 3 to themselves; e.g. type 5 or 0 replies "type is not exist" and
                // posts nothing.
                if (inputType != 1) {
                    if (inputType == 2) {
                        type = 2;
                    } else if (inputType != 3) {
                        if (callback != null) {
                            callback.call("{\"code\":0, \"error\":\"type is not exist \"}");
                            return;
                        }
                        return;
                    } else {
                        type = 3;
                    }
                } else {
                    type = 1;
                }
                VideoPlayerViewModel viewModel = getViewModel();
                // If a() yields null, nothing is posted.
                MutableLiveData<com.dradenor.parent.common.video.viewmodel.a_2> panelData = viewModel != null ? viewModel.a() : null;
                if (panelData != null) {
                    // Posts a new a_2(type, true) with setValue, which LiveData requires to be
                    // called on the main thread.
                    panelData.setValue(new com.dradenor.parent.common.video.viewmodel.a_2(type, true));
                }
            }
        }
    }
}
