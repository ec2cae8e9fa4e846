package text.regex;

/**
 * The base that TextKt extends; it declares no members.
 */
public abstract class CaptureTask {
}
