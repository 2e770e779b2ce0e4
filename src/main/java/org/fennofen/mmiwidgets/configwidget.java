/*
 * Runs a screen for editing one widget item's settings: a visible flag, an icon, a caption, and
 * either a single typed command or a dropdown menu of title and command pairs. The lifecycle
 * callbacks create a process-wide BA on first launch and wait until the root layout has a nonzero
 * size. They then build the activity BA and raise globals, activity_create and activity_resume in
 * that order, and later route keys, menus and pauses to the handlers below. The handlers share
 * static state through mostCurrent and its view wrappers. activity_create reads the item's keys
 * from a map file in internal storage; button1_click writes them back, calls PaintMyWidget on the
 * class matching the widget type, and closes the screen.
 */
package org.fennofen.mmiwidgets;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class configwidget extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. The static handlers reach every view
	 * through it, so they assume an instance that is current and already laid out.
	 */
	public static configwidget mostCurrent;
	/**
	 * Reset in every onCreate and set by WaitForLayout once the root has a size, so the
	 * first-layout work runs once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create has been raised. It selects process BA creation
	 * in onCreate and is passed to activity_create as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built by the first onCreate in the process and reused by later instances; every event and
	 * hook in this class is raised through it.
	 */
	public static BA processBA;
	/**
	 * Built per instance in afterFirstLayout and null before then; onResume relies on that null to
	 * tell a fresh creation from a return to the screen.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Holds an instance that paused without finishing; the next onCreate finishes it, so only one
     * copy of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Prefixes every settings key; button1_click repaints only for "1x1", "2x1" or "4x1", and any
     * other value just skips the repaint.
     */
    public static String _widgettype = "";
    /**
     * Only its first character enters the settings keys, so it must be non-empty whenever
     * activity_create or button1_click runs, or charAt(0) throws.
     */
    public static String _itemid = "";
    /**
     * Public and static so code outside this class can flag a new icon; activity_resume then
     * reloads _iconpath into imageview1 and clears the flag.
     */
    public static boolean _iconchanged = false;
    public static String _iconpath = "";
    /**
     * Marker appended to a command; _globals sets it to " <CALL>".
     */
    public static String _tap_call = "";
    public static String _typ_file = "";
    public static String _typ_ext = "";
    public static String _settingsfilename = "";
    /**
     * These three are pixel sizes converted from dip in _globals, so they depend on the device
     * scale.
     */
    public static int _panelpadding = 0;
    public static int _rowheight = 0;
    public static int _itemspacing = 0;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.collections.Map _settings = null;
    public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
    public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox1 = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _imageview2 = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _edittext1 = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton1 = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton2 = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _edittext2 = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox2 = null;
    public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
    public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _button2 = null;
    public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _edittext3 = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _edittext4 = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox3 = null;
    public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
    public anywheresoftware.b4a.objects.SpinnerWrapper _spinner1 = null;
    public anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2 _dialog = null;
    public anywheresoftware.b4a.admobwrapper.AdViewWrapper _adview = null;
    public main _main = null;
    public dropmenu _dropmenu = null;
    public iconbrowse _iconbrowse = null;
    public dialpad_widget_1x1 _dialpad_widget_1x1 = null;
    public dialpad_widget_2x1 _dialpad_widget_2x1 = null;
    public dialpad_widget_4x1 _dialpad_widget_4x1 = null;
    public helpref _helpref = null;
    
        public static Class<?> getObject() {
		return configwidget.class;
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		if (isFirst) {
			// Only the first instance in the process builds processBA, loads its handler table and
			// sets the device scale; later instances reuse all three.
			processBA = new BA(this.getApplicationContext(), null, null, "org.fennofen.mmiwidgets", "org.fennofen.mmiwidgets.configwidget");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// A weak reference may already be cleared, and the current instance must not finish
			// itself, hence both checks.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (configwidget).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		mostCurrent = this;
        // Clears the old activity BA so nothing targets a previous instance before
        // afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // The first layout poll is scheduled here only when startFromActivity returns true; the 5
        // ms delay gives the view time to be measured.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Reposts itself every 5 ms until the root layout has a width, then runs the first-layout work
	 * once. It stops early if that work already ran or if no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
            if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params, so the root keeps these exact pixel
			// dimensions for the sizes that activity_create computes.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Another instance may have become current during the wait; only the current one builds
        // its BA and raises events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "org.fennofen.mmiwidgets", "org.fennofen.mmiwidgets.configwidget");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter for this activity's views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			// Only the SHELL event depends on isFirst; the CREATE event on the next line runs on
			// every shell-mode creation.
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
				processBA.raiseEvent2(null, true, "CREATE", true, "org.fennofen.mmiwidgets.configwidget", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals, then _globals, which builds fresh view wrappers and sets
        // constants, then activity_create, which uses both.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (configwidget) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current while activity_create ran, resume is not raised for
		// this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (configwidget) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Rebuilds the options menu so the items added during activity_create, such as
				// "Add Menu Item", appear; it is called through reflection and any failure is only
				// printed.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    @Override
    public void addMenuItem(B4AMenuItem item) {
    	// The list is created on first use; onCreateOptionsMenu later turns each entry into a
    	// platform menu item.
    	if (menuItems == null)
    		menuItems = new ArrayList<B4AMenuItem>();
    	menuItems.add(item);
    }
    @Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
    	super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists, matching onOptionsItemSelected.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

			// A hook that returns true takes over menu creation completely.
			if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
				return true;
		// With no items added, returning false keeps the menu from showing.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				// Reflection keeps these calls away from the older API levels that the version check
				// excludes.
				android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased, so "mAddMenuItem" raises "maddmenuitem_click", which
			// _maddmenuitem_click handles.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button is turned into the activity_actionbarhomeclick event; other items fall
    // through to the platform.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    

    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    
    // Always true, so the menu stays available whatever the hook did.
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
       // The event is raised only when a handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) 
    {
        // A hook that consumes the key stops all further handling.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
    	// The handler lookup is cached in a Boolean; null means it has not been looked up yet.
    	if (onKeySubExist == null)
    		onKeySubExist = processBA.subExists("activity_keypress");
    	if (onKeySubExist) {
    		// On API 18 and above, Back is reported as consumed at once and activity_keypress runs
    		// later from a posted runnable; if that handler returns false, runDirectly finishes
    		// the activity.
    		if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
    				android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
    			HandleKeyDelayed hk = new HandleKeyDelayed();
    			hk.kc = keyCode;
    			BA.handler.post(hk);
    			return true;
    		}
    		else {
    			// Other keys, and Back on older APIs, run the handler inline, so its result
    			// decides whether the platform still sees the key.
    			boolean res = new HandleKeyDelayed().runDirectly(keyCode);
    			if (res)
    				return true;
    		}
    	}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result means the handler consumed the key. False for Back finishes the
		 * activity and still reports it consumed; false for any other key returns false so default
		 * handling runs.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
    		if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as activity_keypress: only an explicit false from the handler lets the
			// platform handle the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
    		if (res == null || res == true)
    			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the launch intent.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout has run means no activity events were raised yet, so
        // none are raised now.
        if (_activity == null)
            return;
		// Open message boxes are dismissed before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (configwidget) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes pending WaitForLayout and ResumeMessage runs do nothing for
        // this instance.
        mostCurrent = null;
        // Only an instance paused without finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by the next onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is raised from a posted message, so it runs after onResume returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent); 
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// The message is dropped if the activity was paused or replaced before it ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (configwidget) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The BA processes the result first; the hook receives only the two codes, not the data
		// intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        Object[] o;
        // only the first permission of the request is reported
        if (permissions.length > 0)
            o = new Object[] {permissions[0], grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED};
        else
            o = new Object[] {"", false};
        // An empty request reports ("", false).
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        
    }

public static void initializeProcessGlobals() {
             try {
                // Looks up the main class under the package name and calls its
                // initializeProcessGlobals by reflection; any failure is rethrown as
                // RuntimeException and aborts the creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
/**
 * Places the banner, loads uiconfig.bal, sizes the buttons and the menu panel, loads the six
 * stored values for this item, and picks command or dropdown mode. When the settings file is
 * missing, all six values are empty strings; the checks below treat both "" and "null" as no
 * value.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _adheight = 0;
float _height = 0f;
int _rows = 0;
int _mheight = 0;
_listviewdata _data = null;
String[] _commandlist = null;
int _index = 0;
int _separator = 0;
String _visible = "";
String _iconfilename = "";
String _caption = "";
String _menu = "";
String _command = "";
String _commandtype = "";
// The banner uses event prefix "Ad" and the smart banner size.
mostCurrent._adview.Initialize2(mostCurrent.activityBA,"Ad","ca-app-pub-0000000000000000/0000000000",mostCurrent._adview.SIZE_SMART_BANNER);
// Screen height in dip: 1280 px at scale 2 gives 640, which picks the 50 dip banner below.
_height = (float) ((double)(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height/(double)anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale));
// banner height depends on the screen height in dip
if (_height<=400) { 
_adheight = anywheresoftware.b4a.keywords.Common.DipToCurrent(32);
 }else if(_height>400 && _height<=720) { 
_adheight = anywheresoftware.b4a.keywords.Common.DipToCurrent(50);
 }else {
_adheight = anywheresoftware.b4a.keywords.Common.DipToCurrent(90);
 };
// The banner's bottom edge sits 55 dip above the screen bottom, above the 50 dip button row. For
// example, 1280 px at scale 2 with a 100 px banner gives a top of 1280 - 100 - 110 = 1070.
mostCurrent._activity.AddView(mostCurrent._adview.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100,mostCurrent.activityBA)-_adheight-anywheresoftware.b4a.keywords.Common.DipToCurrent(55),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA),_adheight);
mostCurrent._adview.BringToFront();
mostCurrent._adview.LoadAd();
mostCurrent._activity.LoadLayout("uiconfig.bal",mostCurrent.activityBA);
// The two buttons share the bottom row: button1 at x 0 and button2 at x 160 dip, each 160 by 50
// dip.
mostCurrent._button1.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent(0),mostCurrent._activity.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent(50),anywheresoftware.b4a.keywords.Common.DipToCurrent(160),anywheresoftware.b4a.keywords.Common.DipToCurrent(50));
mostCurrent._button2.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent(160),mostCurrent._activity.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent(50),anywheresoftware.b4a.keywords.Common.DipToCurrent(160),anywheresoftware.b4a.keywords.Common.DipToCurrent(50));
// number of list rows that fit between the radio buttons and the buttons
_rows = (int) (((mostCurrent._button1.getTop()-mostCurrent._radiobutton1.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent(60)-anywheresoftware.b4a.keywords.Common.DipToCurrent(10))/(double)mostCurrent._listview1.getTwoLinesLayout().getItemHeight()));
// Worked example at scale 2, with button1 top 1000, radiobutton1 top 200, item height 120 and
// spacing 16. Then _rows = (1000 - 200 - 120 - 20) / 120 = 5, and _mheight = 5 * 120 + 32 + 6 = 638.
_mheight = (_rows*mostCurrent._listview1.getTwoLinesLayout().getItemHeight())+(2*_itemspacing)+anywheresoftware.b4a.keywords.Common.DipToCurrent(3);
// If the panel would reach past the space from 60 dip below radiobutton1 down to button1, one row
// is dropped and the height is recomputed. In the example above, 638 is not more than 1000 - 320 =
// 680, so no row is dropped.
if (_mheight>mostCurrent._button1.getTop()-(mostCurrent._radiobutton1.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent(60))) { 
_rows = _rows-1;
_mheight = (_rows*mostCurrent._listview1.getTwoLinesLayout().getItemHeight())+(2*_itemspacing)+anywheresoftware.b4a.keywords.Common.DipToCurrent(3);
 };
// Centers the panel in the free space: 660 - 638 = 22 px spare, half of it is 11, so with the
// example numbers the top is 200 + 120 + 11 = 331.
mostCurrent._panel1.SetLayout(_panelpadding,(int) (mostCurrent._radiobutton1.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent(60)+((mostCurrent._button1.getTop()-mostCurrent._radiobutton1.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent(60)-anywheresoftware.b4a.keywords.Common.DipToCurrent(10)-_mheight)/(double)2)),mostCurrent._activity.getWidth()-_panelpadding*2,_mheight);
// The list is inset by _itemspacing on every side of the panel.
mostCurrent._listview1.SetLayout(_itemspacing,_itemspacing,mostCurrent._panel1.getWidth()-_itemspacing*2,mostCurrent._panel1.getHeight()-_itemspacing*2);
mostCurrent._listview1.getSingleLineLayout().Label.setTextSize(20);
mostCurrent._listview1.getTwoLinesLayout().Label.setTextSize(18);
mostCurrent._listview1.getTwoLinesLayout().SecondLabel.setTextSize(15);
mostCurrent._label1.setText("Widget: "+_widgettype);
mostCurrent._label2.setText("Item: "+_itemid);
// Starts as an empty map and stays that way when no file exists, so button1_click can still Put
// into it and write a new file.
mostCurrent._settings.Initialize();
// settings keys have the form <widget type>.<first char of item id>.<property>
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_settingsfilename)) { 
mostCurrent._settings = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_settingsfilename);
// For widget type "2x1" and item id "3x", this key is "2x1.3.Visible".
_visible = BA.ObjectToString(mostCurrent._settings.Get(_widgettype+"."+BA.ObjectToString(_itemid.charAt(0))+".Visible"));
_iconfilename = BA.ObjectToString(mostCurrent._settings.Get(_widgettype+"."+BA.ObjectToString(_itemid.charAt(0))+".Icon"));
_caption = BA.ObjectToString(mostCurrent._settings.Get(_widgettype+"."+BA.ObjectToString(_itemid.charAt(0))+".Caption"));
_commandtype = BA.ObjectToString(mostCurrent._settings.Get(_widgettype+"."+BA.ObjectToString(_itemid.charAt(0))+".Type"));
_command = BA.ObjectToString(mostCurrent._settings.Get(_widgettype+"."+BA.ObjectToString(_itemid.charAt(0))+".Command"));
_menu = BA.ObjectToString(mostCurrent._settings.Get(_widgettype+"."+BA.ObjectToString(_itemid.charAt(0))+".Menu"));
 }else {
_visible = "";
_iconfilename = "";
_caption = "";
_command = "";
_commandtype = "";
_menu = "";
 };
// Only the stored "0" checks checkbox1; any other value leaves it as the layout set it.
if ((_visible).equals("0")) { 
mostCurrent._checkbox1.setChecked(anywheresoftware.b4a.keywords.Common.True);};
// A stored name is kept as _iconpath even when the asset is missing; only the bitmap is skipped.
if ((_iconfilename).equals("") || (_iconfilename).equals("null")) { 
_iconpath = "";
 }else {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_iconfilename)) { 
mostCurrent._imageview1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_iconfilename).getObject());
 };
_iconpath = _iconfilename;
 };
if ((_caption).equals("null") == false) { 
mostCurrent._edittext1.setText(_caption);
 };
if ((_command).equals("null") == false) { 
mostCurrent._edittext2.setText(_command);
 };
// An empty command never ends with " <CALL>", so the box starts unchecked.
mostCurrent._checkbox2.setChecked(_command.endsWith(_tap_call));
if ((_menu).equals("") || (_menu).equals("null")) { 
 }else {
// Entries are separated by ';' and each is split at its first '|' into title and command, so every
// entry must contain '|' or substring throws. For example, "Balance|*100#;Help|*111#;" gives two
// rows.
_commandlist = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_menu);
for (_index = 0; _index < _commandlist.length; _index++) {
_data = new _listviewdata();
_data.Initialize();
_separator = _commandlist[_index].indexOf("|");
_data.FirstRow = _commandlist[_index].substring(0,_separator);
_data.SecondRow = _commandlist[_index].substring(_separator+1);
mostCurrent._listview1.AddTwoLines2(_data.FirstRow,_data.SecondRow,_data);
 }
 };
// Index 0 means auto detection; indexes 1 to 8 are the same numbers that _getcommandtype returns
// and that button1_click stores as Type.
mostCurrent._spinner1.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"<Auto Detection>","None","Activation","Interrogation","Deactivation","Information","Warning","System","Refreshing"}));
if ((_commandtype).equals("") || (_commandtype).equals("null")) { 
mostCurrent._spinner1.setSelectedIndex(0);
 }else {
// The stored type is parsed as a number, so "3" selects "Interrogation".
mostCurrent._spinner1.setSelectedIndex((int) (Double.parseDouble(_commandtype)));
 };
// Type "9" marks dropdown mode. The checkedchange handlers are called directly so that visibility
// and the type icon are set here.
if ((_commandtype).equals("9")) { 
mostCurrent._radiobutton2.setChecked(anywheresoftware.b4a.keywords.Common.True);
_radiobutton2_checkedchange(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._radiobutton1.setChecked(anywheresoftware.b4a.keywords.Common.True);
_radiobutton1_checkedchange(anywheresoftware.b4a.keywords.Common.True);
 };
// The event name "mAddMenuItem" is lowercased into the maddmenuitem_click event.
mostCurrent._activity.AddMenuItem2("Add Menu Item","mAddMenuItem",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_menu_add.png").getObject());
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The ad view is paused and resumed together with the activity.
mostCurrent._adview.Pause();
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._adview.Resume();
// Only a flagged change reloads the icon; a missing asset leaves the old bitmap but still clears
// the flag.
if (_iconchanged) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_iconpath)) { 
mostCurrent._imageview1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_iconpath).getObject());
 };
_iconchanged = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
// Classifies a command by its prefix; 1 is returned for anything without a known prefix.
public static int  _getcommandtype(String _command) throws Exception{
// Examples: "*#*#4636#*#*" gives 7, "*#06#" gives 3, "##002#" and "#31#" give 4, "**21*" and
// "*21*" keep 2, and "123" gives 1. The order of tests matters, since "*#*#" also starts with
// "*#".
int _commandtype = 2;
if (_command.startsWith("*#*#")) { 
_commandtype = 7;
 }else if (_command.startsWith("*#")) { 
_commandtype = 3;
 }else if (!_command.startsWith("**")) { 
if (_command.startsWith("##")) { 
_commandtype = 4;
 }else if (!_command.startsWith("*")) { 
_commandtype = _command.startsWith("#") ? 4 : 1;
 };
 };
return _commandtype;
}
/**
 * Validates the form, writes the item's keys to the settings file, repaints the matching widget
 * and closes the screen. A validation failure shows a toast and returns without saving anything.
 */
public static String  _button1_click() throws Exception{
_listviewdata _data = null;
String _visible = "";
String _iconfilename = "";
String _caption = "";
String _command = "";
String _commandtype = "";
String _menu = "";
int _index = 0;
_data = new _listviewdata();
_visible = "";
_iconfilename = "";
_caption = "";
_command = "";
_commandtype = "";
_menu = "";
// A checked checkbox1 is stored as "0", anything else as "1", which is the mapping that
// activity_create reads back.
if (mostCurrent._checkbox1.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_visible = "0";}
else {
_visible = "1";};
_iconfilename = _iconpath;
_caption = mostCurrent._edittext1.getText();
// Normalizes the marker: text typed with " <CALL>" checks the box, the marker is stripped, then
// re-added once if the box is checked and text remains. For example, "*100# <CALL>" ends as "*100#
// <CALL>" with the box checked.
if (mostCurrent._edittext2.getText().endsWith(_tap_call)) { 
mostCurrent._checkbox2.setChecked(anywheresoftware.b4a.keywords.Common.True);};
mostCurrent._edittext2.setText(_removecallsuffix(mostCurrent._edittext2.getText()));
if (mostCurrent._checkbox2.getChecked()==anywheresoftware.b4a.keywords.Common.True  && mostCurrent._edittext2.getText().equals("")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._edittext2.setText(mostCurrent._edittext2.getText()+_tap_call);};
if (mostCurrent._radiobutton1.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._spinner1.getSelectedIndex()==0) { 
// In auto mode the detected type is stored, so Type is never "0".
_commandtype = BA.NumberToString(_getcommandtype(mostCurrent._edittext2.getText()));
 }else {
_commandtype = BA.NumberToString(mostCurrent._spinner1.getSelectedIndex());
 };
// The empty check runs after the marker is stripped, so a command made only of the marker is
// rejected too.
if ((mostCurrent._edittext2.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Command field can not be empty",anywheresoftware.b4a.keywords.Common.True);
return "";
 };
_command = mostCurrent._edittext2.getText();
 };
if (mostCurrent._radiobutton2.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._listview1.getSize()<1) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Dropdown menu can not be empty",anywheresoftware.b4a.keywords.Common.True);
return "";
 };
// Dropdown mode always stores Type "9", whatever the spinner shows.
_commandtype = "9";
for (_index = 0; _index < mostCurrent._listview1.getSize(); _index++) {
_data = (_listviewdata)(mostCurrent._listview1.GetItem(_index));
// Each entry becomes "title|command;", so two entries give "A|1;B|2;", the form activity_create
// parses.
_menu = _menu+_data.FirstRow +"|"+_data.SecondRow +";";
 }
 };
mostCurrent._settings.Put(_widgettype+"."+BA.ObjectToString(_itemid.charAt(0))+".Visible",_visible);
mostCurrent._settings.Put(_widgettype+"."+BA.ObjectToString(_itemid.charAt(0))+".Icon",_iconfilename);
mostCurrent._settings.Put(_widgettype+"."+BA.ObjectToString(_itemid.charAt(0))+".Caption",_caption);
mostCurrent._settings.Put(_widgettype+"."+BA.ObjectToString(_itemid.charAt(0))+".Type",_commandtype);
// Only one of Menu or Command is written; the other key keeps its earlier value in the file.
switch (BA.switchObjectToInt(_commandtype,"9")) {
case 0: {
mostCurrent._settings.Put(_widgettype+"."+BA.ObjectToString(_itemid.charAt(0))+".Menu",_menu);
 break; }
default: {
mostCurrent._settings.Put(_widgettype+"."+BA.ObjectToString(_itemid.charAt(0))+".Command",_command);
 break; }
}
;
// The whole map is written, including keys of other items that were loaded in activity_create.
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_settingsfilename,mostCurrent._settings);
main._iconsrefreshpending = anywheresoftware.b4a.keywords.Common.True;
// Each widget type calls PaintMyWidget on its own class; an unmatched type skips the repaint.
switch (BA.switchObjectToInt(_widgettype,"1x1","2x1","4x1")) {
case 0: {
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,dialpad_widget_1x1.getObject(),"PaintMyWidget");
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,dialpad_widget_2x1.getObject(),"PaintMyWidget");
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,dialpad_widget_4x1.getObject(),"PaintMyWidget");
 break; }
}
;
mostCurrent._activity.Finish();
return "";
}
public static String  _button2_click() throws Exception{
// Cancel clears the refresh flag and closes without writing anything.
main._iconsrefreshpending = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
return "";
}
public static String  _checkbox2_checkedchange(boolean _checked) throws Exception{
// Strip first, then re-add the marker only when checked and text remains, so unchecking leaves the
// bare command.
mostCurrent._edittext2.setText(_removecallsuffix(mostCurrent._edittext2.getText()));
if (_checked==anywheresoftware.b4a.keywords.Common.True && mostCurrent._edittext2.getText().equals("")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._edittext2.setText(mostCurrent._edittext2.getText()+_tap_call);};
return "";
}
public static String  _checkbox3_checkedchange(boolean _checked) throws Exception{
// Same marker handling as checkbox2, applied to the menu dialog's command field.
mostCurrent._edittext4.setText(_removecallsuffix(mostCurrent._edittext4.getText()));
if (_checked==anywheresoftware.b4a.keywords.Common.True && mostCurrent._edittext4.getText().equals("")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._edittext4.setText(mostCurrent._edittext4.getText()+_tap_call);};
return "";
}
// Removes every character that occurs in the call suffix, not only the suffix itself.
public static String  _removecallsuffix(String _str) throws Exception{
// Loops over the seven characters of " <CALL>", so "*100# <CALL>" becomes "*100#".
int _i = 0;
for (_i = 0; _i < _tap_call.length(); _i++) {
_str = _str.replace(BA.ObjectToString(Character.valueOf(_tap_call.charAt(_i))),"");
 }
return _str;
}
public static String  _showtypeicon(int _typeix) throws Exception{
// The image is cleared first, so it stays empty when no matching asset exists.
mostCurrent._imageview2.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_typeix==0) { 
// Index 0 means auto, so the type is derived from the current command text.
_typeix = _getcommandtype(mostCurrent._edittext2.getText());
 };
