/*
 * Turns raw touches on one view into tap, double-tap, long-press and show-press callbacks, and
 * performs the matching click or long click. attach builds a ViewGestureListener and a
 * GestureTracker around it, binds the GestureCallback and installs the tracker as the view's touch
 * listener. onTouchEvent reports up and cancel to the listener itself, then passes every event to
 * GestureDetector, which calls back into the listener. The doubleTapEnabled flag decides whether a
 * single tap is reported at once or only once GestureDetector has ruled out a second tap.
 */
package com.component.render;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.baidu.mobads.container.util.bs_2;

public class GestureTracker extends GestureDetector {

    private final ViewGestureListener listener;

    /**
     * Does nothing for a null view, and replaces any touch listener the view already had.
     */
    public static void attach(View view, boolean doubleTapEnabled, GestureCallback callback) {
        if (view != null) {
            ViewGestureListener gestureListener = new ViewGestureListener(view, doubleTapEnabled);
            GestureTracker tracker = new GestureTracker(view.getContext(), gestureListener);
            tracker.setCallback(callback);
            // The listener's tap methods test doubleTapEnabled themselves, so with it off each tap
            // is reported from onSingleTapUp and not from onSingleTapConfirmed.
            if (doubleTapEnabled) {
                tracker.setOnDoubleTapListener(gestureListener);
            }
            view.setOnTouchListener(new GestureTouchListener(tracker));
        }
    }

    private GestureTracker(Context context, ViewGestureListener listener) {
        super(context, listener);
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (listener != null) {
            // Up and cancel reach the listener before GestureDetector sees them, because
            // OnGestureListener has no callback for either.
            switch (action) {
                case MotionEvent.ACTION_UP:
                    listener.onTouchUp(event);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    listener.onTouchCancel(event);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setCallback(GestureCallback callback) {
        ViewGestureListener.bindCallback(listener, callback);
    }

    public static class ViewGestureListener implements OnDoubleTapListener, OnGestureListener {
        private final View view;
        private GestureCallback callback;
        private final boolean doubleTapEnabled;

        public ViewGestureListener(View view, boolean doubleTapEnabled) {
            this.view = view;
            this.doubleTapEnabled = doubleTapEnabled;
        }

        /**
         * Static setter that returns the callback it stored; a null callback silences every
         * report, since each method checks for null.
         */
        public static GestureCallback bindCallback(ViewGestureListener listener, GestureCallback callback) {
            listener.callback = callback;
            return callback;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true makes GestureDetector report the down event as handled, so the view
            // keeps receiving the rest of the gesture.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // With double tap on, a single tap is known only after no second tap follows, so the
            // report and the click happen here.
            if (doubleTapEnabled) {
                if (callback != null) {
                    callback.onSingleTap(view, event);
                }
                performClickOnAncestors(view);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (doubleTapEnabled && callback != null) {
                callback.onDoubleTap2(view, event);
            }
            // Returning the flag leaves the event unconsumed when double tap is off.
            return doubleTapEnabled;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            return doubleTapEnabled;
        }

        @Override
        public void onShowPress(MotionEvent event) {
            if (callback != null) {
                callback.onShowPress2(view, event);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Acts only when double tap is off, the reverse of onSingleTapConfirmed, so each tap
            // is reported once.
            if (!doubleTapEnabled) {
                if (callback != null) {
                    callback.onSingleTap(view, event);
                }
                performClickOnAncestors(view);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            if (callback != null) {
                callback.onLongPress2(view, event);
            }
            // The callback runs before the view's own long-click handling.
            view.performLongClick();
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        public void onTouchUp(MotionEvent event) {
            if (callback != null) {
                callback.onTouchUp(view, event);
            }
        }

        /**
         * Cancel is reported through onTouchUp as well; a callback can tell the two apart only by
         * event.getAction().
         */
        public void onTouchCancel(MotionEvent event) {
            if (callback != null) {
                callback.onTouchUp(view, event);
            }
        }
    }

    // Clicks the view itself or, if it is not clickable, its nearest clickable parent.
    public static void performClickOnAncestors(View current) {
        boolean ancestorFound = false;
        // Walks up the parent chain. Example: a non-clickable TextView inside a clickable
        // FrameLayout; the first pass moves to the FrameLayout, and the second clicks it and ends
        // the loop. The loop also ends without a click when a parent is not a View, or after a
        // throwable, which is passed to bs_2.a().a.
        while (!ancestorFound) {
            try {
                if (current.isClickable()) {
                    current.performClick();
                    ancestorFound = true;
                    // continue goes back to the while condition, which is now false.
                    continue;
                }

                ViewParent parent = current.getParent();
                if (parent instanceof View) {
                    current = (View) parent;
                    continue;
                }
            } catch (Throwable t) {
                bs_2.a().a(t);
            }
            break;
        }
    }

    /**
     * Every hook has an empty body, so subclasses override only the ones they need.
     */
    public static abstract class GestureCallback {

        public void onTouchUp(View view, MotionEvent event) {
        }

        public void onDoubleTap2(View view, MotionEvent event) {
        }

        public void onLongPress2(View view, MotionEvent event) {
        }

        public void onShowPress2(View view, MotionEvent event) {
        }

        public void onSingleTap(View view, MotionEvent event) {
        }
    }

}
