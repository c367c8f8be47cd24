/*
 * Callbacks a category row invokes for a row click and a star click.
 */
package com.free.food.categorieslist;

import com.free.food.data.models.CategoryData;

public interface CategoryClickListener {
    void onCategoryClick(CategoryData category);

    void onCategoryFavoriteClick(CategoryData clickedItem);

}
