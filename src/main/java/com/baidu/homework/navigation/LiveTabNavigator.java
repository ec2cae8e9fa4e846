package com.baidu.homework.navigation;

import com.baidu.homework.activity.live.main.LiveSelectTabFragment;
import com.baidu.homework.activity.live.main.SelectTabModel;

/**
 * Marks a tab of the live tab bar from a page inside it: value "1" shows the red point of the tab
 * registered under key, any other value hides it. A tab bar without that key is left as it is.
 */
public class LiveTabNavigator {

    public static void selectTab(LiveSelectTabFragment tabFragment, String key, String value) {
        if (tabFragment == null) {
            return;
        }
        SelectTabModel.RedPointEvent event = new SelectTabModel.RedPointEvent();
        event.key = key;
        event.visible = "1".equals(value);
        tabFragment.setPoint(event);
    }
}
