/*
 * Declares the second pay service type, adding nothing to IServiceProvider.
 */
package com.syronix.pay.api;

import com.dradenor.router.IServiceProvider;

public interface IPayService2 extends IServiceProvider {

}
