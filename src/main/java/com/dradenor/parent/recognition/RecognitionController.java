/*
 * Turns handwriting on the drawing view into recognition results for a listener. The bitmap view
 * reports each stroke's start and end, and the controller counts strokes. When the count reaches
 * the activity's required stroke number it posts a recognition message to a main-looper handler at
 * once, and otherwise after a delay. The handler grabs the drawn bitmap, saves a PNG copy in the
 * background, recognizes it and stores the result, then schedules a delivery message that hands
 * the result to the listener. A stroke that starts while these messages are pending cancels them.
 * extendHandwritingTime schedules the final delivery, which resets the count and clears the board.
 */
package com.dradenor.parent.recognition;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.baidu.homework.common.log.Logger;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.task.BackgroundExecutor;
import com.baidu.homework.common.task.BackgroundTask;
import com.baidu.homework.common.utils.FileUriUtils;
import com.baidu.homework.common.utils.FileUtils;
import com.dradenor.parent.activity.practice.main.HandWriteBitmapView;
import com.dradenor.parent.activity.practice.main.HandWriteView;
import com.dradenor.parent.activity.practice.main.PracticeMainActivity;
import com.dradenor.parent.utils.ImageUtil;
import com.dradenor.recognition.RecognitionManager;

import java.io.File;
import java.lang.ref.WeakReference;

public class RecognitionController implements HandWriteBitmapView.OnWriteCompleteListener {
    //识别结果回调
    public interface OnRecognitionCompleteListener {
        /**
         * The handler passes false and 1 for the immediate result once the stroke count is met,
         * true and 1 for a timed delivery, and true and 0 for the final delivery, after which the
         * board is cleared.
         */
        void onRecognitionComplete(
                String resultString,
                String bitmapDirPath,
                Bitmap bitmapCrop,
                boolean isLastRecognition, int numWord);

        /**
         * Its return value is passed back unchanged as the result of onWriteStart.
         */
        boolean onMotionEventActionDown(MotionEvent event);
    }

    static Logger log = Logger.getLogger(RecognitionController.class.getSimpleName());

    private static int RECOGNITION_DELAY_TOME = 800; //识别延时
    public static int RECOGNITION_SHUSHI_DELAY_TOME = 300;//数式练习 延时
    /**
     * Delay used by extendHandwritingTime before the final delivery fires.
     */
    public static int EXTEND_HANDWRITING_TIME = 800;//停笔 判断输入结束的时间

    //控制相关消息
    private static final int WRITE_COMPLETE_MSG = 100; //手写绘制完毕，开始切图，之后开始识别，识别之后发送消息
    private static final int WRITE_RECORD_TIME = 103;//回调识别结果

    //控制相关消息
    private static final int ENABLE_DRAW_MSG = 101; //重新开启画笔

    /**
     * Messages run on the main looper, so recognition itself also runs on the main thread.
     */
    private RecognitionControllerHandler mHandler = new RecognitionControllerHandler(this);
    private OnRecognitionCompleteListener mOnRecognitionCompleteListener;
    private RecognitionManager mRecognitionManager;
    /**
     * Strokes counted since the last final delivery or resetWriteCount, compared against the
     * activity's required stroke count.
     */
    private int mWritePathCount = 0;
    /**
     * Used both as the wait before recognizing an incomplete set of strokes and as the wait
     * between the intermediate result and its timed delivery.
     */
    public int mRecognitionDelayTime = RECOGNITION_DELAY_TOME;

    private final PracticeMainActivity mActivity;

    HandWriteView mHandWriteView;
    /**
     * When true, a touch that starts more than 200 ms after the last stroke event is only
     * forwarded to the listener and is not counted as a stroke.
     */
    public boolean isAnswerRight = false;

    public RecognitionController(PracticeMainActivity activity, HandWriteView handWriteView,
            OnRecognitionCompleteListener listener) {
        mOnRecognitionCompleteListener = listener;
        this.mHandWriteView = handWriteView;
        this.mActivity = activity;
        handWriteView.getMHandWriteBitmapView().setOnWriteCompleteListener(this);
        mRecognitionManager = new RecognitionManager(activity);
    }

    public void resetWriteCount() {
        mWritePathCount = 0;
    }

    /**
     * True from a stroke's start until its completion; a recognition message arriving in that
     * window is dropped.
     */
    private boolean mIsWriting;
    /**
     * Time of the last stroke end, or of a stroke start that came more than 200 ms after it; diff
     * is measured from this value.
     */
    long current = 0L;
    long diff;

