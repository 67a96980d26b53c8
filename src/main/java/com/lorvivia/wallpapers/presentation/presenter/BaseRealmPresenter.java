/*
 * Adds a Realm instance and static validity checks, forwarded to BaseRepository, to the base
 * presenter. The Realm is opened in the preference constructor, or on the first getRealm call when
 * the no-argument constructor was used. getRealm replaces a closed instance instead of returning
 * it, so calling closeRealm does not stop later use.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import android.content.SharedPreferences;

import com.lorvivia.wallpapers.presentation.view.RealmView;
import com.lorvivia.wallpapers.repository.BaseRepository;
import com.lorvivia.wallpapers.util.RealmUtil;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

public abstract class BaseRealmPresenter<T extends RealmView> extends BasePresenter<T> {
    private Realm mRealm;

    public BaseRealmPresenter() {
    }

    public BaseRealmPresenter(SharedPreferences preferences) {
        super(preferences);
        mRealm = RealmUtil.getRealm();
    }

    public static <E extends RealmObject> boolean isValidObject(E object) {
        return BaseRepository.isValidObject(object);
    }

    public static <E extends RealmObject> boolean isValidList(RealmResults<E> list) {
        return BaseRepository.isValidList(list);
    }

    public Realm getRealm() {
        if (mRealm == null || mRealm.isClosed()) {
            mRealm = RealmUtil.getRealm();
        }
        return mRealm;
    }

    /**
     * Closing leaves the field set; the next getRealm sees isClosed and opens a new instance.
     */
    public void closeRealm() {
        if (mRealm != null && !mRealm.isClosed()) {
            RealmUtil.close(mRealm);
        }
    }
}
