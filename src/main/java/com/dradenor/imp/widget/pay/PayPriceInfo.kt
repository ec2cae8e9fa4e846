/*
 * Holds two price strings and gives them value semantics: two instances are equal exactly when
 * both strings match, and hashCode is built from the same two fields so that it agrees with
 * equals. Each method asks PatchProxy first and returns its result when isSupported is true.
 */
package com.dradenor.imp.widget.pay

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 支付价格信息
 */
class PayPriceInfo(
    @JvmField
    val price: String,
    @JvmField
    val xbPrice: String,
) {
    override fun toString(): String {
        // The text begins with "SmallPayInfo", not with the class name.
        return PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 17896, arrayOfNulls(0), String::class.java).apply {
            if (isSupported) {
                return result as String
            }
        }.let {
            "SmallPayInfo(price=" + price + ", xbPrice=" + xbPrice + ")"
        }
    }

    override fun equals(other: Any?): Boolean {
        PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 17898, arrayOf<Class<*>>(Any::class.java), java.lang.Boolean.TYPE).apply {
            if (isSupported) {
                return result as Boolean
            }
        }.let {
            // Checks run in this order: same reference, then type, then price, then xbPrice.
            if (this === other) return true

            if (other !is PayPriceInfo) return false

            if (price != other.price) return false
            return if (xbPrice != other.xbPrice) {
                false
            } else {
                true
            }
        }
    }

    override fun hashCode(): Int {
        return PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 17897, arrayOfNulls(0), Int::class.javaPrimitiveType).apply {
            if (isSupported) {
                return result as Int
            }
        }.let {
            // For price "a" and xbPrice "b", this gives 31*97+98 = 3105.
            31 * price.hashCode() + xbPrice.hashCode()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
