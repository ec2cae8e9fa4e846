package com.dradenor.base.data.datasource

/**
 * 数据源接口
 */
interface IDataSource
