/*
 * Runs the SMS code step of phone login: opening the page sends a code to the phone number passed
 * in, shows the masked number and starts a 61-second resend countdown. Typing the fourth character
 * sends phone and code for a session token, which is stored before the user profile is fetched;
 * the page closes with RESULT_OK once a profile arrives. mPhoneCountDownTag ties the send time to
 * the phone so a repeat request within the countdown resumes the timer instead of sending again,
 * and the resend link only becomes clickable when the timer finishes.
 */
package com.dradenor.parent.activity.passport;

import com.meituan.robust.ChangeQuickRedirect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.utils.KeyboardUtils;
import com.baidu.homework.common.utils.NumberUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.TokenLoginGetTokenStatus;
import com.dradenor.api.entity.TokenLoginStatus;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.BaseActivity;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.LoginUtils;
import com.dradenor.parent.utils.OpenInstallUtil;
import com.dradenor.parent.utils.ToastUtil;

/**
 * 验证码页面
 */
public class UserPassportVerificationCodeActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static int LOGIN_TYPE_REGISTER = 1;
    private final static int LOGIN_TYPE_VERIFY = 3;
    /**
     * Intent extra holding the phone number to verify.
     */
    public static final String PHONE_NUMBER = "PHONE_NUMBER";
    CountDownTimer timer;
    boolean isNewUser = false;// 当前手机号是否新用户
    int mLoginType;
    EditText verifyCode;
    /**
     * mPhoneCountDownTag is "phone:sendMillis" from the last send; mVerifyCodeContent holds the
     * last four-character input.
     */
    String mPhoneCountDownTag, mVerifyCodeContent = "";
    TextView mSendTip;
    private TextView mCodeTip;
    private String phoneNumber = ""; // 需要验证的手机号

    public static Intent createIntent(Context context, String phoneNumber) {
        Intent intent = new Intent(context, UserPassportVerificationCodeActivity.class);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_login_verification_code);
        } catch (Exception e) {
            finish();
            return;
        }
        setSwapBackEnabled(false);
        // The number must be read before init masks it and before requestVerifyCode sends to it.
        initConfig();
        init();
        // A code is sent as soon as the page opens.
        requestVerifyCode();
        FragmentEventBus.onEvent("VERIFICATION_CODE_PAGE_DISPLAY");
    }

    private void initConfig() {
        Intent intent = getIntent();
        if (intent != null) {
            phoneNumber = intent.getStringExtra(PHONE_NUMBER);
        }
    }

    private void init() {
        findViewById(R.id.passport_title_left_image).setOnClickListener(this);
        mCodeTip = (TextView) findViewById(R.id.user_passport_count_down);
        // Resend starts disabled; only the countdown's onFinish enables it.
        mCodeTip.setEnabled(false);

        verifyCode = (EditText) findViewById(R.id.user_verifycode);
        verifyCode.postDelayed(new Runnable() {

            @Override
            public void run() {
                KeyboardUtils.showInputMethod(UserPassportVerificationCodeActivity.this, verifyCode);
            }
        }, 200);// 200毫秒后调出键盘
        verifyCode.addTextChangedListener(this);
        // The keyboard is requested both on the next frame and again after 200 ms.
        verifyCode.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showInputMethod(UserPassportVerificationCodeActivity.this, verifyCode);
            }
        });
        mSendTip = findViewById(R.id.tv_send_tip);
        // Masks only 11-character numbers, e.g. 12345678901 shows as 123****8901; anything else
        // keeps the layout's text.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            mSendTip.setText("4位验证码已发送至：" + phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.passport_title_left_image) {
            FragmentEventBus.onEvent("VERIFICATION_CODE_PAGE_CLOSE_CLICK");
            UserPassportVerificationCodeActivity.this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    void requestVerifyCode() {
        // Resumes a running countdown when the tag names the same phone and under 61 s have
        // passed; e.g. sent at T and called at T+20000 gives 41000 ms and no new request. A
        // negative gap, from the clock moving back, falls through to a fresh send.
        if (!TextUtils.isEmpty(mPhoneCountDownTag)) {
            String[] split = mPhoneCountDownTag.split(":");
            if (split.length >= 2) {
                String phone = split[0];
                long end = NumberUtils.parseLong(split[1]);
                if (null != phone && phone.equalsIgnoreCase(phoneNumber)) { // 验证手机号是否相等
                    long c = System.currentTimeMillis() - end;
                    if (c >= 0 && c < 61 * 1000) {
                        checkCountDown(61 * 1000 - c);
                        return;
                    }
                }
            }
        }
        // Countdown and tag are set before the request, so the resend link stays locked even if
        // the request fails.
        checkCountDown(61 * 1000);
        mPhoneCountDownTag = phoneNumber + ":" + System.currentTimeMillis();
        FragmentEventBus.onEvent("GET_VERIFICATION_CODE_REQUEST");
        // The success result is ignored; only errors are shown, as a toast of the error info.
        ApiCore.getInstance().tokenLoginGetToken(this, phoneNumber, 1, "", new ResultCallback<TokenLoginGetTokenStatus>() {
            @Override
            public void callback(TokenLoginGetTokenStatus o) {
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                error.printStackTrace();
                ToastUtil.showToast(UserPassportVerificationCodeActivity.this, error.getErrorCode().getErrorInfo(), false);
            }
        });
    }

    /**
     * 定时器
     */
    private void checkCountDown(long count) {
        // Cancelling first keeps a single timer driving the tip.
        if (timer != null) {
            timer.cancel();
        }
        // Ticks every second, showing the remaining whole seconds.
        timer = new CountDownTimer(count, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCodeTip.setText(getString(R.string.user_countdown_verify_code, (millisUntilFinished / 1000)));
                mCodeTip.setText("重新发送：(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                mCodeTip.setEnabled(true);
                mCodeTip.setText("重新发送");
                mCodeTip.setTextColor(getResources().getColor(R.color.main_color));
                mCodeTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing the tag makes requestVerifyCode send a new code and restart the
                        // full countdown rather than resume.
                        mPhoneCountDownTag = "";
                        mCodeTip.setEnabled(false);
                        requestVerifyCode();
                        FragmentEventBus.onEvent("AGAIN_GET_CODE_CLICK");
                    }
                });
            }
        };
        timer.start();
        // Grey and disabled while counting; onFinish restores the main colour and enables it.
        mCodeTip.setTextColor(getResources().getColor(R.color.p_wz_11));
        mCodeTip.setEnabled(false);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // onTextChanged runs before afterTextChanged, so the code is captured here before login
        // reads it.
        if (charSequence.length() == 4) {
            mVerifyCodeContent = charSequence.toString();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String content = editable.toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // A login is sent each time the input reaches four characters, so deleting one and
        // retyping it sends again.
        if (content.length() == 4) {
            login();
        }
    }

    /**
     * 登录
     */
    private void login() {
        ApiCore.getInstance().tokenLogin(this, phoneNumber, mVerifyCodeContent, 1, "", "", new ResultCallback<TokenLoginStatus>() {
            @Override
            public void callback(TokenLoginStatus obj) {
                // A null result is dropped without a message and the countdown keeps running.
                if (obj == null) {
                    return;
                }
                isNewUser = obj.isNewUser == 1;
                // The timer is stopped so onFinish cannot re-enable resend after a successful
                // code.
                if (timer != null) {
                    timer.cancel();
                }
                mCodeTip.setEnabled(false);
                // The phone number is saved to preferences and the token stored before the profile
                // is requested.
                PreferenceUtils.setString(CommonPreference.KEY_PHONE_NUMBER, phoneNumber);
                UserManager.getInstance().setZYBUSS(obj.zybuss);
                getUserInfoOperation(false);
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                getDialogUtil().dismissWaitingDialog();
                ToastUtil.showToast(UserPassportVerificationCodeActivity.this, error.getErrorCode().getErrorInfo(), false);
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfoOperation(final boolean thirdPartLogin) {
        // Logs LOGIN_SUCCESS with from 2 before the profile request, where the one-tap page logs
        // 1.
        FragmentEventBus.onEvent("LOGIN_SUCCESS", "from", "2");
        UserUtil.getUserInfo(this, new ApiRequest.ResponseListener<UserInfo>() {
            @Override
            public void onResponse(UserInfo response) {
                getDialogUtil().dismissWaitingDialog();
                // A missing response or user counts as failure and logs the session out; a profile
                // closes the page with RESULT_OK.
                if (response == null || response.user == null) {
                    ToastUtil.showToast(thirdPartLogin ? getString(R.string.third_party_login_error_tips) : "操作失败");
                    getDialogUtil().dismissWaitingDialog();
                    LoginUtils.getInstance().logout(true);
                } else {
                    LoginUtils.onLoginStatusChange(true);//登录成功
                    OpenInstallUtil.uploadChannel(UserPassportVerificationCodeActivity.this.getApplicationContext(), "3");
                    setResult(RESULT_OK);
                    UserPassportVerificationCodeActivity.this.finish();
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                getDialogUtil().dismissWaitingDialog();
                ToastUtil.showToast(thirdPartLogin ? getString(R.string.third_party_login_error_tips) : "操作失败");
                getDialogUtil().dismissWaitingDialog();
                LoginUtils.getInstance().logout(true);
                FragmentEventBus.onEvent("LOGIN_ERROR");
            }
        });
    }


}
