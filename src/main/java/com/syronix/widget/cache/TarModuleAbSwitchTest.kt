package com.syronix.widget.cache

/**
 * 模块资源使用ab开关进行测试
 */
object TarModuleAbSwitchTest {
    /**
     * 是否需要进行测试
     */
    var testEnable: Boolean = false

    /**
     * 是否需要走从tar中获取模块资源
     */
    var cacheFromTarMode : Int = 0
}
