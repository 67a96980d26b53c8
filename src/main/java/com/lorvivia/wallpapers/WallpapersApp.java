package com.lorvivia.wallpapers;

import android.app.Application;

import com.lorvivia.wallpapers.model.Migration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The application. Sets up the local database before any screen opens.
 */
public class WallpapersApp extends Application {
    /**
     * Bumped with each step added to {@link Migration}.
     */
    private static final int REALM_SCHEMA_VERSION = 4;

    @Override
    public void onCreate() {
        super.onCreate();

        Realm.init(this);
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .schemaVersion(REALM_SCHEMA_VERSION)
                .migration(new Migration())
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);
    }
}
