/*
 * Empty type that AdRequest holds in its payload field; it declares no methods to call.
 */
package com.lorradex.ads2;

public interface Payload {


}
