/*
 * Turns touch events on a player view into gesture callbacks. A vertical slide changes volume on
 * the right half or brightness on the left half, and a horizontal slide seeks. Taps are counted
 * into single or double taps, a held finger becomes a long press, and a second finger hands events
 * to a PinchDetector. onTouch keeps gesture state in fields across calls and fixes the slide
 * direction once per gesture through claimSlideMode. Long-press timing uses GestureHandler
 * messages 1 and 2, which read and write isLongPress and isSliding here. Tap decisions use a
 * Runnable posted on the same handler, so these fields are touched both by touch handling and by
 * the handler's Looper.
 */
package app.gesture;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.gesture2.PinchDetector;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.controller.gesture.GestureVideoController;

import java.util.concurrent.atomic.AtomicInteger;

import util.DensityUtils;
import util.TimeUtils;

public final class PlayerGestureListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public GestureVideoController controller;
    public int touchSlop;
    public boolean isLongPress;
    public boolean isSliding;
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    /**
     * Running seek offset in touchSlop units; it is reset to 0 on each ACTION_DOWN and passed
     * whole to onChangePosition on every horizontal move.
     */
    public int seekDelta;
    public GestureHandler handler;
    /**
     * 0 means no direction yet, 1 a horizontal seek, 2 a vertical volume or brightness slide; it
     * is set to 0 on ACTION_DOWN and then claimed at most once per gesture.
     */
    public int slideMode;
    /**
     * True when the finger lifted without passing touchSlop from the down point and without a long
     * press; it is set back to true at the end of every ACTION_UP and ACTION_CANCEL for the next
     * gesture.
     */
    public boolean isTap;
    public long lastTapTime;
    /**
     * Taps counted since the last tap decision; the delayed tap Runnable reads it and sets it back
     * to 0.
     */
    public AtomicInteger tapCount;
    public Runnable tapRunnable;
    public boolean isMultiTouch;
    public PinchDetector pinchDetector;
    /**
     * Once true, every call takes the early-exit branch and returns false; it is set when
     * onChangePosition refuses a seek.
     */
    public boolean ignoreTouch;
    public Context context;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        AtomicInteger tapCount = this.tapCount;
        PinchDetector pinchDetector = this.pinchDetector;
        Context context = this.context;
        int touchSlop = this.touchSlop;
        GestureCallback controller = this.controller;
        Handler handler = this.handler;
        boolean moved = false;
        // If changeQuickRedirect handles the call, its Boolean result is returned and nothing
        // below runs.
        PatchProxyResult touchResult = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 33454, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (touchResult.isSupported) {
            return (Boolean) touchResult.result;
        }

        // touches within 25dp of the screen border are not treated as gestures
        boolean isEdgeTouch;
        PatchProxyResult edgeResult = PatchProxy.proxy(new Object[]{context, event}, null, TimeUtils.changeQuickRedirect, true, 34493, new Class[]{Context.class, MotionEvent.class}, Boolean.TYPE);
        if (edgeResult.isSupported) {
            isEdgeTouch = (Boolean) edgeResult.result;
        } else {
            PatchProxyResult sizeResult = PatchProxy.proxy(new Object[]{context, 25.0F}, null, TimeUtils.changeQuickRedirect, true, 34490, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
            int t;
            if (sizeResult.isSupported) {
                t = (Integer) sizeResult.result;
            } else {
                // Converts 25dp to pixels and truncates, e.g. 25dp at density 3.0 gives 75px.
                t = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25.0F, context.getResources().getDisplayMetrics());
            }

            // Raw coordinates are used, so the band is measured from the screen edges, not the
            // view's; with t=75 on a 1080px-wide screen, x below 75 or above 1005 counts as edge.
            isEdgeTouch = event.getRawX() < (float) t || event.getRawX() > (float) (DensityUtils.getScreenWidth(context) - t) || event.getRawY() < (float) t || event.getRawY() > (float) (DensityUtils.getScreenHeight(context) - t);
        }

        // Ending any slide and long press here keeps the controller out of a stuck slide or
        // long-press state when a finger runs into the border; this repeats on every such event.
        if (isEdgeTouch || ignoreTouch) {
            if (controller != null) {
                controller.stopSlide(event, slideMode == 1);
                controller.onLongPress(false);
            }

            return false;
        }

        float x;
        float y;
        if (controller != null) {
            // Clearing the flag before the check below lets the last ACTION_UP or ACTION_CANCEL of
            // a pinch go through the normal up and cancel handling instead of the PinchDetector.
            if (isMultiTouch && (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
                isMultiTouch = false;
            }

            // While in pinch mode, every event belongs to the pinch and its result is returned as
            // is.
            if (isMultiTouch) {
                return pinchDetector.onTouchEvent(event);
            }

            // Only the first pointer (id 0) supplies coordinates; events whose action pointer is
            // another finger get 0,0, and the slop checks below measure against that.
            if (event.getPointerId(event.getActionIndex()) == 0) {
                x = event.getX();
                y = event.getY();
            } else {
                x = 0.0F;
                y = 0.0F;
            }

            // Cases are MotionEvent masked actions: 0 down, 1 up, 2 move, 3 cancel, 5 pointer
            // down; other actions just return true.
            switch (event.getActionMasked()) {
                case 0:
                    if (event.getPointerId(event.getActionIndex()) == 0) {
                        downX = x;
                        downY = y;
                        lastX = x;
                        lastY = y;
                        slideMode = 0;
                        isSliding = false;
                        seekDelta = 0;
                        // Starts the long-press timer; GestureHandler turns message 1 into
                        // onLongPress(true) after 400ms unless the message is removed first.
                        handler.sendEmptyMessageDelayed(1, 400L);
                        return true;
                    }
                    break;
                case 1:
                    if (isSliding) {
                        controller.stopSlide(event, slideMode == 1);
                        isSliding = false;
                    }

                    claimSlideMode(0);
                    // Movement is measured from the down point, not from lastX/lastY, so a finger
                    // that wanders more than touchSlop on either axis is no longer a tap, e.g.
                    // 10px with touchSlop 8.
                    if (Math.abs(x - downX) > (float) touchSlop || Math.abs(y - downY) > (float) touchSlop) {
                        moved = true;
                    }

                    if (moved || isLongPress) {
                        isTap = false;
                    }

                    // Each tap restamps lastTapTime, bumps the count and replaces the pending
                    // decision Runnable, so the decision comes 230ms after the last tap of a run.
                    if (isTap) {
                        final long tapTime = this.lastTapTime = System.currentTimeMillis();
                        tapCount.incrementAndGet();
                        handler.removeCallbacks(this.tapRunnable);
                        // single and double taps are told apart once no further tap follows within 230ms
                        handler.postDelayed(this.tapRunnable = new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public final void run() {
                                GestureCallback controller = PlayerGestureListener.this.controller;
                                AtomicInteger tapCount = PlayerGestureListener.this.tapCount;
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33456, new Class[0], Void.TYPE).isSupported) {
                                    try {
                                        // A Runnable whose tap was followed by a newer one sees a
                                        // changed lastTapTime and does nothing, leaving the count
                                        // to the newest Runnable.
                                        if (tapTime == PlayerGestureListener.this.lastTapTime) {
                                            // Two taps less than 230ms apart give count 2 and
                                            // onDoubleTap; three or more reach neither branch and
                                            // are dropped when the count is reset.
                                            if (tapCount.get() == 1) {
                                                controller.onSingleTapConfirmed();
                                            } else if (tapCount.get() == 2) {
                                                controller.onDoubleTap();
                                            }

                                            tapCount.set(0);
                                        }
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                }

                            }
                        }, 230L);
                        // A tap also cancels the pending long-press timer; message 2 does nothing
                        // in GestureHandler unless a long press is on.
                        handler.removeMessages(1);
                        handler.sendEmptyMessage(2);
                    }

                    // Ends a long press on lift: isSliding is already false here, so the handler
                    // clears isLongPress and calls onLongPress(false).
                    if (this.isLongPress) {
                        handler.removeMessages(1);
                        handler.sendEmptyMessage(2);
                    }

                    downX = 0.0F;
                    downY = 0.0F;
                    lastX = 0.0F;
                    lastY = 0.0F;
                    isTap = true;
                    return  true;
                case 2:
                    break;
                case 3:
                    if (isSliding) {
                        controller.stopSlide(event, slideMode == 1);
                        isSliding = false;
                    }

                    claimSlideMode(0);
                    if (Math.abs(x - downX) > (float) touchSlop || Math.abs(y - downY) > (float) touchSlop) {
                        moved = true;
                    }

                    if (moved || isLongPress) {
                        isTap = false;
                    }

                    // On cancel the tap count is reset and its pending dispatch is removed, so no
                    // tap callback fires.
                    if (isTap) {
                        // lastTapTime is restamped as well, so a decision Runnable that has
                        // already started finds a newer time and does nothing.
                        this.lastTapTime = System.currentTimeMillis();
                        tapCount.set(0);
                        handler.removeCallbacks(this.tapRunnable);
                        handler.removeMessages(1);
                        handler.sendEmptyMessage(2);
                    }

                    if (this.isLongPress) {
                        handler.removeMessages(1);
                        handler.sendEmptyMessage(2);
                    }

                    downX = 0.0F;
                    downY = 0.0F;
                    lastX = 0.0F;
                    lastY = 0.0F;
                    isTap = true;
                    return true;
                case 5:
                    // A second finger becomes a pinch only while no slide or long press has
                    // started; otherwise the case falls through to default and the extra finger is
                    // ignored.
                    if (!isSliding && !isLongPress) {
                        isMultiTouch = event.getPointerCount() > 1;
                        handler.removeMessages(1);
                        handler.sendEmptyMessage(2);
                        return pinchDetector.onTouchEvent(event);
                    }
                default:
                    return true;
            }

            // Only ACTION_MOVE reaches this point, and only moves of the first pointer drive
            // slides.
            if (!isMultiTouch && event.getPointerId(event.getActionIndex()) == 0) {
                float distanceX = x - lastX;
                float distanceY = y - lastY;
                float absoluteX = Math.abs(distanceX);
                float absoluteY = Math.abs(distanceY);
                // Distances are from the last accepted point. When both axes pass touchSlop, the
                // larger one decides, and a tie goes to horizontal; when only one axis passes,
                // that one decides.
                if (absoluteX > (float) touchSlop && absoluteY > (float) touchSlop) {
                    if (absoluteX < absoluteY) {
                        // claimSlideMode succeeds only while no direction is set, so startSlide
                        // runs once per gesture and later moves along the other axis keep the
                        // first direction.
                        if (claimSlideMode(2)) {
                            controller.startSlide(event, false);
                            isSliding = true;
                        }
                    } else if (claimSlideMode(1)) {
                        controller.startSlide(event, true);
                        isSliding = true;
                    }
                } else {
                    if (absoluteX < (float) touchSlop && absoluteY > (float) touchSlop) {
                        if (claimSlideMode(2)) {
                            controller.startSlide(event, false);
                            isSliding = true;
                        }
                    } else {
                        // If neither axis is past touchSlop, or one sits exactly at it, the move
                        // is skipped without updating lastX/lastY, so small steps add up: with
                        // touchSlop 8, two 5px steps count on the second move as 10px.
                        if (!(absoluteX > (float) touchSlop) || !(absoluteY < (float) touchSlop)) {
                            return true;
                        }

                        if (claimSlideMode(1)) {
                            controller.startSlide(event, true);
                            isSliding = true;
                        }
                    }
                }

                // During a long press, moves neither seek nor change volume or brightness, but
                // lastX/lastY still follow the finger.
                if (!isLongPress) {
                    handler.removeMessages(1);
                    handler.sendEmptyMessage(2);
                    if (!isMultiTouch) {
                        if (slideMode == 2) {
                            // Vertical steps under touchSlop are not reported; distanceY goes to
                            // the controller with its sign and size unchanged.
                            if (absoluteY >= (float) touchSlop) {
                                // x is relative to the view but is compared with half the screen
                                // width.
                                if (x > (float) (DensityUtils.getScreenWidth(context) / 2)) {
                                    controller.onChangeVolume(event, distanceY);
                                } else {
                                    controller.onChangeBrightness(event, distanceY);
                                }
                            }
                        } else {
                            // Converts the step to touchSlop units and adds it to seekDelta,
                            // truncating toward zero. With touchSlop 8, a 20px step gives 0+2.5,
                            // which becomes 2; a following −12px step gives 2−1.5=0.5, which
                            // becomes 0.
                            distanceX /= (float) touchSlop;
                            seekDelta = (int) (distanceX + seekDelta);
                            // A false return ends the slide and sets ignoreTouch, after which
                            // touch events are refused through the early-exit branch.
                            if (!controller.onChangePosition(event, seekDelta)) {
                                controller.stopSlide(event, slideMode == 1);
                                isSliding = false;
                                ignoreTouch = true;
                                claimSlideMode(0);
                                return false;
                            }
                        }
                    }
                }

                lastX = x;
                lastY = y;
            }

            return true;
        }

        return false;
    }

    /**
     * Claims a slide direction only when none is set; when a non-zero direction is held it returns
     * false and leaves slideMode unchanged, also when called with 0.
     */
    public final boolean claimSlideMode(int mode) {
        if (slideMode == 0) {
            slideMode = mode;
            return true;
        } else {
            return false;
        }
    }

    /**
     * startSlide and stopSlide bracket a slide, with the boolean true for a horizontal seek;
     * onChangePosition gets the accumulated seekDelta and can stop the gesture by returning false.
     */
    public interface GestureCallback {
        void onChangeBrightness(MotionEvent event, float delta);

        void onChangeVolume(MotionEvent event, float delta);

        void startSlide(MotionEvent event, boolean isSeek);

        void stopSlide(MotionEvent event, boolean isSeek);

        boolean onChangePosition(MotionEvent event, int delta);

        void onDoubleTap();

        void onSingleTapConfirmed();

        void onLongPress(boolean isLongPress);
    }
}
