/*
 * Lists sub-categories for the category position passed in the intent. The list is shown from
 * stored data or, when none is stored, built from defaults: featured link entries for position 2
 * and per-state entries otherwise. Clicks, favorite clicks and the list itself arrive through the
 * shared view model's LiveData, which this activity observes. An entry with an id below 5 opens a
 * detail screen with its link; any other entry opens a listing screen with its id. The list
 * reloads on every resume, and ads follow the same preference rules as the category screen.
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
import com.free.food.databinding.ActivityStaticSubCategoryBinding;
import com.free.food.data.models.SubCategoryData;
import com.free.food.productdetails.ProductDetailActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.secondlisting.autogov.R;

import java.util.ArrayList;
import java.util.List;

public class StaticSubCategoryActivity extends AppCompatActivity {
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private CategoryViewModel viewModel;
    private SubCategoryAdapter adapter;
    /**
     * Taken from the "position" extra: 2 selects the featured defaults, and any other value
     * selects the state defaults.
     */
    private int categoryPosition;
    private String title;
    /**
     * Default state entries; these are also the only ids that the favorite observer saves with
     * field 1.
     */
    private List<SubCategoryData> subCategories;
    /**
     * Matched to links by index: the click handler pairs the i-th featured entry with the i-th
     * link, so both lists must keep the same order and length.
     */
    private List<SubCategoryData> featuredSubCategories;
    private List<String> links;
    private AdView bannerAd;
    private ActivityStaticSubCategoryBinding binding;
    private InterstitialAd interstitialAd;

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

    private void populateDefaults() {
        featuredSubCategories = new ArrayList<>();

        // Featured ids run from 0 to 3, all below the threshold of 5 that both observers use.
        featuredSubCategories.add(new SubCategoryData("US Free Benefits", 0));
        featuredSubCategories.add(new SubCategoryData("FREE or Reduced Cost \n  Health Centers", 1));
        featuredSubCategories.add(new SubCategoryData("Headstart Service Locator", 2));
        featuredSubCategories.add(new SubCategoryData("Low Cost Apartment Listings", 3));

        links = new ArrayList<>();

        links.add("http://main.assist.example");
        links.add("http://clinics.example");
        links.add("http://headstart.assist.example/");
        links.add("http://housing.assist.example/");

        subCategories = new ArrayList<>();
        // Every id in this list is 16 or higher, so each one takes the listing branch of the click
        // handler.
        subCategories.add(new SubCategoryData("Alabama— Goverment Vehicle Sales", 16));
        subCategories.add(new SubCategoryData("Alaska— Goverment Vehicle Sales", 163));
        subCategories.add(new SubCategoryData("Arizona— Goverment Vehicle Sales", 164));
        subCategories.add(new SubCategoryData("Arkansas— Goverment Vehicle Sales", 165));
        subCategories.add(new SubCategoryData("California— Goverment Vehicle Sales", 166));
        subCategories.add(new SubCategoryData("Colorado— Goverment Vehicle Sales", 167));
        subCategories.add(new SubCategoryData("Connecticut— Goverment Vehicle Sales", 168));
        subCategories.add(new SubCategoryData("Delaware— Goverment Vehicle Sales", 169));
        subCategories.add(new SubCategoryData("Florida— Goverment Vehicle Sales", 170));
        subCategories.add(new SubCategoryData("Georgia— Goverment Vehicle Sales", 171));
        subCategories.add(new SubCategoryData("Hawaii— Goverment Vehicle Sales", 172));
        subCategories.add(new SubCategoryData("Idaho— Goverment Vehicle Sales", 173));
        subCategories.add(new SubCategoryData("Illinois— Goverment Vehicle Sales", 174));
        subCategories.add(new SubCategoryData("Indiana— Goverment Vehicle Sales", 175));
        subCategories.add(new SubCategoryData("Iowa— Goverment Vehicle Sales", 176));
        subCategories.add(new SubCategoryData("Kansas— Goverment Vehicle Sales", 177));
        subCategories.add(new SubCategoryData("Kentucky— Goverment Vehicle Sales", 178));
        subCategories.add(new SubCategoryData("Louisiana— Goverment Vehicle Sales", 179));
        subCategories.add(new SubCategoryData("Maine— Goverment Vehicle Sales", 180));
        subCategories.add(new SubCategoryData("Maryland— Goverment Vehicle Sales", 181));
        subCategories.add(new SubCategoryData("Massachusetts— Goverment Vehicle Sales", 182));
        subCategories.add(new SubCategoryData("Michigan— Goverment Vehicle Sales", 183));
        subCategories.add(new SubCategoryData("Minnesota— Goverment Vehicle Sales", 184));
        subCategories.add(new SubCategoryData("Mississippi— Goverment Vehicle Sales", 185));
        subCategories.add(new SubCategoryData("Missouri— Goverment Vehicle Sales", 186));
        subCategories.add(new SubCategoryData("Montana— Goverment Vehicle Sales", 187));
        subCategories.add(new SubCategoryData("Nebraska— Goverment Vehicle Sales", 188));
        subCategories.add(new SubCategoryData("Nevada— Goverment Vehicle Sales", 189));
        subCategories.add(new SubCategoryData("New Hampshire— Goverment Vehicle Sales", 190));
        subCategories.add(new SubCategoryData("New Jersey— Goverment Vehicle Sales", 191));
        subCategories.add(new SubCategoryData("New Mexico— Goverment Vehicle Sales", 192));
        subCategories.add(new SubCategoryData("New York— Goverment Vehicle Sales", 193));
        // List order is not id order here (195 comes before 194), and the lookups below compare
        // ids, never positions.
        subCategories.add(new SubCategoryData("North Carolina— Goverment Vehicle Sales", 195));
        subCategories.add(new SubCategoryData("North Dakota— Goverment Vehicle Sales", 194));
        subCategories.add(new SubCategoryData("Ohio— Goverment Vehicle Sales", 196));
        subCategories.add(new SubCategoryData("Oklahoma— Goverment Vehicle Sales", 197));
        subCategories.add(new SubCategoryData("Oregon— Goverment Vehicle Sales", 198));
        subCategories.add(new SubCategoryData("Pennsylvania— Goverment Vehicle Sales", 199));
        subCategories.add(new SubCategoryData("Rhode Island— Goverment Vehicle Sales", 200));
        subCategories.add(new SubCategoryData("South Carolina— Goverment Vehicle Sales", 201));
        subCategories.add(new SubCategoryData("South Dakota— Goverment Vehicle Sales", 202));
        subCategories.add(new SubCategoryData("Tennessee— Goverment Vehicle Sales", 203));
        subCategories.add(new SubCategoryData("Texas— Goverment Vehicle Sales", 204));
        subCategories.add(new SubCategoryData("Utah— Goverment Vehicle Sales", 205));
        subCategories.add(new SubCategoryData("Vermont— Goverment Vehicle Sales", 206));
        subCategories.add(new SubCategoryData("Virginia— Goverment Vehicle Sales", 207));
        subCategories.add(new SubCategoryData("Washington— Goverment Vehicle Sales", 208));
        subCategories.add(new SubCategoryData("Washington DC— Goverment Vehicle Sales", 469));
        subCategories.add(new SubCategoryData("West Virginia— Goverment Vehicle Sales", 209));
        subCategories.add(new SubCategoryData("Wisconsin— Goverment Vehicle Sales", 210));
        subCategories.add(new SubCategoryData("Wyoming— Goverment Vehicle Sales", 211));
        subCategories.add(new SubCategoryData("US Territories— Goverment Vehicle Sales", 461));
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.static_sub_category_toolbar);
        setTitle(title);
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
        binding = DataBindingUtil.setContentView(this, R.layout.activity_static_sub_category);

        // Get the viewmodel
        viewModel = obtainViewModel(this);

        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        binding.b();
        // Falls back to 0 when the extra is absent, which takes the state-defaults branch.
        categoryPosition = getIntent().getIntExtra("position", 0);
        title = getIntent().getStringExtra("title");
        // The title must be read first, because setupToolbar shows it.
        setupToolbar();
        // The default lists must exist before any observer below runs, since all three observers
        // read them.
        populateDefaults();
        // Open the clicked sub-category: a link page for ids below 5, a listing otherwise
        viewModel.getSubCategoryClickEvents().observe(this, new Observer<SubCategoryData>() {
            @Override
            public void onChanged(SubCategoryData subCategoryClick) {
                Intent intent;

                // Example: id 2 matches index 2 and sends that link with the title "Headstart
                // Service Locator". An id of 4 matches nothing, so the intent carries no extras.
                if (subCategoryClick.getId() < 5) {
                    intent = new Intent(StaticSubCategoryActivity.this, ProductDetailActivity.class);
                    for (int i = 0; i < featuredSubCategories.size(); i++) {
                        // intValue compares the numbers themselves; using == on two Integer
                        // objects would compare references.
                        if (featuredSubCategories.get(i).getId().intValue() == subCategoryClick.getId().intValue()) {
                            intent.putExtra("link", links.get(i));
                            intent.putExtra("title", featuredSubCategories.get(i).getName());
                            break;
                        }
                    }
                } else {
                    // Example: the Alaska entry sends id 163, with its name as the title.
                    intent = new Intent(StaticSubCategoryActivity.this, HomeActivity.class);
                    intent.putExtra("id", subCategoryClick.getId());
                    intent.putExtra("title", subCategoryClick.getName());
                }

                // The screen is started before the interstitial check, so it opens whether or not
                // an ad is shown.
                startActivity(intent);
                if (interstitialAd != null && interstitialAd.b()) {
                    interstitialAd.c();

                }
            }
        });
        // Save the favorite state of the sub-category
        viewModel.getSubCategoryFavoriteEvents().observe(this, new Observer<SubCategoryData>() {
            @Override
            public void onChanged(SubCategoryData subCategoryFavorite) {
                if (subCategoryFavorite.getId() < 5) {
                    viewModel.setSubCategoryFavorite(subCategoryFavorite, 2);
                } else {
                    // A non-featured id is saved with field 1 only when it appears in the default
                    // state list. For example, 469 matches and is saved, while an id found in
                    // neither list is ignored.
                    for (SubCategoryData subCategoryData : subCategories) {
                        if (subCategoryData.getId().intValue() == subCategoryFavorite.getId().intValue()) {
                            viewModel.setSubCategoryFavorite(subCategoryFavorite, 1);
                            // Stops at the first match, so each click saves at most once.
                            return;
                        }
                    }
                }

            }
        });
        // Show the stored sub-categories, or fill in the defaults when there are none
        viewModel.getSubCategories().observe(this, new Observer<List<SubCategoryData>>() {
            @Override
            public void onChanged(List<SubCategoryData> subCat) {
                // If the fill reports back through the view model's sub-category callbacks, this
                // observer runs again. A failure posts an empty list, which lands in this branch
                // again.
                if (subCat == null || subCat.isEmpty()) {
                    // Position 2 is what the category screen sends for its second row.
                    if (categoryPosition == 2) {
                        viewModel.fillSubCategories(featuredSubCategories, 2);
                    } else {
                        viewModel.fillSubCategories(subCategories, 1);
                    }

                } else {
                    // Each non-empty update builds a new adapter instead of updating the existing
                    // one.
                    populateList(subCat);
                }
            }
        });

        MobileAds.initialize(this, initializationStatus -> {
        });
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.banner_id));

        binding.adContainer.addView(bannerAd);
        AdSize adSize = createAdSize();
        bannerAd.setAdSize(adSize);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.privacy_favorite, menu);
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
                break;
            case R.id.menu_fav_action:
                // The favorites screen is started with this screen's category position.
                Intent intent = new Intent(this, FavoriteSubCategoryActivity.class);
                intent.putExtra("position", categoryPosition);
                startActivity(intent);
                break;
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Placed before the ads check, so the list reloads on every resume even with ads off, for
        // example after coming back from the favorites screen.
        viewModel.loadSubCategories(categoryPosition);
        // A missing "ads" key counts as true; false hides the container and skips every ad step
        // below.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        boolean ads = prefs.getBoolean("ads", true);
        if (!ads) {
            binding.adContainer.setVisibility(View.GONE);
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

        // Scoped to the activity, with the factory supplying the view model's constructor
        // arguments.
        return ViewModelProviders.of(activity, factory).get(CategoryViewModel.class);
    }

    private void populateList(List<SubCategoryData> categories) {
        ListView listView = binding.listView;

        // The adapter keeps this list by reference, and each call replaces the previous adapter.
        adapter = new SubCategoryAdapter(categories, viewModel);
        listView.setAdapter(adapter);
    }
}
