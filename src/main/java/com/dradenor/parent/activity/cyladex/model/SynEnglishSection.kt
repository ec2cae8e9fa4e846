/*
 * Holds one English unit's numeric id, its name split into prefix and suffix, and a nullable
 * SynModel list.
 */
package com.dradenor.parent.activity.cyladex.model

data class SynEnglishSection(var unitId: Int = 0, var unitNamePrefix: String = "",
                                      var unitNameSuffix: String = "",
                                      var engModules: List<SynModel>? = null) : SynSection()
