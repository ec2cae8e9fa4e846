package app.search.ui;

import android.widget.FrameLayout;

import com.dradenor.calrevan.base.BaseLibActivity;

/**
 * destroy tears the overlay down, load resumes it, and bindSearch attaches it to a root layout for the given tab.
 */
public interface SearchOverlay {

    void destroy();

    void load();

    void setListener(PlayerListener listener);

    void bindSearch(BaseLibActivity activity, String tab, FrameLayout root);
}
