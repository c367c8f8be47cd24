/*
 * Finds the launcher activity through the package manager's launch intent and builds it through
 * its full lifecycle under Robolectric. It then prints the activity's class name, its title and
 * the text of each list row. Nothing is asserted; the run only prints.
 */
package com.free.food;

import static com.free.food.ScreenHelper.row;
import static com.free.food.ScreenHelper.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.secondlisting.autogov.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: launches the manifest's launcher activity under Robolectric, as the
 * launcher would, and prints what its screen shows. Not one of the tests (its name is not *Test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class named by the launch intent is loaded by name and cast to Activity, so a
        // different launcher in the manifest needs no change here.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        System.out.println("Screen: " + screen.getSimpleName() + "\nTitle: " + activity.getTitle());
        ListView list = activity.findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are numbered from 1 in the output, while indexes start at 0.
            System.out.println("Row " + (i + 1) + ": " + text(row(list, i)));
        }
    }
}
