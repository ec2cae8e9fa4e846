/*
 * Drives a comment bar shown over a web page. In its collapsed state the bar offers like, collect
 * and share; tapping the text field expands it into an editing state with an add-picture button
 * and a send button. The host first calls the public showCommentInputBox with a bean and
 * callbacks. After that it forwards outside touches to onTouch, picker results to
 * onActivityResult, and teardown to release. Sending optionally uploads the chosen picture first.
 * It then hands a JSON of content, pid, width and height to the web action callback and resets the
 * draft. The fields commentText and commentPictureFile together decide whether send is enabled.
 */
package com.dradenor.parent.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppHolder;
import com.baidu.homework.callback.ResultCallback;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.BitmapUtils2;
import com.baidu.homework.common.utils.FileUriUtils;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.photo.PhotoShowActivity;
import com.dradenor.parent.activity.web.actions.ShowPicInputAction;
import com.dradenor.parent.common.net.model.v1.ArticleCollection;
import com.dradenor.parent.common.net.model.v1.ArticleFavor;
import com.dradenor.parent.common.net.model.v1.ImageUpload;
import com.dradenor.parent.common.net.model.v1.Like;
import com.dradenor.parent.utils.ToastUtil;
import com.dradenor.parent.utils.photo.BitmapUtil;
import com.dradenor.parent.utils.photo.PhotoUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 评论输入框控制器
 */

public class CommentInputManager implements View.OnClickListener {

    /**
     * Used for dialogs, login gating, network requests and system services; network and send paths
     * check it for null first.
     */
    private BaseWebActivity mActivity;
    private ConstraintLayout mCommentInput;
    /**
     * True from a tap on the text field until a collapse by onTouch or a successful send; passed
     * to showCommentPicAndWordInput to pick the layout.
     */
    private boolean isInputState = false;
    // 追加图标
    private ImageView mCommentIconAdd;
    // 编辑框区
    private EditText mCommentWord;
    // 图片区
    private FrameLayout mFlCommentIcon;
    // 图片
    private RecyclingImageView mCommentIcon;
    // 图片删除
    private ImageView mCommentIconDel;
    // 点赞
    private TextView mFabulous;
    // 收藏
    private ImageView mCollection;
    // 分享
    private ImageView mShare;
    // 发送
    private TextView mSendOut;

    /**
     * The chosen picture and its decoded thumbnail. The file decides whether an upload happens and
     * counts toward enabling send. The bitmap is recycled on delete, on send and in release.
     */
    private File commentPictureFile = null;
    private Bitmap commentBmp = null;
    /**
     * Mirrors the text field through the watcher, so it also becomes empty whenever the field is
     * cleared in code.
     */
    private String commentText = null;
    /**
     * Local copy of the collected flag, seeded from the bean when the bar is shown and flipped
     * only after the server accepts a change.
     */
    private boolean isCollection = false;

    private PhotoUtils photoUtils = new PhotoUtils();
    /**
     * Set by the public showCommentInputBox. The share callback receives the bean on a share tap,
     * and the return callback receives the sent comment's JSON.
     */
    private ResultCallback<ShowPicInputAction.CommentBean> mShareCallback;
    /**
     * The collapse branch of showCommentPicAndWordInput and showCommentInputBox read this without
     * a null check.
     */
    private ShowPicInputAction.CommentBean mCommentBean;
    private HybridWebView.ActionCallback mReturnCallback;

    /**
     * Looks up every child inside root, so the layout must contain all these ids before listeners
     * are wired.
     */
    public CommentInputManager(BaseWebActivity activity, ConstraintLayout root) {
        mActivity = activity;
        mCommentInput = root;

        mCommentIconAdd = mCommentInput.findViewById(R.id.iv_comment_icon_add_btn);
        mCommentWord = mCommentInput.findViewById(R.id.et_comment_word);
        mFlCommentIcon = mCommentInput.findViewById(R.id.fl_comment_icon);
        mCommentIcon = mCommentInput.findViewById(R.id.iv_comment_icon);
        mCommentIconDel = mCommentInput.findViewById(R.id.iv_comment_icon_del);
        mFabulous = mCommentInput.findViewById(R.id.tv_fabulous);
        mCollection = mCommentInput.findViewById(R.id.iv_collection);
        mShare = mCommentInput.findViewById(R.id.iv_share);
        mSendOut = mCommentInput.findViewById(R.id.tv_send_out);

        initListener();
    }

