/*
 * A singleton zero-argument function that always returns 0.
 */
package app.constant

object ConstantZero : Function0<Int> {
    override fun invoke(): Int = 0
}
