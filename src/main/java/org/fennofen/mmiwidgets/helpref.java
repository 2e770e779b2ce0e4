/*
 * Shows a read-only help page whose text is the asset file named by _helpfile. onCreate builds the
 * process-wide BA once per process and posts WaitForLayout, which polls until the layout has a
 * width and then calls afterFirstLayout. That raises the globals event, which creates a fresh
 * _label1 wrapper, and then activity_create, which loads the "uihelp" layout and fills the label.
 * The static methods reach the screen only through mostCurrent, which onPause clears and onResume
 * sets again, so they work only while an instance is current.
 */
package org.fennofen.mmiwidgets;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

import java.lang.ref.WeakReference;

/**
 * Help page: shows the text of the asset named by _helpfile (the help or the reference), scrollable.
 */
public class helpref extends Activity {
    public static helpref mostCurrent;
    public static BA processBA;
    /**
     * True until the first activity_create of this process has been raised; onCreate uses it to
     * build processBA only once, and AppHost.newProcess sets it back to true.
     */
    static boolean isFirst = true;
    static boolean afterFirstLayout;
    public static String _helpfile = "";
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    public LabelWrapper _label1 = null;

    public static Class<?> getObject() {
        return helpref.class;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "org.fennofen.mmiwidgets",
                    "org.fennofen.mmiwidgets.helpref");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        mostCurrent = this;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // View sizes are not known inside onCreate, so page creation waits for the poll below
        // instead of running here.
        BA.handler.postDelayed(new WaitForLayout(), 5L);
    }

    // Polls every 5 ms until the layout has a size, then creates the page once.
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // A paused activity has cleared mostCurrent, which stops the polling; the flag keeps
            // afterFirstLayout from running twice for one creation.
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
        activityBA = new BA(this, layout, processBA, "org.fennofen.mmiwidgets", "org.fennofen.mmiwidgets.helpref");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        main.initializeProcessGlobals();
        // globals must be raised before activity_create, because _activity_create calls setText on
        // _label1 and that field is null until _globals fills it.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        // isFirst is passed before it is cleared, so the first creation in a process sees true and
        // later ones see false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        processBA.setActivityPaused(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        processBA.setActivityPaused(true);
        // With mostCurrent null, a pending WaitForLayout poll does nothing and the static event
        // methods cannot reach this screen.
        mostCurrent = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
    }

    public static String _activity_create(boolean firstTime) throws Exception {
        mostCurrent._activity.LoadLayout("uihelp", mostCurrent.activityBA);
        // _helpfile is read only at this moment, so a caller must set it before starting this
        // activity; _process_globals resets it to empty.
        mostCurrent._label1.setText(Common.File.ReadString(Common.File.getDirAssets(), _helpfile));
        return "";
    }

    public static String _globals() throws Exception {
        mostCurrent._label1 = new LabelWrapper();
        return "";
    }

    public static String _process_globals() throws Exception {
        _helpfile = "";
        return "";
    }
}
