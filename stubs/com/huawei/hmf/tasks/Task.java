// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hmf.tasks;

/** Result of an asynchronous call; completed once through its TaskCompletionSource. */
public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
