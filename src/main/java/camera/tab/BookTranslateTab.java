/*
 * Drives a camera mode with two sub tabs: picture translation at index 0, and book reading at any
 * other index. It keeps an EnglishTranslateSwitcherView in step with whichever sub tab is chosen.
 * attach registers the sub-tab callback, shows the switcher and makes the first selection, using
 * tabIndex or, when that is 0, the saved English translate type; detach hides the switcher. Each
 * user selection runs onTabSelected, onTabChange, switchTabMode and changeEnglishSwitcherMode in
 * turn, then saves the index through TabTypePrefs under the key WordTab also reads and writes.
 */
package camera.tab;

import analytics.Analytics;
import android.view.View;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.preference.SearchPreference;
import com.dradenor.camera.view.CameraViewControlLayout;
import com.dradenor.camera.view.EnglishTranslateSwitcherView;
import com.dradenor.camera.view.SubTabView;
import app.prefs.PreferenceHelper;
import translate.TakePictureMode;
import translate.TranslateDirection;

/**
 * 英文翻译 / 电子书朗读 tab.
 */
public final class BookTranslateTab extends TabControllerBase {

    /**
     * Robust hot-patch hook: each method below first asks PatchProxy, and if a patch reports the
     * method as supported, the patched code runs and the body here is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String label;

    /**
     * Made visible on attach and hidden on detach, so it must be set before attach runs.
     */
    public EnglishTranslateSwitcherView englishSwitcher;

    /**
     * 进入时要选中的 tab:0 按上次记录,1 第一个,2 第二个
     */
    public int tabIndex;

    /**
     * Set only in switchTabMode: index 0 gives TAKE_PICTURE_TRANSLATE and any other index gives
     * TAKE_PICTURE_BOOK_READ.
     */
    public TakePictureMode tabMode;

    @Override
    public final void attach(final CameraViewControlLayout.ControlCallback listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 12398, new Class[]{CameraViewControlLayout.ControlCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.attach(listener);
        // No index is refused. On a selection the mode and switcher update first, then the outer
        // listener is told, then lifecycleCallback gets onStart for index 0 and onDestroy for any
        // other index.
        subTabView.setITabClickCallBack(new SubTabView.TabClickCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean canSelectTab(int index) {
                return true;
            }

            @Override
            public final void onTabSelected(int tabIndex) {
                if (PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 12411, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                onTabChange(BookTranslateTab.this, tabIndex);
                if (null != listener) {
                    listener.onTabChanged(tabIndex);
                }
                if (null != lifecycleCallback) {
                    if (tabIndex == 0) {
                        lifecycleCallback.onStart();
                    } else {
                        lifecycleCallback.onDestroy();
                    }
                }
            }
        });
        // If a patch supports this second check, the switcher is not shown and no initial
        // selection or analytics event happens.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        englishSwitcher.setVisibility(View.VISIBLE);
        // Example: tabIndex 0 with saved type 1 selects the second sub tab, tabIndex 2 selects it
        // whatever is saved, and a value outside 0 to 2 selects nothing.
        switch (tabIndex) {
            case 0:
                if (TabTypePrefs.getEnglishTranslateType() == 0) {
                    showFirstTab();
                } else {
                    showSecondTab();
                }
                break;
            case 1: {
                showFirstTab();
                break;
            }
            case 2: {
                showSecondTab();
                break;
            }
        }
        // Reset so that a later attach falls back to the saved type unless a caller sets a new
        // index first.
        tabIndex = 0;
        Analytics.onEvent("F51_004", String.valueOf(100));
    }

    @Override
    public final void detach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.detach();
        englishSwitcher.setVisibility(View.GONE);
    }

    /**
     * Static bridge the anonymous callback uses to reach the private switchTabMode of the given
     * tab.
     */
    private static void onTabChange(BookTranslateTab tab, int index) {
        if (PatchProxy.proxy(new Object[]{tab, new Integer(index)}, null, changeQuickRedirect, true, 12410, new Class[]{BookTranslateTab.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        tab.switchTabMode(index);
    }

    /**
     * The raw index, not the mode, is what gets saved, so the stored type is a sub tab position.
     */
    private void switchTabMode(int tabIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 12399, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TakePictureMode newTabMode;
        if (tabIndex == 0) {
            newTabMode = TakePictureMode.TAKE_PICTURE_TRANSLATE;
        } else {
            newTabMode = TakePictureMode.TAKE_PICTURE_BOOK_READ;
        }
        if (tabMode != newTabMode) {
            tabMode = newTabMode;
        }
        changeEnglishSwitcherMode(this.tabMode, this.englishSwitcher);
        TabTypePrefs.setEnglishTranslateType(tabIndex);
    }

    /**
     * 根据模式与上次记录的方向,设置切换器的模式与方向
     */
    private void changeEnglishSwitcherMode(TakePictureMode tabMode, EnglishTranslateSwitcherView englishSwitcher) {
        if (PatchProxy.proxy(new Object[]{tabMode}, this, changeQuickRedirect, false, 12403, new Class[]{TakePictureMode.class}, Void.TYPE).isSupported) {
            return;
        }
        // The mode picks the switcher type and the saved switcher value picks the direction: 1
        // gives Chinese to English, and any other value gives English to Chinese. For example,
        // book reading with a saved 0 sets TAKE_PICTURE_BOOK_READ with ENGLISH_TO_CHINESE.
        if (tabMode == TakePictureMode.TAKE_PICTURE_BOOK_READ) {
            //设置英文电子书朗读
            if (PreferenceHelper.getInt(SearchPreference.LAST_ENGLISH_TRANSLATE_SWITCHER_TYPE) == 1) {
                englishSwitcher.setEnglishTranslateType(TakePictureMode.TAKE_PICTURE_BOOK_READ, TranslateDirection.CHINESE_TO_ENGLISH);
            } else {
                englishSwitcher.setEnglishTranslateType(TakePictureMode.TAKE_PICTURE_BOOK_READ, TranslateDirection.ENGLISH_TO_CHINESE);
            }
        } else {
            if (PreferenceHelper.getInt(SearchPreference.LAST_ENGLISH_TRANSLATE_SWITCHER_TYPE) == 1) {
                englishSwitcher.setEnglishTranslateType(TakePictureMode.TAKE_PICTURE_TRANSLATE, TranslateDirection.CHINESE_TO_ENGLISH);
            } else {
                englishSwitcher.setEnglishTranslateType(TakePictureMode.TAKE_PICTURE_TRANSLATE, TranslateDirection.ENGLISH_TO_CHINESE);
            }
        }
    }

    /**
     * 选中第一个子 tab
     */
    private void showFirstTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        selectPrimary();
    }

    /**
     * 选中第二个子 tab
     */
    private void showSecondTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        selectSecondary();
    }

}
