/*
 * Binds ResultCallback to EmptyResult; subclasses still implement onSuccess and onFailure.
 */
package app.callback2;

import app.result.EmptyResult;

public abstract class EmptyResultCallback implements ResultCallback<EmptyResult> {
}
