package service;

/**
 * The permission-status service that locator.ServiceRegistry registers
 * (permission.PermissionStatusService): whether permissions are granted, always denied, or
 * granted under the stricter check.
 */
public interface PermissionStatusChecker {
    boolean hasAlwaysDeniedPermission(String... permission);

    boolean hasPermissions(String... permission);

    boolean strictCheck(String... permission);
}
