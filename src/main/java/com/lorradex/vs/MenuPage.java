/*
 * Tool page that adds only a fixed title string to BaseToolPage.
 */
package com.lorradex.vs;

import android.content.Context;

import com.lorradex.annotation.ClassMeta;

@ClassMeta(values = {0, 1, 1582, 2019})
public class MenuPage extends BaseToolPage {
    public MenuPage(Context context) {
        super(context);
    }

    @Override
    public String getPageTitle() {
        return "菜单";
    }
}
