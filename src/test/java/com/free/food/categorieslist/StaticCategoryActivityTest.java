/*
 * Checks StaticCategoryActivity without a server. It covers the toolbar title and the two fixed
 * rows, a row tap that opens StaticSubCategoryActivity with a 1-based position, and that the tap
 * is not replayed after recreation. It also covers the privacy menu item, up navigation, and the
 * "ads" preference that hides the ad container.
 */
package com.free.food.categorieslist;

import static com.free.food.ScreenHelper.row;
import static com.free.food.ScreenHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.secondlisting.autogov.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StaticCategoryActivityTest {

    private StaticCategoryActivity launch() {
        // setup drives the activity through creation, start, resume and visible, so its views are
        // laid out and its menu is built.
        return Robolectric.buildActivity(StaticCategoryActivity.class).setup().get();
    }

    @Test
    public void showsTheTwoCategoriesUnderTheToolbar() {
        StaticCategoryActivity activity = launch();
        ListView list = activity.findViewById(R.id.list_view);

        assertEquals("Gov Vehicle Auctions", ((Toolbar) activity.findViewById(R.id.static_category_toolbar)).getTitle());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Gov Vehicle Auctions  50 States", text(row(list, 0)));
        assertEquals("USEFUL LINKS", text(row(list, 1)));
        // With no "ads" preference stored the container is shown, the opposite of
        // adsOffHidesTheAdContainer.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_container).getVisibility());
    }

    @Test
    public void tappingACategoryOpensItsSubCategories() {
        ActivityController<StaticCategoryActivity> controller = Robolectric.buildActivity(StaticCategoryActivity.class).setup();
        // Taps index 1, the second row.
        row(controller.get().findViewById(R.id.list_view), 1).performClick();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(StaticSubCategoryActivity.class.getName(), next.getComponent().getClassName());
        // The extra is the index plus one, so tapping index 1 sends position 2.
        assertEquals(2, next.getIntExtra("position", 0));
        assertEquals("USEFUL LINKS", next.getStringExtra("title"));
        // The tap is not delivered again to the screen made anew.
        controller.recreate();
        // The new screen observes the position events again, but SingleLiveEvent's flag was
        // cleared by the first delivery, so no second intent is queued.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void privacyItemOpensThePolicyAndUpCloses() {
        StaticCategoryActivity activity = launch();
        // Runs the activity's menu handling as if the privacy item had been chosen.
        shadowOf(activity).clickMenuItem(R.id.menu_store_action);

        Intent next = shadowOf(activity).getNextStartedActivity();
        // The policy is opened with a plain ACTION_VIEW intent rather than a screen of the app.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse("http://app.example/privacy-policy/"), next.getData());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        // isFinishing is true once finish has been called, which shows that home closes the
        // screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsOffHidesTheAdContainer() {
        // The value is committed before launch so the screen reads false when it starts.
        // Robolectric resets app state between tests, so this does not reach the others.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putBoolean("ads", false).commit();

        assertEquals(View.GONE, launch().findViewById(R.id.ad_container).getVisibility());
    }
}
