// Stand-in for Realm's storage engine, part of the app's small in-memory io.realm replacement; not the real library.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.UnaryOperator;

/**
 * The data of one configuration: a table of managed objects per model class. Objects are the
 * store's own instances, so setters on them inside a transaction change the stored data. Writes
 * happen only inside a transaction, which holds the lock for its whole body; readers take the
 * lock too, so they never see a half-done transaction.
 */
final class RealmStore {
    private static final Map<Class<?>, List<Field>> sFields = new ConcurrentHashMap<>();
    final ReentrantLock mLock = new ReentrantLock();
    /**
     * Open Realms of looper threads, told to refresh after each commit that changed data.
     */
    final List<Realm> mRealms = new CopyOnWriteArrayList<>();
    /**
     * Bumped by every write, rollback and changing commit.
     */
    volatile long mVersion;
    private final Map<Class<?>, List<RealmModel>> mTables = new HashMap<>();

    @SuppressWarnings("unchecked")
    <E extends RealmModel> List<E> rows(Class<E> cls) {
        mLock.lock();
        try {
            return new ArrayList<>((List<E>) table(cls));
        } finally {
            mLock.unlock();
        }
    }

    boolean contains(RealmModel object) {
        for (RealmModel row : rows(object.getClass())) {
            if (row == object) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores a managed copy of an unmanaged object, its list items included, and returns it. A row
     * with the same primary key is overwritten when update is set, otherwise it is an error.
     */
    @SuppressWarnings("unchecked")
    <E extends RealmModel> E insert(E object, boolean update) {
        checkInTransaction();
        if (object instanceof RealmObject && ((RealmObject) object).mStore == this) {
            return object;
        }
        Class<E> cls = (Class<E>) object.getClass();
        E row = null;
        for (Field field : fields(cls)) {
            Object value = get(field, object);
            if (value == null && field.isAnnotationPresent(Required.class)) {
                throw new IllegalArgumentException("Field " + field.getName() + " is required");
            }
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                for (RealmModel candidate : table(cls)) {
                    if (Objects.equals(value, get(field, candidate))) {
                        row = (E) candidate;
                    }
                }
                if (row != null && !update) {
                    throw new IllegalArgumentException("Primary key value already exists: " + value);
                }
            }
        }
        if (row == null) {
            row = newInstance(cls);
            ((RealmObject) row).mStore = this;
            table(cls).add(row);
        }
        copyFields(object, row, item -> insert(item, update));
        mVersion++;
        return row;
    }

    void remove(RealmModel object) {
        checkInTransaction();
        table(object.getClass()).removeIf(row -> row == object);
        mVersion++;
    }

    void clear(Class<? extends RealmModel> cls) {
        checkInTransaction();
        table(cls).clear();
        mVersion++;
    }

    /**
     * An unmanaged deep copy.
     */
    @SuppressWarnings("unchecked")
    static <E extends RealmModel> E copy(E object) {
        E copy = newInstance((Class<E>) object.getClass());
        copyFields(object, copy, RealmStore::copy);
        return copy;
    }

    /**
     * The field values of every row and the contents of every table and list, keyed by identity.
     */
    Map<Object, List<Object>> snapshot() {
        Map<Object, List<Object>> snapshot = new IdentityHashMap<>();
        for (List<RealmModel> table : mTables.values()) {
            snapshot.put(table, new ArrayList<>(table));
            for (RealmModel row : table) {
                List<Object> values = new ArrayList<>();
                for (Field field : fields(row.getClass())) {
                    Object value = get(field, row);
                    values.add(value);
                    if (value instanceof RealmList) {
                        snapshot.put(value, new ArrayList<>((RealmList<?>) value));
                    }
                }
                snapshot.put(row, values);
            }
        }
        return snapshot;
    }

    /**
     * Puts back the state of a snapshot taken at the start of a transaction.
     */
    @SuppressWarnings("unchecked")
    void rollback(Map<Object, List<Object>> snapshot) {
        mTables.values().removeIf(table -> !snapshot.containsKey(table));
        for (Map.Entry<Object, List<Object>> entry : snapshot.entrySet()) {
            if (entry.getKey() instanceof List) {
                List<Object> list = (List<Object>) entry.getKey();
                list.clear();
                list.addAll(entry.getValue());
            } else {
                List<Field> fields = fields(entry.getKey().getClass());
                for (int i = 0; i < fields.size(); i++) {
                    set(fields.get(i), entry.getKey(), entry.getValue().get(i));
                }
            }
        }
        mVersion++;
    }

    /**
     * Ends a transaction begun with the given snapshot; when the data changed, every open looper
     * Realm refreshes on its own thread.
     */
    void commit(Map<Object, List<Object>> snapshot) {
        Map<Object, List<Object>> current = snapshot();
        boolean changed = current.size() != snapshot.size();
        for (Map.Entry<Object, List<Object>> entry : snapshot.entrySet()) {
            changed |= !entry.getValue().equals(current.get(entry.getKey()));
        }
        if (changed) {
            mVersion++;
            for (Realm realm : mRealms) {
                realm.postRefresh();
            }
        }
    }

    static Object value(Object row, String fieldName) {
        for (Field field : fields(row.getClass())) {
            if (field.getName().equals(fieldName)) {
                return get(field, row);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + row.getClass().getSimpleName());
    }

    private void checkInTransaction() {
        if (!mLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    private List<RealmModel> table(Class<?> cls) {
        return mTables.computeIfAbsent(cls, key -> new ArrayList<>());
    }

    private static void copyFields(RealmModel from, RealmModel to, UnaryOperator<RealmModel> itemCopier) {
        for (Field field : fields(from.getClass())) {
            Object value = get(field, from);
            if (value instanceof RealmList) {
                RealmList<RealmModel> list = new RealmList<>();
                for (Object item : (RealmList<?>) value) {
                    list.add(itemCopier.apply((RealmModel) item));
                }
                value = list;
            }
            set(field, to, value);
        }
    }

    /**
     * The stored fields of a model class: its non-static fields, not @Ignore, up to RealmObject.
     */
    private static List<Field> fields(Class<?> cls) {
        List<Field> fields = sFields.get(cls);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = cls; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()
                            && !field.isAnnotationPresent(Ignore.class)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            sFields.put(cls, fields);
        }
        return fields;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> cls) {
        try {
            Constructor<E> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
