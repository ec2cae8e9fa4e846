package com.dradenor.doraemon.tracker.listener

/*
    事件上报类型接口
 */
interface IEventDataType {

}
