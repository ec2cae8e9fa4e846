package com.netease.nis.quicklogin.listener;

/**
 * Stands in for NetEase Yidun QuickLogin's token listener (carrier one-key sign-in; not served).
 */
public abstract class QuickLoginTokenListener extends QuickLoginListener {
}
