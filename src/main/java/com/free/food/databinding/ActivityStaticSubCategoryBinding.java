/*
 * Adds nothing of its own. listView and adContainer are found by id in this layout's root through
 * the parent's constructor.
 */
package com.free.food.databinding;

import android.view.View;

/**
 * Binding of layout activity_static_sub_category, which has the views of activity_static_category.
 */
public class ActivityStaticSubCategoryBinding extends ActivityStaticCategoryBinding {

    public ActivityStaticSubCategoryBinding(View root) {
        super(root);
    }
}
