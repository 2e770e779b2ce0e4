/*
 * Stands in for Android in the Robolectric tests. It resets the app's static module state to
 * imitate a fresh process, writes and reads the settings.dat map, starts activities from intents
 * through ActivityController, and drives options menus and dialogs. idle is the shared clock:
 * every start, menu pick and dialog answer relies on it to run the posted work, including the 5 ms
 * layout polls of the activities.
 */
package org.fennofen.mmiwidgets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Plays Android's part for the tests and the start command: launches, taps, menus, dialogs. */
class AppHost {
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new process: the modules' static state as the class loader first gives it. */
    static void newProcess() throws Exception {
        for (Class<?> c : new Class<?>[] {main.class, configwidget.class, dropmenu.class, iconbrowse.class, helpref.class,
                dialpad_widget_1x1.class, dialpad_widget_2x1.class, dialpad_widget_4x1.class}) {
            // Fields a module lacks are skipped, so one name list serves every module class.
            for (String name : new String[] {"isFirst", "processGlobalsRun", "afterFirstLayout", "processBA", "mostCurrent", "previousOne"}) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    // isFirst becomes true, other boolean fields false and every other field null;
                    // a primitive boolean cannot take null, hence the type check. For example,
                    // helpref.isFirst becomes true, helpref.afterFirstLayout false and
                    // helpref.mostCurrent null.
                    f.set(null, name.equals("isFirst") ? Boolean.TRUE : f.getType() == boolean.class ? Boolean.FALSE : null);
                } catch (NoSuchFieldException e) {
                    // not every module has each of these
                }
            }
        }
    }

    /** Writes the settings file as the configuration screen does, from key and value pairs. */
    static void settings(String... keysAndValues) throws Exception {
        anywheresoftware.b4a.objects.collections.Map map = new anywheresoftware.b4a.objects.collections.Map();
        map.Initialize();
        // Arguments alternate key and value, so ("1x1.1.Command", "*#06#") writes one entry; an
        // odd count throws on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.Put(keysAndValues[i], keysAndValues[i + 1]);
        // The whole file is rewritten, so settings written by an earlier call are gone.
        anywheresoftware.b4a.objects.streams.File.WriteMap(context().getFilesDir().toString(), "settings.dat", map);
    }

    /** The settings file as the app reads it. */
    static java.util.Map<Object, Object> savedSettings() throws Exception {
        return anywheresoftware.b4a.objects.streams.File.ReadMap(context().getFilesDir().toString(), "settings.dat").getObject();
    }

    /** Runs the main looper, its clock included, until the posted work is done. */
    static void idle() {
        // Thirty steps of 10 ms advance the looper clock by 300 ms, which lets delayed posts such
        // as the 5 ms layout polls run many times.
        for (int i = 0; i < 30; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Starts the app as the launcher does and lets it lay out. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return start(intent);
    }

    static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        // The intent must name an Activity class; asSubclass throws ClassCastException otherwise.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and first layout before idle
        // runs the posted work.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).setup();
        idle();
        return controller;
    }

    /** The activity that `from` asked Android to start, started. */
    static ActivityController<? extends Activity> startNext(Activity from) throws Exception {
        // If `from` started nothing, the intent is null and start fails.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Picks an options menu item by its title, as the menu does. */
    static void menu(Activity activity, String title) {
        // A fresh menu is built for each pick, filled by the activity's own onCreateOptionsMenu.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Every item with a matching title is clicked, not only the first.
            if (title.contentEquals(item.getTitle()))
                ((RoboMenuItem) item).click();
        }
        idle();
    }

    /** Answers the next dialog that opens with the given button (AlertDialog.BUTTON_POSITIVE ...). */
    static void answerNextDialog(int button) {
        answerDialogs(() -> { }, button);
    }

    /**
     * Answers the dialogs that open from now on, one button each, as a user would: `fill` runs
     * while the first one shows, before its button is pressed.
     */
    static void answerDialogs(Runnable fill, int... buttons) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            // This initializer runs when the runnable is built, during answerDialogs, so a dialog
            // that is already showing then is never answered.
            Dialog answered = ShadowDialog.getLatestDialog();
            int next, tries;

            public void run() {
                Dialog d = ShadowDialog.getLatestDialog();
                // Only a new dialog that is showing counts, and each one gets the next button in
                // order.
                if (d != null && d != answered && d.isShowing()) {
                    if (next == 0)
                        fill.run();
                    ((AlertDialog) d).getButton(buttons[next++]).performClick();
                    answered = d;
                }
                // The runnable reposts itself until all buttons are pressed or about 200 extra
                // runs have passed; it runs only while the main looper is being idled.
                if (next < buttons.length && tries++ < 200)
                    main.post(this);
            }
        });
    }

    /** The texts of the visible text views under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is INVISIBLE or GONE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return out;
        // Empty texts are left out; the walk is depth first, with a parent's text before its
        // children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}
