/*
 * Row binding for one sub-category. After setListener and setSubCategory, executeBindings shows
 * the name, picks the star picture from the entry's favourite flag, and wires the row and star
 * taps to the listener. The star shows only the state of the entry it was bound with, so a toggle
 * appears once the list is rebuilt with fresh entries.
 */
package com.free.food.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.free.food.categorieslist.SubCategoryClickListener;
import com.free.food.data.models.SubCategoryData;
import com.secondlisting.autogov.R;

/**
 * Binding of layout sub_category_item: the entry's name and a star that shows its favourite.
 */
public class SubCategoryItemBinding extends ViewDataBinding {

    private final TextView name;
    private final ImageView favoriteImage;
    private SubCategoryClickListener listener;
    private SubCategoryData subCategory;

    private SubCategoryItemBinding(View root) {
        super(root);
        name = root.findViewById(R.id.name);
        favoriteImage = root.findViewById(R.id.favorite_image);
    }

    public static SubCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new SubCategoryItemBinding(inflater.inflate(R.layout.sub_category_item, parent, attachToParent));
    }

    public void setListener(SubCategoryClickListener listener) {
        this.listener = listener;
    }

    public void setSubCategory(SubCategoryData subCategory) {
        this.subCategory = subCategory;
    }

    @Override
    protected void executeBindings() {
        SubCategoryData bound = subCategory;
        name.setText(bound.getName());
        // Uses the platform's star_on and star_off drawables. ScreenHelper.starred tells a starred
        // row by which of the two was set.
        favoriteImage.setImageResource(bound.isFavorite() ? android.R.drawable.star_on : android.R.drawable.star_off);
        c().setOnClickListener(view -> listener.onSubCategoryClick(bound));
        // The listener is read when the star is tapped, not when the row is bound.
        favoriteImage.setOnClickListener(view -> listener.onSubCategoryFavoriteClick(bound));
    }
}
