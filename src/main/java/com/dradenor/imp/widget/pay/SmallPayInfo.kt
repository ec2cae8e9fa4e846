/*
 * Pairs two price strings, price and xbPrice, as one immutable value.
 */
package com.dradenor.imp.widget.pay

data class SmallPayInfo(val price: String, val xbPrice: String)
