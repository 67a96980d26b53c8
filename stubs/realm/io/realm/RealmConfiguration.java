// Stand-in for Realm's RealmConfiguration, part of the app's small in-memory io.realm replacement; not the real library.
package io.realm;

/**
 * Settings of a Realm. Each configuration owns its own in-memory data, which starts empty, so the
 * schema version and migration are only kept.
 */
public class RealmConfiguration {
    final RealmStore mStore = new RealmStore();
    private final long mSchemaVersion;
    private final RealmMigration mMigration;

    private RealmConfiguration(Builder builder) {
        mSchemaVersion = builder.mSchemaVersion;
        mMigration = builder.mMigration;
    }

    public long getSchemaVersion() {
        return mSchemaVersion;
    }

    public RealmMigration getMigration() {
        return mMigration;
    }

    public static class Builder {
        private long mSchemaVersion;
        private RealmMigration mMigration;

        public Builder schemaVersion(long schemaVersion) {
            mSchemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            mMigration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
