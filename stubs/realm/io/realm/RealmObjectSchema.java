// Stand-in for Realm's RealmObjectSchema, part of the app's small in-memory io.realm replacement; not the real library.
package io.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields of one schema class, name to type. Field attributes are accepted but not kept: this
 * schema holds no rows to index or check.
 */
public class RealmObjectSchema {
    private final Map<String, Class<?>> mFields = new HashMap<>();

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        checkField(fieldName, false);
        mFields.put(fieldName, fieldType);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return addField(fieldName, RealmList.class);
    }

    public RealmObjectSchema removeField(String fieldName) {
        checkField(fieldName, true);
        mFields.remove(fieldName);
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        checkField(currentFieldName, true);
        checkField(newFieldName, false);
        mFields.put(newFieldName, mFields.remove(currentFieldName));
        return this;
    }

    public boolean hasField(String fieldName) {
        return mFields.containsKey(fieldName);
    }

    private void checkField(String fieldName, boolean mustExist) {
        if (hasField(fieldName) != mustExist) {
            throw new IllegalArgumentException("Field " + (mustExist ? "does not exist: " : "already exists: ")
                    + fieldName);
        }
    }
}