// The asset name joins prefix, number and extension, for example "ic_type_3.png".
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_typ_file+BA.NumberToString(_typeix)+_typ_ext)) { 
mostCurrent._imageview2.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_typ_file+BA.NumberToString(_typeix)+_typ_ext).getObject());
 };
return "";
}
public static String  _edittext2_textchanged(String _old,String _new) throws Exception{
// Typing the marker checks checkbox2, and in auto mode the type icon follows the text as it
// changes.
if (_new.endsWith(_tap_call)) { 
mostCurrent._checkbox2.setChecked(anywheresoftware.b4a.keywords.Common.True);};
if (mostCurrent._spinner1.getSelectedIndex()==0) { 
_showtypeicon(_getcommandtype(_new));};
return "";
}
public static String  _edittext3_textchanged(String _old,String _new) throws Exception{
// ';' and '|' delimit entries and fields in the stored Menu string, so they are removed from
// titles to keep parsing intact.
if (_new.contains(";")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Sorry, character ';' is not available",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edittext3.setText(_new.replace(";",""));
 };
if (_new.contains("|")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Sorry, character '|' is not available",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edittext3.setText(_new.replace("|",""));
 };
return "";
}
public static String  _edittext4_textchanged(String _old,String _new) throws Exception{
// The same separators are removed from the command field, here without a toast.
if (_new.contains(";")) { 
mostCurrent._edittext4.setText(_new.replace(";",""));
 };
if (_new.contains("|")) { 
mostCurrent._edittext4.setText(_new.replace("|",""));
 };
if (_new.endsWith(_tap_call)) { 
mostCurrent._checkbox3.setChecked(anywheresoftware.b4a.keywords.Common.True);};
return "";
}
/**
 * Runs on every activity creation before activity_create, so the settings map and all view
 * wrappers start fresh each time.
 */
