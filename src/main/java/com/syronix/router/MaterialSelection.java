package com.syronix.router;

import java.util.concurrent.Callable;

/**
 * Looks up the router's record of the module a url belongs to (RouteManager.getRouteInfo, on the
 * router's disk executor); null when the url names no module or none is recorded.
 */
public final class MaterialSelection implements Callable<FileProviderUtils> {
    public final String url;

    public MaterialSelection(String url) {
        this.url = url;
    }

    @Override
    public FileProviderUtils call() {
        String moduleName = RouteManager.parseModuleName(url);
        if (moduleName == null || moduleName.isEmpty()) {
            return null;
        }
        return RouteModuleStore.find(moduleName);
    }
}