    @Override
    public boolean onWriteStart(MotionEvent event) {
        diff = System.currentTimeMillis() - current;
        if (diff > 200) {
            current = System.currentTimeMillis();
        }

        boolean isShield = false;
        //作答之后 判断正确 屏蔽
        if (isAnswerRight && diff > 200) {
            isShield = mOnRecognitionCompleteListener.onMotionEventActionDown(event);
        } else if (mHandler.hasMessages(WRITE_COMPLETE_MSG) || mHandler
                .hasMessages(WRITE_RECORD_TIME)) {
            // A stroke begun while recognition or delivery is pending joins the same drawing: the
            // pending recognition and stored result are dropped, so the next completion recognizes
            // all strokes together.
            mIsWriting = true;
            mWritePathCount++;
            mHandler.removeMessages(WRITE_COMPLETE_MSG);
            cleanRecordTimer();
        } else {
            mIsWriting = true;
            mWritePathCount++;
            // Only a touch after a gap of more than 200 ms reaches the listener; a stroke starting
            // 150 ms after the previous one ended skips it.
            if (diff > 200) {
                isShield = mOnRecognitionCompleteListener.onMotionEventActionDown(event);
            }
        }
        return isShield;
    }

    @Override
    public void onWriteComplete() {
        current = System.currentTimeMillis();
        mIsWriting = false;
        // With getStrokesNum() of 2, the second stroke triggers recognition at once, while the
        // first waits mRecognitionDelayTime (800 ms by default) unless another stroke starts
        // before then.
        if (mWritePathCount >= mActivity.getStrokesNum()) {
            //总笔画够就直接识别
            if (mHandler.hasMessages(WRITE_COMPLETE_MSG)) {
                mHandler.removeMessages(WRITE_COMPLETE_MSG);
            }
            Message msg = Message.obtain(mHandler, WRITE_COMPLETE_MSG);
            mHandler.sendMessage(msg);
        } else {
            Message msg = Message.obtain(mHandler, WRITE_COMPLETE_MSG);
            // arg1 of 1 marks a recognition started by the timeout; the handler delivers it only
            // as a timed result.
            msg.arg1 = 1;
            mHandler.sendMessageDelayed(msg, mRecognitionDelayTime);
        }
    }

    //延长手写时间
    public void extendHandwritingTime() {
        // Replaces any pending delivery with a final one (arg1 100) due 800 ms later; a new stroke
        // before then cancels it through cleanRecordTimer.
        if (mHandler.hasMessages(WRITE_RECORD_TIME)) {
            mHandler.removeMessages(WRITE_RECORD_TIME);
        }
        Message message = Message.obtain(mHandler, WRITE_RECORD_TIME);
        message.arg1 = 100;
        mHandler.sendMessageDelayed(message, EXTEND_HANDWRITING_TIME);
    }

    //识别完恢复原始状态
    public void cleanWriteView() {
        // Drawing stays off until ENABLE_DRAW_MSG arrives, so touches in the next 300 ms draw
        // nothing.
        mHandWriteView.getMHandWriteBitmapView().setDrawEnable(false);
        mHandWriteView.getMHandWriteBitmapView().clean();
        //延迟三百毫秒开启画笔
        mHandler.sendMessageDelayed(Message.obtain(mHandler, ENABLE_DRAW_MSG), 300);
    }

    public void cleanRecordTimer() {
        // With the stored result cleared, any WRITE_RECORD_TIME that still fires returns early.
        mHandler.mRecogintionResult = null;
        mHandler.removeMessages(WRITE_RECORD_TIME);
    }

    /**
     * Keeps the last result, its save path and its bitmap between a recognition message and the
     * later delivery message. The weak reference lets queued messages exist without keeping the
     * controller alive.
     */
    static class RecognitionControllerHandler extends Handler {
        WeakReference<RecognitionController> mWeakReference;
        String mRecogintionResult;
        String mBitmapPath;
        Bitmap mWriteBitmap;

