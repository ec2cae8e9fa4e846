/*
 * Fills in an alert-dialog layout by looking up its views by id. It shows, hides or fills in the
 * title, message, up to three buttons and two title icons. Most setup methods return whether their
 * part ended up shown, so the caller can adjust the rest. One close listener is held as shared
 * state: every button fires it before its own callback, and the right title icon falls back to it
 * when given no listener.
 */
package com.dradenor.parent.utils.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.dradenor.parent.utils.R;

public class RotaDialogController {
    /**
     * May be null; clicks then skip the close callback.
     */
    private View.OnClickListener mCloseListener;
    public RotaDialogController(View.OnClickListener closeListener) {
        mCloseListener = closeListener;
    }

    public View.OnClickListener getCloseListener() {
        return mCloseListener;
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        mCloseListener = closeListener;
    }

    /**
     * Reads the field at click time, so a later setCloseListener also affects button listeners
     * already attached.
     */
    private void callbackCloseListener(View v) {
        if (mCloseListener != null) {
            mCloseListener.onClick(v);
        }
    }

    /**
     * Returns false both when the layout has no title template and when the title is null or
     * empty, in which case the template is hidden.
     */
    public boolean setupTitle(View dialogView,  String title) {
        View titleTemplate = dialogView.findViewById(R.id.iknow_alert_dialog_title_template);
        if (titleTemplate == null) {
            return false;
        }
        if (!TextUtils.isEmpty(title)) {
            TextView titleTextView = ((TextView) titleTemplate
                    .findViewById(R.id.iknow_alert_dialog_title_text));
            titleTextView.setText(title);
            titleTemplate.setVisibility(View.VISIBLE);
            return true;
        } else {
            titleTemplate.setVisibility(View.GONE);
            return false;
        }
    }

    public boolean setupContent(View dialogView, CharSequence message) {
        ViewGroup scrollViewPanel = (ViewGroup) dialogView.findViewById(R.id.iknow_alert_dialog_content_scroll_view_panel);
        ScrollView scrollView = ((ScrollView) dialogView.findViewById(R.id.iknow_alert_dialog_content_scroll_view));
        // scrollView is dereferenced unconditionally, so the layout must contain it even when
        // there is no message.
        scrollView.setFocusable(false);
        TextView messageTextView = (TextView) dialogView.findViewById(R.id.iknow_alert_dialog_content_message);
        boolean contentExist = !TextUtils.isEmpty(message);
        // Without the message view nothing is changed, but the return value still reports whether
        // a message was given.
        if (messageTextView != null) {
            if (contentExist) {
                messageTextView.setText(message);
            } else {
                messageTextView.setVisibility(View.GONE);
                // An empty message removes the text view and hides its whole scroll panel, so the
                // content area takes no space.
                scrollView.removeView(messageTextView);
                scrollViewPanel.setVisibility(View.GONE);
            }
        }
        return contentExist;
    }

    public boolean setupButtons(View dialogView, String leftButtonName,
                                String rightButtonName, String middleButtonName, final DialogUtil.ButtonClickListener buttonListener) {
        // All three button views must exist in the layout, since each is dereferenced below.
        TextView leftButton = (TextView) dialogView.findViewById(R.id.iknow_alert_dialog_button1);
        TextView rightButton = (TextView) dialogView.findViewById(R.id.iknow_alert_dialog_button2);
        TextView middleButton = (TextView) dialogView.findViewById(R.id.iknow_alert_dialog_button3);
        boolean isAnyVisible = false;

        // A null or empty name hides the button and leaves any listener it already had.
        if (TextUtils.isEmpty(leftButtonName)) {
            leftButton.setVisibility(View.GONE);
        } else {
            isAnyVisible = true;
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftButtonName);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close listener runs before the caller's button callback.
                    callbackCloseListener(v);
                    if (buttonListener != null) {
                        buttonListener.OnLeftButtonClick();
                    }
                }
            });
        }
        if (TextUtils.isEmpty(rightButtonName)) {
            rightButton.setVisibility(View.GONE);
        } else {
            isAnyVisible = true;
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightButtonName);

            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbackCloseListener(v);
                    if (buttonListener != null) {
                        buttonListener.OnRightButtonClick();
                    }
                }
            });
        }
        if (TextUtils.isEmpty(middleButtonName)) {
            middleButton.setVisibility(View.GONE);
        } else {
            middleButton.setVisibility(View.VISIBLE);
            middleButton.setText(middleButtonName);
            isAnyVisible = true;
            middleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbackCloseListener(v);
                    if (buttonListener != null) {
                        buttonListener.OnRightButtonClick();
                    }
                }
            });
        }

        // False means every button name was empty and all three buttons are hidden.
        return isAnyVisible;
    }

    public void setTitleDividerVisible(View dialogView,boolean visible) {
        View titleTemplate = dialogView.findViewById(R.id.iknow_alert_dialog_title_template);
        // A hidden divider gives the title a 30dp top padding instead of 20dp.
        if (!visible) {
            titleTemplate.setPadding(titleTemplate.getPaddingLeft(), DensityUtils.dp2px(30.0F), titleTemplate.getPaddingRight(), titleTemplate.getPaddingBottom());
            dialogView.findViewById(R.id.common_alert_dialog_title_line).setVisibility(View.GONE);
        } else {
            titleTemplate.setPadding(titleTemplate.getPaddingLeft(), DensityUtils.dp2px(20.0F), titleTemplate.getPaddingRight(), titleTemplate.getPaddingBottom());
            dialogView.findViewById(R.id.common_alert_dialog_title_line).setVisibility(View.VISIBLE);
        }
    }

    public void setTitleLeftIconRes(View dialogView, int resId, View.OnClickListener clickListener) {
        ImageView leftTitleIcon = (ImageView) dialogView.findViewById(R.id.iknow_alert_dialog_title_icon);

        // A resource id of 0 hides the icon; otherwise the given listener replaces any earlier
        // one, even when null.
        if (resId != 0) {
            leftTitleIcon.setVisibility(View.VISIBLE);
            leftTitleIcon.setImageResource(resId);
            leftTitleIcon.setOnClickListener(clickListener);
        } else {
            leftTitleIcon.setVisibility(View.GONE);
        }

    }

    public void setTitleRightIconRes(View dialogView, int resId, View.OnClickListener clickListener) {
        ImageView rightTitleIcon = (ImageView) dialogView.findViewById(R.id.iknow_alert_dialog_title_right_icon);

        if (resId != 0) {
            rightTitleIcon.setVisibility(View.VISIBLE);
            rightTitleIcon.setImageResource(resId);
            if (clickListener != null) {
                rightTitleIcon.setOnClickListener(clickListener);
            } else {
                // The close listener held at this moment is attached, so unlike the buttons, a
                // later setCloseListener does not reach this icon.
                rightTitleIcon.setOnClickListener(mCloseListener);
            }
        } else {
            rightTitleIcon.setVisibility(View.GONE);
        }
    }
}
