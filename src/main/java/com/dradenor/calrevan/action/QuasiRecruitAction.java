/*
 * Shows a two-button bottom dialog for the zybQuasiRecruit page action and reports the tapped
 * button back to the page. onAction stores the activity and callback in fields and passes title,
 * message and type to onUserClickDialog. That method picks button labels and default texts by type
 * and builds the dialog through a SheetDialogFactory. The button listeners call setResultCallBack,
 * which sends {"result": 0} for the left button and {"result": 1} for the right through the stored
 * callback.
 */
package com.dradenor.calrevan.action;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;

import ui.sheet.SheetDialogFactory;

import app.dialog.BottomMarginDialogBuilder;
import app.dialog.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "zybQuasiRecruit")
public class QuasiRecruitAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held from onAction so that isInner and the dialog builder can use it after the call returns.
     */
    private Activity mActivity;
    SheetDialogFactory mDialogUtil = new SheetDialogFactory();
    /**
     * setResultCallBack reads this field when a button is clicked, not when the dialog is built,
     * so a click reports through whichever callback was stored last. A null value makes clicks
     * send nothing.
     */
    private HybridWebView.JsCallback mReturnCallback;

    // True when there is no activity, no callback or no message to work with.
    private boolean isInner(String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 13529, new Class[]{String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.mActivity == null || this.mReturnCallback == null || TextUtils.isEmpty(message);
    }

    private void setResultCallBack(int i) {
        // A null callback skips sending, and a JSONException from put is only printed, so the page
        // then gets no answer.
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 13530, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.mReturnCallback != null) {
            try {
                this.mReturnCallback.call(new JSONObject().put("result", i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity context, JSONObject params, HybridWebView.JsCallback onReturn) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{context, params, onReturn}, this, changeQuickRedirect, false, 13527, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            // Both fields must be stored before onUserClickDialog runs, since isInner and the
            // dialog builder read them.
            this.mReturnCallback = onReturn;
            this.mActivity = context;
            String message = params.optString("message");
            String title = params.optString("title");
            int optInt = params.optInt("type");
            // Only types 1 and 2 show a dialog. optInt yields 0 for a missing or non-numeric type,
            // so such calls do nothing.
            if (optInt == 1 || optInt == 2) {
                onUserClickDialog(title, message, optInt);
            }
        }
    }

    public void onUserClickDialog(String title, String message, int type) {
        boolean isConfirm = false;
        if (!PatchProxy.proxy(new Object[]{title, message, new Integer(type)}, this, changeQuickRedirect, false, 13528, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Type 1 is the confirm variant, and type 2 leaves isConfirm false.
            if (type == 1) {
                isConfirm = true;
            }
            // The isInner check applies only to type 1, so a confirm dialog without an activity,
            // callback or message is skipped. Type 2 goes on and fills in default texts.
            if (!isConfirm || !isInner(message)) {
                String leftText = "仍然提问";
                String rightText = "查看";
                // Type 1 relabels both buttons as cancel and confirm. Type 2 keeps the ask-anyway
                // and view labels set just above.
                if (isConfirm) {
                    rightText = "确定";
                    leftText = "取消";
                }
                // For type 2, an empty message or title gets a fixed default, so that dialog
                // always has both texts.
                if (!isConfirm && TextUtils.isEmpty(message)) {
                    message = "可在当前页查看";
                }
                if (!isConfirm && TextUtils.isEmpty(title)) {
                    title = "你的题目是准确的哦";
                }
                BottomMarginDialogBuilder builder = this.mDialogUtil.bottomMarginDialog(this.mActivity);
                builder.title = title;
                builder.message = message;
                builder.negativeText = leftText;
                builder.positiveText = rightText;
                // The left button sends result 0 and the right button sends result 1, both through
                // setResultCallBack.
                BottomMarginDialogBuilder listenedBuilder = builder.setButtonClickListener(new ToastUtil.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // app.dialog.ToastUtil.ButtonClickListener
                    public void OnLeftButtonClick() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13531, new Class[0], Void.TYPE).isSupported) {
                            QuasiRecruitAction.this.setResultCallBack(0);
                        }
                    }

                    @Override // app.dialog.ToastUtil.ButtonClickListener
                    public void OnRightButtonClick() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13532, new Class[0], Void.TYPE).isSupported) {
                            QuasiRecruitAction.this.setResultCallBack(1);
                        }
                    }
                });
                listenedBuilder.modify = new com.baidu.homework.common.ui.dialog.core.DialogModifier() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.baidu.homework.common.ui.dialog.core.DialogModifier
                    public void customModify(AlertController controller, View contentView) {
                    }
                };
                listenedBuilder.create();
            }
        }
    }
}
