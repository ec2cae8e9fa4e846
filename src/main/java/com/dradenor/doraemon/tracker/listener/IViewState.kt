package com.dradenor.doraemon.tracker.listener

/*
    页面状态接口
 */
interface IViewState {

}