        RecognitionControllerHandler(RecognitionController controller) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<RecognitionController>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            final RecognitionController controller = mWeakReference.get();
            if (controller == null) {
                return;
            }
            switch (msg.what) {
                case WRITE_COMPLETE_MSG:
                    synchronized (this) {
                        try {
                            final Bitmap bmp = controller.mHandWriteView
                                    .getMHandWriteBitmapView().getBitmap();
                            if (bmp == null) {
                                return;
                            }
                            // A message that arrives mid-stroke is dropped; the stroke's own
                            // completion posts a new one.
                            if (controller.mIsWriting) {
                                return;
                            }
                            // Name is the current time in milliseconds plus .png, inside the TMP
                            // directory.
                            final String savePath = FileUtils.getDirectory(
                                    FileUtils.PathType.TMP)
                                    .getPath() + File.separator
                                    + System.currentTimeMillis() + ".png";
                            // The PNG write runs in the background and is not awaited; recognition
                            // below continues at once on this thread.
                            BackgroundExecutor
                                    .execute(new BackgroundTask() {
                                        @Override
                                        public void work() {
                                            controller
                                                    .saveBitmap(bmp, savePath);
                                        }
                                    });
                            long start = System.currentTimeMillis();
                            String recogintionResult = controller.mRecognitionManager
                                    .recognitionBitmap(bmp);
                            //上报识别耗时
                            FragmentEventBus.onEvent("PRACTICE_MAIN_HAND_WRITE_RECOGNIZETION_TIME",
                                    "recognizeTime",
                                    String.valueOf(System.currentTimeMillis() - start));
                            // A result is stored and delivered only when a listener is set.
                            if (controller.mOnRecognitionCompleteListener != null) {
                                mWriteBitmap = bmp;
                                mBitmapPath = savePath;
                                mRecogintionResult = recogintionResult;
                                // A timeout-started recognition posts its delivery after 10 ms.
                                // One started by reaching the stroke count reports an intermediate
                                // result at once, then a timed delivery after
                                // mRecognitionDelayTime.
                                if (msg.arg1 == 1) {
                                    controller.mHandler.sendMessageDelayed(
                                            (Message.obtain(controller.mHandler, WRITE_RECORD_TIME)),
                                            10);
                                } else {
                                    controller.mOnRecognitionCompleteListener
                                            .onRecognitionComplete(
                                                    mRecogintionResult,
                                                    mBitmapPath,
                                                    mWriteBitmap,
                                                    false,1);//中间结果
                                    controller.mHandler.sendMessageDelayed(
                                            Message.obtain(controller.mHandler, WRITE_RECORD_TIME),
                                            controller.mRecognitionDelayTime);
                                }
                            }
                        } catch (Throwable e) {
                            // A failure in capture or recognition is printed and stores no new
                            // result.
                            e.printStackTrace();
                        }
                    }
                    break;

                case WRITE_RECORD_TIME:
                    // Returns when a new stroke or a previous final delivery has cleared the
                    // result.
                    if (mRecogintionResult == null || mRecogintionResult.isEmpty()) {
                        return;
                    }
                    // Only the message from extendHandwritingTime ends the round: it reports the
                    // final result, resets the stroke count, clears the board and forgets the
                    // stored values.
                    if (msg.arg1 == 100) {
                        //最后一次识别 清除写笔画数 重置写状态 清除画板
                        controller.mOnRecognitionCompleteListener.onRecognitionComplete(
                                mRecogintionResult,
                                mBitmapPath,
                                mWriteBitmap,
                                true,0);
                        controller.mWritePathCount = 0;
                        controller.cleanWriteView();
                        mRecogintionResult = null;
                        mBitmapPath = null;
                        mWriteBitmap = null;
                    } else {
                        //计算中
                        controller.mOnRecognitionCompleteListener.onRecognitionComplete(
                                mRecogintionResult,
                                mBitmapPath,
                                mWriteBitmap,
                                true,1);
                    }
                    break;
                // Posted by cleanWriteView 300 ms after clearing.
                case ENABLE_DRAW_MSG:
                    controller.mHandWriteView.getMHandWriteBitmapView().setDrawEnable(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the background task, encoding the bitmap as PNG and writing it to path.
     */
    private String saveBitmap(Bitmap bmp, String path) {
        byte[] bytes = ImageUtil.bitmapToPNGBytes(bmp);
        FileUriUtils.writeFile(path, bytes);
        return path;
    }

    /**
     * Replaces the listener given to the constructor; with null, recognition stores no results.
     */
    public void setOnWriteCompleteListener(OnRecognitionCompleteListener listener) {
        mOnRecognitionCompleteListener = listener;
    }

}
