/*
 * Applies each successful page-data emission to the activity's page-level views and action
 * registry; any other state does nothing. The bullet-chat and rolling widgets are filled, then
 * shown or hidden. The pay view gets the SKU prices, and every module is refreshed from the same
 * pageData. Then, if any page actions are of type jumpNaPage, one page-JSON request is made for
 * all of them together. Finally each page action is registered with the activity's action manager
 * under its uid and gradeId, with a handler chosen by its actionType.
 */
package com.dradenor.imp

import app.util.PageContentDecoder
import app.util.PayFlowPondHelper
import com.dradenor.imp.viewmodel.NativeDataState
import app.util7.ViewUtils
import com.dradenor.imp.module.action.ExtraActionParam
import com.dradenor.imp.util.ImpDataUtils

/**
 * 页面状态观察者
 * 负责处理整个页面级别的数据刷新（弹幕、滚动信息、支付信息等）
 */
class PageStateObserver(private val activity: ImpNaActivity) : (NativeDataState) -> Unit {

    /**
     * Only a Success state does any work, so the widgets keep whatever the last Success set until
     * the next one arrives.
     */
    override fun invoke(state: NativeDataState) {
        when (state) {
            is NativeDataState.Success -> {
                val nativeData = state.nativeData
                val pageData = nativeData.pageData

                // 1. 更新弹幕
                if (pageData.ZybNaBulletChat.isNotEmpty()) {
                    // The widget is nullable, so when it is absent both the models and the
                    // visibility change are skipped.
                    activity.danMuWidget?.setModels(pageData.ZybNaBulletChat)
                    activity.danMuWidget?.let { ViewUtils.show(it) }
                } else {
                    activity.danMuWidget?.let { ViewUtils.hide(it) }
                }

                // 2. 更新滚动信息
                val rollingList: List<String> = pageData.ZybNaRolling.map { item ->
                    val userName = item.userName
                    ((if (!userName.isNullOrEmpty()) item.userName else item.phone).plus(item.text)).plus(item.textAppend)
                }

                // Each rolling entry is built as name, then text, then textAppend, where the name
                // is userName unless it is null or empty, in which case phone is used; for
                // example, an empty userName with phone "P" and text "T" gives "PT" followed by
                // textAppend.
                if (rollingList.isNotEmpty()) {
                    activity.robotWidget?.showRobotList(rollingList)
                    activity.robotWidget?.let { ViewUtils.show(it) }
                    // The tracking event fires on every Success that has rolling entries, so a
                    // repeated emission logs it again.
                    activity.trackHti("HTI_008")
                } else {
                    activity.robotWidget?.let { ViewUtils.hide(it) }
                }

                // 3. 更新支付信息
                val payView = activity.payView
                // Prices are set on every Success, even when the bullet and rolling lists are
                // empty.
                payView.setPayPrice(pageData.ZybNaPay.skuPrice, pageData.ZybNaPay.skuBbPrice)

                // 4. 刷新所有模块
                val moduleManager = activity.mModuleManager
                moduleManager.refreshModuleListData(pageData)

                // 5. 注册页面行为
                val pageActions = nativeData.pageAction
                // 单独初始化跳页面操作
                val jumpAction = pageActions
                    .filter { it.actionType == "jumpNaPage" }
                // The jump targets are requested in one call, with ids taken from all matching
                // actions; extdata falls back to an empty string when keyInfo is null.
                if (jumpAction.isNotEmpty()) {
                    activity.viewModel.requestPageJson(
                        activity.keyInfo?.extdata ?: "",
                        PayFlowPondHelper.getEncodedFlowPond(activity.keyInfo),
                        ImpDataUtils.getGradListIds(jumpAction)
                    )
                }

                // Action types that match no branch below are not registered.
                for (pageAction in pageActions) {
                    val actionManager = activity.mActionManager
                    when (pageAction.actionType) {
                        "freeNa" -> {
                            // A null parameter is replaced by a new ExtraActionParam, so the
                            // handler always receives a non-null one; the other branches do the
                            // same.
                            actionManager.registerAction(
                                pageAction.uid,
                                pageAction.gradeId,
                                action = { ImpNaActivityHandlePageActionClosure3(activity, pageAction)(it ?: ExtraActionParam()) }
                            )
                        }
                        "naExit" -> {
                            actionManager.registerAction(
                                pageAction.uid,
                                pageAction.gradeId,
                                action = { ImpNaActivityHandlePageActionClosure6(activity, pageAction)(it ?: ExtraActionParam()) }
                            )
                        }
                        "exportNaToWx" -> {
                            actionManager.registerAction(
                                pageAction.uid,
                                pageAction.gradeId,
                                action = { ImpNaActivityHandlePageActionClosure5(pageAction, activity)(it ?: ExtraActionParam()) }
                            )
                        }
                        "jumpNaPage" -> {
                            // Unlike the other branches, this registration also passes pageId, and
                            // its handler is given only the parameter.
                            activity.mActionManager.registerAction(
                                pageAction.uid,
                                pageAction.gradeId,
                                pageAction.pageId,
                                action = { ImpNaActivityHandlePageActionClosure2(it ?: ExtraActionParam()) }
                            )
                        }
                        "dialogNa" -> {
                            actionManager.registerAction(
                                pageAction.uid,
                                pageAction.gradeId,
                                action = { ImpNaActivityHandlePageActionClosure7(activity, pageAction)(it ?: ExtraActionParam()) }
                            )
                        }
                        "relatedNaPay" -> {
                            actionManager.registerAction(
                                pageAction.uid,
                                pageAction.gradeId,
                                action = { ImpNaActivityHandlePageActionClosure(activity, pageAction)(it ?: ExtraActionParam()) }
                            )
                        }
                        "freeAndWechatNa" -> {
                            actionManager.registerAction(
                                pageAction.uid,
                                pageAction.gradeId,
                                action = { ImpNaActivityHandlePageActionClosure4(activity, pageAction)(it ?: ExtraActionParam()) }
                            )
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
