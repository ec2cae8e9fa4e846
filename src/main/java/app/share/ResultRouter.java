/*
 * Routes an asynchronous result to one of two handlers chosen by type. Type 0 finishes a DingTalk
 * click from the share dialog. On code 0 it builds a DingShareHelper, picks an image-file,
 * image-URL or link share from the share type, targets a friend, then reports the click and closes
 * the dialog; on any other code it only closes the dialog. Every other type completes a CameraCore
 * initialisation: it stores a successful result under the core's lock, then passes the result on.
 */
package app.share;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.dradenor.camera.core.CameraCore;

import common.ResultCallback;

import recycler.callback.CameraResultCallback;

public final class ResultRouter implements ResultCallback {
    public final int type;
    public final Object target;
    public final Object argument;

    public ResultRouter(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void callback(Object obj) {
        switch (this.type) {
            case 0: {
                ShareHelper2.DingTalkClickListener session = (ShareHelper2.DingTalkClickListener) this.target;
                View view = (View) this.argument;
                Integer integer = (Integer) obj;
                ShareHelper2 helper = session.helper;
                if (!PatchProxy.proxy(new Object[]{view, integer}, session, ShareHelper2.DingTalkClickListener.changeQuickRedirect, false, 30771,
                        new Class[]{View.class, Integer.class}, Void.TYPE).isSupported) {
                    if (integer.intValue() == 0) {
                        if (!PatchProxy.proxy(new Object[]{view}, session, ShareHelper2.DingTalkClickListener.changeQuickRedirect, false, 30770,
                                new Class[]{View.class}, Void.TYPE).isSupported) {
                            DingShareHelper dingShareHelper = new DingShareHelper();
                            // ShareStatusCallback keeps the listener and the view, so a later
                            // success or failure is reported against the same button.
                            dingShareHelper.setCallback(new ShareStatusCallback(session, view));
                            ShareHelper2.ShareListener shareListener = helper.webAction;
                            if (shareListener != null) {
                                // The listener hears about the click before the share starts, and
                                // only when one is set.
                                shareListener.onDDConnShareClick();
                            }
                            DingShareHelper.ShareTarget scene = DingShareHelper.ShareTarget.FRIEND;
                            ShareHelper2.ShareParams params = helper.params;
                            ShareHelper2.ShareType shareType = params.type;
                            // SHARE, SHARE_URL2IMG and SHARE_DATA_IMG all send the local
                            // imageFile, and SHARE_URL_IMG sends imageUrl. SHARE_NG sends a link
                            // with imageUrl as its picture, and any other type sends a link with
                            // the helper's logo URL as its picture.
                            if (shareType == ShareHelper2.ShareType.SHARE) {
                                dingShareHelper.shareImageFile(params.activity, scene, params.imageFile);
                            } else if (shareType == ShareHelper2.ShareType.SHARE_URL2IMG) {
                                dingShareHelper.shareImageFile(params.activity, scene, params.imageFile);
                            } else if (shareType == ShareHelper2.ShareType.SHARE_URL_IMG) {
                                dingShareHelper.shareImageUrl(params.activity, scene, params.imageUrl);
                            } else if (shareType == ShareHelper2.ShareType.SHARE_DATA_IMG) {
                                dingShareHelper.shareImageFile(params.activity, scene, params.imageFile);
                            } else if (shareType == ShareHelper2.ShareType.SHARE_NG) {
                                dingShareHelper.shareLink(params.activity, scene, params.title, params.content, params.imageUrl, params.link);
                            } else {
                                dingShareHelper.shareLink(params.activity, scene, params.title, params.content, helper.logo.url, params.link);
                            }
                            int id = view.getId();
                            ShareHelper2.ShareParams currentParams = helper.params;
                            ShareHelper2.reportShareClick(id, currentParams.type, currentParams.link, currentParams.imageUrl);
                            // The dialog closes right after the share starts, without waiting for
                            // ShareStatusCallback.
                            helper.dismissDialog();
                        }
                    } else {
                        helper.dismissDialog();
                    }
                }
                return;
            }
            default: {
                CameraCore core = (CameraCore) this.target;
                CameraResultCallback resultCallback = (CameraResultCallback) this.argument;
                CameraCore.InitResult result = (CameraCore.InitResult) obj;
                if (!PatchProxy.proxy(new Object[]{resultCallback, result}, core, CameraCore.changeQuickRedirect, false, 11753,
                        new Class[]{ResultCallback.class, CameraCore.InitResult.class}, Void.TYPE).isSupported) {
                    // Result and state are written together under core.lock, so a reader holding
                    // the same lock never sees one without the other.
                    synchronized (core.lock) {
                        if (result.code == 0) {
                            core.result = result;
                            core.state = 2;
                        }
                    }
                    // The callback runs outside the lock and for every code. Example: code 0
                    // stores the result, sets state 2 and calls back, while code 3 leaves the
                    // state alone but still calls back with that result.
                    resultCallback.callback(result);
                }
                return;
            }
        }
    }
}
