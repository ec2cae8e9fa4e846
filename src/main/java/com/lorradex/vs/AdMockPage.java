/*
 * Tool page that adds only a fixed title string to BaseToolPage.
 */
package com.lorradex.vs;

import android.content.Context;

import com.lorradex.annotation.ClassMeta;

@ClassMeta(values = {0, 1, 1582, 1597})
public class AdMockPage extends BaseToolPage {
    public AdMockPage(Context context) {
        super(context);
    }

    @Override
    public String getPageTitle() {
        return "物料Mock";
    }
}
