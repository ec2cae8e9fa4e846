/*
 * Empty subclass of ExtendedBase that adds no members of its own.
 */
package app.collections;

public class ExtendedSubBase extends ExtendedBase {
}
