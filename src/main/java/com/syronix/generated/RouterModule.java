package com.syronix.generated;

import java.util.ArrayList;

import bundle.ModuleInfo;

/**
 * The module manager's list of the modules the app declares for it (the class its annotation
 * processor generates; ModuleManager reads it through getModules by reflection). No class of this
 * tree declares a module that way, so the list has none; the app's other modules come from
 * app.startup4.ZpmModuleTree.
 */
public class RouterModule {
    public ArrayList<ModuleInfo> getModules() {
        return new ArrayList<>();
    }
}
