/*
 * Runs two requests side by side and delivers one result once both have reported in or five
 * seconds have passed. The subclass issues the requests in requestMisData and requestAdx, and
 * calls testFinish as each one completes. start then hands a waiting task to a single-thread
 * executor, and that task calls onResoponse unless cancel has set the finish flag first. cancel
 * can only reach requests that were stored through setMAdxRequest and setMMisRequest.
 */
package com.dradenor.parent.adx;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetError;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AdxAndMoreBaseProcessor {

    /**
     * Counts the requests still outstanding, starting at 2. The latch is sized from it, so
     * replacing one through a setter without the other changes how testFinish counts.
     */
    private AtomicInteger lockNumber = new AtomicInteger(2);
    private CountDownLatch mLockLatch = new CountDownLatch(lockNumber.get());

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private boolean mIsFinish;
    private Request<?> mAdxRequest;
    private Request<?> mMisRequest;

    public final AtomicInteger getLockNumber() {
        return lockNumber;
    }

    public final void setLockNumber(AtomicInteger lockNumber) {
        this.lockNumber = lockNumber;
    }

    public final CountDownLatch getMLockLatch() {
        return mLockLatch;
    }

    public final void setMLockLatch(CountDownLatch mLockLatch) {
        this.mLockLatch = mLockLatch;
    }

    public final ExecutorService getMExecutor() {
        return mExecutor;
    }

    public final boolean getMIsFinish() {
        return mIsFinish;
    }

    public final void setMIsFinish(boolean mIsFinish) {
        this.mIsFinish = mIsFinish;
    }

    public final Request<?> getMAdxRequest() {
        return mAdxRequest;
    }

    public final void setMAdxRequest(Request<?> mAdxRequest) {
        this.mAdxRequest = mAdxRequest;
    }

    public final Request<?> getMMisRequest() {
        return mMisRequest;
    }

    public final void setMMisRequest(Request<?> mMisRequest) {
        this.mMisRequest = mMisRequest;
    }

    public interface AdxAndMoreCallback {
        void onSuccess(List<?> list);

        void onError(NetError error);
    }

    public interface AdxAndMoreCallback2 {
        void onSuccess(List<?> list);

        void onError(NetError error);
    }

    public abstract void onResoponse();

    public abstract void requestAdx();

    public abstract void requestMisData();

    public final void start() {
        requestMisData();
        requestAdx();
        mExecutor.execute(arrangeDataRunnable);
    }

    // Waits up to 5 seconds for both requests, then delivers the result unless cancelled.
    private final Runnable arrangeDataRunnable = () -> {
        try {
            // The result of the timed wait is ignored, so after 5000 ms onResoponse still runs
            // with whatever has arrived. An interrupt likewise falls through to the finish check.
            mLockLatch.await(5000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (!getMIsFinish()) {
            onResoponse();
        }
    };

    public final Runnable getArrangeDataRunnable() {
        return arrangeDataRunnable;
    }

    // Called once per finished request; keeps the latch count in step with the remaining requests.
    public final void testFinish() {
        this.lockNumber.decrementAndGet();
        this.mLockLatch.countDown();
        // With the default count of 2, two calls move both counters 2→1→0 and this branch never
        // fires. If lockNumber were set to 1 while the latch holds 2, one call leaves them at 0
        // and 1, so the extra countDown releases the waiter.
        if (this.mLockLatch.getCount() > this.lockNumber.get()) {
            this.mLockLatch.countDown();
        }
    }

    public final void cancel() {
        Request<?> mAdxRequest = this.mAdxRequest;
        if (mAdxRequest != null) {
            mAdxRequest.cancel();
        }
        Request<?> mMisRequest = this.mMisRequest;
        if (mMisRequest != null) {
            mMisRequest.cancel();
        }
        // Setting the flag only stops onResoponse if the waiting task has not yet passed its
        // check.
        this.mIsFinish = true;
    }

}
