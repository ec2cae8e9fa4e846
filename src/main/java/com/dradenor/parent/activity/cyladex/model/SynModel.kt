/*
 * Holds a module's name, id and type, and isEngWrite and isEngRead check for moduleType 22 and 21.
 */
package com.dradenor.parent.activity.cyladex.model

open class SynModel(

    var moduleName: String = "",

    var moduleId:Int = 0,

    var moduleType:Int = 0
) {

    fun isEngWrite(): Boolean {
        return moduleType == 22
    }

    fun isEngRead(): Boolean {
        return moduleType == 21
    }
}
