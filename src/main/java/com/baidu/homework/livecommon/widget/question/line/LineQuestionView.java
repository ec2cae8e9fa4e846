/*
 * Builds the on-screen matching question from a CourseExerciseModel and serves as LineMatchView's
 * listener. setType inflates, per question, one picture item and one point item, and per option,
 * one answer item and one point item, into four LinearLayouts whose child order matches
 * LinePoint.index. After layout each item reports its size to LineMatchView. LineMatchView's
 * callbacks come back here to show the overlay dot in place of the item's own dot, animate its
 * scale and set its selected state, and completion callbacks are passed on to
 * OnDrawFinishListener. setData must come before setType, and the views with the looked-up ids
 * must already be inflated.
 */
package com.baidu.homework.livecommon.widget.question.line;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.model.CourseExerciseModel;
import com.baidu.homework.livecommon.ui.ViewBitmapTiler;
import com.baidu.homework_livecommon.R;

/**
 * Description : 连线题(自定义View)
 */
public class LineQuestionView extends RelativeLayout implements LineMatchView.OnDrawCircleListener {

    /**
     * Receives completion events; while it is null they are dropped.
     */
    private OnDrawFinishListener finishListener;

    private LinearLayout questionLayout;
    private LinearLayout answerPointLayout;
    private LinearLayout questionPointLayout;
    private LinearLayout answerLayout;
    private LineMatchView matchView;
    private CourseExerciseModel exerciseModel;
    private Context context;
    private boolean fromLive = false;
    private int type;
    private LinearLayout submitTipLayout;

    /**
     * 答题后更改状态
     */
    public void setUnEnable() {
        // After this, ACTION_DOWN no longer enables drawing and lines use the submitted colours.
        matchView.setSubmitStatus(true);
        matchView.setIsDraw(false);
    }
    /**
     * 构造方法
     */
    public LineQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public LineQuestionView(Context context) {
        this(context, null);
    }

    public LineQuestionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setData(CourseExerciseModel exerciseModel) {
        this.exerciseModel = exerciseModel;
    }
    
    public void setFromLive(boolean fromLive) {
        this.fromLive = fromLive;
    }

