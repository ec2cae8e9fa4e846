/*
 * Gson type token capturing List<String>, keeping the element type for parsing.
 */
package com.dradenor.parent.activity.composition.widget

import com.google.gson.reflect.TypeToken

class HasSearchHistoryTypeToken : TypeToken<List<String>>()
