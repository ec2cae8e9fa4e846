package com.dradenor.host;

import com.baidu.homework.common.net.model.v1.AppReqCtrl;

import java.util.List;

/**
 * 多域名添加多域名切换配置规则
 * */
public interface IHostConfigProcessor {
	/**
	 * 增加多域名配置规则
	 * */
	public void processHostConfig(List<AppReqCtrl.CfgItem> configItems);
}
