package action;

/**
 * An action of a feed ad that runs later: the feed presenter hands it to a deferred call, which
 * performs it.
 */
public interface FlowAdAction {
    void perform();
}
