package com.dradenor.base.data.datasource

/**
 * 数据源接口
 */
interface IDataSource {
    /** drops the source's pending requests and listener references */
    fun onCleared() {}
}
