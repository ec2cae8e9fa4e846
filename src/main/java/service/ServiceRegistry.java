package service;

import config.ConfigProvider;

/**
 * The process-wide config provider, set by the application's attach step.
 */
public final class ServiceRegistry {
    public static volatile ConfigProvider provider;
}
