/*
 * Empty abstract base class that PayInfoFormatter extends.
 */
package com.syronix.pay.log.base;

public abstract class BaseHelper {

    public BaseHelper() {
    }

}
