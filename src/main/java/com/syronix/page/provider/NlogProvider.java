package com.syronix.page.provider;

import java.util.HashMap;

/** Adds the page's own fields to the statistics that the page reports. */
public abstract class NlogProvider extends BaseProvider {

    public abstract void addParams(HashMap<String, String> params);
}
