/*
 * Gson type token capturing ArrayList<String> so its element type survives deserialization.
 */
package com.dradenor.parent.activity.composition.widget

import com.google.gson.reflect.TypeToken

class AddSearchHistoryTypeToken : TypeToken<ArrayList<String>>()
