/*
 * Shows a dialog anchored to the bottom of the screen, where the user picks an identity and a
 * grade and then saves both locally and to the server. onCreate inflates the layout, wires every
 * clickable view to the single onClick handler and fills mGrades in on-screen order. onClick sets
 * mIdentity directly, or mGradeId through setBackGround, and checkSaveBtClickable enables saving
 * only once both are chosen. saveInfo stores the choice through UserUtil, sends it with ApiRequest
 * behind a waiting dialog, and dismisses on either response. The caller's SelectGradeCallback runs
 * when dismiss closes the dialog, and also when show skips or fails to display it.
 */
package com.dradenor.parent.activity.init;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.common.net.model.v1.ParentUserCuiduserinfoset;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.stat.StatKt;
import com.dradenor.parent.utils.ToastUtil;
import com.dradenor.parent.widget.StateTextView;

import java.util.ArrayList;
import java.util.Iterator;

public final class InitUserInfoDialog extends Dialog implements View.OnClickListener {
    private final Activity mContext;
    private final InitUserInfoDialog.SelectGradeCallback callback;
    /**
     * Grade id chosen through setBackGround. The constructor starts it at -1, which
     * checkSaveBtClickable treats as no grade chosen.
     */
    private int mGradeId;
    /**
     * Identity code set by the three identity icons (5, 4 or 3 in onClick). The default 0 means
     * none is chosen and keeps saving disabled.
     */
    private int mIdentity;
    private TextView mTvOther;
    private ImageView mIvClose;
    private ConstraintLayout mLlGradeJuniorMiddle;
    private ConstraintLayout mLlGradeHigh;
    private StateTextView mSave;
    private ImageView mIvIdentityParent;
    private TextView mTvIdentityParent;
    private ImageView mIvIdentityTeacher;
    private TextView mTvIdentityTeacher;
    private ImageView mIvIdentityStudent;
    private TextView mTvIdentityStudent;
    private TextView mGrade0;
    private TextView mGrade1;
    private TextView mGrade2;
    private TextView mGrade3;
    private TextView mGrade4;
    private TextView mGrade5;
    private TextView mGrade6;
    private TextView mGrade7;
    private TextView mGrade8;
    private TextView mGrade9;
    private TextView mGrade10;
    private TextView mGrade11;
    private TextView mGrade12;
    /**
     * Grade TextViews in the order onCreate adds them. A view's position here is the index that
     * setBackGround compares against and uses to look up the grade id.
     */
    private final ArrayList<TextView> mGrades;
    public final Activity getMContext() {
        return this.mContext;
    }

    public final InitUserInfoDialog.SelectGradeCallback getCallback() {
        return this.callback;
    }

    public final int getMGradeId$app_patriarchRelease() {
        return this.mGradeId;
    }

