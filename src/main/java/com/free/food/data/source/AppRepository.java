/*
 * Implements AppDataSource over a SQLite database of two tables and HTTP calls run on one
 * background thread. State lists come only from the database: fillSubCategories seeds a field's
 * rows, setSubCategoryFavorite toggles stars, and each change answers by reading the field again.
 * Server entries arrive as a JSON array, and each one is marked as a favourite if its id is stored
 * for that position. Callbacks for server work run on the network thread, while the database calls
 * answer on the caller's thread before they return.
 */
package com.free.food.data.source;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.free.food.data.models.CategoryData;
import com.free.food.data.models.SubCategoryData;
import com.secondlisting.autogov.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Keeps the sub-categories and all favourites on the device in SQLite, and asks the app's server
 * for the entries of a state. The server's address is R.string.server_url unless the "server" key
 * of the "MyPref" preferences gives another.
 */
public class AppRepository extends SQLiteOpenHelper implements AppDataSource {

    private static final String TAG = "AppRepository";

    /**
     * Used to read the server preference and string resources on every request, so a changed
     * "server" value applies to the next call without a restart.
     */
    private final Context context;

    // Server calls run here, one at a time, off the main thread.
    private final Executor network = Executors.newSingleThreadExecutor();

    /**
     * Database file autogov.db at schema version 1. onCreate builds the tables the first time the
     * file is opened.
     */
    public AppRepository(Context context) {
        super(context, "autogov.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // field is 1 for the states and 2 for the featured entries; rowid keeps the stored order.
        db.execSQL("CREATE TABLE sub_categories (field INTEGER NOT NULL, id INTEGER NOT NULL,"
                + " name TEXT NOT NULL, favorite INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (field, id))");
        // The server's entries that are favourites, by the position they were listed under.
        db.execSQL("CREATE TABLE favorites (position INTEGER NOT NULL, id INTEGER NOT NULL,"
                + " PRIMARY KEY (position, id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void getCategoriesList(GetCategoriesCallback callback, int position) {
        // Both the fetch and the callback run on the network thread, so the callback runs off the
        // main thread.
        network.execute(() -> {
            List<CategoryData> categories;
            try {
                categories = fetchCategories(position);
            } catch (IOException | JSONException e) {
                // A network or parse failure is logged and becomes an empty list. It then reaches
                // the caller the same way as a server that lists no entries, as onFailure.
                Log.w(TAG, "Could not load the entries of " + position, e);
                categories = new ArrayList<>();
            }
            if (categories.isEmpty()) {
                callback.onFailure();
            } else {
                callback.onCategoriesLoaded(categories);
            }
        });
    }

    @Override
    public void setFavorite(CategoryData category, int position, GetCategoriesCallback callback) {
        // Favourites are keyed by both position and entry id, so one entry starred under two
        // positions is stored twice. For example, position 16 and id 3 give the key {"16", "3"}.
        String[] key = {String.valueOf(position), String.valueOf(category.getId())};
        SQLiteDatabase db = getWritableDatabase();
        // This is a toggle. delete returns the number of rows removed: 1 means the entry was a
        // favourite and is now cleared, and 0 means it was not, so the pair is inserted. The
        // primary key keeps at most one row per pair.
        if (db.delete("favorites", "position = ? AND id = ?", key) == 0) {
            ContentValues values = new ContentValues();
            values.put("position", position);
            values.put("id", category.getId());
            db.insert("favorites", null, values);
        }
        // Fetches from the server again so the answer carries the new star. The database write has
        // already run on the caller's thread by this point.
        getCategoriesList(callback, position);
    }

    @Override
    public void sendToken(String token) {
        // Nothing is reported back, and a failure is only logged.
        network.execute(() -> {
            try {
                // POSTs the raw token text, encoded as UTF-8, to the "token" path under the
                // configured server address.
                HttpURLConnection connection = open("token");
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(token.getBytes(StandardCharsets.UTF_8));
                }
                // Reading the response code completes the exchange before disconnecting. The code
                // itself is not checked.
                connection.getResponseCode();
                connection.disconnect();
            } catch (IOException e) {
                Log.w(TAG, "Could not send the token", e);
            }
        });
    }

    @Override
    public void getSubCategoriesList(GetSubCategoriesCallback callback, int position) {
        // Reads straight from SQLite on the caller's thread. Rows come back in insertion order,
        // and an empty field answers onSubCategoryFailure.
        answer(callback, querySubCategories("field = ?", position));
    }

    @Override
    public void getFavSubCategoriesList(GetSubCategoriesCallback callback, int position) {
        // Same query with favorite = 1 added, so a field whose rows are all unstarred answers as a
        // failure.
        answer(callback, querySubCategories("field = ? AND favorite = 1", position));
    }

    @Override
    public void setSubCategoryFavorite(SubCategoryData subCategory, int field, GetSubCategoriesCallback callback) {
        // 1 - favorite flips 0 to 1 and 1 to 0 in one statement, so no read is needed first. An id
        // not stored under that field changes nothing, and the answer is the whole field, not only
        // its favourites.
        getWritableDatabase().execSQL("UPDATE sub_categories SET favorite = 1 - favorite WHERE field = ? AND id = ?",
                new Object[]{field, subCategory.getId()});
        getSubCategoriesList(callback, field);
    }

    @Override
    public void fillSubCategories(List<SubCategoryData> subCategories, int field, GetSubCategoriesCallback callback) {
        // All inserts share one transaction, so either every row is written or, if one throws,
        // none is.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (SubCategoryData subCategory : subCategories) {
                ContentValues values = new ContentValues();
                values.put("field", field);
                values.put("id", subCategory.getId());
                values.put("name", subCategory.getName());
                values.put("favorite", subCategory.isFavorite() ? 1 : 0);
                // CONFLICT_IGNORE leaves an existing (field, id) row untouched, including its
                // favorite. Filling again with the same list therefore keeps the user's stars and
                // adds only new ids.
                db.insertWithOnConflict("sub_categories", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran. An exception in the
            // loop skips that call, and the inserts are rolled back.
            db.endTransaction();
        }
        getSubCategoriesList(callback, field);
    }

    private List<CategoryData> fetchCategories(int position) throws IOException, JSONException {
        // The position becomes the id query parameter; for example, position 16 requests
        // "categories?id=16".
        HttpURLConnection connection = open("categories?id=" + position);
        JSONArray entries;
        try (InputStream in = connection.getInputStream()) {
            // The whole body is read as UTF-8 and must be a JSON array. Anything else throws
            // JSONException, which getCategoriesList turns into onFailure.
            entries = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            // Disconnects even when reading or parsing fails.
            connection.disconnect();
        }
        // The stored favourite ids for this position go into a set, so each entry's check is a
        // single lookup.
        Set<Integer> favorites = new HashSet<>();
        try (Cursor cursor = getReadableDatabase().query("favorites", new String[]{"id"}, "position = ?",
                new String[]{String.valueOf(position)}, null, null, null)) {
            while (cursor.moveToNext()) {
                favorites.add(cursor.getInt(0));
            }
        }
        List<CategoryData> categories = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            // Each element needs id, name and link. A missing key throws JSONException, and the
            // whole list is dropped rather than shown in part.
            JSONObject entry = entries.getJSONObject(i);
            CategoryData category = new CategoryData(entry.getInt("id"), entry.getString("name"), entry.getString("link"));
            // For example, if favorites holds {3}, the entry with id 3 comes back starred and the
            // others do not.
            category.setFavorite(favorites.contains(category.getId()));
            categories.add(category);
        }
        return categories;
    }

