package com.lorvivia.wallpapers.util;

import android.support.annotation.NonNull;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Generates auto-incremented primary key values for Realm models.
 * <p>Counters are kept separately for each Realm configuration and model class.</p>
 */
public class RealmAutoIncrementUtil {

    /**
     * Default primary key column name.
     */
    private static final String DEFAULT_PRIMARY_KEY_COLUMN_NAME = "id";

    /**
     * Model key map.
     */
    private static final Map<RealmConfiguration, Map<Class<? extends RealmObject>, AtomicInteger>>
            sModelMap = new HashMap<>();

    /**
     * Gets last model identifier from local storage without increment.
     *
     * @param realm                 realm instance
     * @param clazz                 realm model that extends RealmObject
     * @param primaryKeyColumnName  name of primary key column
     * @return max identifier if found, otherwise 0
     */
    public static int getLastIdFromModel(@NonNull final Realm realm,
                                         @NonNull final Class<? extends RealmObject> clazz,
                                         @NonNull final String primaryKeyColumnName) {
        final Number max = realm.where(clazz).max(primaryKeyColumnName);
        // Realm's max returns null for a table with no rows, so numbering then starts after 0. The
        // number is cut down to int.
        return max != null ? max.intValue() : 0;
    }

    /**
     * Gets last model identifier from local storage without increment.
     *
     * @param realm  realm instance
     * @param clazz  realm model that extends RealmObject
     * @return max identifier if found, otherwise 0
     */
    public static int getLastIdFromModel(@NonNull final Realm realm,
                                         @NonNull final Class<? extends RealmObject> clazz) {
        return getLastIdFromModel(realm, clazz, DEFAULT_PRIMARY_KEY_COLUMN_NAME);
    }

    /**
     * Gets next model identifier.
     * <p>The counter is initialized from local storage on first use
     * and then kept per realm configuration and model.</p>
     *
     * @param realm                 realm instance
     * @param clazz                 realm model that extends RealmObject
     * @param primaryKeyColumnName  name of primary key column
     * @return next identifier
     */
    public static synchronized Integer getNextIdFromModel(@NonNull final Realm realm,
                                                          @NonNull final Class<? extends RealmObject> clazz,
                                                          @NonNull final String primaryKeyColumnName) {
        final RealmConfiguration realmConfiguration = realm.getConfiguration();
        // Counters are grouped by configuration, so different Realm files keep separate sequences
        // for the same model.
        Map<Class<? extends RealmObject>, AtomicInteger> modelMap = sModelMap.get(realmConfiguration);
        if (modelMap == null) {
            modelMap = new HashMap<>();
            sModelMap.put(realmConfiguration, modelMap);
        }
        AtomicInteger modelId = modelMap.get(clazz);
        // Storage is read only on the first request per configuration and class. After that the
        // cached counter alone is used, and rows added by other means are not seen.
        if (modelId == null) {
            modelId = new AtomicInteger(getLastIdFromModel(realm, clazz, primaryKeyColumnName));
            modelMap.put(clazz, modelId);
        }

        // Increments before returning. If the stored max is 7, the first call returns 8.
        return modelId.incrementAndGet();
    }

    /**
     * Gets next model identifier.
     * <p>The counter is initialized from local storage on first use
     * and then kept per realm configuration and model.</p>
     *
     * @param realm  realm instance
     * @param clazz  realm model that extends RealmObject
     * @return next identifier
     */
    public static Integer getNextIdFromModel(@NonNull final Realm realm,
                                             @NonNull final Class<? extends RealmObject> clazz) {
        return getNextIdFromModel(realm, clazz, DEFAULT_PRIMARY_KEY_COLUMN_NAME);
    }
}
