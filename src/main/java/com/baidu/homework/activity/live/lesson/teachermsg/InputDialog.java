/*
 * A full-screen, transparent dialog for typing a message with emoji. create() sets the callback,
 * activity, initial text and hint, and the activity must be set before setHint and before the
 * dialog is created, because it supplies the hint default and the inflation context. show() fills
 * the text field and registers a layout listener whose first pass records the input bar's position
 * and, 20 ms later, brings up the soft keyboard. The type button toggles between the soft keyboard
 * and an emotion panel that is inflated lazily from a ViewStub, and typed text is capped at 400
 * characters. Send passes non-empty text to onInput and dismisses; every dismiss reports the
 * remaining text through onDismiss and resets the keyboard tracking state.
 */
package com.baidu.homework.activity.live.lesson.teachermsg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.emotion.EmotionPanelPager;
import com.baidu.homework.livecommon.emotion.EmotionTable;
import com.baidu.homework.livecommon.helper.KeyboardHelper;
import com.baidu.homework.livecommon.ui.EmotionSpanUtil;
import com.baidu.homework.livecommon.ui.ToastUtil2;
import com.syronix.airclass.sale.R;

public class InputDialog extends AlertDialog implements ViewTreeObserver.OnGlobalLayoutListener {
    private RelativeLayout inputLayout;
    private TextView closeButton;
    private EditText inputEdit;
    private ImageButton inputTypeButton;
    private TextView sendButton;
    private InputCallback callback;
    private Activity activity;
    private String text;
    private String hint;
    /**
     * False until the first text change after show or dismiss, so the text placed by show() is not
     * cut to the length cap.
     */
    private boolean hasTextChanged;
    /**
     * lastTop is the last seen top of the input bar, initialTop its top at the first layout pass,
     * and savedTop together with keyboardOffset is fixed at the first keyboard close after an
     * open.
     */
    private int lastTop;
    private int savedTop;
    private int initialTop;
    private int keyboardOffset;
    private boolean keyboardOpened;

    private View rootView;

    /**
     * Zero means the first layout pass since show has not happened yet; dismiss sets it back to
     * zero.
     */
    private int initialHeight;

