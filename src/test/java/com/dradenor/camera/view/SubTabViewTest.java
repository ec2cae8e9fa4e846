package com.dradenor.camera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: a mode's two sub tabs switch on a tap when the camera allows it. */
@RunWith(RobolectricTestRunner.class)
public class SubTabViewTest {

    private final List<Integer> selected = new ArrayList<>();

    private SubTabView tabs(final boolean allowed) {
        SubTabView view = new SubTabView(RuntimeEnvironment.getApplication());
        view.setITabClickCallBack(new SubTabView.TabClickCallback() {
            @Override
            public boolean canSelectTab(int tab) {
                return allowed;
            }

            @Override
            public void onTabSelected(int tab) {
                selected.add(tab);
            }
        });
        view.setText("拍照翻译", "拍照取词");
        return view;
    }

    @Test
    public void tapOnTheRightTabSelectsIt() {
        SubTabView view = tabs(true);
        assertEquals(SubTabView.LEFT, view.getCurrentMode());
        assertTrue(view.getRightButton().performClick());
        assertEquals(SubTabView.RIGHT, view.getCurrentMode());
        assertEquals("拍照取词", view.getRightText().getText().toString());
        assertEquals(List.of(1), selected);
    }

    @Test
    public void refusedTabStaysUnselected() {
        SubTabView view = tabs(false);
        view.getRightButton().performClick();
        assertEquals(SubTabView.LEFT, view.getCurrentMode());
        assertTrue(selected.isEmpty());
    }
}
