package hybrid

/** The user's last known location that web pages may ask for: coordinates and place names. */
class LocationInfo {
    var lat: String? = null
    var lon: String? = null
    var province: String? = null
    var city: String? = null
    var district: String? = null
}
