/*
 * Declares a marker interface with no methods, which BaseRedirect implements.
 */
package app.base2;

public interface CdnParams {
}
