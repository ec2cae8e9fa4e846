/*
 * Callback interface that is given a user-agent string once it has been set.
 */
package com.syronix.common.web

interface IUserAgentStringSetListener {
    fun onUserAgentStringSet(ua: String)
}
