/*
 * Drives StaticSubCategoryActivity under Robolectric with intents that carry a "position" and a
 * "title". It checks which rows each position shows, which screen a tap on a row starts, and that
 * stars are stored. Position 1 lists states, and tapping one starts HomeActivity with the entry's
 * id. Position 2 lists featured entries, and tapping one starts ProductDetailActivity with a
 * "link" and a "title". Intents the screen starts are fed into fresh activities, so each test
 * follows one path across two screens.
 */
package com.free.food.categorieslist;

import static com.free.food.ScreenHelper.row;
import static com.free.food.ScreenHelper.star;
import static com.free.food.ScreenHelper.starred;
import static com.free.food.ScreenHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.free.food.productdetails.ProductDetailActivity;
import com.secondlisting.autogov.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StaticSubCategoryActivityTest {

    /**
     * setup() takes the activity through its create-to-resume steps. Idling the main looper
     * afterwards runs any work posted during setup, so the test reads views that are already
     * filled.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Only the position chooses the list. The tests below show 1 gives the 52 states and 2 gives
     * the 4 featured entries; the title is always "Listings" and is never asserted.
     */
    private static StaticSubCategoryActivity open(int position) {
        return start(StaticSubCategoryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                StaticSubCategoryActivity.class).putExtra("position", position).putExtra("title", "Listings"));
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.list_view);
    }

    @Test
    public void seedsAndShowsTheStatesAndTheFeaturedEntries() {
        ListView states = list(open(1));
        assertEquals(52, states.getAdapter().getCount());
        assertEquals("Alabama— Goverment Vehicle Sales", text(row(states, 0)));

        // A second activity in the same test shows position 2 keeps its own entries and is not
        // mixed with position 1's.
        ListView featured = list(open(2));
        assertEquals(4, featured.getAdapter().getCount());
        assertEquals("US Free Benefits", text(row(featured, 0)));
    }

    @Test
    public void tappingAFeaturedEntryOpensItsPage() {
        StaticSubCategoryActivity activity = open(2);
        row(list(activity), 2).performClick();

        // Row 2 is the third featured entry, and its link and title travel as string extras.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://headstart.assist.example/", page.getStringExtra("link"));
        assertEquals("Headstart Service Locator", page.getStringExtra("title"));

        // Starting the detail screen from that same intent checks the other end of the hand-off:
        // the WebView loads the link and the toolbar shows the title.
        ProductDetailActivity detail = start(ProductDetailActivity.class, page);
        WebView webView = detail.findViewById(R.id.web_view);
        assertEquals("http://headstart.assist.example/", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Headstart Service Locator", ((Toolbar) detail.findViewById(R.id.product_detail_toolbar)).getTitle());
        // The toolbar's home item finishes the detail screen instead of starting another.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void tappingAStateOpensItsListing() {
        StaticSubCategoryActivity activity = open(1);
        row(list(activity), 1).performClick();

        Intent listing = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), listing.getComponent().getClassName());
        // The entry's own id (163 for Alaska, row 1) is passed, not its row number. The default of
        // 0 makes a missing extra fail the assert.
        assertEquals(163, listing.getIntExtra("id", 0));
        assertEquals("Alaska— Goverment Vehicle Sales", listing.getStringExtra("title"));
    }

    @Test
    public void aStarStaysWhenTheScreenIsMadeAnewAndTheRowStaysShut() {
        StaticSubCategoryActivity activity = open(2);
        star(row(list(activity), 1)).performClick();
        // Idle again so the stored star and the refreshed row are in place before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(starred(row(list(activity), 1)));
        // null proves the star's click did not also fire the row's click, which would have started
        // a page.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // A new activity at the same position reads the star back from storage. Row 0 staying
        // unstarred shows the star belongs to one entry only.
        ListView again = list(open(2));
        assertTrue(starred(row(again, 1)));
        assertFalse(starred(row(again, 0)));
    }

    @Test
    public void favoritesItemListsTheStarredEntries() {
        StaticSubCategoryActivity activity = open(1);
        star(row(list(activity), 0)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        star(row(list(activity), 2)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The favourites item starts FavoriteSubCategoryActivity with the same position (1).
        shadowOf(activity).clickMenuItem(R.id.menu_fav_action);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("position", 0));
        ListView favorites = list(start(FavoriteSubCategoryActivity.class, next));
        // Only the two starred rows appear, in list order: rows 0 and 2 give Alabama and Arizona,
        // while Alaska in row 1 is left out.
        assertEquals(2, favorites.getAdapter().getCount());
        assertEquals("Alabama— Goverment Vehicle Sales", text(row(favorites, 0)));
        assertEquals("Arizona— Goverment Vehicle Sales", text(row(favorites, 1)));
    }
}
