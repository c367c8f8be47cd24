/*
 * Looks up the list view and the ad container of its root by id once, at construction, and exposes
 * them as fields that screens use directly.
 */
package com.free.food.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import com.free.food.categorieslist.CategoryViewModel;
import com.secondlisting.autogov.R;

/**
 * Binding of layout activity_static_category.
 */
public class ActivityStaticCategoryBinding extends ViewDataBinding {

    public final ListView listView;
    public final FrameLayout adContainer;

    public ActivityStaticCategoryBinding(View root) {
        super(root);
        // findViewById gives null for an id the layout lacks, so a layout without ad_container
        // leaves that field null.
        listView = root.findViewById(R.id.list_view);
        adContainer = root.findViewById(R.id.ad_container);
    }

    /** The plain layout binds no variable, so the view model is not kept. */
    public void setViewModel(CategoryViewModel viewModel) {
    }
}
