/*
 * Checks PlayerRecord's bookkeeping. Each STATE_RENDERING_START adds one to the successful-play
 * count in preferences. While recording is on, the video's position is stored in a JSON history
 * with one entry per video id, and the position is set back to 0 on completion. With recording
 * off, a position is not stored at all.
 */
package com.dradenor.sdk.player.ui.component;

import static org.junit.Assert.assertEquals;

import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.preference.PlayerPreferenceUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.player.util.VideoHistoryStore;

/** The player's record: each render start counts a play, a position is kept per video and reset on completion. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRecordTest {

    @Test
    public void countsRenderStartsAndKeepsOneEntryPerVideo() throws Exception {
        MultipleVideoBean bean = new MultipleVideoBean();
        bean.setVideoId("v1");
        PlayerRecord record = new PlayerRecord();
        record.setVideoBean(bean);
        // Turns recording on for this test; the second test leaves it off.
        record.playRecordState = 1;

        record.onPlayStateChanged(PlayerState.STATE_RENDERING_START);
        record.onPlayStateChanged(PlayerState.STATE_RENDERING_START);
        assertEquals(2, PlayerPreferenceUtil.INSTANCE.getVideoPlaySuccessCount());

        // 12 000 ms is stored for v1, and completion must bring it back to 0 in the same entry
        // rather than add another one.
        record.recordPlayPosition(12_000L);
        record.onPlayStateChanged(PlayerState.STATE_PLAYBACK_COMPLETED);
        JSONArray history = new JSONArray(VideoHistoryStore.getPlayVideoInfo());
        assertEquals(1, history.length());
        // findHistoryIndex gives v1's position within the same stored array that was just parsed.
        assertEquals(0L, history.getJSONObject(VideoHistoryStore.findHistoryIndex("v1")).getLong("lastPos"));
    }

    @Test
    public void positionsAreNotKeptWhileRecordingIsOff() {
        // There is no video bean and recording is off, so nothing is written and v1 is not found
        // (-1).
        PlayerRecord record = new PlayerRecord();
        record.recordPlayPosition(5_000L);
        assertEquals(-1, VideoHistoryStore.findHistoryIndex("v1"));
    }
}