public static String  _globals() throws Exception{
_tap_call = "";
_typ_file = "";
_typ_ext = "";
_tap_call = " <CALL>";
_typ_file = "ic_type_";
_typ_ext = ".png";
_settingsfilename = "";
_settingsfilename = "settings.dat";
mostCurrent._settings = new anywheresoftware.b4a.objects.collections.Map();
_panelpadding = 0;
_rowheight = 0;
_itemspacing = 0;
// At scale 2 these come to 50, 200 and 16 px.
_panelpadding = anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent(100);
_itemspacing = anywheresoftware.b4a.keywords.Common.DipToCurrent(8);
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._checkbox1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._edittext1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._radiobutton1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radiobutton2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._edittext2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._checkbox2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._button1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._edittext3 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edittext4 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._checkbox3 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._spinner1 = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._dialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2();
mostCurrent._adview = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
return "";
}
public static String  _imageview1_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,iconbrowse.getObject());
return "";
}
/**
 * Opens the add/edit dialog filled with the clicked entry. Save applies the same marker and
 * empty-command rules as adding, then rebuilds the list with the edited entry at its old position.
 */
public static String  _listview1_itemclick(int _position,Object _value) throws Exception{
_listviewdata _data = null;
_listviewdata _newdata = null;
String _newmenu = "";
int _index = 0;
String[] _commandlist = null;
int _separator = 0;
_newmenu = "";
_data = (_listviewdata)(_value);
// The panel is initialized and the layout reloaded on each call; RemoveAllViews at the end clears
// it for the next dialog.
mostCurrent._panel2.Initialize(mostCurrent.activityBA,"");
mostCurrent._panel2.LoadLayout("uiaddmenu",mostCurrent.activityBA);
mostCurrent._edittext3.setText(_data.FirstRow);
mostCurrent._edittext4.setText(_data.SecondRow);
mostCurrent._checkbox3.setChecked(_data.SecondRow.endsWith(_tap_call));
mostCurrent._edittext3.RequestFocus();
mostCurrent._dialog.AddView(mostCurrent._panel2.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent(300),anywheresoftware.b4a.keywords.Common.DipToCurrent(180));
// Show returns the chosen button; only Save changes anything, and Cancel only clears the panel.
if (mostCurrent._dialog.Show("Edit Menu Item","Save","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (mostCurrent._edittext4.getText().endsWith(_tap_call)) { 
mostCurrent._checkbox3.setChecked(anywheresoftware.b4a.keywords.Common.True);};
mostCurrent._edittext4.setText(_removecallsuffix(mostCurrent._edittext4.getText()));
if ((mostCurrent._edittext4.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox2("Command field can not be empty.","Warning","OK","","",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_dlg_exclamation.png").getObject(),mostCurrent.activityBA);
 }else {
if (mostCurrent._checkbox3.getChecked()) { 
mostCurrent._edittext4.setText(mostCurrent._edittext4.getText()+_tap_call);};
// An empty title takes the command text, marker included.
if ((mostCurrent._edittext3.getText()).equals("")) { 
mostCurrent._edittext3.setText(mostCurrent._edittext4.getText());};
_data.FirstRow = mostCurrent._edittext3.getText();
_data.SecondRow = mostCurrent._edittext4.getText();
_newmenu = "";
// The rows display strings captured when they were added, so the list is serialized with the
// edited entry in place, cleared and parsed again, as in activity_create.
for (_index = 0; _index < mostCurrent._listview1.getSize(); _index++) {
if (_index==_position) { 
_newmenu = _newmenu+_data.FirstRow +"|"+_data.SecondRow +";";
 }else {
_newdata = (_listviewdata)(mostCurrent._listview1.GetItem(_index));
_newmenu = _newmenu+_newdata.FirstRow +"|"+_newdata.SecondRow +";";
 };
 }
mostCurrent._listview1.Clear();
_commandlist = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_newmenu);
for (_index = 0; _index < _commandlist.length; _index++) {
_newdata = new _listviewdata();
_newdata.Initialize();
_separator = _commandlist[_index].indexOf("|");
_newdata.FirstRow = _commandlist[_index].substring(0,_separator);
_newdata.SecondRow = _commandlist[_index].substring(_separator+1);
mostCurrent._listview1.AddTwoLines2(_newdata.FirstRow,_newdata.SecondRow,_newdata);
 }
 };
 };
mostCurrent._panel2.RemoveAllViews();
return "";
}
public static String  _listview1_itemlongclick(int _position,Object _value) throws Exception{
_listviewdata _data = null;
String _msg = "";
_data = (_listviewdata)(_value);
_msg = "Item: "+_data.FirstRow +anywheresoftware.b4a.keywords.Common.CRLF+"Command: "+_data.SecondRow +anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Are you sure you want to DELETE this item?";
// The entry is removed only after the Delete button is confirmed.
if (anywheresoftware.b4a.keywords.Common.Msgbox2(_msg,"Delete Menu Item","Delete","Cancel","",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_dlg_question.png").getObject(),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._listview1.RemoveAt(_position);
 };
return "";
}
public static String  _maddmenuitem_click() throws Exception{
_listviewdata _menudata = null;
// Menu items can only be added in dropdown mode; in command mode a message explains this.
if (mostCurrent._radiobutton1.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.Msgbox2("Please select the 'Dropdown Menu' to add the menu item","Warning","OK","","",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_dlg_information.png").getObject(),mostCurrent.activityBA);
 }else {
mostCurrent._panel2.Initialize(mostCurrent.activityBA,"");
mostCurrent._panel2.LoadLayout("uiaddmenu",mostCurrent.activityBA);
mostCurrent._edittext3.setText("");
mostCurrent._edittext4.setText("");
mostCurrent._checkbox3.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edittext3.RequestFocus();
mostCurrent._dialog.AddView(mostCurrent._panel2.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent(300),anywheresoftware.b4a.keywords.Common.DipToCurrent(180));
if (mostCurrent._dialog.Show("Add Menu Item","Add","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (mostCurrent._edittext4.getText().endsWith(_tap_call)) { 
mostCurrent._checkbox3.setChecked(anywheresoftware.b4a.keywords.Common.True);};
mostCurrent._edittext4.setText(_removecallsuffix(mostCurrent._edittext4.getText()));
if ((mostCurrent._edittext4.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox2("Command field can not be empty.","Warning","OK","","",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_dlg_exclamation.png").getObject(),mostCurrent.activityBA);
 }else {
if (mostCurrent._checkbox3.getChecked()) { 
mostCurrent._edittext4.setText(mostCurrent._edittext4.getText()+_tap_call);};
if ((mostCurrent._edittext3.getText()).equals("")) { 
mostCurrent._edittext3.setText(mostCurrent._edittext4.getText());};
_menudata = new _listviewdata();
_menudata.Initialize();
_menudata.FirstRow = mostCurrent._edittext3.getText();
_menudata.SecondRow = mostCurrent._edittext4.getText();
// New entries go to the end of the list.
mostCurrent._listview1.AddTwoLines2(_menudata.FirstRow,_menudata.SecondRow,_menudata);
 };
 };
mostCurrent._panel2.RemoveAllViews();
 };
return "";
}
public static String  _process_globals() throws Exception{
// Resets the four process-level values that describe the item being edited.
_widgettype = "";
_itemid = "";
_iconchanged = false;
_iconpath = "";
return "";
}
public static String  _radiobutton1_checkedchange(boolean _checked) throws Exception{
// Command mode shows the command field, marker box, type label and spinner, hides the menu panel,
// and shows the icon for the spinner's type.
if (_checked) { 
mostCurrent._edittext2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._checkbox2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._spinner1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_showtypeicon(mostCurrent._spinner1.getSelectedIndex());
mostCurrent._adview.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _radiobutton2_checkedchange(boolean _checked) throws Exception{
// Dropdown mode hides the command controls and the banner, shows the menu panel, and shows the
// icon for type 9.
if (_checked) { 
mostCurrent._edittext2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._checkbox2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._spinner1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_showtypeicon(9);
mostCurrent._adview.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _spinner1_itemclick(int _position,Object _value) throws Exception{
// Position 0 makes _showtypeicon derive the type from the command text.
_showtypeicon(_position);
return "";
}
/**
 * One menu entry: FirstRow is the title and SecondRow the command. It is stored as each list row's
 * value and cast back by the list handlers.
 */
public static class _listviewdata {
public boolean IsInitialized;
public String FirstRow;
public String SecondRow;
public void Initialize() {
// Both rows start empty, so concatenating them never yields "null".
IsInitialized = true;
FirstRow = "";
SecondRow = "";
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
}
