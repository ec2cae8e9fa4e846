/*
 * Holds an immutable snapshot of the request statuses, with one field per request and each field
 * starting at an Empty, Idle or Initial value. Updates go through copy, so changing one status
 * keeps all the others.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.base.ui.mvi.IUiState

/**
 * Implements IUiState, which lets ImpViewModel use it as the state type of its BaseViewModel.
 */
data class ImpUiState(
    val lastPcContent: LastPageState = LastPageState.Empty,               //上次 PC 内容
    val configStatus: NativeDataState = NativeDataState.Empty,            //配置状态
    val payListStatus: InfoResult = InfoResult.Idle,          //支付列表状态
    val submitOrderStatus: SubmitOrderResult = SubmitOrderResult.Empty,   //提交订单状态
    val payCoinStatus: PayResult = PayResult.Idle,  //支付币的状态
    val checkOrderStatus: CheckOrderState = CheckOrderState.Empty,        //订单校验状态
    val lpcUrlStatus: OrderSubmitState = OrderSubmitState.Empty,          //lpc url 状态
    val pageJsonStatus: PageResult = PageResult.Idle,         //页面 JSON 状态
    val netPayResultStatus: PayState = PayState.Empty,               //网络支付结果状态
    val adxAdExchangeStatus: AdxState = AdxState.Initial,            //adx广告交换状态

) : IUiState
