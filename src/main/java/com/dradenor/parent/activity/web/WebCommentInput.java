/*
 * Drives the native comment bar under a web page. In idle mode it shows like, collect and share
 * buttons; in comment mode it shows the text box, picture preview and send button. Clicks arrive
 * through onClick, which routes them by view id. Like and collect post requests, and their
 * listener classes later write back into the shared public fields likeText, collectButton and
 * collected. Collect waits for login, and send waits for login with a bound phone. Send either
 * uploads the picked picture through an upload callback or calls submitComment directly, which
 * hands JSON to the page and resets the draft.
 */
package com.dradenor.parent.activity.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.ui.widget.HybridWebView;
import callback.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.photo.PhotoShowActivity;
import com.dradenor.parent.activity.web.actions.ShowPicInputAction;
import com.dradenor.parent.common.net.model.v1.ArticleCollection;
import com.dradenor.parent.common.net.model.v1.ArticleFavor;
import com.dradenor.parent.common.net.model.v1.ImageUpload;
import com.dradenor.parent.common.net.model.v1.Like;
import com.dradenor.parent.utils.photo.BitmapUtil;
import analytics.Analytics;
import app.AppHolder;
import app.prefs.FileUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the views and draft state shared with the listener classes, which read and write these
 * public fields directly.
 */
