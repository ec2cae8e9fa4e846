package com.homework.searchai.router;

import com.dradenor.router.IServiceProvider;

/**
 * Router service of the search-AI models: the dynamic module group that holds them and the file
 * names of the algorithm config, the model config and the mobile model inside it.
 */
public interface AiQuaneMexService extends IServiceProvider {
    String getDynamicGroupName();

    String getAlgConfigFileName();

    String getModelConfigFileName();

    String getMobileModelFileName();
}
