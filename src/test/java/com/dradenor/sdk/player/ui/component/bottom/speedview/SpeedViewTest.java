/*
 * Attaches a SpeedView to a FakeVideoView through a ControlWrapper and checks its list of five
 * speeds. Clicking a row sets the video's speed, reports the row's type and speed to the listener,
 * and draws that row in the selected colour. After a playback completion, the first render start
 * keeps the speed as a replay. A further render start brings the speed back to 1.0, tells the
 * listener and reselects the 1.0X row.
 */
package com.dradenor.sdk.player.ui.component.bottom.speedview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenor.sdk.player.R;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.BaseVideoController;
import com.dradenor.sdk.player.controller.ControlWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import testsupport.FakeVideoView;

/** The player's speed list: a picked row sets the player's speed; a new video starts at 1.0 again. */
@RunWith(RobolectricTestRunner.class)
public class SpeedViewTest {

    /**
     * The fake keeps the last speed it is given, which the test reads back as video.speed.
     */
    private final FakeVideoView video = new FakeVideoView();
    private final SpeedView speedView = new SpeedView(RuntimeEnvironment.getApplication());
    private final List<String> picked = new ArrayList<>();

    public SpeedViewTest() {
        video.playing = true;
        // This controller, with layout id 0, only serves to build the ControlWrapper the speed
        // view attaches to.
        BaseVideoController controller = new BaseVideoController(RuntimeEnvironment.getApplication()) {
            @Override
            public int getLayoutId() {
                return 0;
            }
        };
        speedView.attach(new ControlWrapper(video, controller));
        // Each speed the view reports is kept as type=speed, in order.
        speedView.setSpeedViewListener((type, speed) -> picked.add(type + "=" + speed));
    }

    @Test
    public void aPickedRowSetsThePlayersSpeedAndTheFirstFrameOfANewVideoResetsIt() {
        ListView list = speedView.findViewById(R.id.speed_list);
        assertEquals(5, list.getAdapter().getCount());
        // Row 3 is 1.0X and row 1 is 1.5X, as the click below shows, so the rows do not ascend
        // from the top.
        assertEquals("1.0X", label(list, 3).getText().toString());

        label(list, 1).performClick();
        assertEquals(1.5f, video.speed, 0f);
        // The listener heard exactly one pick, 1.5.
        assertEquals(List.of("1.5=1.5"), picked);
        // the picked row is drawn in the selected colour, the others in the normal one
        int selected = RuntimeEnvironment.getApplication().getColor(R.color.speed_selected_color);
        assertEquals(selected, label(list, 1).getCurrentTextColor());
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.speed_normal_color),
                label(list, 3).getCurrentTextColor());

        // a replay after the end keeps the speed; the first frame of a new video tells 1.0
        speedView.onPlayStateChanged(PlayerState.STATE_PLAYBACK_COMPLETED);
        speedView.onPlayStateChanged(PlayerState.STATE_RENDERING_START);
        // There is still one entry, because the render start right after completion did not reset
        // the speed.
        assertEquals(1, picked.size());
        speedView.onPlayStateChanged(PlayerState.STATE_RENDERING_START);
        assertEquals("1.0=1.0", picked.get(1));
        assertEquals(selected, label(list, 3).getCurrentTextColor());
    }

    /**
     * Builds a fresh row view from the adapter, so its text and colour reflect the adapter's
     * current state rather than what the list last drew.
     */
    private static TextView label(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return row.findViewById(R.id.speed_item_text);
    }
}
