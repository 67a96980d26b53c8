// Stand-in for Realm's RealmSchema, part of the app's small in-memory io.realm replacement; not the real library.
package io.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * The classes of a schema by name.
 */
public class RealmSchema {
    private final Map<String, RealmObjectSchema> mClasses = new HashMap<>();

    /**
     * Throws IllegalArgumentException when the class already exists.
     */
    public RealmObjectSchema create(String className) {
        if (mClasses.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema objectSchema = new RealmObjectSchema();
        mClasses.put(className, objectSchema);
        return objectSchema;
    }

    /**
     * Null when there is no such class.
     */
    public RealmObjectSchema get(String className) {
        return mClasses.get(className);
    }
}
