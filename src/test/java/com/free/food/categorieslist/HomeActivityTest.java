/*
 * Runs HomeActivity against a local server loaded with the shipped example entries. It waits for
 * the list to fill, stars the second entry and checks that only that row shows a star. It then
 * taps the first entry and checks the page intent. The server is stopped in finally, so a failed
 * assertion does not leave it running.
 */
package com.free.food.categorieslist;

import static com.free.food.ScreenHelper.await;
import static com.free.food.ScreenHelper.row;
import static com.free.food.ScreenHelper.star;
import static com.free.food.ScreenHelper.starred;
import static com.free.food.ScreenHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.free.food.ScreenHelper;
import com.free.food.data.models.CategoryData;
import com.free.food.productdetails.ProductDetailActivity;
import com.secondlisting.autogov.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void listsTheServersEntriesStarsOneAndOpensItsPage() throws Exception {
        AppServer server = ScreenHelper.startServer(System.out);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                    .putExtra("id", 16).putExtra("title", "Alabama— Goverment Vehicle Sales");
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
            ListView list = activity.findViewById(R.id.list_view);
            // The wait is needed because the entries arrive on the repository's network thread and
            // reach the list through the main looper. Two is the number of example entries served
            // for id 16.
            await(() -> list.getAdapter().getCount() == 2);
            assertEquals("Montgomery County Fleet Auction", text(row(list, 0)));

            // The star tap stores the favourite under id 16 and fetches the list again. The wait
            // watches the refreshed item, not the tap itself.
            star(row(list, 1)).performClick();
            await(() -> ((CategoryData) list.getAdapter().getItem(1)).isFavorite());
            assertTrue(starred(row(list, 1)));
            assertFalse(starred(row(list, 0)));

            row(list, 0).performClick();
            // Robolectric records started activities instead of launching them, so the intent can
            // be inspected here.
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(ProductDetailActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("http://auctions.example/al/montgomery", page.getStringExtra("link"));
            assertEquals("Montgomery County Fleet Auction", page.getStringExtra("title"));
        } finally {
            server.stop();
        }
    }
}
