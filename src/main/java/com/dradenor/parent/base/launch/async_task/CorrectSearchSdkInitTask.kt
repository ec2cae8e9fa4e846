/*
 * Startup task that prepares the search and correction SDKs and the camera SDK, in a fixed order.
 * It first picks the CalreVanEnv environment: the online environment, or the temporary one set to
 * the host of Config's temporary config. Only after that does it call CorrectManager.init with the
 * add-wrong option on and a ParentWebViewDelegate. Last, it installs the camera delegates and
 * registers the WholeSearchProvider.
 */
package com.dradenor.parent.base.launch.async_task

import com.homework.launchmanager.task.Task
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.camera.enter.CameraDelegateManager
import com.dradenor.camera.enter.ICameraConfigDelegate
import com.dradenor.camera.enter.ICameraDelegate
import com.dradenor.camera.enter.ICameraEventDelegate
import com.dradenor.camera.enter.ICameraSDKDelegate
import com.dradenor.calrevan.base.CalreVanEnv
import com.dradenor.calrevan.export.CorrectConfig
import com.dradenor.calrevan.export.CorrectManager
import com.dradenor.parent.base.Config
import com.dradenor.parent.base.ParentWebViewDelegate
import com.dradenor.parent.base.WholeSearchProvider
import com.dradenor.parent.camerasdk.ZybCameraSDKDelegate
import com.dradenor.parent.camerasdk.ZybConfigDelegate
import com.dradenor.parent.camerasdk.ZybEventDelegate
import com.dradenor.parent.whole.base.WholeBaseRegistry

/**
 * 拍搜/纠错SDK初始化Task
 */
class CorrectSearchSdkInitTask : Task("CorrectSearchSdkInitTask") {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {

        if(PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27373, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        // The environment is selected before CorrectManager.init runs, so the SDK is set up after
        // the environment choice has been made.
        initFuseEnvConfig()
        initFuseSdk()
        initCameraSdk()
    }

    private fun initFuseEnvConfig() {

        if(PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27374, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        if (Config.isOnline()) {
            CalreVanEnv.setEnv(CalreVanEnv.Env.ONLINE)
        } else {
            // Outside the online case, the host is written onto the shared TEMP enum constant
            // before that constant is selected. Any code reading CalreVanEnv.Env.TEMP.host
            // afterwards sees this value.
            val tempConfig = Config.getTempHostConfig()
            CalreVanEnv.Env.TEMP.host = tempConfig.host
            CalreVanEnv.setEnv(CalreVanEnv.Env.TEMP)
        }
    }

    private fun initFuseSdk() {

        if(PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27375, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        // setShowAddWrong(true) is the only option changed from the builder's defaults.
        CorrectManager.init(CorrectConfig.Builder()
                .setShowAddWrong(true)
                .build(),
                ParentWebViewDelegate())
    }

    private fun initCameraSdk() {

        if(PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27376, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        // 配置拍照SDK的实现类
        CameraDelegateManager.getInstance().setDelegate(object : ICameraDelegate {

            override fun getSdkDelegate(): ICameraSDKDelegate {

                val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27377, arrayOf(), ICameraSDKDelegate::class.java)
                if(result.isSupported) {
                    return result.result as ICameraSDKDelegate
                }

                return ZybCameraSDKDelegate()
            }

            override fun getConfigDelegate(): ICameraConfigDelegate {

                val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27378, arrayOf(), ICameraConfigDelegate::class.java)
                if(result.isSupported) {
                    return result.result as ICameraConfigDelegate
                }

                return ZybConfigDelegate()
            }

            override fun getEventDelegate(): ICameraEventDelegate {

                val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27379, arrayOf(), ICameraEventDelegate::class.java)
                if(result.isSupported) {
                    return result.result as ICameraEventDelegate
                }

                return ZybEventDelegate()
            }

        })

        // 配置拍照Whole
        WholeBaseRegistry.register(WholeSearchProvider())
    }

}
