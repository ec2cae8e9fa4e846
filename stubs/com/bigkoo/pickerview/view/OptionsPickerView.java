package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Stand-in for the picker library com.bigkoo.pickerview (not served): an options picker shown as a
 * dialog. initViews makes the dialog, its outer view (id "outmost_container" of the app, a touch on
 * it outside the content closes the picker) and the content container that the caller fills with
 * its layout and wheels; a click on a view tagged "submit" hands the wheels' items to the select
 * listener, then any click closes it.
 */
public class OptionsPickerView<T> implements View.OnClickListener {
    public final Context context;
    public PickerOptions mPickerOptions;
    public WheelOptions<T> wheelOptions;
    public Dialog mDialog;
    public ViewGroup dialogView;
    public ViewGroup contentContainer;
    public Animation inAnim;
    public Animation outAnim;
    public final View.OnTouchListener onCancelableTouchListener = (v, event) -> {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dismiss();
        }
        return false;
    };

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void initViews() {
        dialogView = new FrameLayout(context);
        int rootId = context.getResources().getIdentifier("outmost_container", "id", context.getPackageName());
        if (rootId != 0) {
            dialogView.setId(rootId);
        }
        contentContainer = new FrameLayout(context);
        contentContainer.setClickable(true);
        dialogView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(dialogView);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /** Shows the wheels at the options' selected items. */
    public void reSetCurrentItems() {
        if (wheelOptions != null && mPickerOptions != null) {
            wheelOptions.setCurrentItems(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
        }
    }

    public void show() {
        if (mDialog == null) {
            return;
        }
        mDialog.show();
        if (inAnim != null) {
            contentContainer.startAnimation(inAnim);
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /** Hands the wheels' items to the select listener. */
    public void returnData() {
        if (mPickerOptions != null && mPickerOptions.optionsSelectListener != null && wheelOptions != null) {
            int[] items = wheelOptions.getCurrentItems();
            mPickerOptions.optionsSelectListener.onOptionsSelect(items[0], items[1], items[2], null);
        }
    }

    @Override
    public void onClick(View v) {
        if ("submit".equals(v.getTag())) {
            returnData();
        }
        dismiss();
    }
}
