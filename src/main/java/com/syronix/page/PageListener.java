package com.syronix.page;

/**
 * What a {@link WebPage} tells the screen that shows it: the title it read from its parameters and
 * whether its title bar is shown.
 */
public interface PageListener {

    void setPageTitle(String title);

    void showTitleBar(boolean isShow);
}
