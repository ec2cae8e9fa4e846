/*
 * Declares an empty interface, which ResourceHandleHelper implements.
 */
package com.syronix.page

interface IResourceHandleHelper {
}
