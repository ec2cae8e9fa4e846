package com.dradenor.calrevan.export

/**
 * 此接口包含业务上的特殊行为，提供插件的方式进行展现，实现类统一在业务中进行定义
 */
public interface IActionProvider {
    // 超拍对外登录接口
    fun getLoginProvider(): ILogin?

    fun getShareProvider(): IShare?

    fun getHostPage(): IHostPage?
    /**
     * 权限实现
     */
    fun getPermissionImpl(): IPermission?

}
