/*
 * Two callbacks reporting whether clearing the data cache succeeded or failed.
 */
package com.lorvivia.wallpapers.presentation.view;

public interface WelcomeView extends RealmView {
    void onClearDataCacheSuccess();
    void onClearDataCacheError();

}
