/*
 * Declares what a host provides to the search feature: opening search for a tab, translation with
 * an English-source callback and URLs; closing search; reporting whether search shows; starting
 * the camera with skin info; and a check that takes an action function.
 */
package app.search.ui;

import android.app.Activity;
import android.content.Context;

import com.homework.translate.paragraph.EnglishSourceCallback;
import com.dradenor.calrevan.base.BaseLibActivity;
import com.dradenor.calrevan.search.AbstractCalreVanActivity;

import kotlin.jvm.functions.Function1;

public interface SearchHost {

    void openSearch(BaseLibActivity dataTool, String tab);

    void openTranslate(BaseLibActivity dataTool, EnglishSourceCallback callback);

    void openUrl(Context context, String url);

    void closeSearch(BaseLibActivity activity);

    boolean isSearchShowing();

    void startCamera(Activity activity, String skinInfo);

    boolean checkSearch(AbstractCalreVanActivity activity, Function1 action);
}
