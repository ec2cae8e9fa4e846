package com.syronix.dynamic.bean

import androidx.annotation.StringDef

class QuaneMexTypes {

    /**
     * Restricts annotated String values to the listed QuaneMexType constants at compile time
     * only.
     */
    @StringDef(
        QuaneMexType.TYPE_ASSETS_ZIP,
        QuaneMexType.TYPE_ASSETS_ZIP_2_INTERNAL
    )
    /**
     * SOURCE retention: the annotation is dropped after compilation and is invisible at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.TYPE)
    annotation class ResType {
        companion object
    }

}
