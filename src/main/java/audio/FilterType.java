package audio;

/** Which filter the evaluated text goes through before it is scored. */
public enum FilterType {
    FILTER_SPECIAL
}
