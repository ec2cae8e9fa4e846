/*
 * A named group that indexes its module infos by each module's mName.
 */
package com.syronix.dynamic.bean

class QuaneMexGroupInfo(val mName: String, vararg resModuleInfos: QuaneMexModuleInfo) {

    val mMap: HashMap<String, QuaneMexModuleInfo> = HashMap()

    /**
     * If two modules share an mName, the later one overwrites the earlier one in mMap.
     */
    init {
        for (resModuleInfo in resModuleInfos) {
            mMap[resModuleInfo.mName] = resModuleInfo
        }
    }
}
