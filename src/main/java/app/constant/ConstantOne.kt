/*
 * A singleton zero-argument function that always returns 1.
 */
package app.constant

object ConstantOne : Function0<Int> {
    override fun invoke(): Int = 1
}
