/*
 * Starts the banner request only when the home IMP entrance config allows it, sending both the
 * response and the error to the same view model.
 */
package com.dradenor.parent.activity.photograph.viewmodel

import app.config.AppConfigHelper

/**
 * IMP内部广告加载器
 * 封装内部广告加载逻辑，由PhotographViewModel调用
 */
class ImpBannerLoader(private val viewModel: PhotographViewModel) {

    suspend fun load() {
        // 检查是否需要显示banner
        if (!AppConfigHelper.isHomeImpEntrancesShown()) {
            return
        }

        // 请求广告数据
        viewModel.repository.startRequest(
            ImpBannerResponseListener(viewModel),
            ImpBannerErrorListener(viewModel),
        )
    }
}
