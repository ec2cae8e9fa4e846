package com.dradenor.parent.base;

import host.HostProvider;

/**
 * The app's host provider, handed to host.HostManager and config.AppConfig at start-up.
 */
public final class HostProviderImpl implements HostProvider {
}
