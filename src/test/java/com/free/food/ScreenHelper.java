/*
 * Static helpers shared by the Robolectric tests. Rows are read through Robolectric's shadows, and
 * star state is read from the drawable's resource id. await runs the main looper so that callbacks
 * posted from the network thread take effect. startServer points the app's "server" preference at
 * a local server.
 */
package com.free.food;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.secondlisting.autogov.R;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import server.AppServer;

/**
 * What the tests do on a screen as a person would: find a row, read it, tap it, wait for it.
 */
public final class ScreenHelper {

    private ScreenHelper() {
    }

    /** Lays the list out and gives its row at index. */
    public static View row(ListView list, int index) {
        // Under Robolectric a ListView makes no child views until populated, so getChildAt would
        // give null without this step.
        shadowOf(list).populateItems();
        return list.getChildAt(index);
    }

    public static String text(View row) {
        TextView name = row.findViewById(R.id.name);
        // Rows from the item bindings have a name view. The plain rows of StaticCategoryAdapter
        // are themselves TextViews, which is the fallback.
        return (name != null ? name : (TextView) row).getText().toString();
    }

    public static ImageView star(View row) {
        return row.findViewById(R.id.favorite_image);
    }

    public static boolean starred(View row) {
        // Compares the resource id the drawable was made from, so this is true only for
        // android.R.drawable.star_on.
        return shadowOf(star(row).getDrawable()).getCreatedFromResId() == android.R.drawable.star_on;
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Idles once before the first check, so work already posted runs before the condition is
        // tested.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            // Fails with "timed out" once the five seconds pass. Each round sleeps 10 ms to let
            // the network thread progress, then runs what it posted.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the server stand-in on the shipped example data and points the app at it. */
    public static AppServer startServer(PrintStream tokens) throws Exception {
        // Port 0 is passed, and the port actually used is read back with getPort.
        AppServer server = new AppServer(new File("stubs/server/entries.json"), 0, tokens);
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit()
                .putString("server", "http://127.0.0.1:" + server.getPort() + "/").commit();
        return server;
    }
}
