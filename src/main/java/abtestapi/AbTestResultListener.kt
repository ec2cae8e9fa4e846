package abtestapi

import abtest.AbtestRequestHelper

/** Told once how an AB test request ended. */
interface AbTestResultListener {
    fun onResult(code: AbtestRequestHelper)
}
