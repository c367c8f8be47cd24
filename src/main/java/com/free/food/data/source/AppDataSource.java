/*
 * Contract between CategoryViewModel and the data layer, in which results come back through
 * callbacks and not return values, so an implementation may answer on another thread. The setters
 * and the fill do not report the change itself. Each answers with the list as it reads after the
 * change, on the same callback type as the matching getter. sendToken alone has no callback.
 */
package com.free.food.data.source;

import com.free.food.data.models.CategoryData;
import com.free.food.data.models.SubCategoryData;

import java.util.List;

/**
 * The operations that CategoryViewModel calls. Each one answers through its callback.
 */
public interface AppDataSource {

    interface GetCategoriesCallback {
        void onCategoriesLoaded(List<CategoryData> categoryList);

        void onFailure();
    }

    interface GetSubCategoriesCallback {
        void onSubCategoriesLoaded(List<SubCategoryData> subCategoryList);

        void onSubCategoryFailure();
    }

    void getCategoriesList(GetCategoriesCallback callback, int position);

    void setFavorite(CategoryData category, int position, GetCategoriesCallback callback);

    void sendToken(String token);

    void getSubCategoriesList(GetSubCategoriesCallback callback, int position);

    void getFavSubCategoriesList(GetSubCategoriesCallback callback, int position);

    void setSubCategoryFavorite(SubCategoryData subCategory, int field, GetSubCategoriesCallback callback);

    void fillSubCategories(List<SubCategoryData> subCategories, int field, GetSubCategoriesCallback callback);
}
