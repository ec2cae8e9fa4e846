package com.netease.nis.quicklogin.listener;

/**
 * Stands in for NetEase Yidun QuickLogin's number-prefetch listener (carrier one-key sign-in; not
 * served).
 */
public abstract class QuickLoginPreMobileListener extends QuickLoginListener {
}