    /**
     * 绑定数据
     *
     * @param type 类型,为1时答案文字使用位图背景
     */
    public void setType(int type) {
        this.type = type;
        // Views are looked up here, so every other method depends on setType having run first.
        submitTipLayout = (LinearLayout) findViewById(R.id.llyt_line_submit_tip);
        questionLayout = (LinearLayout) findViewById(R.id.llyt_preview_line_question);
        questionPointLayout = (LinearLayout) findViewById(R.id.llyt_preview_line_question_point);
        answerPointLayout = (LinearLayout) findViewById(R.id.llyt_preview_line_answer_point);
        answerLayout = (LinearLayout) findViewById(R.id.llyt_preview_line_answer);
        matchView = (LineMatchView) findViewById(R.id.linematchview);
        // Point size and listener are set before items are added, so later callbacks from the
        // match view arrive here.
        matchView.initPointSize();
        matchView.setOnDrawCircleListener(this);

        // Each question adds one child to questionLayout and one to questionPointLayout in the
        // same order, giving the column indexes 0, 1, 2 that animatePoint reads back.
        for (final CourseExerciseModel.QuestionListItem item : exerciseModel.questionList) {
            final View questionItem = View.inflate(context,
                    R.layout.live_common_line_question_picture_item_lesson, null);
            // Dots start shrunk to 0.8 so a later scale-up animates back to full size.
            animateScale(questionItem.findViewById(R.id.img_question_point), false);
            RecyclingImageView itemRecyclingImageView = (RecyclingImageView) questionItem.findViewById(
                    R.id.img_preview_question_picture);
            itemRecyclingImageView.bind(item.pic, 0, 0);
            // After layout, the item size, the picture container's left offset and width, and the
            // dot size go to setPictureParams; every item repeats this, so the last one's values
            // stay.
            questionItem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LineQuestionView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int height = questionItem.getHeight();
                    int width = questionItem.getWidth();
                    View rlyt_preview_question_picture = questionItem
                            .findViewById(R.id.rlyt_preview_question_picture);
                    View img_question_point = questionItem.findViewById(R.id.img_question_point);
                    int paddingLeft = rlyt_preview_question_picture.getLeft();
                    int leftLayoutWidth = rlyt_preview_question_picture.getWidth();
                    matchView.setPictureParams(width, height, leftLayoutWidth, paddingLeft,
                            img_question_point.getWidth(), img_question_point.getHeight());
                }
            });
            View questionPointItem = View.inflate(context,
                    R.layout.live_common_line_question_picture_point_item_lesson, null);
            animateScale(questionPointItem.findViewById(R.id.img_question_point), false);
            questionPointLayout.addView(questionPointItem);
            questionLayout.addView(questionItem);
        }
        // Options fill answerLayout and answerPointLayout in the same way, for the side-1 points.
        for (CourseExerciseModel.OptionListItem item : exerciseModel.optionList) {
            final View answerItem = View.inflate(context,
                    R.layout.live_common_line_answer_view_lesson, null);
            animateScale(answerItem.findViewById(R.id.img_question_point), false);
            TextView titleTextView = (TextView) answerItem.findViewById(R.id.text_line_answer_title);
            titleTextView.setText(item.word);
            answerItem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LineQuestionView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    TextView answerTextView = (TextView)answerItem.findViewById(R.id.text_line_answer_title);
                    // Type 1 gives the answer text a tiled bitmap background built from the text
                    // view itself.
                    if (LineQuestionView.this.type == 1) {
                        Bitmap bmp = ViewBitmapTiler.createTiledBitmap(context, answerTextView);
                        Drawable drawable = new BitmapDrawable(bmp);
                        answerTextView.setBackgroundDrawable(drawable);
                    }
                    // Row height, text width and text position go to setAnswerParams.
                    matchView.setAnswerParams(answerItem.getHeight(), answerTextView.getWidth(),
                            answerTextView.getLeft(), answerTextView.getTop());
                }
            });
            View answerPointItem = View.inflate(context,
                    R.layout.live_common_line_answer_point_view_lesson, null);
            animateScale(answerPointItem.findViewById(R.id.img_question_point), false);
            answerPointLayout.addView(answerPointItem);
            answerLayout.addView(answerItem);
        }
    }

    @Override
    public void animatePoint(LinePoint point, boolean scaled) {
        // Side 0 uses the question layouts and any other side the answer layouts; point.index
        // picks the child.
        LinearLayout pointLayout = point.side == 0 ? questionPointLayout : answerPointLayout;
        LinearLayout layout = point.side == 0 ? questionLayout : answerLayout;
        View selectedPoint = pointLayout.getChildAt(point.index).findViewById(R.id.img_question_point);
        View selectedItem = layout.getChildAt(point.index).findViewById(R.id.img_question_point);
        // The overlay dot is shown and the item's own dot hidden, so only one copy is visible
        // while it animates.
        selectedPoint.setVisibility(View.VISIBLE);
        selectedItem.setVisibility(View.INVISIBLE);
        animateScale(selectedPoint, scaled);
    }

    @Override
    public void setPointSelected(LinePoint point, boolean checked) {
        LinearLayout pointLayout = point.side == 0 ? questionPointLayout : answerPointLayout;
        LinearLayout layout = point.side == 0 ? questionLayout : answerLayout;
        View selectedPoint = pointLayout.getChildAt(point.index).findViewById(R.id.img_question_point);
        View selectedItem = layout.getChildAt(point.index).findViewById(R.id.img_question_point);
        selectedPoint.setVisibility(View.VISIBLE);
        selectedItem.setVisibility(View.INVISIBLE);
        // Both dots get the same selected state, so either one shows the choice if it is visible
        // again.
        selectedItem.setSelected(checked);
        selectedPoint.setSelected(checked);
    }

    @Override
    public void onAllMatched() {
        if (finishListener != null) {
            finishListener.onAllMatched();
        }
    }

    @Override
    public void onNotAllMatched() {
        if (finishListener != null) {
            finishListener.onNotAllMatched();
        }
    }

    /**
     * 用户点中效果,Scale缩放效果
     *
     * @param scaleUp true放大false缩小
     */
    public void animateScale(View imgPoint, boolean scaleUp) {
        // Scales both axes together over 300 ms with deceleration, between 0.8 and 1; each
        // direction starts from its fixed start value, not from the view's current scale.
        ObjectAnimator scaleXAnimator;
        ObjectAnimator scaleYAnimator;

        AnimatorSet animatorSet = new AnimatorSet();
        if (scaleUp) {
            scaleXAnimator = ObjectAnimator.ofFloat(imgPoint, "scaleX", .8f, 1f);
            scaleYAnimator = ObjectAnimator.ofFloat(imgPoint, "scaleY", .8f, 1f);
        } else {
            scaleXAnimator = ObjectAnimator.ofFloat(imgPoint, "scaleX", 1f, .8f);
            scaleYAnimator = ObjectAnimator.ofFloat(imgPoint, "scaleY", 1f, .8f);
        }
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.start();
    }

    public void setOnDrawFinishListener(OnDrawFinishListener listener) {
        finishListener = listener;
    }

    /**
     * 监听器
     */
    public interface OnDrawFinishListener {

        /**
         * 连线已完成
         */
        public void onAllMatched();

        /**
         * 连线未完成
         */
        public void onNotAllMatched();
    }
}
