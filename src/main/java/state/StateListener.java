package state;

import com.syronix.widget.CacheHybridWebView;

/**
 * A player component that holds a web page; the player activity hands activity results to the
 * page through it.
 */
public interface StateListener {

    /**
     * The component's web view, or null while it has none.
     */
    CacheHybridWebView getWebView();
}
