/*
 * A Gson TypeToken subclass that carries IpositionInfo as its runtime type argument.
 */
package com.dradenor.parent.activity.practice.main

import com.google.gson.reflect.TypeToken
import com.dradenor.parent.activity.web.actions.IpositionInfo

class HandWriteSettingGuideViewSetHorizontalGuideParamDataClosure : TypeToken<IpositionInfo>()
