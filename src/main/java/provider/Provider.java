package provider;

/**
 * What hands out the data of type T that a practice list shows: each subject's provider holds the
 * presenter that loads it (ChinesePresenterProvider, MathPresenterProvider, EnPresenterProvider).
 */
public interface Provider<T> {
}
