package com.huawei.hms.jos.games;

import com.huawei.hms.api.Api;

/**
 * API options for game service.
 *
 */
public class GameOptions implements Api.ApiOptions.Optional {

}
