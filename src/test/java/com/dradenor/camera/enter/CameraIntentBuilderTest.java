package com.dradenor.camera.enter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.dradenor.camera.activity.CameraSDKBaseActivity;
import com.dradenor.camera.entity.PhotoId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The camera entry intent: the screen it opens and what it tells the screen. */
@RunWith(RobolectricTestRunner.class)
public class CameraIntentBuilderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startsOnTheFirstPageTypeUnlessADefaultIsGiven() {
        int[] modes = {7, 2, 1};
        CameraIntentBuilder builder = new CameraIntentBuilder(context, CameraSDKBaseActivity.class)
                .photoId(PhotoId.ASK).pageTypes(modes).source("OUTER_APP_JUMP_CAMERA_FLAG");
        // A later write to the caller's array doesn't reach the intent.
        modes[0] = 9;
        Intent intent = builder.build();

        assertEquals(CameraSDKBaseActivity.class.getName(), intent.getComponent().getClassName());
        assertArrayEquals(new int[]{7, 2, 1}, intent.getIntArrayExtra(CameraIntentBuilder.INPUT_PAGE_TYPES));
        assertEquals(7, intent.getIntExtra(CameraIntentBuilder.INPUT_DEFAULT_PAGE_TYPE, -2));
        assertEquals("OUTER_APP_JUMP_CAMERA_FLAG", intent.getStringExtra(CameraSDKBaseActivity.INPUT_SOURCE));
        assertEquals("ASK", intent.getStringExtra(CameraIntentBuilder.INPUT_PHOTO_ID));

        assertEquals(5, builder.defaultPageType(5).build().getIntExtra(CameraIntentBuilder.INPUT_DEFAULT_PAGE_TYPE, -2));
    }
}
