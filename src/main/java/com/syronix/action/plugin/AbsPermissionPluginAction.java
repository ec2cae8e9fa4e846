/*
 * Empty common base of the check and apply permission actions.
 */
package com.syronix.action.plugin;

public class AbsPermissionPluginAction extends AbsPluginAction {
}
