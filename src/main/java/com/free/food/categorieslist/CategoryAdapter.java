/*
 * Supplies category rows to a ListView, inflating a new data-bound row or reusing a recycled one,
 * then binding the item at that position. A row click or star click is forwarded to the shared
 * view model's event streams, so the screen observing that view model reacts to it. The star image
 * follows each item's favorite flag, and it can be hidden for the whole list.
 */
package com.free.food.categorieslist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.free.food.databinding.CategoryItemBinding;
import com.free.food.data.models.CategoryData;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    /**
     * Held by reference from the constructor and replaced by a copy in updateItems; null is
     * treated as an empty list.
     */
    private List<CategoryData> items;
    private final CategoryViewModel viewModel;
    /**
     * Fixed for the adapter's lifetime: when true, every row hides its star.
     */
    private boolean hideFavorite = false;

    public CategoryAdapter(List<CategoryData> categories, CategoryViewModel viewModel, boolean hideFavorite) {
        items = categories;
        this.viewModel = viewModel;
        this.hideFavorite = hideFavorite;
    }

    @Override
    public int getCount() {
        // With null items this returns 0, so the list never calls getView or getItem on them.
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        CategoryItemBinding binding;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            binding = CategoryItemBinding.inflate(inflater, viewGroup, false);
        } else {
            binding = DataBindingUtil.a(convertView);
        }
        // Set again on every call, because a recycled row may last have shown another item.
        binding.setListener(
                new CategoryClickListener() {
                    @Override
                    public void onCategoryClick(CategoryData category) {
                        viewModel.getCategoryClickEvents().setValue(category);
                    }

                    @Override
                    public void onCategoryFavoriteClick(CategoryData clickedItem) {
                        viewModel.getCategoryFavoriteEvents().setValue(clickedItem);
                    }
                }
        );

        binding.setCategory(items.get(position));
        binding.b();

        // Set on every call, not only on inflate, so a recycled row does not keep the star of its
        // previous item.
        if (items.get(position).isFavorite()) {
            binding.favoriteImage.setImageResource(android.R.drawable.star_on);
        } else {
            binding.favoriteImage.setImageResource(android.R.drawable.star_off);
        }

        if (hideFavorite) {
            binding.favoriteImage.setVisibility(View.GONE);
        } else {
            binding.favoriteImage.setVisibility(View.VISIBLE);
        }

        return binding.c();
    }

    public void updateItems(List<CategoryData> categories) {
        // The copy keeps later changes to the caller's list out of the adapter; a null argument
        // throws here.
        items = new ArrayList<>(categories);
        notifyDataSetChanged();
    }

    @Override
    public CategoryData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
