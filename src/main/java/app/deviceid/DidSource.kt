package app.deviceid

/** Where a device id was found: the process memory, the app's preferences, a shared file, or the sd card. */
internal enum class DidSource {
    memory, prefs, global_file, sdcard
}
