/*
 * Holds category and sub-category lists as LiveData and carries row clicks, favorite clicks and
 * selected positions as event streams from adapters to activities. Load and favorite requests go
 * to the repository with this view model as the callback. Results come back through the callback
 * methods, which post them to the lists. A failure posts an empty list, replacing whatever was
 * shown before.
 */
package com.free.food.categorieslist;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.free.food.data.models.CategoryData;
import com.free.food.data.models.SubCategoryData;
import com.free.food.data.source.AppDataSource;
import com.free.food.data.source.AppRepository;
import com.free.food.util.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class CategoryViewModel extends AndroidViewModel implements AppDataSource.GetCategoriesCallback, AppDataSource.GetSubCategoriesCallback {

    /**
     * Public and mutable here, but exposed to readers through getCategories as read-only LiveData.
     */
    public final MutableLiveData<List<CategoryData>> categories = new MutableLiveData<>();

    public final MutableLiveData<List<SubCategoryData>> subCategories = new MutableLiveData<>();

    private final SingleLiveEvent<CategoryData> categoryFavoriteEvents = new SingleLiveEvent<>();

    private final SingleLiveEvent<SubCategoryData> subCategoryFavoriteEvents = new SingleLiveEvent<>();

    private final SingleLiveEvent<Integer> positionEvents = new SingleLiveEvent<>();

    private final SingleLiveEvent<CategoryData> categoryClickEvents = new SingleLiveEvent<>();

    private final SingleLiveEvent<SubCategoryData> subCategoryClickEvents = new SingleLiveEvent<>();

    /**
     * Comes in through the constructor, so the activities build this view model through a factory
     * rather than the default provider.
     */
    private final AppRepository repository;

    public CategoryViewModel(Application context, AppRepository repository) {
        super(context);
        this.repository=repository;
    }

    /**
     * The position is passed to the repository unchanged, and the result arrives through
     * onCategoriesLoaded or onFailure.
     */
    public void loadCategories(int position) {
        repository.getCategoriesList(this, position);
    }

    public void loadFavoriteSubCategories(int position) {
        repository.getFavSubCategoriesList(this, position);
    }

    public void loadSubCategories(int position) {
        repository.getSubCategoriesList(this, position);
    }

    public SingleLiveEvent<CategoryData> getCategoryClickEvents() {
        return categoryClickEvents;
    }

    public SingleLiveEvent<SubCategoryData> getSubCategoryClickEvents() {
        return subCategoryClickEvents;
    }

    public SingleLiveEvent<CategoryData> getCategoryFavoriteEvents() {
        return categoryFavoriteEvents;
    }

    public SingleLiveEvent<SubCategoryData> getSubCategoryFavoriteEvents() {
        return subCategoryFavoriteEvents;
    }

    public SingleLiveEvent<Integer> getPositionEvents() {
        return positionEvents;
    }

    public LiveData<List<SubCategoryData>> getSubCategories() {
        return subCategories;
    }

    @Override
    public void onCategoriesLoaded(List<CategoryData> categoryList) {
        // postValue rather than setValue lets the repository call back from a background thread.
        // If several posts arrive before the main thread runs, only the last one is delivered.
        categories.postValue(categoryList);
    }

    @Override
    public void onFailure() {
        // An empty list, not null, so observers see a failure as "no items".
        categories.postValue(new ArrayList<CategoryData>());
    }

    @Override
    public void onSubCategoriesLoaded(List<SubCategoryData> subCategoryList) {
        subCategories.postValue(subCategoryList);
    }

    @Override
    public void onSubCategoryFailure() {
        // The sub-category screen treats this empty list like missing stored data and fills in its
        // defaults.
        subCategories.postValue(new ArrayList<SubCategoryData>());
    }

    /**
     * The repository is handed this view model as the callback, together with the item and
     * position.
     */
    public void setCategoryFavorite(CategoryData data, int pos) {
        repository.setFavorite(data, pos, this);
    }

    public void sendToken(String token){
        repository.sendToken(token);
    }

    public LiveData<List<CategoryData>> getCategories() {
        return categories;
    }

    public void setSubCategoryFavorite(SubCategoryData data, int field) {
        repository.setSubCategoryFavorite(data, field, this);
    }

    /**
     * The sub-category screen calls this with its built-in defaults when the stored list is null
     * or empty.
     */
    public void fillSubCategories(List<SubCategoryData> datas, int field) {
        // field follows the same numbering as in setSubCategoryFavorite: 2 for featured, 1 for
        // states.
        repository.fillSubCategories(datas, field, this);
    }
}
