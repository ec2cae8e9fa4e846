package eo

/** Marks a screen whose post-launch work waits this long after it starts (IndexActivity: 1 s). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class DelayedLaunch(val delayMillis: Long)
