/*
 * Pairs an info string with a Long size for a module tar.
 */
package com.syronix.router

class HybridModuleTarInfo(val info: String, val size: Long)
