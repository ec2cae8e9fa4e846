/*
 * Drives a camera mode with two sub tabs: picture translation at index 0, and word translation at
 * any other index. It keeps an EnglishTranslateSwitcherView in step with the chosen sub tab.
 * attach registers the sub-tab callback, shows the switcher and picks the first sub tab from
 * tabIndex or, when that is 0, from the saved English translate type; detach hides the switcher. A
 * user selection passes through onTabChange and switchTabMode to changeEnglishSwitcherMode and is
 * then saved under the key BookTranslateTab also uses.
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
 * 英文翻译 / 划词翻译 tab.
 */
public final class WordTab extends TabControllerBase {

    /**
     * Robust hot-patch hook: when a patch supports a method here, it replaces that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String label;

    public EnglishTranslateSwitcherView englishSwitcher;

    /**
     * 进入时要选中的 tab:0 按上次记录,1 第一个,2 第二个
     */
    public int tabIndex;

    /**
     * Set only by switchTabMode: index 0 gives TAKE_PICTURE_TRANSLATE and any other index gives
     * TAKE_PICTURE_WORD.
     */
    public TakePictureMode tabMode;

    @Override
    public final void attach(final CameraViewControlLayout.ControlCallback listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 12412, new Class[]{CameraViewControlLayout.ControlCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.attach(listener);
        // No index is refused. After the mode update and the outer listener, lifecycleCallback
        // gets onStart for index 0 and onDestroy for any other index.
        subTabView.setITabClickCallBack(new SubTabView.TabClickCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean canSelectTab(int index) {
                return true;
            }

            @Override
            public final void onTabSelected(int tabIndex) {
                if (PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 12426, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                onTabChange(WordTab.this, tabIndex);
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        englishSwitcher.setVisibility(View.VISIBLE);
        switch (tabIndex) {
            case 0:
                // A saved type of 0 selects the first sub tab and any other saved value the
                // second. A tabIndex of 1 or 2 forces that sub tab, and other values select
                // nothing.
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
        // Cleared so the next attach uses the saved type unless tabIndex is set again beforehand.
        tabIndex = 0;
        Analytics.onEvent("F51_004", String.valueOf(100));
    }

    @Override
    public final void detach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.detach();
        englishSwitcher.setVisibility(View.GONE);
    }

    /**
     * Lets the anonymous callback reach the private switchTabMode of the enclosing tab.
     */
    private static void onTabChange(WordTab tab, int index) {
        if (PatchProxy.proxy(new Object[]{tab, new Integer(index)}, null, changeQuickRedirect, true, 12425, new Class[]{WordTab.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        tab.switchTabMode(index);
    }

    /**
     * The raw index is saved, so choosing index 1 here stores 1, which BookTranslateTab later
     * reads as its book reading sub tab.
     */
    private void switchTabMode(int tabIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 12413, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TakePictureMode newTabMode;
        if (tabIndex == 0) {
            newTabMode = TakePictureMode.TAKE_PICTURE_TRANSLATE;
        } else {
            newTabMode = TakePictureMode.TAKE_PICTURE_WORD;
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
        if (PatchProxy.proxy(new Object[]{tabMode}, this, changeQuickRedirect, false, 12417, new Class[]{TakePictureMode.class}, Void.TYPE).isSupported) {
            return;
        }
        // Word mode sets only the mode on the switcher, with no direction. Translate mode takes
        // its direction from the saved switcher value: 1 gives Chinese to English and anything
        // else gives English to Chinese.
        if (tabMode == TakePictureMode.TAKE_PICTURE_WORD) {
            //设置英文划词翻译
            englishSwitcher.setEnglishTranslateType(TakePictureMode.TAKE_PICTURE_WORD);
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        selectPrimary();
    }

    /**
     * 选中第二个子 tab
     */
    private void showSecondTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        selectSecondary();
    }

}
