/*
 * Asks the server for explanation package info about a question and opens GameLoadingActivity with
 * the answer. The static entry point hands off to the Companion, which drops calls that come too
 * close together. It then sends a request carrying the value stored locally for platId. A response
 * with non-null info starts the loader for request code 2388; a missing info or a network error
 * shows a toast instead. The throttle time is one static field shared by every caller.
 */
package com.dradenor.parent.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.dradenor.parent.activity.web.GameLoadingActivity;
import com.dradenor.parent.common.net.model.v1.ExplainGetpkginfo;
import com.dradenor.parent.utils.ToastUtil;

/**
 * 融合讲解相关代码
 */
public final class FuseExplainPkgInfoChecker {

    private static final int EXPLAINACTIVITY_REQUEST_CODE = 2388;

    /**
     * Holds no state; the static wrappers call through this single instance.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Time of the last call that got past the throttle. It starts at 0, so the first call always
     * proceeds.
     */
    private static long lastClickTime;

    public static final void checkExplainPkgInfo(Activity context, String question, String platId) {
        Companion.checkExplainPkgInfo(context, question, platId);
    }

    /**
     * The result of the explanation game that startDownload opened (request 2388). GameLoadingActivity
     * sets no result and its package state is kept by UnzipTask, so nothing is taken from it.
     */
    public static final void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void checkExplainPkgInfo(final Activity context, String question, String platId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(question, "question");
            Intrinsics.checkNotNullParameter(platId, "platId");
            long currentTimeMillis = System.currentTimeMillis();
            // Calls under 800 ms after the last accepted one are dropped without updating the
            // time. For example, with a call accepted at 1000, a call at 1700 is dropped and one
            // at 1800 goes through.
            if (currentTimeMillis - FuseExplainPkgInfoChecker.lastClickTime < ((long) 800)) {
                return;
            }
            FuseExplainPkgInfoChecker.lastClickTime = currentTimeMillis;
            // The third argument is the string saved under platId in the private preference file
            // explainPkgInfo, or "0" when nothing is saved there.
            ExplainGetpkginfo.Input buildInput = ExplainGetpkginfo.Input.buildInput(question, platId, context.getSharedPreferences("explainPkgInfo", Context.MODE_PRIVATE).getString(platId, "0"), "");
            ApiRequest.request((Context) context, (InputBase) buildInput, new ApiRequest.ResponseListener<ExplainGetpkginfo>() {

                @Override
                public void onResponse(ExplainGetpkginfo response) {
                    FuseExplainPkgInfoChecker.Companion.handResult(context, response);
                }
            }, new ApiRequest.ErrorListener() {

                @Override
                public void onErrorResponse(NetError netError) {
                    // A null error or a null error info leaves the toast text null.
                    NetErrorInfo errorInfo = netError != null ? netError.getErrorInfo() : null;
                    ToastUtil.showToast((CharSequence) (errorInfo != null ? errorInfo.getErrorInfo() : null));
                }
            });
        }

        public final void handResult(Activity context, ExplainGetpkginfo response) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Only a response with non-null info opens the loader; a null response or missing info
            // shows a load-failure toast.
            if ((response != null ? response.info : null) != null) {
                startDownload(context, response);
            } else {
                ToastUtil.showToast("加载失败");
            }
        }

        public final void startDownload(Activity context, ExplainGetpkginfo info) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Each argument is null-guarded on its own: a null response or info gives null
            // strings, size 0 and false. The last flag is true only when status equals 1. The
            // request code is the same 2388 as the constant.
            context.startActivityForResult(GameLoadingActivity.createIntent(context, (info == null || info.info == null) ? null : info.info.platId, (info == null || info.info == null) ? null : info.info.pkgId, (info == null || info.info == null) ? null : info.info.pkgUrl, (info == null || info.info == null) ? 0 : info.info.pkgSize, (info == null || info.info == null) ? null : info.info.params, (info == null || info.info == null) ? null : info.info.htmlUrl, (info != null ? info.status : 0) == 1), 2388);
        }

        public final void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
            Intrinsics.checkNotNullParameter(context, "context");
        }
    }
}
