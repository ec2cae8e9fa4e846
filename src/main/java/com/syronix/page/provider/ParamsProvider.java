package com.syronix.page.provider;

import java.util.HashMap;

/** A statistics provider that adds no fields unless a subclass does. */
public class ParamsProvider extends NlogProvider {

    @Override
    public void addParams(HashMap<String, String> params) {
    }
}
