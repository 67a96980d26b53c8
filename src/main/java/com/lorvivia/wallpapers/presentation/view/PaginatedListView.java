/*
 * Generic paged-list view that joins RealmView and NetworkView. T is the item type used by
 * setupList and updateList, and the type-level AddToEndStrategy queues every call.
 */
package com.lorvivia.wallpapers.presentation.view;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

@StateStrategyType(AddToEndStrategy.class )
public interface PaginatedListView <T> extends RealmView, NetworkView {
    void setItemsTotalCount(int totalCount);
    void updateItems(int offset);
    void cancelLoad();
    void showNotFoundView();
    void setupList(List<T> itemsList);
    void updateList(List<T> itemsList, int newItemsCount);
}
