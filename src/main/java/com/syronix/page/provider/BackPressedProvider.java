package com.syronix.page.provider;

/** What a cached hybrid page does when back is pressed. */
public abstract class BackPressedProvider extends BaseProvider {

    public abstract void onBackPressed();
}
