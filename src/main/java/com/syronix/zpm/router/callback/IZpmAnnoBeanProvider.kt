/*
 * Declares a source that returns a list of AnnoBean entries, possibly null.
 */
package com.syronix.zpm.router.callback

import com.syronix.anno.AnnoBean

import java.util.ArrayList

interface IZpmAnnoBeanProvider {
    fun getAnnoBeanList():ArrayList<AnnoBean>?
}
