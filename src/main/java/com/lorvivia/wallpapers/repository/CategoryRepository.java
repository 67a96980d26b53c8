/*
 * Category storage: saveFromApi turns API categories into Category objects and writes them in a
 * background transaction, reporting through optional Callbacks. Reads look a category up by
 * category id or total the new-item counts, and updateItem writes one category's new-item count
 * back through a detached copy.
 */
package com.lorvivia.wallpapers.repository;

import android.support.annotation.Nullable;

import com.lorvivia.api.model.WcCategory;
import com.lorvivia.wallpapers.model.Category;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class CategoryRepository extends BaseRepository<Category> {

    private CategoryRepository(Realm realm, Class<Category> cls) {
        super(realm, cls);
    }

    public static CategoryRepository newInstance(Realm realm) {
        return new CategoryRepository(realm, Category.class);
    }

    @Nullable
    public Category findByCategoryId(int categoryId) {
        return getQuery().equalTo("categoryId", categoryId).findFirst();
    }

    public void saveFromApi(List<WcCategory> apiCategoryList, @Nullable Callbacks callbacks) {
        // The body runs on Realm's background thread, so conversion uses that thread's realm
        // argument, not this repository's Realm.
        getRealm().executeTransactionAsync(realm -> {
            List<Category> categoryList = new ArrayList<>();

            for (WcCategory apiCategory : apiCategoryList) {
                categoryList.add(Category.makeFromApiObject(realm, apiCategory));
            }

            // Inserts the whole list in one transaction, so the success callback runs only after
            // every category is committed.
            realm.copyToRealm(categoryList);
        }, () -> {
            // Callbacks may be null, in which case the outcome is simply not reported.
            if (callbacks != null) {
                callbacks.onSuccess();
            }
        }, error -> {
            writeError(error);
            if (callbacks != null) {
                callbacks.onError();
            }
        });
    }

    public int getCountNew() {
        // sum returns a Number over all rows, and an empty table gives 0; intValue narrows it to
        // an int.
        return getQuery().sum("countNew").intValue();
    }

    public void updateItem(Category category, int countNew) {
        // Unmanaged copy, so it can be handed to the async transaction thread
        Category storedCategory = getRealm().copyFromRealm(category);
        getRealm().executeTransactionAsync(realm -> {
            if (storedCategory != null) {
                storedCategory.setCountNew(countNew);
                // copyToRealmOrUpdate finds the stored row by primary key and overwrites its
                // fields with the copy's.
                realm.copyToRealmOrUpdate(storedCategory);
            }
        });
    }
}
