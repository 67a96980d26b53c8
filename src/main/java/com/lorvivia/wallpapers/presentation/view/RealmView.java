/*
 * Adds no methods to BaseView. ItemView, PaginatedListView and WelcomeView extend it.
 */
package com.lorvivia.wallpapers.presentation.view;

public interface RealmView extends BaseView {
}
