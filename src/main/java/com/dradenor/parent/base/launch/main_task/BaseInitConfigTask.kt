/*
 * Sets up the environment and the API base URL at launch. run calls initEnvConfig before initAPI,
 * so Config holds any stored environment by the time NetManager reads Config.getApiBaseUrl(). The
 * stored environment name comes from the "env" preference and is applied only when it matches a
 * Config.Env constant.
 */
package com.dradenor.parent.base.launch.main_task

import com.baidu.homework.common.net.NetManager
import com.baidu.homework.common.utils.StringUtil
import com.homework.launchmanager.task.HeadTask
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.base.Config
import com.dradenor.parent.base.PreferenceStore

/**
 * 主要是env环境，及apibaseUrl
 */
class BaseInitConfigTask : HeadTask("BaseInitConfigTask") {

    override fun run() {
        StringUtil.setDebugMode(true)
        initEnvConfig()
        initAPI()
    }

    private fun initAPI() {
        try {
            // Any Throwable from NetManager.init is caught and discarded, so the task still
            // finishes.
            NetManager.init(AppEnvironment.getApplication(), com.dradenor.parent.base.Config.getApiBaseUrl())
        } catch (e: Throwable) {
        }
    }


    private fun initEnvConfig() {
        var env: String? = ""
        try {
            env = PreferenceStore.getInstance().getString("env", "")
        } catch (e: Exception) {
            // A preference read that throws leaves env null, which the check below treats the same
            // as the empty default, so no environment is set.
            env = null
        }

        if (!env.isNullOrEmpty()) {
            // A stored name that is not an EnvType constant keeps the default environment.
            val value: Config.Env = try {
                Config.Env.valueOf(env)
            } catch (e: IllegalArgumentException) {
                return
            }
            // Only TEMP takes its host from the "env_host" preference, with an empty string if
            // that is absent. Enum constants are single instances, so this host stays on
            // Config.Env.TEMP for the rest of the process.
            if (env == Config.Env.TEMP.name) {
                value.host = PreferenceStore.getInstance().getString("env_host", "")
            }
            Config.setEnv(value)
        }

    }
}
