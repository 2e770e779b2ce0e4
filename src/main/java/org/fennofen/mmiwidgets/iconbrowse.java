/*
 * Lets the user pick an item icon. It uses the same start-up as the other activities, waiting for
 * layout and then raising globals and activity_create. activity_create loads the "uiicons" layout
 * and adds one row for every asset whose name starts with "ic_item_" and ends in ".png", with the
 * picture beside its name. A tap writes the chosen name into configwidget's static _iconpath and
 * _iconchanged and then finishes, so configwidget takes the choice on its next resume; no activity
 * result is used. mostCurrent ties the static event methods to the live instance and is null while
 * the screen is paused.
 */
package org.fennofen.mmiwidgets;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;

import java.lang.ref.WeakReference;

/**
 * Icon browser: lists the item icons of the assets (ic_item_*.png), picture and file name. A tap
 * hands the file name back to configwidget and closes.
 */
public class iconbrowse extends Activity {
    public static iconbrowse mostCurrent;
    public static BA processBA;
    /**
     * True until the first activity_create of this process; onCreate builds processBA only while
     * it holds, and AppHost.newProcess resets it to true.
     */
    static boolean isFirst = true;
    static boolean afterFirstLayout;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    public ListViewWrapper _listview1 = null;

    public static Class<?> getObject() {
        return iconbrowse.class;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "org.fennofen.mmiwidgets",
                    "org.fennofen.mmiwidgets.iconbrowse");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        mostCurrent = this;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // View sizes are unknown during onCreate, so list creation waits until WaitForLayout sees
        // a non-zero width.
        BA.handler.postDelayed(new WaitForLayout(), 5L);
    }

    // Polls every 5 ms until the layout has a size, then creates the list once.
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // A cleared mostCurrent (after onPause) stops the polling, and the flag prevents a
            // second afterFirstLayout for the same creation.
            if (!afterFirstLayout && mostCurrent != null) {
                if (mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    afterFirstLayout = true;
                    mostCurrent.afterFirstLayout();
                }
            }
        }
    }

    private void afterFirstLayout() {
        activityBA = new BA(this, layout, processBA, "org.fennofen.mmiwidgets", "org.fennofen.mmiwidgets.iconbrowse");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        main.initializeProcessGlobals();
        // globals must run first, because the loop in _activity_create adds rows through
        // _listview1, which stays null until _globals creates it.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        processBA.setActivityPaused(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        processBA.setActivityPaused(true);
        // While null, pending polls and the static event methods cannot reach this instance.
        mostCurrent = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
    }

    public static String _activity_create(boolean firstTime) throws Exception {
        mostCurrent._activity.LoadLayout("uiicons", mostCurrent.activityBA);
        // Rows follow the order ListFiles returns, with no sorting here. For example,
        // "ic_item_1default.png" is listed, while "icon.png" and "ic_item_1default.jpg" are not.
        for (String name : Common.File.ListFiles(Common.File.getDirAssets())) {
            if (name.startsWith("ic_item_") && name.endsWith(".png")) {
                // The name is both the first line and the row's return value, so
                // _listview1_itemclick receives the file name as value; the second line stays
                // empty.
                mostCurrent._listview1.AddTwoLinesAndBitmap2(name, "",
                        Common.LoadBitmap(Common.File.getDirAssets(), name).getObject(), name);
            }
        }
        return "";
    }

    public static String _globals() throws Exception {
        mostCurrent._listview1 = new ListViewWrapper();
        return "";
    }

    // The picked file name goes to configwidget, which shows and saves it on its resume.
    public static String _listview1_itemclick(int position, Object value) throws Exception {
        // value is the name passed as the last argument of AddTwoLinesAndBitmap2, e.g.
        // "ic_item_3orange.png" for that row.
        configwidget._iconpath = BA.ObjectToString(value);
        configwidget._iconchanged = Common.True;
        // The statics are set before Finish so configwidget already sees them when it resumes.
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
