package speech;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.activity.voice.action.ClassicalPoemAction$onAction$1;

import app.evaluate.EvaluateManager;


public final class ActionState {
    public static ChangeQuickRedirect changeQuickRedirect;
    public FragmentActivity activity;
    public EvaluateManager session;
    public SpeechTask callback;
    public ClassicalPoemAction$onAction$1 actionListener;
    public boolean isRunning;
}
