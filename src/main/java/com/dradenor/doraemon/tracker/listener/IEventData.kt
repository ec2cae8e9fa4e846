package com.dradenor.doraemon.tracker.listener

/*
    事件类型的数据添加接口
    e.g.
    addEventData(activity: Activity, eventData: EventData)
 */
interface IEventData {

}
