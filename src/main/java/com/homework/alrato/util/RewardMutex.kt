package com.homework.alrato.util

import kotlinx.coroutines.sync.Mutex

/** The lock that the ad SDK's saved reward and waterfall states are written under, one save at a time. */
val rewardMutex = Mutex()
