/*
 * Demo screen that opens each kind of menu popup from its own button. initViews finds six buttons,
 * calls initData to build four shared item lists (icon items, text items, status items and grouped
 * items), then registers listeners that create a fresh popup per tap, point it at an anchor and
 * one of the lists, attach an item listener and show it. Long presses on two buttons open variants
 * with showTips off. The common-menu button alone keeps state across taps: it remembers its popup
 * and the view returned by show, and adds items to that open menu instead of creating another.
 */
package com.syronix.design.test;

import util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.menu.ChoiceMenuPopup;
import app.menu.CommonMenuPopup;
import app.menu.HintMenuPopup;
import app.menu.MoreMenuPopup;
import app.menu.SingleMenuPopup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.base.CompatTitleActivity;
import com.syronix.design.menu.view.CommonMenuView;
import com.syronix.design.menu.view.MoreMenuView;

import menuitem.IconMenuItem;
import menuitem.MenuGroup;
import menuitem.TextMenuItem;
import menulistener.OnMenuItemClickListener;

import java.util.ArrayList;

public class TestMenuActivity extends CompatTitleActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent createTestMenuIntent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8092, new Class[]{Context.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }

        return androidx.collection.a_2.e(context, TestMenuActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Overrides getLayoutResId and initViews, unlike the other test screens, which use
     * getContentLayoutId and initData; the returned value is a raw resource id.
     */
    @Override
    public final int getLayoutResId() {
        return 2131492944;
    }


    @Override
    public final void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8093, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setTitleText("下拉菜单");

        // Each lookup assumes the layout holds that id; a missing view makes the matching
        // setOnClickListener call below throw NullPointerException.
        View dropdownBtn = findViewById(R.id.test_menu_dropdown);
        View popupBtn = findViewById(R.id.test_menu_popup);
        View choiceBtn = findViewById(R.id.test_menu_choice);
        View fullscreenBtn = findViewById(R.id.test_menu_fullscreen);
        View moreBtn = findViewById(R.id.test_menu_more);
        View commonBtn = findViewById(R.id.test_menu_common);

        // Runs before any listener is registered; the listeners read the list fields when tapped,
        // not when created, so the lists must be filled before the first tap.
        initData();

        dropdownBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8095, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A new popup is built on every tap, showing the three icon items with columnCount
                // set to five.
                HintMenuPopup dropdownMenu = new HintMenuPopup(TestMenuActivity.this, -2, false);
                dropdownMenu.columnCount = 5;
                dropdownMenu.anchorView = dropdownBtn;
                dropdownMenu.items = TestMenuActivity.this.iconMenuItems;
                dropdownMenu.itemClickListener = new DropdownItemClickNoOp();
                dropdownMenu.show();
            }
        });

        popupBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8096, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same pattern as the dropdown button, but a SingleMenuPopup listing the three
                // text items.
                SingleMenuPopup popup = new SingleMenuPopup(TestMenuActivity.this, -1, true);
                popup.anchorView = popupBtn;
                popup.items = TestMenuActivity.this.textMenuItems;
                popup.itemClickListener = new PopupItemClickNoOp();
                popup.show();
            }
        });

        choiceBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8097, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Shows the five status items, of which only the last was built with the boolean
                // argument true (see initData).
                ChoiceMenuPopup choice = new ChoiceMenuPopup(TestMenuActivity.this);
                choice.anchorView = choiceBtn;
                choice.items = TestMenuActivity.this.statusMenuItems;
                choice.itemClickListener = new StatusItemClickNoOp();
                choice.show();
            }
        });

        fullscreenBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8098, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Variant of the choice menu: same anchor and items, but four columns, a focusable
                // popup and its own no-op listener.
                ChoiceMenuPopup choice = new ChoiceMenuPopup(TestMenuActivity.this);
                choice.anchorView = choiceBtn;
                choice.items = TestMenuActivity.this.statusMenuItems;
                choice.columnCount = 4;
                choice.itemClickListener = new StatusItemClickNoOpAlt();
                choice.focusable = true;
                choice.show();
            }
        });

        fullscreenBtn.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8099, new Class[]{View.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return (boolean) proxy.result;
                }
                // Long-press variant: same anchor, items and four columns, but showTips is off and
                // focusable is left unset.
                ChoiceMenuPopup choice = new ChoiceMenuPopup(TestMenuActivity.this);
                choice.anchorView = choiceBtn;
                choice.items = TestMenuActivity.this.statusMenuItems;
                choice.showTips = false;
                choice.columnCount = 4;
                choice.itemClickListener = new StatusLongClickNoOp();
                choice.show();
                // Returning true consumes the long press, so the click handler does not also run
                // on release.
                return true;
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8100, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Shows the three groups with a title, an OK label and titleSize 4; item taps go
                // to a listener that ignores them.
                MoreMenuPopup choice = new MoreMenuPopup(TestMenuActivity.this);
                choice.columnCount = 4;
                choice.anchorView = moreBtn;
                choice.items = TestMenuActivity.this.groupMenuItems;
                choice.itemClickListener = new GroupItemClickNoOp();
                choice.title = "定位失败，重新定位中";
                choice.okText = "确认";
                choice.titleSize = 4;
                choice.show();
            }
        });

        moreBtn.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                // The patch result is unboxed as a boolean, so a patch for this method must return
                // a Boolean.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8101, new Class[]{View.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return (boolean) proxy.result;
                }
                MoreMenuPopup choice = new MoreMenuPopup(TestMenuActivity.this);
                choice.columnCount = 4;
                choice.anchorView = moreBtn;
                choice.showTips = false;
                choice.items = TestMenuActivity.this.groupMenuItems;
                // Unlike the plain-click version, item taps here show a short toast.
                choice.itemClickListener = new OnMenuItemClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onItemClick(View item, int position, int id) {
                        if (PatchProxy.proxy(new Object[]{item, position, id}, this, changeQuickRedirect, false, 8103, new Class[]{View.class, int.class, int.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Shows the id argument the popup passes, after the Chinese text meaning
                        // "clicked".
                        Toast.makeText(TestMenuActivity.this, "点击了 " + id, Toast.LENGTH_SHORT).show();
                    }
                };
                choice.okButtonCallBack = new MoreMenuView.OkButtonCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                };
                choice.show();
                return true;
            }
        });

        commonBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View buttonView) {
                if (PatchProxy.proxy(new Object[]{buttonView}, this, changeQuickRedirect, false, 8104, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // while the menu is still open, add the status items to it instead of opening a new one
                if (popupMenu != null && popupMenu.isShowing()) {
                    commonMenuView.addItems(statusMenuItems, 1, true);
                } else {
                    // The first tap, or any tap after the popup has closed, builds a new
                    // CommonMenuPopup: grouped items, four columns, tips on, not focusable,
                    // widthPercentage 2 and itemHeight 4.
                    CommonMenuPopup menu = new CommonMenuPopup(TestMenuActivity.this, -1, false);
                    menu.widthPercentage = 2;
                    menu.anchorView = commonBtn;
                    menu.items = TestMenuActivity.this.groupMenuItems;
                    menu.showTips = true;
                    menu.focusable = false;
                    menu.columnCount = 4;
                    menu.itemClickListener = new OnMenuItemClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onItemClick(View item, int position, int id) {
                            if (PatchProxy.proxy(new Object[]{item, position, id}, this, changeQuickRedirect, false, 8106, new Class[]{View.class, int.class, int.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Toast.makeText(TestMenuActivity.this, "点击了 " + id, Toast.LENGTH_SHORT).show();
                        }
                    };
                    menu.title = "定位失败，重新定位中";
                    menu.okText = "确认";
                    menu.itemHeight = 4;
                    menu.buttonCallBack = new CommonMenuView.ButtonCallBack() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                    };
                    // Both fields are replaced each time a new menu is built, and they feed the
                    // isShowing check and the addItems call above; show's return value is cast to
                    // CommonMenuView, so it must be that type or the cast throws
                    // ClassCastException.
                    popupMenu = menu;
                    commonMenuView = (CommonMenuView) menu.show();
                }
            }
        });


    }

    /**
     * Set only by the common-menu listener in this class, so it stays null until that button first
     * builds a menu; the isShowing check relies on the null test running first.
     */
    public CommonMenuPopup popupMenu;
    public CommonMenuView commonMenuView;


    /**
     * Filled by initData and read by the button listeners at tap time; a later initData call
     * replaces each list with a new one.
     */
    public ArrayList<IconMenuItem> iconMenuItems;
    public ArrayList<TextMenuItem> textMenuItems;
    public ArrayList<TextMenuItem> statusMenuItems;
    public ArrayList<MenuGroup> groupMenuItems;

    /**
     * Rebuilds all four list fields from scratch with fixed sample data; every loop bound is a
     * constant, so the sizes are always 3, 3, 5 and 3.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8094, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        iconMenuItems = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            IconMenuItem item = new IconMenuItem();
            // Each of the three indexes picks its own icon id and label; all three branches add
            // the item.
            if (i == 0) {
                item.iconResId = 2131232295;
                item.name = "分享";
                iconMenuItems.add(item);
            } else if (i == 1) {
                item.iconResId = 2131232296;
                item.name = "购物";
                iconMenuItems.add(item);
            } else {
                item.iconResId = 2131232298;
                item.name = "收藏";
                iconMenuItems.add(item);
            }
        }

        textMenuItems = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TextMenuItem item;
            // All three branches build the same kind of item, so the result is three items with
            // the boolean argument false, text from StringUtils.concat of the index and the same
            // phrase, and ids 0, 1 and 2.
            if (i == 0) {
                item = new TextMenuItem(StringUtils.concat(i, "列表文案单行"), false, i);
                textMenuItems.add(item);
            } else if (i == 1) {
                item = new TextMenuItem(StringUtils.concat(i, "列表文案单行"), false, i);
                textMenuItems.add(item);
            } else {
                item = new TextMenuItem(StringUtils.concat(i, "列表文案单行"), false, i);
                textMenuItems.add(item);
            }
        }

        statusMenuItems = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            TextMenuItem item;
            // i from 0 to 3 gives four items with the boolean argument false and the 正常态 text;
            // only i = 4 takes the else branch, giving the one item with true and the 选中态 text.
            if (i <= 3) {
                item = new TextMenuItem(StringUtils.concat(i, "正常态"), false, i);
                statusMenuItems.add(item);
            } else {
                item = new TextMenuItem(StringUtils.concat(i, "选中态"), true, i);
                statusMenuItems.add(item);
            }
        }

        groupMenuItems = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MenuGroup group;

            // Group 0 gets a single child with id 0; groups 1 and 2 each get their own new list of
            // 20 children.
            if (i == 0) {

                group = new MenuGroup(i, "年级");
                ArrayList<TextMenuItem> children = new ArrayList<>();
                TextMenuItem tmp = new TextMenuItem("定位失败，重新定位中", false, 0);
                children.add(tmp);
                group.setItems(children);
                groupMenuItems.add(group);
            } else {
                group = new MenuGroup(i, "学科");
                ArrayList<TextMenuItem> children = new ArrayList<>();
                for (int j = 0; j < 20; j++) {

                    TextMenuItem tmp;
                    // Same split as statusMenuItems: j = 0 to 3 give four children with false, and
                    // j = 4 to 19 give sixteen with true, ids equal to j.
                    if (j <= 3) {
                        tmp = new TextMenuItem(StringUtils.concat(j, "正常态"), false, j);
                        children.add(tmp);
                    } else {
                        tmp = new TextMenuItem(StringUtils.concat(j, "选中态"), true, j);
                        children.add(tmp);
                    }
                }
                group.setItems(children);
                groupMenuItems.add(group);
            }
        }


    }
}
