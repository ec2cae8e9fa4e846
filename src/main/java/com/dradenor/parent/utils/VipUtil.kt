package com.dradenor.parent.utils

/**
 * The ad pages' name for the VIP check: the same object as [VipChecker] (AdPopupController asks
 * VipChecker.instance.isVip where the splash tracker asks VipUtil.instance.isVip).
 */
typealias VipUtil = VipChecker
