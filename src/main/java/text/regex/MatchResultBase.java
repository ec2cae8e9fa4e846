/*
 * Adds nothing; all behaviour comes from AbstractMatchResult.
 */
package text.regex;

public class MatchResultBase extends AbstractMatchResult {}
