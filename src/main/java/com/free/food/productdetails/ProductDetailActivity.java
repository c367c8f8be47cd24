/*
 * Screen that sets up its toolbar with a back arrow and loads the given link into a WebView. Up
 * navigation finishes it, which returns to the list that opened it.
 */
package com.free.food.productdetails;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.secondlisting.autogov.R;

/**
 * Shows the page at the "link" extra, titled with the "title" extra.
 */
public class ProductDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        setSupportActionBar(findViewById(R.id.product_detail_toolbar));
        setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_image);

        WebView webView = findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra("link"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
