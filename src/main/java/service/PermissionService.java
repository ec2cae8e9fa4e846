package service;

import java.util.List;

import app.permission.ListResultListener;

/**
 * The permission-request service that locator.ServiceRegistry registers
 * (permission.PermissionServiceImpl): asks for permissions and reports the denied and the granted
 * ones to the two callbacks.
 */
public interface PermissionService {
    void checkPermission(ListResultListener<List<String>> denyCallback, ListResultListener<List<String>> grantCallback, String... permissions);
}
