package app.ui.view;

import android.view.View;

/**
 * Supplies its content View to whoever hosts it.
 */
public interface ViewProvider {

    public View getContentView();
}
