package app.search.ui;

import android.widget.FrameLayout;

import com.dradenor.calrevan.base.BaseLibActivity;

/**
 * show and hide toggle the overlay, and bindSearch attaches it to a root layout for the given tab.
 */
public interface SearchOverlay {

    void show();

    void hide();

    void setListener(PlayerListener listener);

    void bindSearch(BaseLibActivity activity, String tab, FrameLayout root);
}
