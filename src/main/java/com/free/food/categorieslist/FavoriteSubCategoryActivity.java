/*
 * Screen that asks the shared view model for the starred sub-categories of one field and shows
 * them in a list. It builds a fresh SubCategoryAdapter from each list that getSubCategories emits.
 */
package com.free.food.categorieslist;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.free.food.databinding.ActivityStaticSubCategoryBinding;
import com.secondlisting.autogov.R;

/**
 * The favourite entries of the "position" extra; the list is empty when there are none.
 */
public class FavoriteSubCategoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStaticSubCategoryBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_static_sub_category);
        // The view model comes from StaticSubCategoryActivity.obtainViewModel, the same helper
        // HomeActivity uses.
        CategoryViewModel viewModel = StaticSubCategoryActivity.obtainViewModel(this);
        setSupportActionBar(findViewById(R.id.static_sub_category_toolbar));
        setTitle(R.string.favorites);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_image);

        // Each emitted list replaces the whole adapter, so the rows are drawn anew and not merged
        // into the old ones.
        viewModel.getSubCategories().observe(this,
                favorites -> binding.listView.setAdapter(new SubCategoryAdapter(favorites, viewModel)));
        // Without the extra, the field asked for is 0.
        viewModel.loadFavoriteSubCategories(getIntent().getIntExtra("position", 0));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
