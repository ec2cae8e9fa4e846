package com.dradenor.imp.models

/**
 * A component shown on the IMP page, as its exposure and click statistics name it: the component's name
 * (for example "PA") and its id (empty where the page gives none).
 */
data class WidgetInfo(val componentName: String, val componentId: String)
