/*
 * Shows a fixed two-entry category list. Selecting a row opens the sub-category screen with a
 * 1-based position and the row's name as its title. Selections arrive as indexes on the view
 * model's position events, which this activity observes. The banner ad is created and sized once
 * in onCreate. Ad loading and a fresh interstitial happen on every resume unless the stored "ads"
 * preference is false.
 */
package com.free.food.categorieslist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.free.food.ViewModelFactory;
import com.free.food.databinding.ActivityStaticCategoryBinding;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.secondlisting.autogov.R;

import java.util.ArrayList;
import java.util.List;

public class StaticCategoryActivity extends AppCompatActivity {
    static {
        // Runs once when the class loads, before any instance inflates a layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private CategoryViewModel viewModel;
    private ActivityStaticCategoryBinding binding;
    private StaticCategoryAdapter adapter;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    /**
     * Row titles in display order; the observer reads the title back by the same index it
     * receives.
     */
    private List<String> categoryNames = new ArrayList<>();

    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, truncating the result: 1080 px at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);

        // Ad size for the screen width in dp.
        return AdSize.a(this, adWidth);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.static_category_toolbar);
        setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_image);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: the view model, lifecycle owner and list setup below all go through
        // this binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_static_category);
        // Get the viewmodel
        viewModel = obtainViewModel(this);

        binding.setViewModel(viewModel);
        // With a lifecycle owner set, LiveData used in the layout updates the views while this
        // activity is active.
        binding.setLifecycleOwner(this);

        binding.b();
        setupToolbar();
        // The sub-category screen receives index + 1, so this entry arrives there as position 1
        // and the next one as position 2.
        categoryNames.add("Gov Vehicle Auctions  50 States");
        categoryNames.add("USEFUL LINKS");
        // Set up the list view and item interaction
        populateList(categoryNames);

        // Open the sub-category screen for the clicked position
        viewModel.getPositionEvents().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer index) {
                if (index != null) {
                    Intent intent = new Intent(StaticCategoryActivity.this, StaticSubCategoryActivity.class);
                    // Example: index 1, "USEFUL LINKS", is sent as position 2, and that position
                    // makes the sub-category screen fill in its featured defaults.
                    intent.putExtra("position", index + 1);
                    // index must be valid in categoryNames; an out-of-range index throws.
                    intent.putExtra("title", categoryNames.get(index));
                    startActivity(intent);
                    // interstitialAd stays null until a resume with ads enabled has created it.
                    if (interstitialAd != null && interstitialAd.b()) {
                        interstitialAd.c();

                    }
                }
            }
        });

        // The completion callback is empty, and the banner is built right away without waiting for
        // it.
        MobileAds.initialize(this, initializationStatus -> {
        });
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.banner_id));
        binding.adContainer.addView(bannerAd);
        AdSize adSize = createAdSize();
        // The size is set only here; onResume only loads ads into the banner.
        bannerAd.setAdSize(adSize);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.privacy_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_store_action:
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse("http://app.example/privacy-policy/"));
                startActivity(intent1);
                // break falls through to the super call and returns its result, while home returns
                // true directly.
                break;
            case android.R.id.home:
                // Finishing returns to whatever activity is below this one on the back stack.
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read on every resume, so a changed flag takes effect when the user comes back to this
        // screen; a missing key counts as true.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        boolean ads = prefs.getBoolean("ads", true);
        if (!ads) {
            binding.adContainer.setVisibility(View.GONE);
            // Returning here skips both the banner load and the interstitial setup, so
            // interstitialAd keeps its earlier value.
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        // From here on, each resume with ads enabled creates a new interstitial that replaces the
        // previous one.
        AdRequest adRequest1 = new AdRequest.Builder().build();
        // Set the ad unit ID and set the ad listener for the interstitial ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstatial));
        interstitialAd.loadAd(adRequest1);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void a() {
                // Load the next interstitial.
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                interstitialAd.loadAd(adRequest);

            }

            @Override
            public void d() {
            }
        });

    }

    public static CategoryViewModel obtainViewModel(FragmentActivity activity) {
        // Use a Factory to inject dependencies into the ViewModel
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());

        // Scoped to the activity: the same instance comes back across configuration changes, and
        // the factory supplies the constructor arguments.
        return ViewModelProviders.of(activity, factory).get(CategoryViewModel.class);
    }


    private void populateList(List<String> categories) {
        ListView listView = binding.listView;

        // Each call replaces the adapter with a new one built from the given names.
        adapter = new StaticCategoryAdapter(categories, viewModel);
        listView.setAdapter(adapter);
    }
}
