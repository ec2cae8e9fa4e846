/*
 * Empty base shared by the check-permission actions, adding no members.
 */
package com.syronix.action.plugin;

public class AbsCheckPermissionPluginAction extends AbsPermissionPluginAction {
}
