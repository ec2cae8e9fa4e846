/*
 * Checks under Robolectric that ImagePreviewView hands its BaseCameraStrategy to the app's
 * CameraEventListener when the config delegate supplies a custom demo view. The test installs two
 * process-wide singletons: a delegate in CameraDelegateManager, and an event listener in
 * AppConfigHolder's callback config. It then drives the view's send and hide steps, drains the
 * main looper and compares the strategy the listener stored. The @After method clears both
 * singletons again.
 */
package app.media;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.dradenor.camera.activity.CameraSDKBaseActivity;
import com.dradenor.camera.enter.CameraDelegateManager;
import com.dradenor.camera.enter.EmptyConfigDelegateImpl;
import com.dradenor.camera.enter.ICameraConfigDelegate;
import com.dradenor.camera.enter.ICameraDelegate;
import com.dradenor.camera.enter.ICameraEventDelegate;
import com.dradenor.camera.enter.ICameraSDKDelegate;
import com.dradenor.camera.strategy.cameramode.BaseCameraStrategy;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.camera.callback.AppConfigHolder;
import app.camera2.TransferEntity;
import camera.callback.CameraEventListener;
import recycler.callback.ModeSwitchHelper;

/** Job: a click on the mode's demo sends the mode on, also when the host keeps its own demo view. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewViewTest {

    /**
     * Written only by the listener's onStrategySet; if the strategy never reaches the listener it
     * stays null and assertSame fails.
     */
    private BaseCameraStrategy strategySet;

    /**
     * Both delegates live in singletons shared by every test in the process, so nulling them keeps
     * this test's proxy and listener out of later tests.
     */
    @After
    public void removeDelegates() {
        CameraDelegateManager.Companion.getInstance().setDelegate(null);
        AppConfigHolder.getInstance().getConfig().getCallbackConfig().setEventListener(null);
    }

    @Test
    public void theModeIsSentOnWhenTheCameraHidesTheHostsDemoView() {
        // get() without setup() returns the activity object without running its lifecycle; here it
        // only serves as a Context for views.
        CameraSDKBaseActivity activity = Robolectric.buildActivity(CameraSDKBaseActivity.class).get();
        ICameraConfigDelegate plain = new EmptyConfigDelegateImpl();
        // A dynamic proxy over ICameraConfigDelegate: customDemoView answers with a fresh View, so
        // the host appears to keep its own demo view, and every other call is forwarded to the
        // empty default implementation.
        ICameraConfigDelegate config = (ICameraConfigDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ICameraConfigDelegate.class},
                (proxy, method, args) -> method.getName().equals("customDemoView") ? new View(activity) : method.invoke(plain, args));
        // Only getConfigDelegate returns an object; the SDK and event delegates are null.
        CameraDelegateManager.Companion.getInstance().setDelegate(new ICameraDelegate() {
            public ICameraSDKDelegate getSdkDelegate() { return null; }
            public ICameraEventDelegate getEventDelegate() { return null; }
            public ICameraConfigDelegate getConfigDelegate() { return config; }
        });
        // Only onStrategySet records anything; the other two callbacks do nothing.
        AppConfigHolder.getInstance().getConfig().getCallbackConfig().setEventListener(new CameraEventListener() {
            public void onActivityReady(Activity a) { }
            public void onStrategySet(CameraSDKBaseActivity a, BaseCameraStrategy strategy, TransferEntity entity) { strategySet = strategy; }
            public void onFrame(Activity a, byte[] data, TransferEntity entity) { }
        });
        // Held in a local so assertSame can check identity against what the listener received.
        BaseCameraStrategy strategy = new BaseCameraStrategy();
        ImagePreviewView view = new ImagePreviewView(false, activity, strategy, new TransferEntity(),
                new FrameLayout(activity), new ModeSwitchHelper(activity, false));

        // the click's two steps: the mode message, then the hide (the host's event delegate leaves it to the camera)
        view.sendModeMessage();
        view.hideWithAnimation();
        // Runs the work that the two calls posted to the main looper before the strategy is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(strategy, strategySet);
    }
}
