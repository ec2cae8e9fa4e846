package com.syronix.action.base;

import com.baidu.homework.activity.web.actions.WebAction;

/**
 * The web container's JS-bridge command under the name the hybrid library's actions extend: a
 * {@link WebAction}, so WebActionFactory creates and runs them like any other action.
 */
public abstract class HybridWebAction extends WebAction {
}
