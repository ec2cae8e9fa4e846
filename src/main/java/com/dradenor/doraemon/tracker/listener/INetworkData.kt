package com.dradenor.doraemon.tracker.listener

/*
    网络请求类型的数据添加接口
    e.g.
    addNetworkData(activity: Activity, type: String, netWorkData: NetworkData)
 */
interface INetworkData {

}
