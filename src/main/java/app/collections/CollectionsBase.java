package app.collections;

/**
 * Base of the collection helper classes (ExtendedBase, ExtendedSubBase); it has no members.
 */
public class CollectionsBase {
}