public final class WebCommentInput implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView likeText;
    public ImageView collectButton;
    public FrameLayout imagePreviewContainer;
    public RecyclingImageView imagePreview;
    public TextView sendButton;
    public EditText commentEditText;
    public ImageView shareButton;
    public ImageView cancelButton;
    /**
     * Serves as the request context, the waiting-dialog host and the login gate. likeBtnClick and
     * addPicBtnClick do nothing when it is null.
     */
    public ZybWebActivity activity;
    /**
     * Supplies the article id, showPlace and favor number. showPlace 3 selects the like endpoint
     * and a reduced idle layout, and showPlace 2 selects a layout with only share.
     */
    public ShowPicInputAction.CommentBean commentBean;
    /**
     * Receives the comment bean when the share button is tapped.
     */
    public ResultCallback<ShowPicInputAction.CommentBean> shareCallback;
    /**
     * Receives the JSON built by submitComment. When it is null, the draft and picture are kept
     * rather than reset.
     */
    public HybridWebView.JsCallback webCallback;
    /**
     * Set true when the edit box is tapped, and set false after a submit reaches webCallback.
     */
    public boolean commenting;
    /**
     * Current collect state. collectBtnClick requests its inverse, and CollectResponseListener
     * flips it only after a successful reply.
     */
    public boolean collected;
    /**
     * Draft text used by the send checks. Both null and empty count as no text, because
     * TextUtils.isEmpty is used.
     */
    public String commentText;
    public BitmapUtil photoPicker;
    /**
     * Preview of the picked picture. It is recycled whenever it is dropped, so it must not be used
     * after it has been cleared.
     */
    public Bitmap pickedBitmap;
    /**
     * File of the picked picture. A non-null value alone allows sending, and it makes send upload
     * the picture first.
     */
    public File pickedFile;

    /**
     * Send is enabled when there is draft text or a picked image, either one being enough.
     * commentText is only refreshed on send or on leaving comment mode, so typed text does not
     * count here until then.
     */
    public final void updateSendButton() {
        // Each method in this class starts with a Robust redirect check keyed by its own id. When
        // a replacement exists, isSupported is true and the original body is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26385, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }

        if (!TextUtils.isEmpty(this.commentText) || this.pickedFile != null) {
            this.sendButton.setEnabled(true);
            return;
        }

        this.sendButton.setEnabled(false);
    }

    /**
     * Builds the JSON handed to the page, with keys content, pid (taken from imgUrl), width and
     * height. A text-only send calls it as (0, 0, text, ""), which gives pid empty and a size of 0
     * by 0.
     */
    public final void submitComment(int width, int height, String content, String imgUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, imgUrl, width, height}, this, changeQuickRedirect, false, 26391, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("content", content);
            jsonObject.put("pid", imgUrl);
            jsonObject.put("width", width);
            jsonObject.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reset only runs when a page callback exists. It leaves comment mode, clears text and
        // picture, recycles the bitmap and hides the keyboard. With no callback the draft stays
        // for another try.
        if (this.webCallback != null) {
            this.webCallback.call(jsonObject);
            this.commenting = false;
            this.setCommentMode(false);
            // This must come after setCommentMode(false), which copies the box text back into
            // commentText. In the reverse order, the sent text would reappear on the next edit.
            this.commentText = "";
            this.pickedFile = null;
            BitmapUtil.recycleBitmap(this.pickedBitmap);
            this.pickedBitmap = null;
            this.imagePreviewContainer.setVisibility(View.GONE);
            hideKeyboard();
        }

        // The waiting dialog is dismissed whether or not a page callback was present.
        ZybBaseActivity activity = this.activity;
        if (activity != null) {
            activity.getDialogUtil().dismissWaitingDialog();
        }

    }

    public final void hideKeyboard() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26384, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }

        // Focus is always cleared, but the keyboard is only hidden through the window token while
        // the edit box is visible.
        this.commentEditText.clearFocus();
        if (this.commentEditText.getVisibility() == View.VISIBLE) {
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.commentEditText.getWindowToken(), 0);
        }

    }

    public final void setCommentMode(boolean commentMode) {
        // The boolean argument is passed to the redirect check boxed as a byte, 1 or 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(commentMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26382, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (result.isSupported) {
            return;
        }

        // Idle layout: the box stops taking focus, cancel and send are hidden, and the idle
        // buttons return by showPlace. Place 2 shows share only, place 3 shows like and share, and
        // any other value shows like, collect and share.
        if (!commentMode) {
            this.commentEditText.setFocusable(false);
            this.commentEditText.setFocusableInTouchMode(false);
            this.cancelButton.setVisibility(View.GONE);
            if (this.commentBean.getShowPlace() == 2) {
                this.shareButton.setVisibility(View.VISIBLE);
            } else if (this.commentBean.getShowPlace() == 3) {
                this.likeText.setVisibility(View.VISIBLE);
                this.shareButton.setVisibility(View.VISIBLE);
            } else {
                this.likeText.setVisibility(View.VISIBLE);
                this.collectButton.setVisibility(View.VISIBLE);
                this.shareButton.setVisibility(View.VISIBLE);
            }

            this.sendButton.setVisibility(View.GONE);
            this.imagePreviewContainer.setVisibility(View.GONE);
            // The typed text is kept in commentText, so it is restored when comment mode is entered
            // again. It is put back after the widget is cleared, because clearing fires the text
            // watcher, which empties commentText.
            String draft = this.commentEditText.getText().toString();
            this.commentEditText.setText("");
            this.commentText = draft;
        } else {
            // Comment layout: the box takes focus, every idle button is hidden, and cancel and
            // send appear. The preview returns only while a picked bitmap is still held.
            this.commentEditText.setFocusable(true);
            this.commentEditText.setFocusableInTouchMode(true);
            this.commentEditText.requestFocus();
            this.commentEditText.requestFocusFromTouch();

            this.cancelButton.setVisibility(View.VISIBLE);
            this.likeText.setVisibility(View.GONE);
            this.collectButton.setVisibility(View.GONE);
            this.shareButton.setVisibility(View.GONE);
            this.sendButton.setVisibility(View.VISIBLE);
            if (this.pickedBitmap != null) {
                this.imagePreviewContainer.setVisibility(View.VISIBLE);
                this.imagePreview.setImageBitmap(this.pickedBitmap);
            }

            // Restores the saved draft and puts the cursor at its end, so a 5-character draft gets
            // selection 5.
            if (!TextUtils.isEmpty(this.commentText)) {
                this.commentEditText.setText(this.commentText);
                this.commentEditText.setSelection(this.commentText.length());
            }

        }
    }

    @Override
    public final void onClick(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26380, new Class[]{View.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }

        // Routes clicks by view id. An id that is not listed falls through and does nothing.
        switch (view.getId()) {
            case R.id.like_button:
                this.likeBtnClick();
                break;
            case R.id.collect_button:
                this.collectBtnClick();
                break;
            case R.id.comment_edit:
                this.commentEditClick();
                break;
            case R.id.share_button:
                this.shareBtnClick();
                break;
            case R.id.send_button:
                this.sendBtnClick();
                break;
            case R.id.add_picture_button:
                this.addPicBtnClick();
                break;
            case R.id.preview_image:
                this.previewImageClick();
                break;
            case R.id.preview_image_delete:
                this.previewImageDeleteClick();
        }

    }

    private void likeBtnClick() {
        // Nothing is sent without a bean, an article id and an activity.
        if (this.commentBean != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26386, new Class[0], Void.TYPE);
            if (result.isSupported) {
                return;
            }

            String aid = this.commentBean.getAid();
            if (!TextUtils.isEmpty(aid) && this.activity != null) {
                // The like text stays disabled until a listener answers. Both error listeners
                // re-enable it, and neither success listener does.
                this.likeText.setEnabled(false);
                // showPlace 3 posts to the like endpoint with type 3, and any other place posts to
                // the article favor endpoint. Both success paths show the favor number plus one.
                if (this.commentBean.getShowPlace() == 3) {
                    NetRequest.post(this.activity, Like.Input.buildInput(aid, 3), new LikeResponseListener(this), new LikeErrorListener(this));
                } else {
                    NetRequest.post(this.activity, ArticleFavor.Input.buildInput(aid), new FavorResponseListener(this), new FavorErrorListener(this));
                }
            }
        }

    }

    private void collectBtnClick() {
        // The request is wrapped in a login-gated action, so bean, activity and collected are read
        // only when the action actually runs.
        AppHolder.CallAction callAction = new AppHolder.CallAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void call() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26401, new Class[0], Void.TYPE);
                if (result.isSupported) {
                    return;
                }

                if (WebCommentInput.this.commentBean != null) {
                    ZybWebActivity activity = WebCommentInput.this.activity;
                    // A second redirect check, for the collect-request step, made on the outer
                    // instance.
                    PatchProxyResult collectResult = PatchProxy.proxy(new Object[0], WebCommentInput.this, WebCommentInput.changeQuickRedirect, false, 26387, new Class[0], Void.TYPE);
                    if (collectResult.isSupported) {
                        return;
                    }

                    String aid = WebCommentInput.this.commentBean.getAid();
                    if (!TextUtils.isEmpty(aid) && activity != null) {
                        WebCommentInput.this.collectButton.setEnabled(false);
                        // Sends 1 to collect when the article is not yet collected and 0 to
                        // uncollect. For example, collected=false sends 1, and the response
                        // listener then sets collected to true. The button stays disabled until a
                        // listener answers.
                        NetRequest.post(activity, ArticleCollection.Input.buildInput(aid, !WebCommentInput.this.collected ? 1 : 0), new CollectResponseListener(WebCommentInput.this), new ButtonResetErrorListener(WebCommentInput.this));
                    }
                }
            }
        };
        // Runs the action right away when logged in, otherwise after login
        this.activity.runAfterLogin("", "ARTICLE_COLLECTION", callAction);
    }

    private void commentEditClick() {
        this.commentEditText.setFocusable(true);
        this.commentEditText.setFocusableInTouchMode(true);
        this.commentEditText.requestFocus();

        // requestFocusFromTouch is guarded, so an exception there does not stop comment mode from
        // being entered below.
        try {
            this.commentEditText.requestFocusFromTouch();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setCommentMode(true) switches the layout and restores any saved draft into the box.
        this.commenting = true;
        this.setCommentMode(true);

        // The keyboard request is posted to the box instead of being shown at once, so it runs
        // after this click has been handled. A box that is not visible gets no keyboard.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26383, new Class[0], Void.TYPE).isSupported) {
            this.commentEditText.requestFocus();
            this.commentEditText.setFocusable(true);
            if (this.commentEditText.getVisibility() == View.VISIBLE) {
                this.commentEditText.post(new ShowKeyboardRunnable(this));
            }

        }
    }

    private void shareBtnClick() {
        if (this.commentBean != null) {
            String title = this.commentBean.getTitle();
            String shareText = this.commentBean.getShareText();
            // The origin falls back to Native_Web_Share when the bean has none, so the event
            // always carries an origin value.
            String shareOrigin = TextUtils.isEmpty(this.commentBean.getShareOrigin()) ? "Native_Web_Share" : this.commentBean.getShareOrigin();
            Analytics.logEventWithParams("WEB_INPUT_SHARE_CLICK", "url", this.commentBean.getShareUrl(), "origin", shareOrigin);
            // Sharing itself is left to shareCallback. Without one, only the analytics event is
            // logged.
            if (this.shareCallback != null) {
                this.shareCallback.callback(this.commentBean);
            }
        }

    }

    private void sendBtnClick() {
        AppHolder.CallAction btnClickCallAction = new AppHolder.CallAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void call() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26402, new Class[0], Void.TYPE);
                if (result.isSupported) {
                    return;
                }

                ZybWebActivity activity = WebCommentInput.this.activity;
                PatchProxyResult sendResult = PatchProxy.proxy(new Object[0], WebCommentInput.this, WebCommentInput.changeQuickRedirect, false, 26388, new Class[0], Void.TYPE);
                if (sendResult.isSupported) {
                    return;
                }

                // The box text is copied into commentText here, at send time.
                WebCommentInput.this.commentText = WebCommentInput.this.commentEditText.getText().toString();
                // Sending needs text or a picked file, and also an activity. Empty text with a
                // file goes on, while empty text with no file stops here before any dialog is
                // shown.
                if ((!TextUtils.isEmpty(WebCommentInput.this.commentText) || WebCommentInput.this.pickedFile != null) && activity != null) {
                    // submitComment is the step in this class that dismisses this dialog.
                    activity.getDialogUtil().showWaitingDialog(activity, "正在发送...", false);
                    if (WebCommentInput.this.pickedFile != null) {
                        PatchProxyResult uploadResult = PatchProxy.proxy(new Object[]{WebCommentInput.this.pickedFile}, WebCommentInput.this, WebCommentInput.changeQuickRedirect, false, 26389, new Class[]{File.class}, Void.TYPE);
                        if (uploadResult.isSupported) {
                            return;
                        }

                        ImageUploadCallback callback = new ImageUploadCallback(WebCommentInput.this);
                        if (!PatchProxy.proxy(new Object[]{WebCommentInput.this.pickedFile, callback}, WebCommentInput.this, WebCommentInput.changeQuickRedirect, false, 26390, new Class[]{File.class, ResultCallback.class}, Void.TYPE).isSupported) {
                            // Uploads the picked file with the reply input. The result goes to
                            // listeners built around an ImageUploadCallback for this widget.
                            NetRequest.upload(activity, ImageUpload.Input.buildInput("reply"), WebCommentInput.this.pickedFile, new ImageUploadResponseListener(callback), new ImageUploadErrorListener(callback));
                        }
                    } else {
                        // Text only: with no image, pid is empty and the width and height are both
                        // 0.
                        WebCommentInput.this.submitComment(0, 0, WebCommentInput.this.commentText, "");
                    }

                }
            }
        };
        // Runs the action once the user is logged in and has a bound phone number
        this.activity.runAfterLoginWithPhone("ARTICLE_COMMENT", btnClickCallAction);
    }

    private void addPicBtnClick() {
        // The event is logged before any check, so it counts taps even when no dialog opens.
        Analytics.logEvent("COMMENT_BOX_ADD_PICTURES_CLICK");
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26381, new Class[0], Void.TYPE);
        if (result.isSupported || this.activity == null) {
            return;
        }

        BitmapUtil.PhotoSource source = BitmapUtil.PhotoSource.COMMENT;
        if (!PatchProxy.proxy(new Object[]{this.activity, source}, this.photoPicker, BitmapUtil.changeQuickRedirect, false, 30530, new Class[]{Activity.class, BitmapUtil.PhotoSource.class}, Void.TYPE).isSupported) {
            // Opens the photo dialog with the COMMENT source, using the activity as its host.
            this.photoPicker.showPhotoDialog(this.activity, source, 1000, "", null, null);
        }
    }

    private void previewImageDeleteClick() {
        // The view releases the bitmap before it is recycled, so it never draws a recycled bitmap.
        this.imagePreview.setImageBitmap(null);
        BitmapUtil.recycleBitmap(this.pickedBitmap);
        this.pickedBitmap = null;
        this.pickedFile = null;
        this.imagePreviewContainer.setVisibility(View.GONE);
        // Re-checks send: with no saved draft text and no file left, send becomes disabled.
        this.updateSendButton();
    }

    private void previewImageClick() {
        if (this.pickedFile != null) {
            // Shows the picked picture full screen by reading the file's bytes from disk and
            // passing them to PhotoShowActivity. With no file the tap does nothing.
            this.activity.startActivity(PhotoShowActivity.createShowIntent(this.activity, FileUtils.readBytes(this.pickedFile)));
        }

    }
}
