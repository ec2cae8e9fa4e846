package config;

/**
 * The app's config provider, registered with service.ServiceRegistry at start-up.
 */
public class ConfigProvider {
}
