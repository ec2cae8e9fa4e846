package com.dradenor.parent.base;

import com.dradenor.router.IServiceProvider;

/**
 * 信息流广告服务接口
 */
public interface IFeedAdService extends IServiceProvider {
}
