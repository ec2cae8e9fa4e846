/*
 * Submit button with three states, built from an inflated text view and progress bar inside a
 * FrameLayout. setState switches their visibility and the background. One internal click listener,
 * run through ThrottleHelper, dispatches by the current state. NORMAL first moves to WAITING and
 * then calls the normal listener, so further taps do nothing until the caller sets another state.
 * The public setOnClickListener does nothing, and the button starts GRAY.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.homework.callback.ResultCallback;
import com.baidu.homework.livecommon.helper.ThrottleHelper;
import com.baidu.homework_livecommon.R;

/**
 * <p/>
 * 该类主要是封装提交的公共按钮，包括3个状态：（1）正常可点击；（2）灰色可点击；（3）提交中，不可点击；该类继承FrameLayout
 * 包含两个子View，TextView和ProgressBar；区别3个状态主要切换TextView和ProgressBar的显隐状态
 */
public class CommonSubmitButton extends FrameLayout {
    private static final int normalBgRes = R.drawable.live_common_style_select_bg;
    private static final int airclassBgRes = R.drawable.live_common_style_select_bg_airclass;
    private static final int grayBgRes = R.drawable.live_common_style_unselect_bg;

    /**
     * Falls back to the default label when the attribute is missing or empty.
     */
    private String submitText;// 提交按钮的文案，默认是“提交”

    private TextView textView;
    private ProgressBar progressBar;
    /**
     * When true, NORMAL and WAITING use the airclass background instead of the normal one. GRAY is
     * unaffected.
     */
    private boolean onlyGreen;

    public enum ButtonState {
        NORMAL, // 绿色，正常可点击
        GRAY, // 灰色，可点击，但是点击的话会出现对应的提示
        WAITING  // 提交中，展示提交中的提示，不可点击
    }

    private ButtonState state;

    private View.OnClickListener grayClickListener;// 灰色的时候点击事件
    private View.OnClickListener normalClickListener;// 正常的时候点击事件

    public CommonSubmitButton(Context context) {
        this(context, null, 0);
    }

    public CommonSubmitButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonSubmitButton);
        submitText = typedArray.getString(R.styleable.CommonSubmitButton_submitText);
        onlyGreen = typedArray.getBoolean(R.styleable.CommonSubmitButton_submitOnlyGreen, false);
        typedArray.recycle();

        if (TextUtils.isEmpty(submitText)) {
            submitText = "提交";
        }

        initViews();
    }

    private void initViews() {
        // The layout is inflated without a parent and then added with explicit MATCH_PARENT
        // params, so it fills this frame whatever its own root declares.
        View containerView = LayoutInflater.from(getContext()).inflate(R.layout.live_common_submit_button_layout, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(containerView, params);

        this.textView = (TextView) this.findViewById(R.id.tv_submit_button);
        this.progressBar = (ProgressBar) this.findViewById(R.id.iv_submit_button);

        this.textView.setText(submitText);

        // 按当前状态分发点击事件
        super.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                ThrottleHelper.runThrottled(new ResultCallback() {
                    @Override
                    public void callback(Object o) {
                        switch (state) {
                            case NORMAL:
                                // WAITING is set before the listener runs, so a listener that
                                // synchronously sets NORMAL or GRAY, for example after a failed
                                // check, is not overwritten.
                                setState(ButtonState.WAITING);
                                if (null != normalClickListener) {
                                    normalClickListener.onClick(view);
                                }
                                break;
                            // Taps while submitting are swallowed.
                            case WAITING:
                                // 不用做任何处理
                                break;
                            case GRAY:
                                if (null != grayClickListener) {
                                    grayClickListener.onClick(view);
                                }
                                break;
                        }

                    }
                });
            }
        });

        // setState needs textView and progressBar, so it can only run after they are looked up
        // above.
        setState(ButtonState.GRAY);// 默认选择按钮是灰色的
    }

    /**
     * Every state sets both child visibilities and the background, so the result does not depend
     * on the previous state. Only WAITING hides the text and shows the progress bar.
     */
    public void setState(ButtonState state) {
        this.state = state;
        switch (this.state) {
            case NORMAL:
                // 切换到普通状态
                this.textView.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.GONE);
                if (onlyGreen) {
                    this.setBackgroundResource(airclassBgRes);
                } else {
                    this.setBackgroundResource(normalBgRes);
                }
                break;
            case WAITING:
                // 切换到等待状态
                this.textView.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);
                if (onlyGreen) {
                    this.setBackgroundResource(airclassBgRes);
                } else {
                    this.setBackgroundResource(normalBgRes);
                }
                break;
            case GRAY:
                this.textView.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.GONE);
                this.setBackgroundResource(grayBgRes);
                break;
        }
    }

    public void setGrayListener(View.OnClickListener listener) {
        this.grayClickListener = listener;
    }

    public void setNormalListener(View.OnClickListener listener) {
        this.normalClickListener = listener;
    }

    /**
     * All external click handling goes through setNormalListener and setGrayListener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // 外部点击监听被忽略，请使用setNormalListener/setGrayListener
    }
}
