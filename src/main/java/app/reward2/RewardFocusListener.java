/*
 * Stops and resumes the reward activity's pending work as its window loses and regains focus,
 * sharing the FocusState flags with the activity. A loss is acted on only after focus was gained
 * at least once and before FocusState is finished.
 */
package app.reward2;

import android.view.ViewTreeObserver;

import com.alrato.api.reward.RewardAd3Activity;

public final class RewardFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
   public final RewardAd3Activity.FocusState state;
   public final RewardAd3Activity activity;
   public final RewardAd3Activity.Mode mode;

   public RewardFocusListener(RewardAd3Activity.FocusState state, RewardAd3Activity activity, RewardAd3Activity.Mode mode) {
      this.state = state;
      this.activity = activity;
      this.mode = mode;
   }

   @Override
   public final void onWindowFocusChanged(boolean hasFocus) {
      RewardAd3Activity.FocusState state = this.state;
      RewardAd3Activity activity = this.activity;
      RewardAd3Activity.Mode mode = this.mode;
      if (hasFocus) {
         // Resume is skipped only when neither FocusState nor the activity has seen focus before.
         // On the first gain, focused=false and focusLost=false give false; after a loss,
         // focusLost=true gives true.
         boolean shouldResume = true;
         if (!state.focused && !activity.focusLost) {
            shouldResume = false;
         }

         if (mode == RewardAd3Activity.Mode.REMIND) {
            activity.remindShown = true;
         }

         state.focused = true;
         if (shouldResume && !state.finished) {
            activity.resumeAfterFocus();
         }
      } else if (state.focused && !state.finished) {
         // Focus lost while running: remember it and stop the pending task
         activity.focusLost = true;
         activity.handler.removeCallbacks(activity.pendingRunnable);
      }

   }
}
