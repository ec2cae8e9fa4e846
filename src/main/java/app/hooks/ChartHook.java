package app.hooks;

import app.foreground.AdHost;

/**
 * 图表Hook接口
 */
public interface ChartHook extends AdHost {

}
