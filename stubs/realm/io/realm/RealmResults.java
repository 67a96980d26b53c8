// Stand-in for RealmResults, part of the app's small in-memory io.realm replacement; not the real library.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * The sorted (ascending, the only {@link Sort}), live result of a query: it re-runs the query when
 * its Realm has moved to newer data (see {@link Realm}), so it stays the same for a whole looper
 * message.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm mRealm;
    private final RealmQuery<E> mQuery;
    private final String mSortField;
    private final List<RealmChangeListener<RealmResults<E>>> mListeners = new ArrayList<>();
    private List<E> mRows;
    private long mVersion;

    RealmResults(Realm realm, RealmQuery<E> query, String sortField) {
        mRealm = realm;
        mQuery = query;
        mSortField = sortField;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /**
     * False once its Realm is closed.
     */
    public boolean isValid() {
        return !mRealm.isClosed();
    }

    /**
     * Must be called inside a write transaction. True when something was deleted.
     */
    public boolean deleteAllFromRealm() {
        List<E> rows = rows();
        for (E row : rows) {
            mRealm.mStore.remove(row);
        }
        return !rows.isEmpty();
    }

    /**
     * The listener is called on this thread after each commit that changed data.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        mListeners.add(listener);
        mRealm.observe(this, true);
    }

    public void removeChangeListeners() {
        mListeners.clear();
        mRealm.observe(this, false);
    }

    void notifyListeners() {
        for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(mListeners)) {
            listener.onChange(this);
        }
    }

    @SuppressWarnings("unchecked")
    private List<E> rows() {
        long version = mRealm.getVersion();
        if (mRows == null || version != mVersion) {
            mVersion = version;
            List<E> rows = mQuery.find();
            rows.sort((a, b) -> {
                Comparable<Object> x = (Comparable<Object>) RealmStore.value(a, mSortField);
                Object y = RealmStore.value(b, mSortField);
                return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
            });
            mRows = rows;
        }
        return mRows;
    }
}
