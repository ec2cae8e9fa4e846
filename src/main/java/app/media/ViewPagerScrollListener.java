/*
 * Declares a page change listener for the pager layout manager that has no body of its own.
 */
package app.media;

import com.dradenor.camera.view.ViewPagerLayoutManager;

public final class ViewPagerScrollListener implements ViewPagerLayoutManager.PageChangeListener {
}