    /**
     * Changes only the stored id. It neither selects a grade view nor re-runs
     * checkSaveBtClickable, so the save button state is not refreshed by this call.
     */
    public final void setMGradeId$app_patriarchRelease(int mGradeId) {
        this.mGradeId = mGradeId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().setWindowAnimations(R.style.bottom_dialog_animation_style2);
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Removing the decor view's default padding lets the MATCH_PARENT width set below reach
        // the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // full width, anchored to the bottom of the screen
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window = this.getWindow();
        // setAttributes applies the edited params to the window; editing lp alone does not.
        window.setAttributes(lp);
        this.setContentView(R.layout.init_user_info);
        View view = this.findViewById(R.id.tv_other);
        this.mTvOther = (TextView)view;
        // These two grade groups are kept so that onClick can make them visible when tv_other is
        // tapped.
        view = this.findViewById(R.id.ll_grade_junior_middle);
        this.mLlGradeJuniorMiddle = (ConstraintLayout)view;
        view = this.findViewById(R.id.ll_grade_high);
        this.mLlGradeHigh = (ConstraintLayout)view;
        view = this.findViewById(R.id.iv_close);
        this.mIvClose = (ImageView)view;
        view = this.findViewById(R.id.user_info_save);
        this.mSave = (StateTextView)view;

        StateTextView saveButton = this.mSave;

        // One handler, onClick, serves every clickable view in the dialog and tells them apart by
        // view id.
        saveButton.setOnClickListener((View.OnClickListener) this);


        TextView textView = this.mTvOther;

        textView.setOnClickListener((View.OnClickListener) this);
        ImageView imageView = this.mIvClose;

        imageView.setOnClickListener((View.OnClickListener) this);
        view = this.findViewById(R.id.iv_identity_parent);
        this.mIvIdentityParent = (ImageView)view;
        view = this.findViewById(R.id.tv_identity_parent);
        this.mTvIdentityParent = (TextView)view;
        imageView = this.mIvIdentityParent;
        imageView.setOnClickListener((View.OnClickListener) this);
        view = this.findViewById(R.id.iv_identity_student);
        this.mIvIdentityStudent = (ImageView)view;
        view = this.findViewById(R.id.tv_identity_student);
        this.mTvIdentityStudent = (TextView)view;
        imageView = this.mIvIdentityStudent;

        imageView.setOnClickListener((View.OnClickListener) this);
        view = this.findViewById(R.id.iv_identity_teacher);
        this.mIvIdentityTeacher = (ImageView)view;
        view = this.findViewById(R.id.tv_identity_teacher);
        this.mTvIdentityTeacher = (TextView)view;
        imageView = this.mIvIdentityTeacher;

        imageView.setOnClickListener((View.OnClickListener)this);
        // Each of the thirteen grade views gets the same listener, and onClick maps its id to an
        // index from 0 to 12 for setBackGround.
        view = this.findViewById(R.id.grade_0);
        this.mGrade0 = (TextView)view;
        textView = this.mGrade0;

        textView.setOnClickListener((View.OnClickListener) this);
        view = this.findViewById(R.id.grade_1);
        this.mGrade1 = (TextView)view;
        textView = this.mGrade1;

        textView.setOnClickListener((View.OnClickListener) this);
        view = this.findViewById(R.id.grade_2);
        this.mGrade2 = (TextView)view;
        textView = this.mGrade2;

        textView.setOnClickListener((View.OnClickListener) this);
        view = this.findViewById(R.id.grade_3);
        this.mGrade3 = (TextView)view;
        textView = this.mGrade3;

        textView.setOnClickListener((View.OnClickListener) this);
        view = this.findViewById(R.id.grade_4);
        this.mGrade4 = (TextView)view;
        textView = this.mGrade4;

        textView.setOnClickListener((View.OnClickListener) this);
        view = this.findViewById(R.id.grade_5);
        this.mGrade5 = (TextView)view;
        textView = this.mGrade5;

        textView.setOnClickListener((View.OnClickListener) this);
        view = this.findViewById(R.id.grade_6);
        this.mGrade6 = (TextView)view;
        textView = this.mGrade6;

        textView.setOnClickListener((View.OnClickListener) this);
        view = this.findViewById(R.id.grade_7);
        this.mGrade7 = (TextView)view;
        textView = this.mGrade7;

        textView.setOnClickListener((View.OnClickListener) this);
        view = this.findViewById(R.id.grade_8);
        this.mGrade8 = (TextView)view;
        textView = this.mGrade8;

        textView.setOnClickListener((View.OnClickListener) this);
        view = this.findViewById(R.id.grade_9);
        this.mGrade9 = (TextView)view;
        textView = this.mGrade9;

        textView.setOnClickListener((View.OnClickListener) this);
        view = this.findViewById(R.id.grade_10);
        this.mGrade10 = (TextView)view;
        textView = this.mGrade10;

        textView.setOnClickListener((View.OnClickListener) this);
        view = this.findViewById(R.id.grade_11);
        this.mGrade11 = (TextView)view;
        textView = this.mGrade11;

        textView.setOnClickListener((View.OnClickListener) this);
        view = this.findViewById(R.id.grade_12);
        this.mGrade12 = (TextView)view;
        textView = this.mGrade12;

        textView.setOnClickListener((View.OnClickListener) this);
        // Insertion order defines the index setBackGround uses. It must match both the grade_N ids
        // and the order of UserUtil's grade-info list.
        ArrayList<TextView> grades = this.mGrades;
        textView = this.mGrade0;
        grades.add(textView);
        grades = this.mGrades;
        textView = this.mGrade1;
        grades.add(textView);
        grades = this.mGrades;
        textView = this.mGrade2;

        grades.add(textView);
        grades = this.mGrades;
        textView = this.mGrade3;
        grades.add(textView);
        grades = this.mGrades;
        textView = this.mGrade4;
        grades.add(textView);
        grades = this.mGrades;
        textView = this.mGrade5;
        grades.add(textView);
        grades = this.mGrades;
        textView = this.mGrade6;
        grades.add(textView);
        grades = this.mGrades;
        textView = this.mGrade7;
        grades.add(textView);
        grades = this.mGrades;
        textView = this.mGrade8;
        grades.add(textView);
        grades = this.mGrades;
        textView = this.mGrade9;
        grades.add(textView);
        grades = this.mGrades;
        textView = this.mGrade10;
        grades.add(textView);
        grades = this.mGrades;
        textView = this.mGrade11;
        grades.add(textView);
        grades = this.mGrades;
        textView = this.mGrade12;
        grades.add(textView);
        // Records a statistics event once the views are found and wired.
        StatKt.log("CUID_USERINFO_DIALOG_SHOW");
    }

