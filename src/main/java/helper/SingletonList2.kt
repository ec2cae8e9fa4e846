package helper

/** The value as a one-item list (Collections.singletonList), for callers that walk items. */
fun Any?.singletonList2(): List<Any?> = java.util.Collections.singletonList(this)
