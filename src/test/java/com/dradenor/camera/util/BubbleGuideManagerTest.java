package com.dradenor.camera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dradenor.camera.entity.ModeBubbleConfig;
import com.dradenor.camera.strategy.cameramode.BaseCameraStrategy;
import com.dradenor.camera.strategy.cameramode.FuseCameraStrategy;
import com.dradenor.camera.strategy.cameramode.WholeCameraStrategy;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the camera picks the mode bubble to show, from the host's configs (none given: the defaults). */
@RunWith(RobolectricTestRunner.class)
public class BubbleGuideManagerTest {

    @Test
    public void showsTheFuseBubbleUntilItIsDismissed() {
        ModeBubbleConfig bubble = BubbleGuideManager.takeFirstBubble(
                Arrays.<BaseCameraStrategy>asList(new WholeCameraStrategy(), new FuseCameraStrategy()));
        assertEquals(5, bubble.getModelId());

        RuntimeEnvironment.getApplication()
                .getSharedPreferences(ModeBubbleConfig.PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("MODE_BUBBLE_CONFIG_5", true).commit();
        assertNull(BubbleGuideManager.takeFirstBubble(
                Arrays.<BaseCameraStrategy>asList(new FuseCameraStrategy())));
    }

    @Test
    public void noBubbleWithoutItsMode() {
        assertNull(BubbleGuideManager.takeFirstBubble(
                Collections.<BaseCameraStrategy>singletonList(new WholeCameraStrategy())));
        assertNull(BubbleGuideManager.takeFirstBubble(null));
    }
}
