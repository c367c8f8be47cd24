/*
 * Row binding for one server entry. The adapter sets the listener and the entry, then
 * executeBindings writes the name and wires the row and star clicks. The star's picture is left to
 * CategoryAdapter through the public favoriteImage field.
 */
package com.free.food.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.free.food.categorieslist.CategoryClickListener;
import com.free.food.data.models.CategoryData;
import com.secondlisting.autogov.R;

/**
 * Binding of layout category_item: the entry's name, and the star that CategoryAdapter sets.
 */
public class CategoryItemBinding extends ViewDataBinding {

    public final ImageView favoriteImage;
    private final TextView name;
    /**
     * Both must be set before the bindings run, because executeBindings dereferences each without
     * a check.
     */
    private CategoryClickListener listener;
    private CategoryData category;

    private CategoryItemBinding(View root) {
        super(root);
        favoriteImage = root.findViewById(R.id.favorite_image);
        name = root.findViewById(R.id.name);
    }

    public static CategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new CategoryItemBinding(inflater.inflate(R.layout.category_item, parent, attachToParent));
    }

    public void setListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    public void setCategory(CategoryData category) {
        this.category = category;
    }

    @Override
    protected void executeBindings() {
        // The entry is copied into a local, so each click reports the entry bound at this moment,
        // even if setCategory is called again before the next bind.
        CategoryData bound = category;
        name.setText(bound.getName());
        // One listener calls onCategoryClick and the star's listener calls
        // onCategoryFavoriteClick. The listener field is read at click time, so a later
        // setListener takes effect without rebinding.
        c().setOnClickListener(view -> listener.onCategoryClick(bound));
        favoriteImage.setOnClickListener(view -> listener.onCategoryFavoriteClick(bound));
    }
}
