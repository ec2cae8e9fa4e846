/*
 * Returns true from onTouch for every event, so each touch is consumed by this listener and the
 * view's own onTouchEvent, including click handling, never runs.
 */
package practice.tingsuan;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanMainActivity;

/**
 * 消费所有触摸事件
 */
public final class ConsumeTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        ChangeQuickRedirect changeQuickRedirect = PracticeTingsuanMainActivity.changeQuickRedirect;
        return true;
    }
}
