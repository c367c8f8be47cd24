/*
 * Shows one state's entries from the server and handles two kinds of taps that come back from the
 * rows as view-model events. A star tap toggles that entry's favourite under this screen's id, and
 * a row tap opens ProductDetailActivity with the entry's link and name. The list starts with an
 * empty CategoryAdapter, and CategoryListUpdater refreshes it whenever getCategories emits.
 * loadCategories(id) is called last, after every observer is in place.
 */
package com.free.food.categorieslist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.free.food.databinding.ActivityStaticSubCategoryBinding;
import com.free.food.productdetails.ProductDetailActivity;
import com.secondlisting.autogov.R;

import java.util.ArrayList;

/**
 * The listing of one state: the entries that the app's server has for the "id" extra, each with a
 * star that keeps it as a favourite. Tapping an entry opens its page.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStaticSubCategoryBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_static_sub_category);
        CategoryViewModel viewModel = StaticSubCategoryActivity.obtainViewModel(this);
        // A missing extra gives 0. The same id is used both to load the list and to store
        // favourites, so stars are kept per state.
        int id = getIntent().getIntExtra("id", 0);
        setSupportActionBar(findViewById(R.id.static_sub_category_toolbar));
        setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_image);

        ListView listView = binding.listView;
        // The list stays empty until the first answer arrives, but the view has an adapter from
        // the start.
        listView.setAdapter(new CategoryAdapter(new ArrayList<>(), viewModel, false));
        viewModel.getCategories().observe(this, categories -> CategoryListUpdater.update(listView, categories));
        // The favourite is stored under id, the value the list was loaded with, so the star shows
        // again the next time this state is listed.
        viewModel.getCategoryFavoriteEvents().observe(this, category -> viewModel.setCategoryFavorite(category, id));
        viewModel.getCategoryClickEvents().observe(this, category -> {
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("link", category.getLink());
            intent.putExtra("title", category.getName());
            startActivity(intent);
        });
        viewModel.loadCategories(id);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
