/*
 * Contract for storing a user-data string under an id.
 */
package com.syronix.utils

interface GlobalBugReporterUserDataHandler {

    fun setUserData(id: String, userData: String)
}
