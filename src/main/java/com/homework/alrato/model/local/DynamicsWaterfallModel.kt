package com.homework.alrato.model.local

import com.baidu.homework.common.utils.INoProguard
import java.io.Serializable

/**
 * The dynamic waterfall state that is saved under AlraToPreference.FAST_DYNAMICS_WATERFALL_MODEL
 * (launchSaveDynamicsWaterfallInfo) and read back through AdConfigSupplier kind 1; a missing entry
 * reads as a new, empty model.
 */
class DynamicsWaterfallModel : Serializable, INoProguard
