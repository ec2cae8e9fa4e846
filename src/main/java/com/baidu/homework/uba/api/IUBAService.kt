package com.baidu.homework.uba.api

/**
 * The user-behaviour statistics service as the player looks it up in locator.ServiceLocator; with no
 * implementation registered the lookup is null and nothing is reported.
 */
interface IUBAService {
    /** Reports one step of a business flow and its duration. */
    fun reportPerformance(biz: String, step: Int, value: String)
}
