/*
 * Empty subtype of WebResourceHandler that adds no methods of its own.
 */
package com.syronix.common.web;

public interface ExtendedWebListener extends WebResourceHandler {

}
