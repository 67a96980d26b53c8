// Stand-in for Realm's RealmMigration, part of the app's small in-memory io.realm replacement; not the real library.
package io.realm;

/**
 * Upgrades a schema from oldVersion to newVersion.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
