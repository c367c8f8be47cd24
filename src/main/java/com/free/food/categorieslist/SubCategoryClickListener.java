/*
 * Callback pair that SubCategoryItemBinding calls from a row, one for a tap on the row and one for
 * a tap on its star, each given that row's entry.
 */
package com.free.food.categorieslist;

import com.free.food.data.models.SubCategoryData;

/**
 * Set on each sub-category row. SubCategoryAdapter forwards both calls to the view model's event
 * streams.
 */
public interface SubCategoryClickListener {
    void onSubCategoryClick(SubCategoryData click);

    void onSubCategoryFavoriteClick(SubCategoryData favorite);
}
