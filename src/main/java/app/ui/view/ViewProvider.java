package app.ui.view;

import android.view.View;

/**
 * Supplies a View to whoever hosts it.
 */
public interface ViewProvider {

    public View getView();
}
