/*
 * Holds one topic name as a Serializable value.
 */
package com.dradenor.parent.activity.interlocution

import java.io.Serializable

data class TopicHistoryInfo(
    var name: String
): Serializable
