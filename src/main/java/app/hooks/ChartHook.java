package app.hooks;

import app.ad.AdHost;

/**
 * 图表Hook接口
 */
public interface ChartHook extends AdHost {

}
