/*
 * Shows a transparent screen with a centered panel listing entries stored under _menukey in the
 * settings.dat map. Tapping an entry dials its number or opens it in the dialer, then closes the
 * screen. Tapping the background also closes it. onCreate sets up the process-wide BA once and
 * sets an empty layout. WaitForLayout then polls until that layout has a width, and
 * afterFirstLayout builds the activity BA and raises globals, activity_create and activity_resume
 * in that order. The static subs reach the live instance only through mostCurrent, which the
 * lifecycle methods set and clear.
 */
package org.fennofen.mmiwidgets;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class dropmenu extends Activity implements B4AActivity {
    /**
     * Reset to false in each onCreate and set true once WaitForLayout sees a measured layout, so
     * afterFirstLayout runs at most once per creation even if the poll fires again.
     */
    static boolean afterFirstLayout;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Static subs such as _activity_create and _callnumber reach views and activityBA through this
     * field. It is set in onCreate and onResume and cleared in onPause.
     */
    public static dropmenu mostCurrent;
    /**
     * Holds a paused instance that was not finishing. A later non-first onCreate finishes it so
     * two instances do not stay alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    public static BA processBA;
    /**
     * True until the first activity_create has been raised in this process. It picks the one-time
     * process setup in onCreate and becomes the firstTime argument.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * Key into the settings map whose value holds the menu entries. _process_globals resets it to
     * "".
     */
    public static String _menukey = "";
    /**
     * Suffix that marks an entry's number as one to call directly, not just show in the dialer.
     */
    public static String _tap_call = "";
    public static String _settingsfile = "";
    public static int _panelmargin = 0;
    public static int _verticalmargin = 0;
    public static int _listpadding = 0;
    public static int _itemheight = 0;
    /**
     * Each element is "label|number". List positions map to these indexes in the same order.
     */
    public static String[] _entries = null;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached result of the sub lookups. Null means not checked yet, so each lookup runs once per
     * instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public Map _settings = null;
    public PanelWrapper _panel1 = null;
    public ListViewWrapper _listview1 = null;
    public main _main = null;
    public configwidget _configwidget = null;
    public iconbrowse _iconbrowse = null;
    public dialpad_widget_1x1 _dialpad_widget_1x1 = null;
    public dialpad_widget_2x1 _dialpad_widget_2x1 = null;
    public dialpad_widget_4x1 _dialpad_widget_4x1 = null;
    public helpref _helpref = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The first creation in the process builds processBA, loads the subs and sets the device
        // scale. Later creations instead finish any leftover paused instance.
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "org.fennofen.mmiwidgets",
                    "org.fennofen.mmiwidgets.dropmenu");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (dropmenu).");
                activity.finish();
            }
        }
        processBA.runHook("oncreate", this, null);
        // No title, matching includeTitle = false. Android accepts it only before setContentView
        // below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        // Cleared until afterFirstLayout creates this instance's activity BA.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        // The layout has no size until Android measures it, and the event subs need its size. The
        // poll is posted 5 ms later only when startFromActivity returns true; that call also
        // receives the runnable.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, true)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // Another instance may have become current while this one waited for layout. Only the
        // current one builds its BA and raises events.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "org.fennofen.mmiwidgets",
                    "org.fennofen.mmiwidgets.dropmenu");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // Restarts the ViewWrapper id counter at 0 before this activity's views are created.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "org.fennofen.mmiwidgets.dropmenu", processBA,
                        activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // The order matters: _globals creates _settings, _panel1 and _listview1, which
            // activity_create then uses.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (dropmenu) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Cleared after activity_create, so firstTime is true only on the first creation in
            // the process.
            isFirst = false;
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (dropmenu) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // Called through reflection and only on API 11 and up, so the menu is rebuilt with
                // any items added during activity_create.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Created lazily. Items are shown in onCreateOptionsMenu in the order they were added.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that handles the menu takes precedence. With no hook and no items, false is
        // returned and no menu is shown.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        if (item.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The click raises the lowercased event name plus "_click", with the item title as
                // sender.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // android.R.id.home is the action bar home button enabled in onCreateOptionsMenu.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        // Always returns true, so the menu is shown whatever the hook did.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return dropmenu.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        // Starts true, so every early return reports the key as consumed.
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // From API 18 Back is handled on a later message and reported as consumed at once.
                if (kc == KeyCodes.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = kc;
                    BA.handler.post(delayed);
                    return handled;
                }
                // runDirectly returns false only when activity_keypress explicitly returns false
                // for a key other than Back. The key then goes to the default handling.
                if (new HandleKeyDelayed().runDirectly(kc)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(kc, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                Boolean result = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                // Only an explicit false lets the key fall through to super. A null result also
                // consumes it.
                if (result == null || result) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest one.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is still null if the screen pauses before the first layout finishes, so no
        // pause event is raised then.
        if (_activity != null) {
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (dropmenu) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            processBA.setActivityPaused(true);
            mostCurrent = null;
            // Only an instance that is not finishing is kept, so a later onCreate can finish it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first resume activityBA is still null; afterFirstLayout raises activity_resume
        // itself. Later resumes post ResumeMessage, which checks again that this instance is still
        // current.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result goes to processBA first, and then the hook sees only the request and result
        // codes, not the intent.
        processBA.onActivityResult(requestCode, resultCode, intent);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Runs _globals, which resets the view wrappers, the settings map and the layout sizes on
        // every creation.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Object[] args;
        // An empty permissions array is reported as "" and not granted. Otherwise only the first
        // permission is reported.
        if (permissions.length > 0) {
            args = new Object[2];
            args[0] = permissions[0];
            args[1] = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        } else {
            args = new Object[]{"", false};
        }
        // Raised through the cross-thread path, with a permission name and a granted flag as the
        // two arguments.
        processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
    }

    public static void initializeProcessGlobals() {
        try {
            // Looks up main in the application's package and calls its static
            // initializeProcessGlobals. Any failure is rethrown unchecked, so the creation fails
            // too.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _activity_click() throws Exception {
        // Tapping the transparent area outside the panel closes the screen.
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _activity_create(boolean firstTime) throws Exception {
        String entriesValue = "";
        // The background is transparent, so only the panel shows over what lies behind.
        dropmenu.mostCurrent._activity.setColor(Common.Colors.Transparent);
        dropmenu.mostCurrent._activity.LoadLayout("uidrop.bal", dropmenu.mostCurrent.activityBA);
        dropmenu.mostCurrent._listview1.getSingleLineLayout().setItemHeight(_itemheight);
        dropmenu.mostCurrent._listview1.getSingleLineLayout().Label.setTextSize(20.0F);
        dropmenu.mostCurrent._listview1.getTwoLinesLayout().Label.setTextSize(18.0F);
        dropmenu.mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setTextSize(15.0F);
        // Starts as an empty map and is replaced when the settings file exists. Otherwise
        // entriesValue stays "".
        dropmenu.mostCurrent._settings.Initialize();
        if (File.Exists(File.getDirInternal(), _settingsfile)) {
            dropmenu.mostCurrent._settings = File.ReadMap(File.getDirInternal(), _settingsfile);
            entriesValue = BA.ObjectToString(dropmenu.mostCurrent._settings.Get(_menukey));
        }
        // The text "null" is rejected as well as "". With no entries nothing is laid out or added,
        // so the list stays empty.
        if (!entriesValue.equals("") && !entriesValue.equals("null")) {
            // Entries are separated by ";", each one is "label|number"
            _entries = Regex.Split(";", entriesValue);
            // Example at density 2 on a 1280 px high screen: (1280 - 2*50) / 100 = 11.8, truncated
            // to 11, then capped at 6. Fewer than 3 entries still reserve 3 rows. With 4 entries
            // the panel gets 4 rows, and with 10 entries it keeps 6.
            int visibleRows = (int) ((double) (dropmenu.mostCurrent._activity.getHeight() - _verticalmargin * 2) / _itemheight);
            if (visibleRows > 6) {
                visibleRows = 6;
            }
            if (_entries.length < 3) {
                visibleRows = 3;
            } else if (_entries.length <= visibleRows) {
                visibleRows = _entries.length;
            }
            // Continuing the example with 6 rows: 6*100 + 2*18 + 8 = 644 px high. The panel is
            // then centered vertically at (1280 - 644) / 2 = 318 and inset by _panelmargin on each
            // side.
            int panelHeight = visibleRows * _itemheight + _listpadding * 2 + Common.DipToCurrent(4);
            dropmenu.mostCurrent._panel1.SetLayout(_panelmargin,
                    (int) ((dropmenu.mostCurrent._activity.getHeight() - panelHeight) / 2.0),
                    dropmenu.mostCurrent._activity.getWidth() - _panelmargin * 2, panelHeight);
            dropmenu.mostCurrent._listview1.SetLayout(_listpadding, _listpadding,
                    dropmenu.mostCurrent._panel1.getWidth() - _listpadding * 2,
                    dropmenu.mostCurrent._panel1.getHeight() - _listpadding * 2);
            int last = _entries.length - 1;
            for (int index = 0; index <= last; index++) {
                // The label is the text before the first "|". The number after it is read in
                // _listview1_itemclick.
                int separator = _entries[index].indexOf("|");
                String label = _entries[index].substring(0, separator);
                dropmenu.mostCurrent._listview1.AddSingleLine(label);
            }
            return "";
        }
        return "";
    }

    public static String _activity_pause(boolean userClosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _globals() throws Exception {
        _tap_call = "";
        _tap_call = " <CALL>";
        _settingsfile = "";
        _settingsfile = "settings.dat";
        dropmenu.mostCurrent._settings = new Map();
        _panelmargin = 0;
        _panelmargin = Common.DipToCurrent(20);
        _verticalmargin = 0;
        _verticalmargin = Common.DipToCurrent(25);
        _listpadding = 0;
        _listpadding = Common.DipToCurrent(9);
        _itemheight = 0;
        // Plain pixels, unlike the dip-scaled margins, so the row height does not follow screen
        // density.
        _itemheight = 100;
        dropmenu.mostCurrent._panel1 = new PanelWrapper();
        dropmenu.mostCurrent._listview1 = new ListViewWrapper();
        _entries = new String[0];
        return "";
    }

    public static String _listview1_itemclick(int position, Object value) throws Exception {
        // The position indexes _entries directly, because rows were added in the same order.
        // Everything after the first "|" is passed as the number.
        int separator = _entries[position].indexOf("|");
        _callnumber(_entries[position].substring(separator + 1));
        dropmenu.mostCurrent._activity.Finish();
        return "";
    }

    public static String _process_globals() throws Exception {
        _menukey = "";
        return "";
    }

    // Numbers ending with the call tag are dialed directly, others are opened in the dialer
    public static String _callnumber(String number) throws Exception {
        // Example: "*100# <CALL>" loses its 7 trailing characters and becomes "*100#". Each "#" is
        // then encoded as "%23" because in a tel: URI it would otherwise start a fragment.
        if (number.endsWith(_tap_call)) {
            String plainNumber = number.substring(0, number.length() - _tap_call.length());
            Common.StartActivity(dropmenu.mostCurrent.activityBA, Phone.PhoneCalls.Call(plainNumber.replace("#", "%23")));
        } else {
            IntentWrapper wrapper = new IntentWrapper();
            // Without the suffix, a VIEW intent on the tel: URI opens the number in the dialer
            // without calling it.
            wrapper.Initialize("android.intent.action.VIEW", "tel:" + number.replace("#", "%23"));
            Common.StartActivity(dropmenu.mostCurrent.activityBA, wrapper.getObject());
        }
        return "";
    }

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // This runs after onResume returns. It does nothing if the activity was paused or
            // replaced in the meantime.
            if (dropmenu.mostCurrent != null && dropmenu.mostCurrent == activity.get()) {
                dropmenu.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (dropmenu) Resume **");
                dropmenu.processBA.raiseEvent(dropmenu.mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    private class HandleKeyDelayed implements Runnable {
        /**
         * Key code stored for the posted run. runDirectly takes its own argument instead.
         */
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean result = (Boolean) dropmenu.processBA.raiseEvent2(dropmenu.this._activity, false, "activity_keypress",
                    false, keyCode);
            // An explicit false for Back finishes the activity. A null or true result counts as
            // consumed for every key.
            if (result != null && !result) {
                if (keyCode == KeyCodes.KEYCODE_BACK) {
                    dropmenu.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Always returns true, so Android does not process the click further.
            dropmenu.processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops polling once the layout has been handled or when no activity is current.
            if (!dropmenu.afterFirstLayout && dropmenu.mostCurrent != null) {
                if (dropmenu.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // Fixes the layout params to the measured size, so the layout keeps the size
                    // the event subs read.
                    dropmenu.mostCurrent.layout.getLayoutParams().height = dropmenu.mostCurrent.layout.getHeight();
                    dropmenu.mostCurrent.layout.getLayoutParams().width = dropmenu.mostCurrent.layout.getWidth();
                    dropmenu.afterFirstLayout = true;
                    dropmenu.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
