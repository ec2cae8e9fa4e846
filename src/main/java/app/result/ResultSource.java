/*
 * Abstract producer whose subclasses each build a Result through createResult.
 */
package app.result;

import app.outcome.Result;

public abstract class ResultSource {
    public abstract Result createResult();
}
