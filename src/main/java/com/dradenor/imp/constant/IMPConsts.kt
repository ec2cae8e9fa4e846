package com.dradenor.imp.constant

/**
 * The names that the page's component events carry (ImpModuleActionManager.ActionEvent): what
 * happened, where on the page, and what the page does with it.
 */
object IMPConsts {
    object ClickEvent {
        const val SELECT = "select"
    }

    object Position {
        const val SCHOOL_POSITON = "grade"
    }

    object Action {
        /** The event goes to the component's own registered action. */
        const val TO_IMPCOMPONENT = "toImpComponent"
    }
}
