/*
 * Adds only a static patch redirect field; the constructor passes the session straight to
 * SplashStrategyHelper.
 */
package com.homework.alrato.strategy;

import com.homework.fastad.strategy.SplashStrategyHelper;

import com.meituan.robust.ChangeQuickRedirect;

public final class ServerBiddingRequestTask extends SplashStrategyHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ServerBiddingRequestTask(AdSession adSession) {
        super(adSession);
    }
}
