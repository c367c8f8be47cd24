/*
 * Supplies sub-category rows to a ListView, reusing recycled row views and binding the item at
 * each position. A row click or star click is passed as a value to the view model's sub-category
 * event streams, which the sub-category screen observes. It has no method for swapping its list,
 * so showing a new list means building a new adapter.
 */
package com.free.food.categorieslist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.free.food.databinding.SubCategoryItemBinding;
import com.free.food.data.models.SubCategoryData;

import java.util.List;

public class SubCategoryAdapter extends BaseAdapter {

    /**
     * Kept by reference from the constructor; null gives an empty list.
     */
    private List<SubCategoryData> items;
    private final CategoryViewModel viewModel;

    public SubCategoryAdapter(List<SubCategoryData> subCategoryDataList, CategoryViewModel viewModel) {
        items = subCategoryDataList;
        this.viewModel = viewModel;
    }

    @Override
    public int getCount() {
        // A count of 0 for null items keeps getView and getItem from ever reading them.
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        SubCategoryItemBinding binding;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            binding = SubCategoryItemBinding.inflate(inflater, viewGroup, false);
        } else {
            binding = DataBindingUtil.a(convertView);
        }
        // Set again on every call, because a recycled row may last have served another item.
        // setValue needs the main thread, where list click callbacks run.
        binding.setListener(
                new SubCategoryClickListener() {
                    @Override
                    public void onSubCategoryFavoriteClick(SubCategoryData favorite) {
                        viewModel.getSubCategoryFavoriteEvents().setValue(favorite);
                    }

                    @Override
                    public void onSubCategoryClick(SubCategoryData click) {
                        viewModel.getSubCategoryClickEvents().setValue(click);
                    }


                }
        );

        binding.setSubCategory(items.get(position));
        binding.b();

        return binding.c();
    }

    @Override
    public SubCategoryData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
