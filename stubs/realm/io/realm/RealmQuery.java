// Stand-in for RealmQuery, part of the app's small in-memory io.realm replacement; not the real library.
package io.realm;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Equality conditions on named model fields, all of which must match. Runs when a result is asked
 * for, over the latest stored rows (or over a RealmList's items).
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm mRealm;
    private final Class<E> mClass;
    private final RealmList<E> mList;
    private final List<Map.Entry<String, Object>> mConditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> cls, RealmList<E> list) {
        mRealm = realm;
        mClass = cls;
        mList = list;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        mConditions.add(new AbstractMap.SimpleEntry<>(fieldName, value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        mConditions.add(new AbstractMap.SimpleEntry<>(fieldName, value));
        return this;
    }

    /**
     * The first match in insertion order, or null.
     */
    public E findFirst() {
        List<E> rows = find();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return new RealmResults<>(mRealm, this, fieldName);
    }

    public long count() {
        return find().size();
    }

    /**
     * A Long for integer fields, a Double for floating ones; 0 with no rows.
     */
    public Number sum(String fieldName) {
        return aggregate(fieldName, false);
    }

    /**
     * Typed like sum; null with no rows.
     */
    public Number max(String fieldName) {
        return aggregate(fieldName, true);
    }

    List<E> find() {
        List<E> rows = new ArrayList<>();
        for (E row : mList != null ? new ArrayList<>(mList) : mRealm.mStore.rows(mClass)) {
            boolean matches = true;
            for (Map.Entry<String, Object> condition : mConditions) {
                matches &= Objects.equals(RealmStore.value(row, condition.getKey()), condition.getValue());
            }
            if (matches) {
                rows.add(row);
            }
        }
        return rows;
    }

    private Number aggregate(String fieldName, boolean max) {
        Double result = max ? null : 0d;
        boolean floating = false;
        for (E row : find()) {
            Number value = (Number) RealmStore.value(row, fieldName);
            if (value != null) {
                floating = value instanceof Float || value instanceof Double;
                result = result == null ? value.doubleValue()
                        : max ? Math.max(result, value.doubleValue()) : result + value.doubleValue();
            }
        }
        return result == null || floating ? result : (Number) result.longValue();
    }
}
