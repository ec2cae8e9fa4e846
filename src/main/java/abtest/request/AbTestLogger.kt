package abtest.request

/**
 * Every log call through here is a no-op.
 */
object AbTestLogger {
    /**
     * AB 实验 error 日志入口，当前不输出任何内容
     */
    fun logError(errorMsg: String) {
    }

    /** AB 实验流程日志入口，同样不输出 */
    fun log(message: String) {
    }
}
