/*
 * Generic Realm data access for one model class, holding a Realm, the model class and a
 * primary-key column name. Every query method starts from getQuery, so the Realm must be set
 * before any of them runs. Static helpers log database errors and test objects or results for null
 * and Realm validity, and subclasses build model-specific reads and writes on top.
 */
package com.lorvivia.wallpapers.repository;

import android.support.annotation.Nullable;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Arrays;

public class BaseRepository<T extends RealmObject> {
    public static final String TAG = BaseRepository.class.getSimpleName();
    /**
     * Used when no column name is given; findById filters on it and getAllItems sorts on it.
     */
    private static final String DEFAULT_PRIMARY_KEY_COLUMN_NAME = "id";
    private Realm mRealm;
    private Class<T> mCls;
    private String mPrimaryKeyColumnName;

    public BaseRepository(Realm realm, Class<T> cls, String primaryKeyColumnName) {
        mRealm = realm;
        mCls = cls;
        mPrimaryKeyColumnName = primaryKeyColumnName;
    }

    public BaseRepository(Realm realm, Class<T> cls) {
        this(realm, cls, DEFAULT_PRIMARY_KEY_COLUMN_NAME);
    }

    /**
     * Leaves the Realm null until setRealm supplies one, and clear and every query method
     * dereference it.
     */
    public BaseRepository(Class<T> cls) {
        this(null, cls, DEFAULT_PRIMARY_KEY_COLUMN_NAME);
    }

    /**
     * A null error is ignored; otherwise the message and the whole stack trace are joined into one
     * error-level log entry under TAG.
     */
    public static void writeError(Throwable error) {
        if (error != null) {
            String errorString = "DB error!\nError: " + error.getMessage() + "\nTrace: "
                    + Arrays.toString(error.getStackTrace());
            Log.e(TAG, errorString);
        }
    }

    public static <E extends RealmObject> boolean isValidObject(E object) {
        return object != null && object.isValid();
    }

    public static <E extends RealmObject> boolean isValidList(RealmResults<E> list) {
        return list != null && list.isValid();
    }

    public Realm getRealm() {
        return mRealm;
    }

    public void setRealm(Realm realm) {
        this.mRealm = realm;
    }

    public Class<T> getCls() {
        return mCls;
    }

    public boolean isValid(T object) {
        return isValidObject(object);
    }

    public boolean isValid(RealmResults<T> list) {
        return isValidList(list);
    }

    public String getPrimaryKeyColumnName() {
        return mPrimaryKeyColumnName;
    }

    public void setPrimaryKeyColumnName(String primaryKeyColumnName) {
        this.mPrimaryKeyColumnName = primaryKeyColumnName;
    }

    /**
     * Deletes every stored object of the model class; Realm allows this only inside a write
     * transaction.
     */
    public void clear() {
        getRealm().delete(getCls());
    }

    @Nullable
    public T findById(int id) {
        // Matches the configured primary-key column, which need not be called id; findFirst gives
        // null when nothing matches.
        return getQuery().equalTo(mPrimaryKeyColumnName, id).findFirst();
    }

    public long getCount() {
        return getQuery().count();
    }

    public RealmQuery<T> getQuery() {
        return getRealm().where(getCls());
    }

    public RealmResults<T> getAllItems() {
        // Ascending by the primary key, so stored ids 3, 1, 2 come back as 1, 2, 3.
        return getQuery().findAllSorted(mPrimaryKeyColumnName, Sort.ASCENDING);
    }

    public interface Callbacks {
        void onSuccess();

        void onError();
    }
}
