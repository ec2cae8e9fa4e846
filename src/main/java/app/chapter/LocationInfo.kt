/*
 * City name and code copied from the response; the defaults are empty and zero.
 */
package app.chapter

data class LocationInfo(
    var city: String = "",
    var cityCode: Long = 0
)
