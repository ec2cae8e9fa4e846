/*
 * Empty subclass of CollectionsBase that adds no members of its own.
 */
package app.collections;

public class ExtendedBase extends CollectionsBase {
}
