// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;

/** Completes its task once; listeners added before or after completion are called once. */
public class TaskCompletionSource<TResult> {
    private final TaskImpl task = new TaskImpl();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    public void setException(Exception e) {
        task.complete(null, e);
    }

    private final class TaskImpl extends Task<TResult> {
        private boolean complete;
        private TResult result;
        private Exception exception;
        private final List<OnSuccessListener<TResult>> successListeners = new ArrayList<>();
        private final List<OnFailureListener> failureListeners = new ArrayList<>();

        void complete(TResult value, Exception e) {
            List<OnSuccessListener<TResult>> successes;
            List<OnFailureListener> failures;
            synchronized (this) {
                if (complete) {
                    throw new IllegalStateException("Task is already complete");
                }
                complete = true;
                result = value;
                exception = e;
                successes = new ArrayList<>(successListeners);
                failures = new ArrayList<>(failureListeners);
                successListeners.clear();
                failureListeners.clear();
            }
            // Completion listeners run on the thread that completes the task, and a listener added
            // after completion runs on the thread that adds it; this differs from HMS, which runs
            // listeners added without an executor on the main thread.
            if (e == null) {
                for (OnSuccessListener<TResult> l : successes) {
                    l.onSuccess(value);
                }
            } else {
                for (OnFailureListener l : failures) {
                    l.onFailure(e);
                }
            }
        }

        @Override
        public synchronized boolean isComplete() {
            return complete;
        }

        @Override
        public synchronized boolean isSuccessful() {
            return complete && exception == null;
        }

        @Override
        public synchronized TResult getResult() {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            return result;
        }

        @Override
        public synchronized Exception getException() {
            return exception;
        }

        @Override
        public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
            boolean callNow;
            synchronized (this) {
                callNow = complete;
                if (!complete) {
                    successListeners.add(listener);
                }
            }
            if (callNow && exception == null) {
                listener.onSuccess(result);
            }
            return this;
        }

        @Override
        public Task<TResult> addOnFailureListener(OnFailureListener listener) {
            boolean callNow;
            synchronized (this) {
                callNow = complete;
                if (!complete) {
                    failureListeners.add(listener);
                }
            }
            if (callNow && exception != null) {
                listener.onFailure(exception);
            }
            return this;
        }
    }
}
