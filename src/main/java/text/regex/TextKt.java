/*
 * Adds nothing; all behaviour comes from CaptureTask.
 */
package text.regex;

public final class TextKt extends CaptureTask {}
