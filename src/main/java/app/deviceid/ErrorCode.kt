package app.deviceid

/** Outcome of reading a stored device id. */
internal enum class ErrorCode {
    success
}
