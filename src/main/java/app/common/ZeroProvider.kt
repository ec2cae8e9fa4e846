/*
 * A function object that takes no arguments and always returns 0.
 */
package app.common

/**
 * 返回0
 */
object ZeroProvider:()->Int{
    override fun invoke(): Int = 0
}
