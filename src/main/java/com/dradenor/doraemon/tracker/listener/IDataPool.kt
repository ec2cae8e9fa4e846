package com.dradenor.doraemon.tracker.listener

/*
    所有数据汇集
 */
interface IDataPool {

}
