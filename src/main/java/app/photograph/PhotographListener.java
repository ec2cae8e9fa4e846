package app.photograph;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.photograph.CameraGuideObserver;
import com.dradenor.parent.activity.photograph.PhotographNewFragment;

/**
 * Contract for a lifecycle-aware value channel bound to a photograph fragment. Values are pushed
 * with dispatch, observers register and unregister per LifecycleOwner, and bindFragment supplies
 * the fragment and a camera guide observer. ListenerHelper.dispatchTo forwards a value to a
 * listener unless the PatchProxy call reports the invocation as supported.
 */
public interface PhotographListener<T> {
    void bindFragment(PhotographNewFragment photographNewFragment, CameraGuideObserver cameraGuideObserver);

    void dispatch(Object value);

    boolean isActive();

    void observe(LifecycleOwner lifecycleOwner, Observer<T> observer);

    void removeObserver(LifecycleOwner lifecycleOwner, Observer<T> observer);

    public static final class ListenerHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static void dispatchTo(PhotographListener listener, Object object) {
            // When the proxy reports the call as supported, the method returns there and
            // listener.dispatch is never reached.
            if (PatchProxy.proxy(new Object[]{listener, object, new Byte((byte) 0), new Integer(2), null}, null, changeQuickRedirect, true, 29525, new Class[]{PhotographListener.class, Object.class, boolean.class, int.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            listener.dispatch(object);
        }
    }
}
