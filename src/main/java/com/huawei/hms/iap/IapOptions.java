package com.huawei.hms.iap;

import com.huawei.hms.api.Api;

/**
 * Optional API options for the IAP API; carries no parameters.
 */
public final class IapOptions implements Api.ApiOptions.Optional {
}
