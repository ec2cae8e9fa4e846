/*
 * Lets the user edit their nickname and send it to the server. The field is prefilled from
 * UserManager, spaces are dropped as they are typed, and the clear button shows only while the
 * field has text. On confirm the trimmed name is checked locally, then updateName sends it behind
 * a waiting dialog. Success writes the new name into the stored user and closes the screen, and
 * cancelling the dialog cancels the pending request.
 */
package com.dradenor.parent.activity.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import analytics.Analytics;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.TitleActivity;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.common.net.model.v1.UserNameUpdate;
import com.dradenor.parent.user.UserManager;
import com.dradenor.parent.utils.ToastUtil;

public class UserModifyNameActivity extends TitleActivity implements TextWatcher, View.OnClickListener {

    public static Intent createIntent(Context context) {
        return new Intent(context, UserModifyNameActivity.class);
    }

    EditText nameInput;
    TextView nameTip;
    View clearButton;
    UserInfo.User user;
    Request<?> request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_modify_name);
        setTitleText("修改昵称");
        initViews();

    }

    private void initViews() {
        nameInput = findViewById(R.id.umn_name_input);
        clearButton = findViewById(R.id.umn_clear_img);
        nameTip = findViewById(R.id.umn_name_tip_text);

        findViewById(R.id.umn_name_ok_btn).setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // Appends the new filter to the field's existing filters rather than replacing them, so
        // any filters set in the layout keep applying.
        final InputFilter[] filterArr = nameInput.getFilters();
        int src = (filterArr == null ? 0 : filterArr.length);
        final InputFilter[] newFilterArr = new InputFilter[src + 1];
        if (src > 0) {
            System.arraycopy(filterArr, 0, newFilterArr, 0, filterArr.length);
        }
        newFilterArr[src] = new LoginFilter.UsernameFilterGMail() {

            // Overrides the Gmail username rule so that only the space character is removed from
            // input and every other character is kept.
            @Override
            public boolean isAllowed(char c) {
                return c != ' ';
            }

        };
        nameInput.setFilters(newFilterArr);
        nameInput.addTextChangedListener(this);

        user = UserManager.getInstance().getUser();
        if (user != null) {

            // When unameStatus is 1, the field shows the anticheat name instead of uname, and
            // updateName will later refuse to send a change.
            if (user.anticheat != null && user.anticheat.unameStatus == 1) {
                nameInput.setText(user.anticheat.uname);
            } else {
                nameInput.setText(user.uname);
            }
            nameInput.setSelection(nameInput.getText().length());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.umn_name_ok_btn:
                String name = nameInput.getText().toString().trim();

                int length = name.length();
                // The suffix check runs first, so "张老师" (3 characters) gets the not-allowed
                // message even though its length is valid.
                if (name.endsWith("老师")) {
                    nameTip.setVisibility(View.VISIBLE);
                    nameTip.setText(R.string.user_nickname_input_not_allowed);
                } else {
                    // The length is counted after trimming: "A" (1) and a 13-character name show
                    // the invalid tip, while 2 to 12 inclusive go on to updateName.
                    if (2 <= length && length <= 12) {
                        nameTip.setVisibility(View.GONE);
                        updateName(name);
                    } else {
                        nameTip.setVisibility(View.VISIBLE);
                        nameTip.setText(R.string.user_nickname_input_invalid);
                    }
                }
                break;
            case R.id.umn_clear_img:
                nameInput.setText("");
                break;
        }
    }

    /**
     * Passed to the waiting dialog in updateName, so cancelling that dialog also cancels the
     * request in flight.
     */
    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            cancelRequest();
        }

    };

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The visibility check avoids setting the button visible again on every keystroke while
        // text is present.
        if (TextUtils.isEmpty(s)) {
            clearButton.setVisibility(View.GONE);
        } else if (clearButton.getVisibility() != View.VISIBLE) {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    void updateName(String name) {
        // A name still flagged with unameStatus 1 stops here with a toast, before any dialog is
        // shown or request is sent.
        if (user != null && user.anticheat != null && user.anticheat.unameStatus == 1) {
            ToastUtil.showToast("审核过后，才能再次修改哦");
            return;
        }
        this.getDialogUtil().showWaitingDialog(this, null,
                getString(R.string.user_nickname_update_waiting), true,
                false, cancelListener);

        // The request handle is kept so that cancelRequest can abort it.
        request = NetRequest.send(this, UserNameUpdate.Input.buildInput(name),
                new NetRequest.ResponseListener() {

                    @Override
                    public void onResponse(Object response) {
                        handleResponse((UserNameUpdate) response);
                    }

                    // Closes the waiting dialog, logs the update and stores the name that was sent
                    // into the UserManager user before finishing; no field of the response is
                    // read.
                    public void handleResponse(UserNameUpdate response) {
                        getDialogUtil().dismissWaitingDialog();
                        Analytics.log("USER_NICKNAME_UPDATE");
                        ToastUtil.showToast(UserModifyNameActivity.this, getString(R.string.user_nickname_update_success), false);
                        UserInfo.User user = UserManager.getInstance().getUser();
                        user.uname = name;
                        UserManager.getInstance().setUser(user);
                        UserModifyNameActivity.this.finish();
                    }
                }, new NetRequest.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetError e) {
                        getDialogUtil().dismissWaitingDialog();
                        // Shows the error code's message and keeps the screen open, so the user
                        // can edit the name and retry.
                        ToastUtil.showToast(UserModifyNameActivity.this, e.getErrorCode().getErrorInfo(), false);
                    }
                });
    }

    void cancelRequest() {
        // The handle is cleared after cancelling, so a second call does nothing.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
