/*
 * Drives one status layout through loading, error and hide in that order. After each call it
 * checks which child view shows, whether the loading animation runs and what the two listeners
 * received. The retry count sits in a one-element array because a lambda can capture only
 * effectively final locals.
 */
package com.dradenor.parent.common.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dradenor.parent.R;
import com.dradenor.parent.common.video.view.MNPlayerStatusLayout.PlayerSurfaceStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The player's status overlay: loading while the video prepares, an error that retries on a tap. */
@RunWith(RobolectricTestRunner.class)
public class MNPlayerStatusLayoutTest {

    @Test
    public void showsLoadingThenAnErrorThatRetriesThenHides() {
        MNPlayerStatusLayout layout = new MNPlayerStatusLayout(RuntimeEnvironment.getApplication());
        List<PlayerSurfaceStatus> told = new ArrayList<>();
        int[] retries = {0};
        // The first listener handles taps on the error view. The second is handed each status that
        // showPlayStatus sets, which the final list check relies on.
        layout.setListener(v -> retries[0]++, told::add);
        View loading = layout.findViewById(R.id.ll_playback_loading_view);
        View error = layout.findViewById(R.id.ll_playback_error_view);
        // The spinner is the loading image's drawable cast to AnimationDrawable, so the cast fails
        // if that image holds another drawable type.
        AnimationDrawable spinner =
                (AnimationDrawable) ((ImageView) layout.findViewById(R.id.iv_playback_loading_view)).getDrawable();

        layout.showPlayStatus(PlayerSurfaceStatus.STATUS_LOADING);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(spinner.isRunning());

        layout.showPlayStatus(PlayerSurfaceStatus.STATUS_ERROR);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());
        // Leaving the loading state must stop the animation, not only hide its view.
        assertFalse(spinner.isRunning());
        error.performClick();
        assertEquals(1, retries[0]);

        layout.showPlayStatus(PlayerSurfaceStatus.STATUS_HIDE);
        // Hiding acts on the whole layout rather than on one of its children.
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(List.of(PlayerSurfaceStatus.STATUS_LOADING, PlayerSurfaceStatus.STATUS_ERROR,
                PlayerSurfaceStatus.STATUS_HIDE), told);
    }
}