    @Override
    public void show() {
        // A finishing activity cannot host the dialog, so the callback is invoked instead of
        // showing it. This lets the caller continue as if the dialog had closed.
        if (!this.mContext.isFinishing()) {
            try {
                // If showing throws, the exception is caught and handled the same way as a
                // finishing activity.
                super.show();
            } catch (Exception e) {
                if (this.callback != null) {
                    this.callback.onCallback();
                }
            }
        } else {
            if (this.callback != null) {
                this.callback.onCallback();
            }
        }

    }

    @Override
    public void dismiss() {
        // All close paths (close icon, save success, save error) run through here, so the callback
        // fires on each dismiss call. If super.dismiss throws, neither the callback nor the close
        // event runs, and the exception is dropped.
        try {
            super.dismiss();
            if (this.callback != null) {
                this.callback.onCallback();
            }
            StatKt.log("CUID_USERINFO_DIALOG_CLOSE");
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View v) {
        // A null view leaves viewId null, so no branch matches and the click is ignored.
        Integer viewId = v != null ? Integer.valueOf(v.getId()) : null;
        ImageView imageView;
        TextView textView;
        if (viewId != null && viewId.intValue() == R.id.iv_close) {
            this.dismiss();
        } else if (viewId != null && viewId.intValue() == R.id.tv_other) {
            textView = this.mTvOther;

            // INVISIBLE rather than GONE keeps tv_other's space in the layout while the two extra
            // grade groups are shown.
            textView.setVisibility(View.INVISIBLE);
            ConstraintLayout layout = this.mLlGradeJuniorMiddle;

            layout.setVisibility(View.VISIBLE);
            layout = this.mLlGradeHigh;

            layout.setVisibility(View.VISIBLE);
        } else if (viewId != null && viewId.intValue() == R.id.user_info_save) {
            // saveInfo does not check the selections itself. It relies on checkSaveBtClickable
            // keeping the save view disabled, and so not clickable, until both choices are made.
            this.saveInfo();
            StatKt.log("CUID_USERINFO_DIALOG_DETERMINE");
        } else if (viewId != null && viewId.intValue() == R.id.iv_identity_parent) {
            // Each identity branch draws its own icon and text in the highlighted style, resets
            // the other two, stores that identity's code and re-checks the save button.
            imageView = this.mIvIdentityParent;

            imageView.setImageResource(R.drawable.identity_parent_choise_init);
            imageView = this.mIvIdentityStudent;

            imageView.setImageResource(R.drawable.identity_student_init);
            imageView = this.mIvIdentityTeacher;

            imageView.setImageResource(R.drawable.identity_teacher_init);
            textView = this.mTvIdentityParent;

            textView.setTextColor(ContextCompat.getColor((Context) this.mContext, R.color.main_color));
            textView = this.mTvIdentityStudent;

            textView.setTextColor(Color.parseColor("#141414"));
            textView = this.mTvIdentityTeacher;

            textView.setTextColor(Color.parseColor("#141414"));
            this.mIdentity = 5;
            this.checkSaveBtClickable();
        } else if (viewId != null && viewId.intValue() == R.id.iv_identity_student) {
            imageView = this.mIvIdentityParent;

            imageView.setImageResource(R.drawable.identity_parent_init);
            imageView = this.mIvIdentityStudent;

            imageView.setImageResource(R.drawable.identity_student_choise_init);
            imageView = this.mIvIdentityTeacher;

            imageView.setImageResource(R.drawable.identity_teacher_init);
            textView = this.mTvIdentityParent;

            textView.setTextColor(Color.parseColor("#141414"));
            textView = this.mTvIdentityStudent;

            textView.setTextColor(ContextCompat.getColor((Context) this.mContext, R.color.main_color));
            textView = this.mTvIdentityTeacher;

            textView.setTextColor(Color.parseColor("#141414"));
            this.mIdentity = 4;
            this.checkSaveBtClickable();
        } else if (viewId != null && viewId.intValue() == R.id.iv_identity_teacher) {
            imageView = this.mIvIdentityParent;

            imageView.setImageResource(R.drawable.identity_parent_init);
            imageView = this.mIvIdentityStudent;

            imageView.setImageResource(R.drawable.identity_student_init);
            imageView = this.mIvIdentityTeacher;

            imageView.setImageResource(R.drawable.identity_teacher_choise_init);
            textView = this.mTvIdentityParent;

            textView.setTextColor(Color.parseColor("#141414"));
            textView = this.mTvIdentityStudent;

            textView.setTextColor(Color.parseColor("#141414"));
            textView = this.mTvIdentityTeacher;

            textView.setTextColor(ContextCompat.getColor((Context) this.mContext, R.color.main_color));
            this.mIdentity = 3;
            this.checkSaveBtClickable();
        } else if (viewId != null && viewId.intValue() == R.id.grade_0) {
            // Each grade view passes its position in mGrades; for example, grade_3 passes 3.
            this.setBackGround(0);
        } else if (viewId != null && viewId.intValue() == R.id.grade_1) {
            this.setBackGround(1);
        } else if (viewId != null && viewId.intValue() == R.id.grade_2) {
            this.setBackGround(2);
        } else if (viewId != null && viewId.intValue() == R.id.grade_3) {
            this.setBackGround(3);
        } else if (viewId != null && viewId.intValue() == R.id.grade_4) {
            this.setBackGround(4);
        } else if (viewId != null && viewId.intValue() == R.id.grade_5) {
            this.setBackGround(5);
        } else if (viewId != null && viewId.intValue() == R.id.grade_6) {
            this.setBackGround(6);
        } else if (viewId != null && viewId.intValue() == R.id.grade_7) {
            this.setBackGround(7);
        } else if (viewId != null && viewId.intValue() == R.id.grade_8) {
            this.setBackGround(8);
        } else if (viewId != null && viewId.intValue() == R.id.grade_9) {
            this.setBackGround(9);
        } else if (viewId != null && viewId.intValue() == R.id.grade_10) {
            this.setBackGround(10);
        } else if (viewId != null && viewId.intValue() == R.id.grade_11) {
            this.setBackGround(11);
        } else if (viewId != null && viewId.intValue() == R.id.grade_12) {
            this.setBackGround(12);
        }

    }

    private final void saveInfo() {
        UserInfo.User newUser;
        try {
            // If building the User throws, newUser becomes null and the dialog just dismisses
            // without saving anything.
            newUser = new UserInfo.User();
        } catch (Throwable ignored) {
            newUser = null;
        }
        UserInfo.User user = newUser;
        if (user != null) {
            user.identity = this.mIdentity;
            user.grade = this.mGradeId;
            // The choice is stored locally before the request is sent, so it stands even when the
            // server call fails.
            UserUtil.setInitUserInfo(user);
            final DialogUtil dialogUtil = new DialogUtil();
            // The request carries the same grade id and identity that were just stored in user.
            ParentUserCuiduserinfoset.Input input = ParentUserCuiduserinfoset.Input.buildInput(this.mGradeId, this.mIdentity);
            Activity activity = this.mContext;
            // The waiting dialog is shown on the host activity, and each of the two listeners
            // below dismisses it.
            dialogUtil.showWaitingDialog((Activity) activity, (CharSequence) this.mContext.getString(R.string.common_loading));
            ApiRequest.request((Context)this.mContext, (InputBase) input, new ApiRequest.ResponseListener<ParentUserCuiduserinfoset>(){
                @Override
                public void onResponse(ParentUserCuiduserinfoset response) {
                    // On success, the spinner is hidden first, then this dialog is dismissed,
                    // which also runs the caller's callback.
                    dialogUtil.dismissWaitingDialog();
                    InitUserInfoDialog.this.dismiss();
                }
            }, new ApiRequest.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    dialogUtil.dismissWaitingDialog();
                    // On failure a toast is shown and this dialog still closes. The local save
                    // made above is not undone.
                    ToastUtil.showToast((CharSequence) InitUserInfoDialog.this.getMContext().getString(R.string.common_load_fail));
                    InitUserInfoDialog.this.dismiss();
                }
            });
        } else {
            this.dismiss();
        }
    }

    private final void setBackGround(final int index) {
        int i = 0;
        // Walks mGrades with a parallel counter i, selecting only the view at index and
        // deselecting every other view, so at most one grade is selected. For example, index 2
        // selects mGrade2, sets mGradeId from element 2 of UserUtil's grade-info list, and clears
        // the other twelve views.
        for(Iterator<TextView> iterator = this.mGrades.iterator(); iterator.hasNext(); ++i) {
            TextView item = iterator.next();
            if (i == index) {
                item.setSelected(true);
                // The grade id is read from UserUtil's list at the same index, so that list needs
                // an entry for every index that onClick can pass.
                this.mGradeId = ((UserUtil.GradeInfo)UserUtil.INSTANCE.getMGradeInfo().get(index)).getGradeId();
            } else {
                item.setSelected(false);
            }
        }

        this.checkSaveBtClickable();
    }



    private final void checkSaveBtClickable() {
        StateTextView saveButton = this.mSave;

        // The button is enabled only when both choices exist: identity 0 or grade -1 disables it.
        // For example, tapping the student icon sets identity 4, but with the grade still at -1
        // the button stays off until a grade is tapped.
        saveButton.setEnabled(!(this.mIdentity == 0 || this.mGradeId == -1));
    }

    /**
     * Keeps the activity for the isFinishing check, colors, strings and the request context. The
     * callback may be null, and each use checks for that. mGradeId starts at -1 so that no grade
     * counts as chosen.
     */
    public InitUserInfoDialog(Activity mContext, int theme, InitUserInfoDialog.SelectGradeCallback callback) {
        super((Context)mContext, theme);
        this.mContext = mContext;
        this.callback = callback;
        this.mGradeId = -1;
        this.mGrades = new ArrayList<>();
    }

    /**
     * Called when dismiss closes the dialog, or when show skips or fails to display it. It takes
     * no arguments; the chosen identity and grade go to UserUtil and the server instead.
     */
    public interface SelectGradeCallback{
        void onCallback();
    }
}
