// Stand-in for Realm, part of the app's small in-memory io.realm replacement; not the real library.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One open reference to the data of a configuration. Every getDefaultInstance returns a new
 * instance, closed on its own. On a looper thread the instance, like the real one, moves to newer
 * data when its looper handles the refresh posted by a commit: its RealmResults then re-run their
 * queries and their change listeners are called. Single queries always read the latest data.
 */
public class Realm {
    private static final String TAG = "Realm";
    /**
     * Runs async transactions one after another, in the order they were requested.
     */
    private static final ExecutorService sAsyncExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "realm-async-transaction");
        thread.setDaemon(true);
        return thread;
    });
    private static RealmConfiguration sDefaultConfiguration;
    final RealmStore mStore;
    private final RealmConfiguration mConfiguration;
    /**
     * Null on a thread without a looper; such an instance always sees the latest data.
     */
    private final Handler mHandler;
    private final CopyOnWriteArrayList<RealmResults<?>> mObservedResults = new CopyOnWriteArrayList<>();
    private long mVersion;
    private volatile boolean mClosed;

    private Realm(RealmConfiguration configuration) {
        mConfiguration = configuration;
        mStore = configuration.mStore;
        mVersion = mStore.mVersion;
        Looper looper = Looper.myLooper();
        mHandler = looper != null ? new Handler(looper) : null;
        if (mHandler != null) {
            mStore.mRealms.add(this);
        }
    }

    /**
     * Sets a default configuration with new, empty data; the context is not needed in memory.
     */
    public static void init(Context context) {
        sDefaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        sDefaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (sDefaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before calling this method");
        }
        return new Realm(sDefaultConfiguration);
    }

    public RealmConfiguration getConfiguration() {
        return mConfiguration;
    }

    public boolean isClosed() {
        return mClosed;
    }

    public void close() {
        mClosed = true;
        mStore.mRealms.remove(this);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> cls) {
        return new RealmQuery<>(this, cls, null);
    }

    public void delete(Class<? extends RealmModel> cls) {
        mStore.clear(cls);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return mStore.insert(object, false);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> rows = new ArrayList<>();
        for (E object : objects) {
            rows.add(mStore.insert(object, false));
        }
        return rows;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return mStore.insert(object, true);
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return RealmStore.copy(object);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(RealmStore.copy(object));
        }
        return copies;
    }

    /**
     * Runs the body as one write transaction on this thread: an exception undoes all of its
     * changes and is rethrown.
     */
    public void executeTransaction(Transaction transaction) {
        mStore.mLock.lock();
        try {
            Map<Object, List<Object>> snapshot = mStore.snapshot();
            try {
                transaction.execute(this);
            } catch (Throwable e) {
                mStore.rollback(snapshot);
                throw e;
            }
            mStore.commit(snapshot);
        } finally {
            mVersion = mStore.mVersion;
            mStore.mLock.unlock();
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * Runs the body as one write transaction on a background thread with its own Realm. The
     * callbacks run afterwards on this thread's looper, after this Realm has refreshed.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        if (mHandler == null && (onSuccess != null || onError != null)) {
            throw new IllegalStateException("Async transaction callbacks need a looper thread");
        }
        sAsyncExecutor.execute(() -> {
            Realm realm = new Realm(mConfiguration);
            Throwable error = null;
            try {
                realm.executeTransaction(transaction);
            } catch (Throwable e) {
                error = e;
            } finally {
                realm.close();
            }
            if (error == null && onSuccess != null) {
                mHandler.post(onSuccess::onSuccess);
            } else if (error != null && onError != null) {
                Throwable result = error;
                mHandler.post(() -> onError.onError(result));
            } else if (error != null) {
                Log.e(TAG, "Async transaction failed", error);
            }
        });
    }

    /**
     * The data version this instance's RealmResults should show.
     */
    long getVersion() {
        return mHandler == null || mStore.mLock.isHeldByCurrentThread() ? mStore.mVersion : mVersion;
    }

    void observe(RealmResults<?> results, boolean observed) {
        if (observed) {
            mObservedResults.addIfAbsent(results);
        } else {
            mObservedResults.remove(results);
        }
    }

    void postRefresh() {
        mHandler.post(() -> {
            if (!mClosed) {
                mVersion = mStore.mVersion;
                for (RealmResults<?> results : mObservedResults) {
                    results.notifyListeners();
                }
            }
        });
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
