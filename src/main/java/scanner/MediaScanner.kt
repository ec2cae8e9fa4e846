package scanner

/** The media-scanner service as the service registry knows it; no caller asks it for anything yet. */
interface MediaScanner
