package com.free.food.categorieslist;

import android.widget.ListView;

import com.free.food.data.models.CategoryData;

import java.util.List;

/**
 * Passes a new category list to the list view's adapter.
 */
public class CategoryListUpdater {

    /**
     * Does nothing when the list has no adapter or categories is null. Throws ClassCastException
     * if the adapter is not a CategoryAdapter.
     */
    public static void update(ListView listView, List<CategoryData> categories) {
        CategoryAdapter adapter = (CategoryAdapter) listView.getAdapter();

        if (adapter != null && categories != null) {
            adapter.updateItems(categories);
        }
    }
}
