/*
 * Tests the home-screen widgets and the drop-down menu activity they open. homeScreen imitates the
 * launcher: it broadcasts a widget action to the widget's nested receiver, then creates and starts
 * the service that the receiver asked for. openMenu uses it to get the process running, sets
 * dropmenu._menukey to a settings key and starts dropmenu. Menu entries come from settings.dat in
 * the "caption|command;" form that configwidget saves.
 */
package org.fennofen.mmiwidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DropMenuWidgetTest {
    @Before
    public void newProcess() throws Exception {
        AppHost.newProcess();
    }

    /** The home screen places or removes the widget: a broadcast to its receiver, which starts its service. */
    private static Service homeScreen(String action, Class<? extends Service> widget) throws Exception {
        // The receiver class name is the widget class, "$", its simple name and "_BR", e.g.
        // dialpad_widget_2x1$dialpad_widget_2x1_BR.
        Intent broadcast = new Intent(action).setComponent(new ComponentName(AppHost.context(),
                Class.forName(widget.getName() + "$" + widget.getSimpleName() + "_BR")));
        AppHost.context().sendBroadcast(broadcast);
        AppHost.idle();
        // Robolectric hands the broadcast to every widget's receiver; Android only to the one named
        Intent start;
        // Started services of other widgets are skipped until this widget's service; if none
        // matches, start becomes null and the loop throws.
        do {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!widget.getName().equals(start.getComponent().getClassName()));
        // Clearing them keeps the next call from seeing intents of this one.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // The original broadcast action travels inside the service intent as the
        // b4a_internal_intent extra.
        assertEquals(action, start.<Intent>getParcelableExtra("b4a_internal_intent").getAction());
        return Robolectric.buildService(widget, start).create().startCommand(0, 1).get();
    }

    /** The drop-down menu as a widget's tap opens it: the process runs, the key is set, then it starts. */
    private static dropmenu openMenu(String key) throws Exception {
        homeScreen(AppWidgetManager.ACTION_APPWIDGET_UPDATE, dialpad_widget_2x1.class);
        // The key is set before the start, so the menu reads the right entries; a key with no
        // setting gives an empty list.
        dropmenu._menukey = key;
        AppHost.start(new Intent(AppHost.context(), dropmenu.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return dropmenu.mostCurrent;
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at one point 50 ms apart make a plain tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle();
    }

    /**
     * Three entries; only B carries the <CALL> tag, and the last one has no trailing ';'.
     */
    private static final String MENU = "A|*#06#;B|*#21# <CALL>;C|*#31#";

    @Test
    public void theMenuListsItsEntriesAndATapCallsOrOpensTheCommand() throws Exception {
        AppHost.settings("2x1.2.Menu", MENU);
        dropmenu d = openMenu("2x1.2.Menu");
        assertEquals(3, d._listview1.getSize());
        assertEquals("B", d._listview1.GetItem(1));
        shadowOf(d._listview1.getObject()).performItemClick(1);
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The tagged entry starts ACTION_CALL with the tag removed and each '#' encoded as %23;
        // the untagged entry A below starts ACTION_VIEW instead.
        assertEquals("tel:*%2321%23", call.getDataString());
        assertTrue(d.isFinishing());

        d = openMenu("2x1.2.Menu");
        shadowOf(d._listview1.getObject()).performItemClick(0);
        Intent view = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("tel:*%2306%23", view.getDataString());
        assertTrue(d.isFinishing());
    }

    @Test
    public void aTapOutsideThePanelClosesTheMenu() throws Exception {
        AppHost.settings("4x1.3.Menu", MENU);
        dropmenu d = openMenu("4x1.3.Menu");
        View screen = d.getWindow().getDecorView();
        int panelTop = d._panel1.getTop();
        // A point 5 px below the panel's top lies inside it and keeps the menu open; the corner
        // point (5, 5) lies outside and closes it.
        tap(screen, 30, panelTop + 5);
        assertFalse(d.isFinishing());
        tap(screen, 5, 5);
        assertTrue(d.isFinishing());
    }

    @Test
    public void withoutSuchAKeyTheMenuShowsNoList() throws Exception {
        AppHost.settings("2x1.2.Menu", MENU);
        assertEquals(0, openMenu("2x1.1.Menu")._listview1.getSize());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void thePanelShowsThreeToSixRows() throws Exception {
        String[] menus = {"A|1;B|2", "A|1;B|2;C|3;D|4", "A|1;B|2;C|3;D|4;E|5;F|6;G|7;H|8;I|9;J|10"};
        // Row counts are clamped to 3 to 6: 2 entries show 3 rows, 4 show 4, and 10 show 6.
        int[] rows = {3, 4, 6};
        for (int i = 0; i < menus.length; i++) {
            AppHost.settings("1x1.1.Menu", menus[i]);
            dropmenu d = openMenu("1x1.1.Menu");
            // With 2 entries: 3 × 100 + 2 × 9 + 4 = 322 high, the list 322 − 18 = 304 high, the
            // panel 360 − 40 wide and centred vertically in the activity.
            int height = rows[i] * 100 + 2 * 9 + 4;
            assertEquals(height, d._panel1.getHeight());
            assertEquals(360 - 40, d._panel1.getWidth());
            assertEquals((d._activity.getHeight() - height) / 2, d._panel1.getTop());
            assertEquals(height - 18, d._listview1.getHeight());
        }
    }

    @Test
    public void placingAndRemovingEachWidgetRunsItsService() throws Exception {
        Class<?>[] widgets = {dialpad_widget_1x1.class, dialpad_widget_2x1.class, dialpad_widget_4x1.class};
        for (Class<?> widget : widgets) {
            Service service = homeScreen(AppWidgetManager.ACTION_APPWIDGET_UPDATE, widget.asSubclass(Service.class));
            // The widget's processBA is bound to the service that was just created.
            assertSame(service, ((BA) widget.getField("processBA").get(null)).service);
            // The removal is delivered the same way and starts the service again with the DISABLED
            // action.
            homeScreen(AppWidgetManager.ACTION_APPWIDGET_DISABLED, widget.asSubclass(Service.class));
        }
    }

    @Test
    public void savingWhileTheWidgetRunsStillSavesAndCloses() throws Exception {
        // The widget service runs first, so saving from configwidget happens while the widget's
        // process is already running.
        homeScreen(AppWidgetManager.ACTION_APPWIDGET_UPDATE, dialpad_widget_1x1.class);
        Activity m = AppHost.launch().get();
        main.mostCurrent._imageview111.getObject().performClick();
        Activity config = AppHost.startNext(m).get();
        configwidget.mostCurrent._edittext2.setText("*#06#");
        configwidget.mostCurrent._button1.getObject().performClick();
        assertTrue(config.isFinishing());
        assertEquals("*#06#", AppHost.savedSettings().get("1x1.1.Command"));
    }
}
