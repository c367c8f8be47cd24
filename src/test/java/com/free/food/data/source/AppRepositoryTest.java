/*
 * Calls CategoryViewModel the way the screens do. Sub-categories are filled and loaded per field
 * number, and favourites are toggled per field and survive a new view model and repository on the
 * same application. Categories come from an AppServer the test starts itself, which also records
 * the tokens the view model sends. Results are read only after the main looper is idled or a wait
 * succeeds, because loads arrive through LiveData.
 */
package com.free.food.data.source;

import static com.free.food.ScreenHelper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.free.food.ScreenHelper;
import com.free.food.ViewModelFactory;
import com.free.food.categorieslist.CategoryViewModel;
import com.free.food.data.models.CategoryData;
import com.free.food.data.models.SubCategoryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import server.AppServer;

/** The repository's rules, through CategoryViewModel as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class AppRepositoryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final CategoryViewModel viewModel = ViewModelFactory.getInstance(app).create(CategoryViewModel.class);

    /**
     * Idling first lets a value posted by the repository reach the LiveData before it is read.
     */
    private List<SubCategoryData> shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return viewModel.getSubCategories().getValue();
    }

    /**
     * Clearing categories to null first makes the wait end on this load's answer rather than on
     * the previous one.
     */
    private List<CategoryData> loaded(int position) throws InterruptedException {
        viewModel.categories.setValue(null);
        viewModel.loadCategories(position);
        await(() -> viewModel.getCategories().getValue() != null);
        return viewModel.getCategories().getValue();
    }

    @Test
    public void keepsEachFieldApartAndFailsWhenNothingIsStored() {
        viewModel.loadSubCategories(1);
        // A field with nothing stored yields an empty list, not null.
        assertTrue(shown().isEmpty());

        viewModel.fillSubCategories(Arrays.asList(new SubCategoryData("Ohio", 196), new SubCategoryData("Utah", 205)), 1);
        assertEquals(2, shown().size());
        viewModel.fillSubCategories(Arrays.asList(new SubCategoryData("Benefits", 0)), 2);
        // Filling field 2 leaves field 1 as it was, so Utah is still second.
        viewModel.loadSubCategories(1);
        assertEquals("Utah", shown().get(1).getName());
        viewModel.loadSubCategories(2);
        // An id of 0 is stored and read back as 0.
        assertEquals(Integer.valueOf(0), shown().get(0).getId());
    }

    @Test
    public void togglesFavoritesPerFieldAndKeepsThemForTheNextStart() {
        SubCategoryData ohio = new SubCategoryData("Ohio", 196);
        viewModel.fillSubCategories(Arrays.asList(ohio, new SubCategoryData("Utah", 205)), 1);
        viewModel.fillSubCategories(Arrays.asList(new SubCategoryData("Benefits", 0)), 2);
        // The call toggles the entry and republishes field 1's list, so shown() already sees Ohio
        // starred and Utah not.
        viewModel.setSubCategoryFavorite(ohio, 1);
        assertTrue(shown().get(0).isFavorite());
        assertFalse(shown().get(1).isFavorite());

        // A fresh view model over a fresh AppRepository still finds Ohio, so the star was stored
        // and not only held in memory.
        CategoryViewModel restarted = new CategoryViewModel(app, new AppRepository(app));
        restarted.loadFavoriteSubCategories(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ohio", restarted.getSubCategories().getValue().get(0).getName());
        viewModel.loadFavoriteSubCategories(2);
        // Field 2 has no favourites, even though field 1 does.
        assertTrue(shown().isEmpty());

        viewModel.setSubCategoryFavorite(ohio, 1);
        viewModel.loadFavoriteSubCategories(1);
        // Toggling Ohio a second time unstars it, leaving field 1's favourites empty.
        assertTrue(shown().isEmpty());
    }

    @Test
    public void marksTheServersEntriesThatAreFavoritesAndSendsTheToken() throws Exception {
        ByteArrayOutputStream tokens = new ByteArrayOutputStream();
        // The server prints each received token into this stream, so the test can wait for it.
        AppServer server = ScreenHelper.startServer(new PrintStream(tokens, true));
        try {
            CategoryData first = loaded(16).get(0);
            assertFalse(first.isFavorite());
            viewModel.setCategoryFavorite(first, 16);
            // Starring reloads asynchronously, so the test waits for the first entry to turn
            // starred. The second entry stays unstarred.
            await(() -> viewModel.getCategories().getValue().get(0).isFavorite());
            assertFalse(viewModel.getCategories().getValue().get(1).isFavorite());
            // The star in field 16 does not mark field 163's first entry.
            assertFalse(loaded(163).get(0).isFavorite());
            // The server answers [] for a field with no entries, which gives an empty list.
            assertTrue(loaded(99).isEmpty());

            viewModel.sendToken("push-token-1");
            await(() -> tokens.toString().contains("push-token-1"));
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            server.stop();
        }
        // With the server gone, loading field 16 gives an empty list.
        assertTrue(loaded(16).isEmpty());
    }
}
