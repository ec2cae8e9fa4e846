/*
 * A plain mutable holder for an activity, an EvaluateManager session, a SpeechTask, a
 * SpeechCallback and a running flag; it has no methods.
 */
package speech;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;

import app.evaluate.EvaluateManager;


public final class ActionState {
    public static ChangeQuickRedirect changeQuickRedirect;
    public FragmentActivity activity;
    public EvaluateManager session;
    public SpeechTask callback;
    public SpeechCallback actionListener;
    public boolean isRunning;
}
