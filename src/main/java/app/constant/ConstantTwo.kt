/*
 * A singleton zero-argument function that always returns 2.
 */
package app.constant

object ConstantTwo : Function0<Int> {
    override fun invoke(): Int = 2
}