    public void setCallback(InputCallback callback) {
        this.callback = callback;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setInitialText(String initialText) {
        this.text = initialText;
    }

    public void setHint(String hint) {
        // Null or empty falls back to the default hint string, which needs activity to be set
        // already.
        this.hint = TextUtils.isEmpty(hint) ? activity.getString(R.string.laoshishuo_input_hint) : hint;
    }

    public static InputDialog create(InputCallback callback, Activity activity, String text, String hint) {
        InputDialog inputDialog = new InputDialog(activity);
        inputDialog.setCallback(callback);
        inputDialog.setActivity(activity);
        inputDialog.setInitialText(text);
        inputDialog.setHint(hint);
        return inputDialog;
    }

    /**
     * Protected, so instances come from create(), which sets every field in the order the
     * lifecycle needs.
     */
    protected InputDialog(Context context) {
        super(context);
    }

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = View.inflate(activity, R.layout.laoshishuo_input_dialog, null);
        handler = new Handler();
        configureWindow();
        bindViews();
        setContentView(rootView);

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses and consumes the key; other keys go on to normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    private void bindViews() {
        inputLayout = (RelativeLayout) rootView.findViewById(R.id.ll_input_layout);
        closeButton = (TextView) rootView.findViewById(R.id.close);
        inputEdit = (EditText) rootView.findViewById(R.id.edit_send_message);
        sendButton = (TextView) rootView.findViewById(R.id.btn_send);
        inputTypeButton = (ImageButton) rootView.findViewById(R.id.btn_input_type);

        inputTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside INPUTMODE_KEYBOARD this hides the soft keyboard and shows the emotion
                // panel; inside it, switchToEmoji brings the soft keyboard back.
                if (inputMode != INPUTMODE_KEYBOARD) {
                    switchToKeyboard();
                } else {
                    switchToEmoji();
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is ignored and the dialog stays open.
                if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                    return;
                }
                if (callback != null) {
                    callback.onInput(inputEdit.getText().toString());
                }
                // Cleared before dismiss, so onDismiss receives "" after a send.
                text = "";
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Only inserted text, where count is above 0, gets emotion spans, sized one pixel
                // over the text size.
                if (count > 0) {
                    EmotionSpanUtil.applyEmotions(activity, (Spannable) s,
                            start, count, (int) inputEdit.getTextSize() + 1);
                }
                text = inputEdit.getText().toString();
                // With 401 characters the text is cut to 400, the cursor goes to the end and a
                // toast is shown. setText re-enters this method, but 400 is not above the cap, so
                // it stops there.
                int sizeOfText = 400;
                if (!TextUtils.isEmpty(inputEdit.getText().toString())
                        && text.length() > sizeOfText && hasTextChanged) {
                    text = text.substring(0, sizeOfText);
                    inputEdit.setText(text);
                    inputEdit.setSelection(text.length());
                    ToastUtil2.showToastResId(R.string.laoshishuo_input_max);
                }
                hasTextChanged = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Tapping the field switches to the soft keyboard mode and hides the emotion panel.
        inputEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToEmoji();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // On the first show, super.show() runs onCreate, which binds inputEdit before this point.
        if (inputEdit != null) {
            inputEdit.setText(text);
            inputEdit.setHint(hint);
            if (!TextUtils.isEmpty(text)) {
                inputEdit.setSelection(text.length());
            }
        }
        // Added on every show and removed in dismiss, so only one registration is active at a
        // time.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    void switchToKeyboard() {
        if (inputEdit.isFocused()) {
        } else {
            inputEdit.requestFocus();
        }
        if (inputMode != INPUTMODE_KEYBOARD) {
            inputMode = INPUTMODE_KEYBOARD;
            //隐藏软键盘
            KeyboardHelper.hideKeyboard(activity, inputEdit);
            // The panel is shown 50 ms after the keyboard hide request rather than in the same
            // pass.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showEmotionPanel();
                }
            }, 50);
            inputTypeButton.setBackgroundResource(R.drawable.btn_insert_keyboard);
        }
    }

    public void switchToEmoji() {
        // Already in this mode, so nothing changes, including the button icon.
        if (inputMode == INPUTMODE_EMOJI) {
            return;
        }
        inputMode = INPUTMODE_EMOJI;
        inputTypeButton.setBackgroundResource(R.drawable.btn_insert_face);
        if (inputEdit.isFocused()) {
        } else {
            inputEdit.requestFocus();
        }
        if (emotionPanel != null) {
            emotionPanel.setVisibility(View.GONE);
        }
        SoftInputHelper.showSoftInput(inputEdit.getContext(), inputEdit);
    }

    @Override
    public void hide() {
        KeyboardHelper.hideKeyboard(activity, inputEdit);
    }

    @Override
    public void dismiss() {
        // The listener is removed before the window goes away; the fields reset below make the
        // next show go through the first-layout setup again.
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.dismiss();
        savedTop = 0;
        keyboardOffset = 0;
        initialHeight = 0;
        hasTextChanged = false;
        keyboardOpened = false;
        if (callback != null) {
            callback.onDismiss(text);
        }
    }

    /**
     * Fills the screen with a transparent, undimmed window, and SOFT_INPUT_ADJUST_RESIZE makes the
     * window resize with the keyboard, which moves the input bar and drives onGlobalLayout.
     */
    private void configureWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0;
        window.setAttributes(params);
    }

    EmotionPanelPager emotionPanel;
    private static final byte INPUTMODE_KEYBOARD = 1;
    private static final byte INPUTMODE_EMOJI = 2;
    /**
     * Starts at 0, matching neither mode, so the first switch in either direction passes its
     * guard.
     */
    byte inputMode;

    private void showEmotionPanel() {
        if (emotionPanel == null) {
            // The stub is replaced in the hierarchy once inflated and findViewById then returns
            // null, so inflation happens at most once.
            ViewStub stub_emotion = (ViewStub) findViewById(R.id.emotion_emoji_stub);
            if (stub_emotion != null) {
                stub_emotion.setLayoutResource(R.layout.laoshishuo_input_emotionpanel_page_stub);
                final View pagerLayer = stub_emotion.inflate();
                pagerLayer.setVisibility(View.VISIBLE);
                emotionPanel = (EmotionPanelPager) pagerLayer.findViewById(R.id.emotion_emoji);

                // Icons and the click listener are attached only when the panel has none yet.
                if (!emotionPanel.hasEmotions()) {
                    emotionPanel.addEmotions(EmotionTable.allIcons);
                    emotionPanel.setOnPagerItemClickListener(emotionListener);
                }

                adjustPanelHeight();
            }
        }

        if (emotionPanel != null) {
            emotionPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 修正表情板面的高度
     */
    private void adjustPanelHeight() {
        // Applies panelHeight only when it is positive and the panel's current height is 0 or
        // differs from it.
        if (emotionPanel != null && panelHeight > 0
                && (emotionPanel.getHeight() == 0 ||
                (emotionPanel.getHeight() != 0 && emotionPanel.getHeight() != panelHeight))) {
            if (panelHeight > 0) {
                emotionPanel.getLayoutParams().height = panelHeight;
                emotionPanel.viewPager.getLayoutParams().height = panelHeight;
                emotionPanel.viewPager.requestLayout();
                emotionPanel.requestLayout();
            }
        }
    }

    void deleteChar() {
        // Sends one ACTION_DOWN delete key event, the same path as a backspace press on the
        // keyboard.
        inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL));
    }

    private EmotionPanelPager.OnPagerItemClickListener emotionListener = new EmotionPanelPager.OnPagerItemClickListener() {
        @Override
        public void onEmotionClick(int position) {
            // The clicked position maps through allIcons to an icon, and that icon to the text key
            // inserted.
            int position1 = EmotionTable.allIcons.get(position);
            String key = EmotionTable.iconToText.get(position1);
            // The key text is inserted at the selection start as adjusted by EmotionSpanUtil; an
            // insert failure is printed and not passed on.
            int start = EmotionSpanUtil.adjustOffset(inputEdit.getText(),
                    inputEdit.getSelectionStart());
            try {
                inputEdit.getText().insert(start, key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDeleteClick() {
            try {
                deleteChar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private int panelHeight;

    /**
     * 根据输入区域top的变化判断键盘的打开和关闭
     */
    @Override
    public void onGlobalLayout() {
        // The first pass records the bar's height and top, and the soft keyboard is requested 20
        // ms later.
        if (initialHeight == 0) {
            initialHeight = inputLayout.getHeight();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchToEmoji();
                }
            }, 20);
            lastTop = initialTop = inputLayout.getTop();
        } else if (inputLayout.getTop() < lastTop) {//键盘打开
            lastTop = inputLayout.getTop();
            keyboardOpened = true;
        } else if (inputLayout.getTop() > lastTop) {//键盘关闭
            // A top growing before any open was seen is ignored.
            if (!keyboardOpened) {
                return;
            }
            //记录键盘的高度
            if (keyboardOffset == 0) {
                savedTop = lastTop;
                // The keyboard height is fixed from the first close: initialTop 1800 and lastTop
                // 1000 give an offset of 800.
                keyboardOffset = initialTop - lastTop;
            }
            //输入键的位置
            int y = inputLayout.getTop() - savedTop;
            int correctionY = keyboardOffset / 2;
        }

    }

    /**
     * onInput is called only on send with non-empty text; onDismiss is called on every dismiss
     * with the text left in the field, or "" after a send.
     */
    public interface InputCallback {
        public void onInput(String str);

        public void onDismiss(String str);
    }
}
