/*
 * Runs the one-tap phone login page: it initialises the carrier gateway SDK, pre-fetches a masked
 * number and, once the protocol box is ticked and login tapped, trades the gateway result for a
 * session token and loads the user profile. SDK failures, an empty masked number or an empty token
 * hand off to UserPassportCommonActivity and close this page. The user-chosen "other login" paths
 * open that page for a result instead, so a success there also closes this one. The operator code
 * from pre-login feeds the protocol line, the logged events and getUiConfig.
 */
package com.dradenor.parent.activity.passport;

import com.meituan.robust.ChangeQuickRedirect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.dradenor.approve.JiguangCallback;
import com.dradenor.approve.VerifyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.BaseActivity;
import com.dradenor.parent.activity.user.UserInfoInitActivity;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.LoginUtils;
import com.dradenor.parent.utils.OpenInstallUtil;
import com.dradenor.parent.utils.ToastUtil;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 一键登录页支持 （极光网关）
 */
public class UserPassportActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request code for the user-chosen fallback login; onActivityResult only reacts to this value.
     */
    private static final int REQUEST_CODE = 10;
    private EditText mPhoneInput;
    private TextView mLoginText, mOtherLoginText, mTvBottomOperateHintContent;
    private Activity activity;
    public static final String INPUT_REASON = "INPUT_REASON";
    public static final String INPUT_SOURCE = "INPUT_SOURCE";
    private ImageView ivCheckOut;
    Request uploadingRequest;
    private TextView mGoOtherLogin;
    public final String PAGE = "PAGE", JPUSH = "JPUSH";
    boolean mIsRequest = false;
    String mReasonText, mSource;
    /**
     * Starts false to match the unchecked icon set in init; a login tap is refused until a click
     * flips it.
     */
    private boolean isAgree = false; // 协议是否同意
    /**
     * Cleared before the union login starts, so it starts at most once per page; its value is also
     * passed on to the fallback page.
     */
    Boolean mCanShowUnion = true;
    /**
     * Carrier code from a successful pre-login; stays 0 until then and is used for the protocol
     * line, the events and getUiConfig.
     */
    int operator;
    /**
     * Last failure reason, reported with the SDK error event in startOtherLogin.
     */
    String errorMsg = "";
    /** The protocol line under the login button, looked up on first use. */
    public final Lazy<TextView> styledTextViewDelegate = LazyKt.lazy(() -> (TextView) findViewById(R.id.tv_china_mobile_hint_content));

    /** What the protocol line shows: content is the carrier type that picks its text and link. */
    public static final class UiConfig {
        public final int content;

        UiConfig(int content) {
            this.content = content;
        }
    }

    /**
     * Opens the page with no reason and no source; init then logs the source as DEFAULT.
     */
    public static Intent createIntent(Context context) {
        return createIntent(context, null, null);
    }


    public static Intent createIntent(Context context, String reason, String source) {
        Intent intent = new Intent(context, UserPassportActivity.class);
        intent.putExtra(INPUT_REASON, reason);
        intent.putExtra(INPUT_SOURCE, source);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If inflating the layout throws, the page closes before init so no view lookups run
        // against a missing layout.
        try {
            setContentView(R.layout.activity_login_jiguang);
        } catch (Exception e) {
            finish();
            return;
        }
        setSwapBackEnabled(false);
        // Extras are read first because init logs mSource.
        initConfig();
        init();
    }

    private void initConfig() {
        Intent intent = getIntent();
        if (intent != null) {
            mReasonText = intent.getStringExtra(INPUT_REASON);
            mSource = intent.getStringExtra(INPUT_SOURCE);
        }
    }

    private void init() {
        activity = this;
        if (!TextUtils.isEmpty(mSource)) {
            FragmentEventBus.onEvent(PAGE, JPUSH, "LOGIN_PAGE_SOURCE", "source", mSource);
        } else {
            FragmentEventBus.onEvent(PAGE, JPUSH, "LOGIN_PAGE_SOURCE", "source", "DEFAULT");
        }
        mPhoneInput = (EditText) findViewById(R.id.al_phone_input);
        setEditTextHintSize(mPhoneInput, "请输入手机号", 18);
        mLoginText = (TextView) findViewById(R.id.al_login_text);
        mOtherLoginText = (TextView) findViewById(R.id.other_login_type);
        mTvBottomOperateHintContent = (TextView) findViewById(R.id.tv_china_mobile_hint_content);
        ivCheckOut = (ImageView) findViewById(R.id.iv_check_out);
        mGoOtherLogin = (TextView) findViewById(R.id.tv_go_other_login);

        findViewById(R.id.al_back).setOnClickListener(this);
        mLoginText.setOnClickListener(this);
        mOtherLoginText.setOnClickListener(this);
        mGoOtherLogin.setOnClickListener(this);
        ivCheckOut.setOnClickListener(this);
        // The icon matches isAgree being false; preLoginPhoneNum makes the box visible once a
        // number is fetched.
        ivCheckOut.setImageResource(R.drawable.not_agree_agreement_icon);

        jiguangApproveInit();
    }


  /**
     * 初始化JiguangApproveUtil 如果失败，跳转其他登录方式。
     */
    private void jiguangApproveInit() {
        // Pre-login runs only after the SDK reports success; on failure the SDK message becomes
        // errorMsg and the page is replaced by the fallback login.
        JiguangApproveUtil.jiGuangInit(this, (code, msg) -> {
            if (code == JiguangApproveUtil.CODE_SUCCESS) {
                preLoginPhoneNum();
            } else {//出错直接跳转其他登录方式
                errorMsg = msg;
                startOtherLogin(true);
            }
        });
    }

    /**
     * 预取号
     */
    private void preLoginPhoneNum() {
        // The wait dialog is dismissed first thing in the callback, whatever the result.
        getDialogUtil().showWaitingDialog(this, "请稍后...");
        JiguangApproveUtil.preLogin(new JiguangCallback() {
            @Override
            public void loginResult(VerifyResult result) {
                getDialogUtil().dismissWaitingDialog();
                if (result.getCode() == JiguangApproveUtil.CODE_SUCCESS) {
                    operator = result.getOperator();
                    LoginUtils.setUserProtocol(UserPassportActivity.this, mTvBottomOperateHintContent, operator);
                    ivCheckOut.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(result.getSecureNum())) {
                        mPhoneInput.setText(result.getSecureNum());
                        // The flag is cleared before union login starts so a repeated pre-login
                        // success cannot start it again; a token it returns is stored and the
                        // profile loaded directly.
                        if (mCanShowUnion) {
                            mCanShowUnion = false;
                            new UnionLoginUtil().initUnionLogin(UserPassportActivity.this, new ResultCallback<String>() {
                                @Override
                                public void callback(String token) {
                                    UserManager.getInstance().setZYBUSS(token);
                                    getUserInfoOperation(false);
                                }
                            });
                        }
                    } else {
                        // A successful pre-login with no masked number has nothing to show, so it
                        // is handled as an SDK error.
                        startOtherLogin(true);
                    }
                } else {//出错直接跳转其他登录方式
                    // Only the numeric result code is kept as the reason.
                    errorMsg = "" + result.getCode();
                    startOtherLogin(true);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_check_out) {
            // Toggles the agreement flag and swaps the icon to match.
            isAgree = !isAgree;
            ivCheckOut.setImageResource(isAgree ? R.drawable.already_choice_blue : R.drawable.not_agree_agreement_icon);

        } else if (i == R.id.other_login_type) {
            FragmentEventBus.onEvent("OTHER_LOGIN_CLICK");
            // Opened for a result without finishing, so the one-tap page remains if the user comes
            // back.
            startOtherLogin(false);
        } else if (i == R.id.al_login_text) {
            // One-tap login needs the protocol ticked; otherwise only a toast is shown.
            if (!isAgree) {
                ToastUtil.showToast("请勾选协议");
                return;
            }
            FragmentEventBus.onEvent("ONE_STEP_LOGIN_CLICK");
            jiguangApprove();
        } else if (i == R.id.al_back) {
            FragmentEventBus.onEvent("LOGIN_PAGE_CLOSE_CLICK");
            onBackPressed();
        } else if (i == R.id.tv_go_other_login) {
            FragmentEventBus.onEvent("CHANGE_NUMBER");
            startOtherLogin(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != uploadingRequest) {
            uploadingRequest.cancel();
        }
    }

    private void loginStatistics() {
        FragmentEventBus.onEvent("LOGIN_SUCCESS", "from", "1");
    }


    /**
     * 获取用户信息
     */
    public void getUserInfoOperation(final boolean thirdPartLogin) {
        // Logs LOGIN_SUCCESS with from 1 before the profile request is sent, so the failure paths
        // below also follow a success event.
        loginStatistics();
        UserUtil.getUserInfo(this, new ApiRequest.ResponseListener<UserInfo>() {
            @Override
            public void onResponse(UserInfo response) {
                getDialogUtil().dismissWaitingDialog();
                // A missing response or user counts as a failed login: a toast is shown and the
                // session is logged out.
                if (response == null || response.user == null) {
                    ToastUtil.showToast(thirdPartLogin ? getString(R.string.third_party_login_error_tips) : "操作失败");
                    getDialogUtil().dismissWaitingDialog();
                    LoginUtils.getInstance().logout(true);
                } else {
                    LoginUtils.onLoginStatusChange(true);
                    OpenInstallUtil.uploadChannel(UserPassportActivity.this.getApplicationContext(), "3");
                    // The info setup page is started before finishing so it appears as this page
                    // closes.
                    if (UserUtil.isUnKnownGradeAndIdentity(response.user)) {
                        //学段年级未知时 身份年级不确定弹窗
                        Intent intentUser = UserInfoInitActivity.createIntent(BaseApplication.getApplication(), true, false, "1", null);
                        startActivity(intentUser);
                    }
                    // RESULT_OK tells the caller the login succeeded.
                    setResult(RESULT_OK);
                    UserPassportActivity.this.finish();
                    FragmentEventBus.onEvent("SUYAN_LOGIN_SUCCESS", "uid", "" + response.user.uid, "operatorType", "" + operator, "times", String.valueOf(System.currentTimeMillis()));
                }
                mIsRequest = false;
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                getDialogUtil().dismissWaitingDialog();
                mIsRequest = false;
                ToastUtil.showToast(thirdPartLogin ? getString(R.string.third_party_login_error_tips) : "操作失败");
                getDialogUtil().dismissWaitingDialog();
                LoginUtils.getInstance().logout(true);
                FragmentEventBus.onEvent("LOGIN_ERROR");
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful fallback login closes this page, passing RESULT_OK on; a cancelled one
        // leaves the one-tap page open.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                setResult(resultCode);
                finish();
            }
        }
    }

    /**
     * 一键登录认证
     */
    private void jiguangApprove() {
        getDialogUtil().showWaitingDialog(this, "正在登录...");
        // On success the wait dialog stays up and is dismissed by the profile callbacks in
        // getUserInfoOperation.
        JiguangApproveUtil.loginAuth(this, new JiguangCallback() {
            @Override
            public void loginResult(VerifyResult result) {
                if (result != null) {
                    // A non-empty token is stored and the profile loaded; an empty token or a null
                    // result shows a failure toast and replaces the page with the fallback login.
                    if (!TextUtils.isEmpty(result.getZybss())) {
                        UserManager.getInstance().setZYBUSS(result.getZybss());
                        getUserInfoOperation(false);
                    } else {
                        getDialogUtil().dismissWaitingDialog();
                        loginError();
                        startOtherLogin(true);
                        errorMsg = "" + result.getCode();
                    }
                } else {
                    errorMsg = "网络请求失败";
                    getDialogUtil().dismissWaitingDialog();
                    loginError();
                    startOtherLogin(true);
                }
            }
        }, "");
    }


    /**
     * 编辑框hint字体设置
     */
    public static void setEditTextHintSize(EditText editText, String text, int textSize) {
        // Sizes only the hint, not typed text: the span covers the whole hint and, with dip set
        // true, textSize is in dp, so 18 gives an 18dp hint.
        SpannableString spannableString = new SpannableString(text);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize, true);
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The styled text is wrapped in an immutable SpannedString before being set as the hint.
        SpannedString spannedString1 = new SpannedString(spannableString);
        editText.setHint(spannedString1);
    }

    void startOtherLogin(Boolean isJiguangError) {
        // On an SDK error the failure is logged with operator and errorMsg and the fallback
        // replaces this page; otherwise the fallback is opened for REQUEST_CODE so
        // onActivityResult can close this page on success.
        if (isJiguangError) {
            FragmentEventBus.onEvent("SUYAN_LOGIN_SDK_ERROR", "operatorType", "" + operator, "times", String.valueOf(System.currentTimeMillis()), "error", errorMsg);
            startActivity(UserPassportCommonActivity.createIntent(this, mReasonText, mSource, false, mCanShowUnion));
            finish();
        } else {
            startActivityForResult(UserPassportCommonActivity.createIntent(this, mReasonText, mSource, true, mCanShowUnion), REQUEST_CODE);
        }
    }

    public UiConfig getUiConfig() {
        // Builds a fresh UiConfig from the current operator, so before pre-login succeeds its
        // content is 0.
        return new UiConfig(operator);
    }

    public View getErrorView() {
        return findViewById(R.id.al_error_view);
    }

    public TextView getErrorTextView() {
        return (TextView) findViewById(R.id.al_error_text);
    }

    private void loginError() {
        ToastUtil.showToast("认证失败，请稍后重试！");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish, so every close path, including the
        // fallback handoff, slides the page out downward.
        overridePendingTransition(0, R.anim.common_activity_slide_out_bottom);
    }


}
