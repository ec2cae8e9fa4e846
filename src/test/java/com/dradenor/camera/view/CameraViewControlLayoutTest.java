package com.dradenor.camera.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.dradenor.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A pressed control of the camera's control layer reaches the listener by its id. */
@RunWith(RobolectricTestRunner.class)
public class CameraViewControlLayoutTest {

    @Test
    public void pressedControlsReachTheListenerByTheirId() {
        Context context = RuntimeEnvironment.getApplication();
        CameraViewControlLayout layout = new CameraViewControlLayout(context);
        final List<String> heard = new ArrayList<>();
        layout.setControlListener(new CameraViewControlLayout.ControlListener() {
            public void onAlbumClick() { heard.add("album"); }
            public void onCancelClick() { heard.add("cancel"); }
            public void onSearchModeClick() { heard.add("searchMode"); }
            public void onCloseClick() { heard.add("close"); }
            public void onHelpClick() { heard.add("help"); }
            public void onTorchClick() { heard.add("torch"); }
            public void onSubTabChanged(int pos) { heard.add("tab" + pos); }
        });
        View torch = new View(context);
        torch.setId(R.id.camera_control_torch);
        View close = new View(context);
        close.setId(R.id.camera_control_close);
        View other = new View(context);

        CameraViewControlLayout.onOptionClick(layout, torch);
        CameraViewControlLayout.onControlTap(layout, close);
        // A view that is no control is ignored.
        CameraViewControlLayout.onControlClick(layout, other);

        assertEquals(java.util.Arrays.asList("torch", "close"), heard);
    }
}
