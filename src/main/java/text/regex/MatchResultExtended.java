/*
 * Adds nothing; all behaviour comes from MatchResultBase.
 */
package text.regex;

public class MatchResultExtended extends MatchResultBase {}
