/*
 * Callback contract that takes a category id whose counter is to be decremented.
 */
package com.lorvivia.wallpapers.callback;

public interface CategoriesCounterCallbacks {
  void decrementCategoryCounter(int categoryId);
}