    private void initListener() {
        mCommentIconAdd.setOnClickListener(this);
        mCommentWord.setOnClickListener(this);
        mCommentIconDel.setOnClickListener(this);
        mCommentIcon.setOnClickListener(this);
        mFabulous.setOnClickListener(this);
        mCollection.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mSendOut.setOnClickListener(this);

        // The watcher runs for user typing and for setText calls made here, so both paths keep
        // commentText and the send button's enabled state in step.
        mCommentWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                commentText = editable.toString();
                inspectISSend();
            }
        });
    }

    /**
     * Stores the bean and callbacks first, because the show step and later taps read them.
     */
    public void showCommentInputBox(ShowPicInputAction.CommentBean bean, HybridWebView.ActionCallback callback, ResultCallback<ShowPicInputAction.CommentBean> shareCallback) {
        mCommentBean = bean;
        mReturnCallback = callback;
        mShareCallback = shareCallback;
        showCommentInputBox();
    }

    // 显示评论输入框
    private void showCommentInputBox() {
        mCommentInput.setVisibility(View.VISIBLE);
        mFabulous.setText(String.valueOf(mCommentBean.getFavorNum()));
        // showPlace 2 hides like and collect, 3 hides only collect, and any other value leaves
        // their visibility untouched.
        if (mCommentBean.getShowPlace() == 2) {
            mFabulous.setVisibility(View.GONE);
            mCollection.setVisibility(View.GONE);
        } else if (mCommentBean.getShowPlace() == 3) {
            mCollection.setVisibility(View.GONE);
        }
        // The collect icon is only updated while visible: isCollection() of 1 gives a red icon and
        // true, any other value an ash icon and false.
        if (mCollection.getVisibility() == View.VISIBLE) {
            if (mCommentBean.isCollection() == 1) {
                isCollection = true;
                mCollection.setImageResource(R.drawable.comment_input_collection_red);
            } else {
                isCollection = false;
                mCollection.setImageResource(R.drawable.comment_input_collection_ash);
            }
        }
    }

    /**
     * Returns true when the touch was consumed by collapsing an open editor, and false when
     * nothing was open so the caller can handle it.
     */
    public boolean onTouch() {
        // 如果还在编辑评论则收起评论
        if (isInputState) {
            isInputState = false;
            // The draft is saved first because collapsing calls setText(""), which fires the
            // watcher and empties commentText. For example, typed "hi" becomes "" during collapse
            // and is put back here, so the next tap refills the field with "hi".
            String draft = mCommentWord.getText().toString();
            showCommentPicAndWordInput(isInputState);
            commentText = draft;
            hideSoftKeyboard();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_comment_icon_add_btn:// + 标签图片添加
                FragmentEventBus.post("COMMENT_BOX_ADD_PICTURES_CLICK");
                chooseCommentPic();
                break;
            case R.id.et_comment_word:// 标签文字编辑
                // Focus is forced on because the collapsed state turns focusability off. Any
                // exception from requestFocusFromTouch is printed and ignored so expansion still
                // happens.
                mCommentWord.setFocusable(true);
                mCommentWord.setFocusableInTouchMode(true);
                mCommentWord.requestFocus();
                try {
                    mCommentWord.requestFocusFromTouch();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                isInputState = true;
                showCommentPicAndWordInput(isInputState);
                showSoftKeyboard();
                break;
            case R.id.iv_comment_icon_del:// 图片删除
                // The view drops the bitmap before it is recycled, so it no longer references it.
                // inspectISSend then disables send if the text is also empty.
                mCommentIcon.setImageBitmap(null);
                BitmapUtil.recycleBitmap(commentBmp);
                commentBmp = null;
                commentPictureFile = null;
                mFlCommentIcon.setVisibility(View.GONE);
                inspectISSend();
                break;
            case R.id.iv_comment_icon:// 图片展示
                // The preview reads the whole file into bytes and passes them in the
                // PhotoShowActivity intent; taps do nothing without a picture.
                if (commentPictureFile != null) {
                    byte[] b = FileUriUtils.readBytes(commentPictureFile);
                    Intent intent = PhotoShowActivity.createShowIntent(mActivity, b);
                    mActivity.startActivity(intent);
                }
                break;
            case R.id.tv_fabulous:
                // 点赞
                if (mCommentBean != null) {
                    fabulous();
                }
                break;
            case R.id.iv_collection:
                // 收藏
                mActivity.runAfterLogin("", "ARTICLE_COLLECTION", new AppHolder.CallAction() {
                    @Override
                    public void call() {
                        if (mCommentBean != null) {
                            collectionOrCancel();
                        }
                    }
                });
                break;
            case R.id.iv_share:
                // 分享
                if (null != mCommentBean) {
                    String title = mCommentBean.getTitle();
                    String shareText = mCommentBean.getShareText();
                    // The event origin falls back to "Native_Web_Share" when the bean has no share
                    // origin.
                    String origin = TextUtils.isEmpty(mCommentBean.getShareOrigin()) ? "Native_Web_Share" : mCommentBean.getShareOrigin();
                    FragmentEventBus.post("WEB_INPUT_SHARE_CLICK", "url", mCommentBean.getShareUrl(), "origin", origin);
                    if (mShareCallback != null) {
                        mShareCallback.callback(mCommentBean);
                    }
                }
                break;
            case R.id.tv_send_out:
                // 发送
                mActivity.runAfterLoginWithPhone("ARTICLE_COMMENT", new AppHolder.CallAction() {
                    @Override
                    public void call() {
                        sendOutComment();
                    }
                });

                break;
            default:
        }
    }

    /**
     * Only starts the picker. A returned file path is taken up when the host forwards the result
     * to onActivityResult.
     */
    private void chooseCommentPic() {
        if (null != mActivity) {
            photoUtils.getPhoto(mActivity, BitmapUtil.PhotoSource.COMMENT);
        }
    }

    // 处在编辑及非编辑状态view的状态切换
    private void showCommentPicAndWordInput(boolean isInputState) {
        if (isInputState) {
            mCommentWord.setFocusable(true);
            mCommentWord.setFocusableInTouchMode(true);
            mCommentWord.requestFocus();
            mCommentWord.requestFocusFromTouch();

            mCommentIconAdd.setVisibility(View.VISIBLE);
            mFabulous.setVisibility(View.GONE);
            mCollection.setVisibility(View.GONE);
            mShare.setVisibility(View.GONE);
            mSendOut.setVisibility(View.VISIBLE);

            // On re-expansion the kept thumbnail and draft are restored. setSelection puts the
            // cursor after the last character, for example at 2 for "hi".
            if (commentBmp != null) {
                mFlCommentIcon.setVisibility(View.VISIBLE);
                mCommentIcon.setImageBitmap(commentBmp);
            }
            if (!TextUtils.isEmpty(commentText)) {
                mCommentWord.setText(commentText);
                mCommentWord.setSelection(commentText.length());
            }
        } else {
            mCommentWord.setFocusable(false);
            mCommentWord.setFocusableInTouchMode(false);

            mCommentIconAdd.setVisibility(View.GONE);
            // Restores the toolbar by showPlace, matching showCommentInputBox: 2 shows share only,
            // 3 like and share, anything else all three.
            if (mCommentBean.getShowPlace() == 2) {
                mShare.setVisibility(View.VISIBLE);
            } else if (mCommentBean.getShowPlace() == 3) {
                mFabulous.setVisibility(View.VISIBLE);
                mShare.setVisibility(View.VISIBLE);
            } else {
                mFabulous.setVisibility(View.VISIBLE);
                mCollection.setVisibility(View.VISIBLE);
                mShare.setVisibility(View.VISIBLE);
            }
            mSendOut.setVisibility(View.GONE);

            // Only the picture frame is hidden; the file and bitmap are kept, so a later expansion
            // shows the picture again.
            mFlCommentIcon.setVisibility(View.GONE);
            mCommentWord.setText("");
        }

    }

    // 呼出键盘
    private void showSoftKeyboard() {
        // showSoftInput is posted so it runs after the current UI pass, once focus has been
        // requested; nothing happens while the field is not visible.
        mCommentWord.requestFocus();
        mCommentWord.setFocusable(true);
        if (mCommentWord.getVisibility() == View.VISIBLE) {
            mCommentWord.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mCommentWord, 0);
                }
            });
        }
    }

    // 隐藏键盘
    private void hideSoftKeyboard() {
        // Focus is cleared before hiding so the field does not keep the cursor. The keyboard is
        // hidden through the field's window token.
        mCommentWord.clearFocus();
        if (mCommentWord.getVisibility() == View.VISIBLE) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mCommentWord.getWindowToken(), 0);
        }
    }

    /**
     * Send is enabled when there is text or a picture. For example, empty text with a picture
     * enabled, and empty text without one disabled.
     */
    private void inspectISSend() {
        //评论内容及图片为空的时候，发送按钮无法点击
        if (TextUtils.isEmpty(commentText) && commentPictureFile == null) {
            mSendOut.setEnabled(false);
        } else {
            mSendOut.setEnabled(true);
        }
    }

    // 点赞
    private void fabulous() {
        // A non-empty aid is required. The button is disabled for the request, and only the error
        // listeners re-enable it, so a successful like leaves it disabled.
        String aid = mCommentBean.getAid();
        if (!TextUtils.isEmpty(aid) && mActivity != null) {
            mFabulous.setEnabled(false);
            // showPlace 3 sends a Like request built with type 3; every other place sends
            // ArticleFavor.
            if (mCommentBean.getShowPlace() == 3) {
                Like.Input input = Like.Input.buildInput(aid, 3);
                ApiRequest.send(mActivity,
                        input,
                        new ApiRequest.ResponseListener<Like>() {
                            @Override
                            public void onResponse(Like like) {
                                mFabulous.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mActivity, R.drawable.comment_input_fabulous_red), null, null, null);
                                // The shown count is the bean's favorNum plus one, e.g. 5 becomes
                                // 6. The bean itself is not updated.
                                int old = mCommentBean.getFavorNum();
                                int newNum = old + 1;
                                mFabulous.setText(String.valueOf(newNum));
                            }
                        },
                        new ApiRequest.ErrorListener() {
                            @Override
                            public void onErrorResponse(NetError error) {
                                // Shows the error code's info text as a toast before re-enabling
                                // the button.
                                ToastUtil.showToast(error.getErrorCode().getErrorInfo());
                                mFabulous.setEnabled(true);
                            }
                        }
                );
            } else {
                ArticleFavor.Input input = ArticleFavor.Input.buildInput(aid);
                ApiRequest.send(mActivity,
                        input,
                        new ApiRequest.ResponseListener<ArticleFavor>() {
                            @Override
                            public void onResponse(ArticleFavor favor) {
                                if (mActivity != null) {
                                    mFabulous.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mActivity, R.drawable.comment_input_fabulous_red), null, null, null);
                                    int old = mCommentBean.getFavorNum();
                                    int newNum = old + 1;
                                    mFabulous.setText(String.valueOf(newNum));
                                }
                            }
                        },
                        new ApiRequest.ErrorListener() {
                            @Override
                            public void onErrorResponse(NetError error) {
                                mFabulous.setEnabled(true);
                            }
                        }
                );
            }
        }
    }

    // 收藏
    private void collectionOrCancel() {
        String aid = mCommentBean.getAid();
        if (!TextUtils.isEmpty(aid) && mActivity != null) {
            mCollection.setEnabled(false);
            // Requests the opposite of the current state: not collected sends 1, collected sends
            // 0. The button stays disabled until either listener runs.
            ArticleCollection.Input input = ArticleCollection.Input.buildInput(aid, !isCollection ? 1 : 0);
            ApiRequest.send(mActivity,
                    input,
                    new ApiRequest.ResponseListener<ArticleCollection>() {
                        @Override
                        public void onResponse(ArticleCollection collection) {
                            // Flips only on success: false sends 1, then becomes true with a red
                            // icon and a success toast; a failure leaves both flag and icon
                            // unchanged.
                            isCollection = !isCollection;
                            if (isCollection) {
                                ToastUtil.showToast("收藏成功");
                                mCollection.setImageResource(R.drawable.comment_input_collection_red);
                            } else {
                                ToastUtil.showToast("取消收藏成功");
                                mCollection.setImageResource(R.drawable.comment_input_collection_ash);
                            }
                            mCollection.setEnabled(true);
                        }
                    },

                    new ApiRequest.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetError error) {
                            mCollection.setEnabled(true);
                        }
                    }
            );
        }
    }

    // 发送评论
    private void sendOutComment() {
        // Reads the field directly instead of trusting the watcher's copy. Empty text without a
        // picture returns before any dialog appears.
        commentText = mCommentWord.getText().toString();
        if (TextUtils.isEmpty(commentText) && commentPictureFile == null) {
            return;
        }
        if (mActivity != null) {
            // The waiting dialog opened here is dismissed in sendOut or on upload failure.
            mActivity.getDialogUtil().showWaitingDialog(mActivity, "正在发送...", false);
            if (commentPictureFile != null) {
                uploadCommentFile(commentPictureFile);
            } else {
                sendOut(commentText, "", 0, 0);
            }

        }
    }

    /**
     * A null result or empty pid counts as failure. The dialog is then closed and a toast shown,
     * while the picture and text stay for a retry.
     */
    private void uploadCommentFile(File file) {
        doUpload(file, new ResultCallback<ImageUpload>() {
            @Override
            public void callback(ImageUpload imageUpload) {
                if (mActivity != null) {
                    if (imageUpload != null && !TextUtils.isEmpty(imageUpload.pid)) {
                        sendOut(commentText, imageUpload.pid, imageUpload.width, imageUpload.height);
                    } else {
                        mActivity.getDialogUtil().dismissWaitingDialog();
                        ToastUtil.showToast("图片上传失败，请重试");
                    }
                }
            }
        });
    }

    /**
     * Both outcomes go through one callback: success passes the ImageUpload, and a network error
     * passes null. The file is sent under the "image" field with a "reply" input.
     */
    private void doUpload(File file, final ResultCallback<ImageUpload> callback) {
        ImageUpload.Input input = ImageUpload.Input.buildInput("reply");
        ApiRequest.upload(mActivity, input, "image", file,
                new ApiRequest.ResponseListener<ImageUpload>() {
                    @Override
                    public void onResponse(ImageUpload imageUpload) {
                        callback.callback(imageUpload);
                    }
                },
                new ApiRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        callback.callback(null);
                    }
                });
    }

    /**
     * Builds the comment JSON; a JSONException is printed and the partly filled object is still
     * used.
     */
    private void sendOut(String content, String pid, int width, int height) {

        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            json.put("pid", pid);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only after handing the JSON to the web callback is the draft reset: collapse, clear
        // text, file and bitmap, hide the frame and keyboard. Without a callback the draft stays
        // as it is.
        if (mReturnCallback != null) {
            mReturnCallback.call(json);
            isInputState = false;
            showCommentPicAndWordInput(isInputState);
            commentText = "";
            commentPictureFile = null;
            BitmapUtil.recycleBitmap(commentBmp);
            commentBmp = null;
            mFlCommentIcon.setVisibility(View.GONE);
            hideSoftKeyboard();
        }

        // Runs whether or not the callback was set, so the waiting dialog from sendOutComment is
        // always closed here.
        if (mActivity != null) {
            mActivity.getDialogUtil().dismissWaitingDialog();
        }
    }

    /**
     * Recycles the thumbnail; meant for host teardown, since nothing else frees it when the bar is
     * not used to send.
     */
    public void release() {
        BitmapUtil.recycleBitmap(commentBmp);
        commentBmp = null;
    }

    /**
     * Handles only request code 1000. RESULT_OK with a non-empty path stores the file, decodes a
     * thumbnail and re-checks send. RESULT_OK with an empty path toasts a read failure, result
     * code 100 toasts a different message, and other codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                String path = data.getStringExtra("RESULT_DATA_FILE_PATH");
                if (!TextUtils.isEmpty(path)) {
                    commentPictureFile = new File(path);
                    // The decoded bitmap is kept in commentBmp so the preview can be restored
                    // after collapse and recycled later.
                    commentBmp = BitmapUtils2.decodeSampled(commentPictureFile, 80, 80);
                    mFlCommentIcon.setVisibility(View.VISIBLE);
                    mCommentIcon.setImageBitmap(commentBmp);
                    inspectISSend();
                    return;
                }
                ToastUtil.showToast("读取图片失败了");
            } else if (resultCode == 100) {
                ToastUtil.showToast("读取图片失败，请更换其他图片");
            }
        }
    }
}
