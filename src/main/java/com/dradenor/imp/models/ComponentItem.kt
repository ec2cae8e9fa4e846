/*
 * Models one node of a component tree that Gson reads from JSON using short keys, and that can be
 * sent whole through Java serialization.
 */
package com.dradenor.imp.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each item may hold child items of this same type in componentList, so a tree of any depth can be
 * built.
 */
data class ComponentItem(
    @SerializedName("u")
    val uid: String?,
    @SerializedName("cn")
    val componentName: String,
    @SerializedName("cl")
    val componentList: List<ComponentItem>?,
    @SerializedName("pd")
    val propsData: PropsData?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("h")
    val height: Float? = 0f
): Serializable
