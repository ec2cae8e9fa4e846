/*
 * Value type for one subject entry, holding a title, a jump URL and a jump type, all with
 * defaults.
 */
package app.photograph.click

data class SubjectItemModel(
        val title: String = "",
        val jumpUrl: String = "",
        val jumpType: String = "")
