package scannerimpl

/** The implementation the service registry gives for scanner.MediaScanner. */
class MediaScanner : scanner.MediaScanner
