/*
 * Builds the list of tabs for the live main screen and holds the small public classes that
 * describe tabs, their buttons and the events that update dots and counts on them. getInitData
 * assembles a course-selection tab and an attend-class tab, then returns one or both according to
 * the requested tab name. The course-selection tab's page is a fragment made from a class name,
 * and its buttons are search and shopping cart. The nested classes hold public fields only, with
 * no behaviour beyond their constructors.
 */
package com.baidu.homework.activity.live.main;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import android.widget.TextView;

import com.baidu.homework.livecommon.widget.TextViewWithPoint;
import com.syronix.airclass.sale.R;

import java.util.ArrayList;
import java.util.List;

public class SelectTabModel {
    /**
     * The Chinese title strings serve both as the text of a tab or button and as the keys
     * getInitData compares its tabName against, so changing one changes both uses.
     */
    public static final String GOTO_COURSE = "上课";
    public static final String SELECT_COURSE = "选课";
    public static final String SHOPCART_LIST = "购物车";
    public static final String GRADE_VIEW = "年级";
    public static final String SCORE_SHOP = "学分商城";
    public static final String SEARCH = "搜索";
    public static final String TEACHERSAY = "老师说";
    public static final String STUDY_TASK = "学习任务";

    /**
     * Passes an empty name, which matches neither tab title, so both tabs are returned.
     */
    public static List<TabItem> getInitData(Activity activity) {
        return getInitData(activity, "");
    }

    public static List<TabItem> getInitData(Activity activity, String tabName) {
        //选课
        TabItem selectCourse = new TabItem();
        selectCourse.title = SELECT_COURSE;
        // Fragment.instantiate creates the page by reflection from the class name, so that class
        // must exist and have a public no-argument constructor; a new fragment is made on every
        // call.
        selectCourse.fragment = Fragment.instantiate(activity, "com.baidu.homework.activity.live.main.index.LiveContainerFragment");


        final TabButton shopCartLabel = new TabButton();
        shopCartLabel.iconRes = R.drawable.gouwuche;
        shopCartLabel.text = SHOPCART_LIST;

        final TabButton searchLabel = new TabButton();
        searchLabel.iconRes = R.drawable.sousuo;
        searchLabel.text = SEARCH;
        // The list keeps the buttons in insertion order: search first, then shopping cart.
        ArrayList<TabButton> list = new ArrayList<>();
        list.add(searchLabel);
        list.add(shopCartLabel);
        selectCourse.buttons = list;

        //上课
        TabItem gotoCourse = new TabItem();
        gotoCourse.title = GOTO_COURSE;

        TabButton studyTaskLabel1 = new TabButton();
        studyTaskLabel1.iconRes = R.drawable.live_homepage_studytask_icon;
        studyTaskLabel1.text = STUDY_TASK;
        // The attend-class tab gets an empty, non-null button list and no fragment.
        gotoCourse.buttons = new ArrayList<>();

        List<TabItem> tabItems = new ArrayList<>();
        // Selection is by exact title. SELECT_COURSE gives only the course-selection tab and
        // GOTO_COURSE only the attend-class tab. Any other value, null included since equals is
        // called on the constant, gives both with course selection first.
        if (SELECT_COURSE.equals(tabName)) {
            tabItems.add(selectCourse);

        } else if (GOTO_COURSE.equals(tabName)) {
            tabItems.add(gotoCourse);
        } else {
            tabItems.add(selectCourse);
            tabItems.add(gotoCourse);
        }
        return tabItems;
    }

    /** 事件：某个标签（key）的红点显示与否 */
    public static class RedPointEvent {
        public String key;
        public boolean visible;
    }

    /** 事件：带 tag 的按钮上的新消息数 */
    public static class NewPointEvent {
        public String tag;
        public int count;
    }

    /** 事件：某个标签（key，如购物车）上的数字角标 */
    public static class NumPointEvent {
        public String key;
        public int count;

        public NumPointEvent(String key, int count) {
            this.key = key;
            this.count = count;
        }
    }

    /** 事件：带 tag 的按钮显示与否，以及学分商城、规则与老师页的地址 */
    public static class ViewStatusEvent {
        public String tag;
        public boolean visible;
        public String scoreShopUrl;
        public String scoreShopRuleUrl;
        public String teacherUrl;
    }

    /** 事件：学分商城红点显示与否 */
    public static class ScoreShopRedDotEvent {
        public final boolean visible;

        public ScoreShopRedDotEvent(boolean visible) {
            this.visible = visible;
        }
    }

    public static class Flag {
        public boolean value;

        public Flag(boolean v) {
            value = v;
        }
    }

    public static class LabelCount {
        public String label;
        public int count;

        public LabelCount(String label, int count) {
            this.label = label;
            this.count = count;
        }
    }

    /**
     * One tab of the bar: its title, its page fragment, the TextView drawn for it and the buttons
     * attached to it.
     */
    public static class TabItem {
        public String title;
        /** The search page of this tab; the tab bar's search opens it while the tab is selected. */
        public String searchUrl;
        public Fragment fragment;
        /**
         * getInitData never sets this, so it stays null until assigned.
         */
        public TextView view;
        public ArrayList<TabButton> buttons;
    }

    /** A button of the tab bar's right side: its icon, its tag (the events find it by) and its view once made. */
    public static class RightTabItem {
        public String tag;
        public int iconRes;
        public TextViewWithPoint view;
    }

    public static class TabButton {
        public String text;
        public int iconRes;
        /**
         * Left null by getInitData.
         */
        public TextViewWithPoint pointView;
    }

    public static class ToggleInfo {
        public String text;
        public boolean enabled;
    }

    public static class FlagInfo {
        public String text;
        public boolean enabled;
    }

    public static class CourseInfo {
        public String title;
        public String subtitle;
        public String iconUrl;
        public String buttonText;
        public boolean selected;
    }
}