    private HttpURLConnection open(String path) throws IOException {
        // The stored "server" preference, when present, overrides R.string.server_url. The path is
        // appended as it is, so the base must end with a slash.
        String server = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .getString("server", context.getString(R.string.server_url));
        return (HttpURLConnection) new URL(server + path).openConnection();
    }

    private List<SubCategoryData> querySubCategories(String where, int field) {
        List<SubCategoryData> subCategories = new ArrayList<>();
        // Ordering by rowid keeps the order in which fillSubCategories inserted the rows.
        try (Cursor cursor = getReadableDatabase().query("sub_categories", new String[]{"name", "id", "favorite"},
                where, new String[]{String.valueOf(field)}, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                SubCategoryData subCategory = new SubCategoryData(cursor.getString(0), cursor.getInt(1));
                // The column holds 0 or 1, and only 1 counts as a favourite.
                subCategory.setFavorite(cursor.getInt(2) == 1);
                subCategories.add(subCategory);
            }
        }
        return subCategories;
    }

    /**
     * An empty result is reported as onSubCategoryFailure and never as an empty loaded list.
     */
    private static void answer(GetSubCategoriesCallback callback, List<SubCategoryData> subCategories) {
        if (subCategories.isEmpty()) {
            callback.onSubCategoryFailure();
        } else {
            callback.onSubCategoriesLoaded(subCategories);
        }
    }
}
