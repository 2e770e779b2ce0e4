/*
 * Runs the app's main screen, which previews a 1x1, a 2x1 and a 4x1 dialpad widget (seven slots in
 * all), each drawn from the saved settings file. Tapping a slot opens the configuration activity
 * for that slot, and the menu opens help, reference, About or exit. An ad banner sits along the
 * bottom. Android lifecycle callbacks drive the BA runtime: onCreate builds the layout,
 * WaitForLayout waits until the layout has a size, and afterFirstLayout then raises named events
 * ("activity_create", "activity_resume", "<name>_click"), which reach the static underscore
 * methods. Those methods share state through the static mostCurrent and static fields, and
 * _globals must have created the view wrappers before any handler touches them.
 */
package org.fennofen.mmiwidgets;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.PackageManagerWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity wrapper that connects Android callbacks to BA events. Most work happens in static
 * handlers that reach the live instance through mostCurrent.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. The static handlers dereference it, so
	 * they assume a created, resumed instance exists.
	 */
	public static main mostCurrent;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to a paused instance that was not finishing. The next onCreate finishes it so that
     * only one main activity stays alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * True until the first afterFirstLayout has raised activity_create. It decides whether
     * onCreate builds processBA and is passed to the create handler as its first-time flag.
     */
    static boolean isFirst = true;
    public static BA processBA;
    /**
     * Reset by every onCreate. WaitForLayout sets it once the layout has a size, which stops
     * further polling.
     */
    static boolean afterFirstLayout;
    private static boolean processGlobalsRun = false;
	//----------------------------------------------------
	
    public static String _def_icon = "";
    public static String _str_menu = "";
    /**
     * Raised by _activity_create and consumed by _activity_resume, which refreshes all seven slot
     * previews and then clears it.
     */
    public static boolean _iconsrefreshpending = false;
    
    public static String _typ_file = "";
    
    public static String _typ_ext = "";
    public static String _settingsfile = "";
    public static String _package_name = "";

    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
	/**
	 * Lazily cached lookup of the activity_keypress handler. Null means the lookup has not been
	 * done yet, which is why it is a Boolean object rather than a boolean.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	public Common __c = null;

    /**
     * Replaced with the map read from the settings file on each _refreshslot call, so its contents
     * reflect the most recently refreshed slot's read.
     */
    public Map settingsMap = null;
	public LabelWrapper _label1 = null;
	public LabelWrapper _label2 = null;
	public LabelWrapper _label3 = null;
    public CompoundButtonWrapper.CheckBoxWrapper _checkbox1 = null;
	public PanelWrapper _panel1 = null;
	public PanelWrapper _panel2 = null;
	public PanelWrapper _panel3 = null;
	public PanelWrapper _panel11 = null;
	public PanelWrapper _panel21 = null;
	public PanelWrapper _panel41 = null;
	public PanelWrapper _panel110 = null;
	public PanelWrapper _panel210 = null;
	public PanelWrapper _panel410 = null;
	public LabelWrapper _label111 = null;
	public LabelWrapper _label211 = null;
	public LabelWrapper _label212 = null;
	public LabelWrapper _label411 = null;
	public LabelWrapper _label412 = null;
	public LabelWrapper _label413 = null;
	public LabelWrapper _label414 = null;
	public ImageViewWrapper _imageview111 = null;
	public ImageViewWrapper _imageview111a = null;
	public ImageViewWrapper _imageview211 = null;
	public ImageViewWrapper _imageview212 = null;
	public ImageViewWrapper _imageview211a = null;
	public ImageViewWrapper _imageview212a = null;
	public ImageViewWrapper _imageview411 = null;
	public ImageViewWrapper _imageview412 = null;
	public ImageViewWrapper _imageview413 = null;
	public ImageViewWrapper _imageview414 = null;
	public ImageViewWrapper _imageview411a = null;
	public ImageViewWrapper _imageview412a = null;
	public ImageViewWrapper _imageview413a = null;
	public ImageViewWrapper _imageview414a = null;
	public AdViewWrapper adView = null;
	public PanelWrapper aboutPanel = null;
	public ImageViewWrapper _imageviewaico = null;
	public LabelWrapper _labelaver = null;
	public dropmenu dropMenu = null;
	public configwidget configWidget = null;
	public iconbrowse iconBrowser = null;
	public dialpad_widget_1x1 _dialpad_widget_1x1 = null;
	public dialpad_widget_2x1 _dialpad_widget_2x1 = null;
	public dialpad_widget_4x1 _dialpad_widget_4x1 = null;
	public helpref helpPage = null;
    
	//----------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Do this once	
        if (isFirst) {
        	// The process-wide BA is built from the application context, so it outlives any single
        	// activity instance.
        	processBA = new BA(this.getApplicationContext(), null, null, "org.fennofen.mmiwidgets", "org.fennofen.mmiwidgets.main");
        	processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
			Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
            }
        }
		processBA.runHook("oncreate", this, null);
        mostCurrent = this;
        // Drops the stale activity BA reference until afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // The layout has no size yet, so activity creation is deferred to WaitForLayout.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true, polling begins after 5 ms. When it returns false,
        // the runnable is not posted from here.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while layout was pending, and in that case
        // this stale instance does nothing.
        if (this != mostCurrent)
			return;
		
        activityBA = new BA(this, layout, processBA, "org.fennofen.mmiwidgets", "org.fennofen.mmiwidgets.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets view id numbering for the views this instance is about to create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;

		// Extra create path taken only when the runtime check reports shell mode.
		if (BA.isShellModeRuntimeCheck(processBA)) {
		    if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
		    processBA.raiseEvent2(null, true, "CREATE", true, "org.fennofen.mmiwidgets.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
		    _activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run once per process. _globals then runs for every instance, because it
        // fills this instance's wrapper fields, and that must happen before activity_create uses
        // them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after the event, so the first creation's handler receives true.
		isFirst = false;
		// The create handler may have finished or replaced this activity. In that case the resume
		// event is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
		// Invalidating the options menu through reflection rebuilds it from the menu items added
		// during activity_create.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	    /**
	     * Creates the list on first use. Items keep their insertion order, which becomes their
	     * order in the menu, and duplicates are not filtered.
	     */
	    public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);
	        try {
	            // The action bar home button is enabled only when a handler for its click exists.
	            // Any reflection failure is only printed.
	            if (processBA.subExists("activity_actionbarhomeclick")) {
	                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	                    getClass().getMethod("getActionBar").invoke(this), true);
	            }
	        } catch (Exception e) {
            e.printStackTrace();
            }
			// A hook that returns true takes over menu creation entirely.
			if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			    return true;
			// Returning false when no items were added means no menu is shown.
			if (menuItems == null)
				return false;
			for (final B4AMenuItem bmi : menuItems) {
				MenuItem mi = menu.add(bmi.title);
				if (bmi.drawable != null)
					mi.setIcon(bmi.drawable);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					try {
                        if (bmi.addToBar) {
					        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
				// The event name is lower-cased, so an item registered as "mHelp" raises
				// "mhelp_click", which reaches _mhelp_click.
				mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
			}
			
			return true;
		}	 @Override
		 public boolean onOptionsItemSelected(MenuItem item) {
			// The action bar home button is turned into the activity_actionbarhomeclick event and
			// consumed.
			if (item.getItemId() == android.R.id.home) {
				processBA.raiseEvent(null, "activity_actionbarhomeclick");
				return true;
			}
			else
			    return super.onOptionsItemSelected(item); 
		}
        @Override
        public boolean onPrepareOptionsMenu(Menu menu) {
            super.onPrepareOptionsMenu(menu);
		    // Always returns true, so the menu is shown whatever the hook does.
		    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
		    return true;
        }
		 protected void onStart() {
		    super.onStart();
			processBA.runHook("onstart", this, null);
		}
        protected void onStop() {
	        super.onStop();
			processBA.runHook("onstop", this, null);
        }
        public void onWindowFocusChanged(boolean hasFocus) {
       	super.onWindowFocusChanged(hasFocus);
       	if (processBA.subExists("activity_windowfocuschanged"))
       	    processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
            // The item's title is passed as the event sender, and the click is always reported as
            // handled.
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A hook returning true consumes the key before any event is raised.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
		    return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On newer systems the Back key is always consumed at once, and the event runs later
			// on the handler. Any finish therefore happens after onKeyDown has returned.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				// Other keys are handled synchronously, so the handler's result decides whether
				// the system also sees the key.
				if (new HandleKeyDelayed().runDirectly(keyCode))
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
		 * Turns the handler's result into key handling. Null or true consumes the key. False on
		 * Back finishes the activity. False on any other key returns false, so the default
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
		    return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as key down: a null or true result consumes the key, and false lets the
			// system handle it.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
			    return true;
			}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it instead of the launching
		// one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout has built the activity wrapper raises no
        // events.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        // UserClosed is the finishing state, true when the activity is going away rather than only
        // moving to the background.
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Cleared so that visibility checks and deferred runnables treat this instance as no
        // longer current.
        mostCurrent = null;
        // Only an instance that may come back is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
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
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting defers activity_resume until after onResume returns, and the runnable
        	// re-checks that this instance is still current.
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
            // Skips the event when the activity was paused or replaced between posting and
            // running.
            if (main.mostCurrent == null || main.mostCurrent != activity.get())
				return;
		
            if (main.mostCurrent != null) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                processBA.raiseEvent(main.mostCurrent._activity, "activity_resume", (Object[])null);
            }
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// Passes the result to the runtime first. The hook receives only the two codes, not the
		// data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        Object[] o;
        // Only the first permission is reported. With empty arrays the event gets "" and false.
        if (permissions.length > 0)
            o = new Object[] {permissions[0], grantResults[0] == PackageManager.PERMISSION_GRANTED};
        else
            o = new Object[] {"", false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }

    /**
     * Reports whether any of the five listed activities currently has a live mostCurrent. The
     * widget classes are not included.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
        vis = vis | (main.mostCurrent != null);
        vis = vis | (dropmenu.mostCurrent != null);
        vis = vis | (configwidget.mostCurrent != null);
        vis = vis | (iconbrowse.mostCurrent != null);
        vis = vis | (helpref.mostCurrent != null);
        return vis;
    }
    
    /**
     * Polls every 5 ms until the root layout has a non-zero width, then fixes its layout params to
     * the measured size and runs afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
    	public void run() {
            if (afterFirstLayout)
				return;
            // Nothing to do if the activity was paused before layout finished.
            if (mostCurrent == null)
                return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the measured size so that later percentage-based placement works from stable
			// dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
    }

	/**
	 * Runs the process globals of every listed module once per process. The flag is set before the
	 * calls, so a module that throws is not retried, and the checked exception is rethrown
	 * unchecked.
	 */
	public static void initializeProcessGlobals() {
    	//MODULES
		if (processGlobalsRun == false) {
	    	processGlobalsRun = true;
			try {
		        _process_globals();	
		        dropmenu._process_globals();	
		        configwidget._process_globals();
		        iconbrowse._process_globals();
		        dialpad_widget_1x1._process_globals();
		        dialpad_widget_2x1._process_globals();
		        dialpad_widget_4x1._process_globals();
		        helpref._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

public static String _activity_click() throws Exception{
return "";
}
public static String _activity_create(boolean _firsttime) throws Exception{
float _screenheight = 0f;
int _adsheight = 0;
// The event prefix "Ad" means ad events are raised as "ad_<event>".
mostCurrent.adView.Initialize2(mostCurrent.activityBA,"Ad","ca-app-pub-0000000000000000/0000000000",AdViewWrapper.SIZE_SMART_BANNER);
_screenheight = (float) ((double)(Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height)/(double)Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale);
// banner height depends on the screen height in dip
if (_screenheight<=400) { 
_adsheight = Common.DipToCurrent(32);
 }else if(_screenheight>400 && _screenheight<=720) { 
_adsheight = Common.DipToCurrent(50);
 }else {
_adsheight = Common.DipToCurrent(90);
 };
// The banner spans the full width at the bottom, with top equal to 100% height minus banner
// height. With 1920 px and 50 dip at scale 3 (150 px), the top is 1770 px.
mostCurrent._activity.AddView(mostCurrent.adView.getObject(),Common.DipToCurrent(0),Common.PerYToCurrent(100,mostCurrent.activityBA)-_adsheight,Common.PerXToCurrent(100,mostCurrent.activityBA),_adsheight);
mostCurrent.adView.BringToFront();
mostCurrent.adView.LoadAd();
// Order matters: _panel1 to _panel3 are used as containers right after, so uimain.bal must have
// set them up first.
mostCurrent._activity.LoadLayout("uimain.bal",mostCurrent.activityBA);
mostCurrent._panel1.LoadLayout("ui1x1.bal",mostCurrent.activityBA);
mostCurrent._panel2.LoadLayout("ui2x1.bal",mostCurrent.activityBA);
mostCurrent._panel3.LoadLayout("ui4x1.bal",mostCurrent.activityBA);
mostCurrent._panel11.setLeft(Common.DipToCurrent(1));
mostCurrent._panel11.setTop(Common.DipToCurrent(4));
mostCurrent._panel21.setLeft(Common.DipToCurrent(1));
mostCurrent._panel21.setTop(Common.DipToCurrent(4));
mostCurrent._panel41.setLeft(Common.DipToCurrent(1));
mostCurrent._panel41.setTop(Common.DipToCurrent(4));
mostCurrent._label1.setText("Dialpad Widget 1x1");
mostCurrent._label2.setText("Dialpad Widget 2x1");
mostCurrent._label3.setText("Dialpad Widget 4x1");
// The inner panels named with a trailing 0 stay hidden on this screen.
mostCurrent._panel110.setVisible(Common.False);
mostCurrent._panel210.setVisible(Common.False);
mostCurrent._panel410.setVisible(Common.False);
mostCurrent._checkbox1.setText("Preview with Homescreen Wallpaper");
// The checkbox sits 100 dip above the activity's bottom edge, 300 dip wide and 50 dip high.
mostCurrent._checkbox1.SetLayout(Common.DipToCurrent(4),mostCurrent._activity.getHeight()-Common.DipToCurrent(100),Common.DipToCurrent(300),Common.DipToCurrent(50));
// Applies the unchecked look at start: gray panel borders, titles shown and dark gray empty slots.
_checkbox1_checkedchange(Common.False);
// Starts with an empty map, and _refreshslot later replaces it with the file contents.
mostCurrent.settingsMap.Initialize();
// The slot refresh is left to activity_resume, which runs right after creation finishes.
_iconsrefreshpending = Common.True;
// Each event name becomes "<name>_click", so these four reach _mhelp_click, _mreference_click,
// _mabout_click and _mexit_click.
mostCurrent._activity.AddMenuItem2("Help","mHelp",Common.LoadBitmap(Common.File.getDirAssets(),"ic_menu_help.png").getObject());
mostCurrent._activity.AddMenuItem2("Reference","mReference",Common.LoadBitmap(Common.File.getDirAssets(),"ic_menu_ref.png").getObject());
mostCurrent._activity.AddMenuItem2("About","mAbout",Common.LoadBitmap(Common.File.getDirAssets(),"ic_menu_about.png").getObject());
mostCurrent._activity.AddMenuItem2("Exit","mExit",Common.LoadBitmap(Common.File.getDirAssets(),"ic_menu_exit.png").getObject());
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Pause and resume are passed on to the ad view so it follows the activity lifecycle.
mostCurrent.adView.Pause();
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent.adView.Resume();
// The slots are refreshed in the order 1x1, 2x1 and 4x1. The flag is then cleared, so later
// resumes skip the refresh until it is set again.
if (_iconsrefreshpending) { 
_refreshslot("111");
_refreshslot("211");
_refreshslot("212");
_refreshslot("411");
_refreshslot("412");
_refreshslot("413");
_refreshslot("414");
_iconsrefreshpending = Common.False;
 };
return "";
}
/**
 * Switches the whole preview between two looks. Checked shows the wallpaper behind transparent
 * borders and hides titles and the captions of empty slots. Unchecked restores a plain background,
 * gray borders, dark gray empty slots and all captions.
 */
public static String  _checkbox1_checkedchange(boolean _checked) throws Exception{
Reflection _rf = null;
CanvasWrapper.BitmapWrapper _bmp = null;
BitmapDrawable _bmpd = null;
if (_checked==Common.True) { 
_rf = new Reflection();
_bmp = new CanvasWrapper.BitmapWrapper();
_bmpd = new BitmapDrawable();
_bmp.InitializeMutable(mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
_bmpd.Initialize(_bmp.getObject());
// show the home screen wallpaper behind the widget previews
_rf.Target = _rf.RunStaticMethod("android.app.WallpaperManager","getInstance",new Object[]{(Object)(_rf.GetContext(processBA))},new String[]{"android.content.Context"});
// The drawable returned by WallpaperManager.getDrawable becomes the activity background.
mostCurrent._activity.setBackground((Drawable)(_rf.RunMethod("getDrawable")));
mostCurrent._label1.setVisible(Common.False);
mostCurrent._label2.setVisible(Common.False);
mostCurrent._label3.setVisible(Common.False);
_drawpanelborder(mostCurrent._panel1,1,Common.Colors.Transparent);
_drawpanelborder(mostCurrent._panel2,1,Common.Colors.Transparent);
_drawpanelborder(mostCurrent._panel3,1,Common.Colors.Transparent);
// Only slots with no icon bitmap, meaning hidden or unset slots, become transparent and lose their
// caption. Slots with an icon keep both.
if (mostCurrent._imageview111.getBitmap()== Common.Null) { 
mostCurrent._imageview111.setColor(Common.Colors.Transparent);
mostCurrent._label111.setVisible(Common.False);};
if (mostCurrent._imageview211.getBitmap()== Common.Null) { 
mostCurrent._imageview211.setColor(Common.Colors.Transparent);
mostCurrent._label211.setVisible(Common.False);};
if (mostCurrent._imageview212.getBitmap()== Common.Null) { 
mostCurrent._imageview212.setColor(Common.Colors.Transparent);
mostCurrent._label212.setVisible(Common.False);};
if (mostCurrent._imageview411.getBitmap()== Common.Null) { 
mostCurrent._imageview411.setColor(Common.Colors.Transparent);
mostCurrent._label411.setVisible(Common.False);};
if (mostCurrent._imageview412.getBitmap()== Common.Null) { 
mostCurrent._imageview412.setColor(Common.Colors.Transparent);
mostCurrent._label412.setVisible(Common.False);};
if (mostCurrent._imageview413.getBitmap()== Common.Null) { 
mostCurrent._imageview413.setColor(Common.Colors.Transparent);
mostCurrent._label413.setVisible(Common.False);};
if (mostCurrent._imageview414.getBitmap()== Common.Null) { 
mostCurrent._imageview414.setColor(Common.Colors.Transparent);
mostCurrent._label414.setVisible(Common.False);};
 }else {
// Clearing the background image removes the wallpaper set in the checked branch.
mostCurrent._activity.SetBackgroundImage((Bitmap)(Common.Null));
mostCurrent._label1.setVisible(Common.True);
mostCurrent._label2.setVisible(Common.True);
mostCurrent._label3.setVisible(Common.True);
_drawpanelborder(mostCurrent._panel1,1,Common.Colors.Gray);
_drawpanelborder(mostCurrent._panel2,1,Common.Colors.Gray);
_drawpanelborder(mostCurrent._panel3,1,Common.Colors.Gray);
if (mostCurrent._imageview111.getBitmap()== Common.Null) { 
mostCurrent._imageview111.setColor(Common.Colors.DarkGray);};
if (mostCurrent._imageview211.getBitmap()== Common.Null) { 
mostCurrent._imageview211.setColor(Common.Colors.DarkGray);};
if (mostCurrent._imageview212.getBitmap()== Common.Null) { 
mostCurrent._imageview212.setColor(Common.Colors.DarkGray);};
if (mostCurrent._imageview411.getBitmap()== Common.Null) { 
mostCurrent._imageview411.setColor(Common.Colors.DarkGray);};
if (mostCurrent._imageview412.getBitmap()== Common.Null) { 
mostCurrent._imageview412.setColor(Common.Colors.DarkGray);};
if (mostCurrent._imageview413.getBitmap()== Common.Null) { 
mostCurrent._imageview413.setColor(Common.Colors.DarkGray);};
if (mostCurrent._imageview414.getBitmap()== Common.Null) { 
mostCurrent._imageview414.setColor(Common.Colors.DarkGray);};
// In the unchecked look every caption is shown, including the "Item n/m" placeholders of empty
// slots.
mostCurrent._label111.setVisible(Common.True);
mostCurrent._label211.setVisible(Common.True);
mostCurrent._label212.setVisible(Common.True);
mostCurrent._label411.setVisible(Common.True);
mostCurrent._label412.setVisible(Common.True);
mostCurrent._label413.setVisible(Common.True);
mostCurrent._label414.setVisible(Common.True);
 };
return "";
}
/**
 * Sets the module constants and creates fresh view wrappers on the current instance. It runs for
 * each new activity instance before activity_create.
 */
public static String  _globals() throws Exception{
_str_menu = "MENU";
// Asset used as a slot icon when the settings give none.
_def_icon = "ic_item_1default.png";
// The type overlay asset name is prefix + type + extension. For example, type "9" gives
// "ic_type_9.png".
_typ_file = "ic_type_";
_typ_ext = ".png";
// Settings file read from the internal directory by _refreshslot.
_settingsfile = "settings.dat";
_package_name = "org.fennofen.mmiwidgets";
mostCurrent.settingsMap = new Map();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._label3 = new LabelWrapper();
mostCurrent._checkbox1 = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._panel2 = new PanelWrapper();
mostCurrent._panel3 = new PanelWrapper();
mostCurrent._panel11 = new PanelWrapper();
mostCurrent._panel21 = new PanelWrapper();
mostCurrent._panel41 = new PanelWrapper();
mostCurrent._panel110 = new PanelWrapper();
mostCurrent._panel210 = new PanelWrapper();
mostCurrent._panel410 = new PanelWrapper();
mostCurrent._label111 = new LabelWrapper();
mostCurrent._label211 = new LabelWrapper();
mostCurrent._label212 = new LabelWrapper();
mostCurrent._label411 = new LabelWrapper();
mostCurrent._label412 = new LabelWrapper();
mostCurrent._label413 = new LabelWrapper();
mostCurrent._label414 = new LabelWrapper();
mostCurrent._imageview111 = new ImageViewWrapper();
mostCurrent._imageview111a = new ImageViewWrapper();
mostCurrent._imageview211 = new ImageViewWrapper();
mostCurrent._imageview212 = new ImageViewWrapper();
mostCurrent._imageview211a = new ImageViewWrapper();
mostCurrent._imageview212a = new ImageViewWrapper();
mostCurrent._imageview411 = new ImageViewWrapper();
mostCurrent._imageview412 = new ImageViewWrapper();
mostCurrent._imageview413 = new ImageViewWrapper();
mostCurrent._imageview414 = new ImageViewWrapper();
mostCurrent._imageview411a = new ImageViewWrapper();
mostCurrent._imageview412a = new ImageViewWrapper();
mostCurrent._imageview413a = new ImageViewWrapper();
mostCurrent._imageview414a = new ImageViewWrapper();
mostCurrent.adView = new AdViewWrapper();
mostCurrent.aboutPanel = new PanelWrapper();
mostCurrent._imageviewaico = new ImageViewWrapper();
mostCurrent._labelaver = new LabelWrapper();
return "";
}
/**
 * Every slot click sets the widget size and the item position "n/m" for the configuration
 * activity. Slot 212, for example, gives "2x1" and "2/2".
 */
public static String  _imageview111_click() throws Exception{
Common.StartActivity(mostCurrent.activityBA,configwidget.getObject());
configwidget._widgettype = "1x1";
configwidget._itemid = "1/1";
return "";
}
public static String  _imageview211_click() throws Exception{
Common.StartActivity(mostCurrent.activityBA,configwidget.getObject());
configwidget._widgettype = "2x1";
configwidget._itemid = "1/2";
return "";
}
public static String  _imageview212_click() throws Exception{
Common.StartActivity(mostCurrent.activityBA,configwidget.getObject());
configwidget._widgettype = "2x1";
configwidget._itemid = "2/2";
return "";
}
public static String  _imageview411_click() throws Exception{
Common.StartActivity(mostCurrent.activityBA,configwidget.getObject());
configwidget._widgettype = "4x1";
configwidget._itemid = "1/4";
return "";
}
public static String  _imageview412_click() throws Exception{
Common.StartActivity(mostCurrent.activityBA,configwidget.getObject());
configwidget._widgettype = "4x1";
configwidget._itemid = "2/4";
return "";
}
public static String  _imageview413_click() throws Exception{
Common.StartActivity(mostCurrent.activityBA,configwidget.getObject());
configwidget._widgettype = "4x1";
configwidget._itemid = "3/4";
return "";
}
public static String  _imageview414_click() throws Exception{
Common.StartActivity(mostCurrent.activityBA,configwidget.getObject());
configwidget._widgettype = "4x1";
configwidget._itemid = "4/4";
return "";
}
/**
 * Builds the About dialog from the uiabout layout and fills in the version name and icon looked up
 * by package name.
 */
public static String  _mabout_click() throws Exception{
PackageManagerWrapper _pm = null;
InputDialog.CustomDialog2 _cd = null;
_pm = new PackageManagerWrapper();
_cd = new InputDialog.CustomDialog2();
mostCurrent.aboutPanel.Initialize(mostCurrent.activityBA,"");
mostCurrent.aboutPanel.LoadLayout("uiabout",mostCurrent.activityBA);
mostCurrent._labelaver.setText("Version:  "+_pm.GetVersionName(_package_name));
mostCurrent._imageviewaico.setBackground(_pm.GetApplicationIcon(_package_name));
_cd.AddView(mostCurrent.aboutPanel.getObject(),Common.DipToCurrent(290),Common.DipToCurrent(150));
_cd.Show("About","OK","","",mostCurrent.activityBA,(Bitmap)(Common.Null));
// The panel's views are removed after Show, so the next About call starts from an empty panel
// before loading the layout again.
mostCurrent.aboutPanel.RemoveAllViews();
return "";
}
public static String  _mexit_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * The help file name is set before starting helpref, which is expected to read it.
 */
public static String  _mhelp_click() throws Exception{
helpref._helpfile = "en_help.txt";
Common.StartActivity(mostCurrent.activityBA,helpref.getObject());
return "";
}
public static String  _mreference_click() throws Exception{
helpref._helpfile = "en_ref.txt";
Common.StartActivity(mostCurrent.activityBA,helpref.getObject());
return "";
}
// Reads the saved settings of one widget slot (e.g. "211" = 2x1 widget, item 1) and updates its preview.
public static String  _refreshslot(String _slot) throws Exception{
String _icon = "";
String _cap = "";
String _cmd = "";
String _mnu = "";
String _type = "";
boolean _visib = false;
ImageViewWrapper _iconview = null;
ImageViewWrapper _typeview = null;
LabelWrapper _captionlabel = null;
_icon = "";
_cap = "";
_cmd = "";
_mnu = "";
_type = "";
_visib = Common.False;
_iconview = new ImageViewWrapper();
_typeview = new ImageViewWrapper();
_captionlabel = new LabelWrapper();
// Without a settings file every slot stays hidden and shows its placeholder.
if (Common.File.Exists(Common.File.getDirInternal(),_settingsfile)) { 
// The whole file is re-read for every slot, so one full refresh reads it seven times.
mostCurrent.settingsMap = Common.File.ReadMap(Common.File.getDirInternal(),_settingsfile);
// Keys are "<size>x1.<item>.<field>", so slot "211" reads "2x1.1.Visible". The slot counts as
// visible only when that value is exactly "1".
_visib = BA.ObjectToString(mostCurrent.settingsMap.Get(BA.ObjectToString(_slot.charAt(0))+"x"+BA.ObjectToString(_slot.charAt(1))+"."+BA.ObjectToString(_slot.charAt(2))+".Visible")).equals("1");
_icon = BA.ObjectToString(mostCurrent.settingsMap.Get(BA.ObjectToString(_slot.charAt(0))+"x"+BA.ObjectToString(_slot.charAt(1))+"."+BA.ObjectToString(_slot.charAt(2))+".Icon"));
_cap = BA.ObjectToString(mostCurrent.settingsMap.Get(BA.ObjectToString(_slot.charAt(0))+"x"+BA.ObjectToString(_slot.charAt(1))+"."+BA.ObjectToString(_slot.charAt(2))+".Caption"));
_cmd = BA.ObjectToString(mostCurrent.settingsMap.Get(BA.ObjectToString(_slot.charAt(0))+"x"+BA.ObjectToString(_slot.charAt(1))+"."+BA.ObjectToString(_slot.charAt(2))+".Command"));
_mnu = BA.ObjectToString(mostCurrent.settingsMap.Get(BA.ObjectToString(_slot.charAt(0))+"x"+BA.ObjectToString(_slot.charAt(1))+"."+BA.ObjectToString(_slot.charAt(2))+".Menu"));
_type = BA.ObjectToString(mostCurrent.settingsMap.Get(BA.ObjectToString(_slot.charAt(0))+"x"+BA.ObjectToString(_slot.charAt(1))+"."+BA.ObjectToString(_slot.charAt(2))+".Type"));
// Values are compared with both "" and "null", so either form counts as unset.
if ((_icon.equals("")) || (_icon.equals("null"))) { 
_icon = _def_icon;};
// Unset types default to "1", which takes the command branch below.
if ((_type.equals("")) || (_type.equals("null"))) { 
_type = "1";};
// Type "9" is a menu entry: it needs a Menu value, and its empty caption becomes "MENU". Every
// other type needs a Command value, and its empty caption becomes the command text, so command
// "123" shows "123". Without the required value the slot is hidden even if Visible is "1".
switch (BA.switchObjectToInt(_type,"9")) {
case 0:
if (_mnu.equals("")==Common.True || (_mnu.equals("null"))) { 
_visib = Common.False;
 }else if((_cap.equals("")==Common.True) || (_cap.equals("null"))) { 
_cap = _str_menu;
 };
 break;
default:
if (_cmd.equals("")==Common.True || (_cmd.equals("null"))) { 
_visib = Common.False;
 }else if((_cap.equals("")==Common.True) || (_cap.equals("null"))) { 
_cap = _cmd;
 };
 break;
}
;
 }else {
_visib = Common.False;
 };
// Picks the icon view, type overlay view and caption label that belong to the slot.
switch (BA.switchObjectToInt(_slot,"111","211","212","411","412","413","414")) {
case 0:
_iconview = mostCurrent._imageview111;
_typeview = mostCurrent._imageview111a;
_captionlabel = mostCurrent._label111;
 break;
case 1:
_iconview = mostCurrent._imageview211;
_typeview = mostCurrent._imageview211a;
_captionlabel = mostCurrent._label211;
 break;
case 2:
_iconview = mostCurrent._imageview212;
_typeview = mostCurrent._imageview212a;
_captionlabel = mostCurrent._label212;
 break;
case 3:
_iconview = mostCurrent._imageview411;
_typeview = mostCurrent._imageview411a;
_captionlabel = mostCurrent._label411;
 break;
case 4:
_iconview = mostCurrent._imageview412;
_typeview = mostCurrent._imageview412a;
_captionlabel = mostCurrent._label412;
 break;
case 5:
_iconview = mostCurrent._imageview413;
_typeview = mostCurrent._imageview413a;
_captionlabel = mostCurrent._label413;
 break;
case 6:
_iconview = mostCurrent._imageview414;
_typeview = mostCurrent._imageview414a;
_captionlabel = mostCurrent._label414;
 break;
}
;
// The type overlay is cleared to transparent, its bitmap included, on every refresh before the
// slot's visibility is decided.
_typeview.setColor(Common.Colors.Transparent);
_typeview.setBitmap((Bitmap)(Common.Null));
// A visible slot gets a white background. When the icon asset is missing, the view keeps whatever
// bitmap it already had.
if (_visib==Common.True) { 
_iconview.setColor(Common.Colors.White);
if (Common.File.Exists(Common.File.getDirAssets(),_icon)) { 
_iconview.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),_icon).getObject());};
if (Common.File.Exists(Common.File.getDirAssets(),_typ_file+_type+_typ_ext)) { 
_typeview.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),_typ_file+_type+_typ_ext).getObject());};
_captionlabel.setText(_cap);
_captionlabel.setVisible(Common.True);
 }else {
// The placeholder caption shows item and size. For example, slot "413" shows "Item 3/4".
_captionlabel.setText("Item "+BA.ObjectToString(_slot.charAt(2))+"/"+BA.ObjectToString(_slot.charAt(0)));
// A hidden slot drops the icon that it showed while it was visible.
_iconview.setBitmap((Bitmap)(Common.Null));
// How a hidden slot looks follows the wallpaper checkbox, to match _checkbox1_checkedchange.
if (mostCurrent._checkbox1.getChecked()==Common.True) { 
_iconview.setColor(Common.Colors.Transparent);
_captionlabel.setVisible(Common.False);
 }else {
_iconview.setColor(Common.Colors.DarkGray);
_captionlabel.setVisible(Common.True);
 };
 };
return "";
}
// Draws a rectangular border of the given stroke width and colour inside the panel.
public static String  _drawpanelborder(PanelWrapper _pw,float _strokewidth,int _color) throws Exception{
CanvasWrapper.RectWrapper _rect = null;
CanvasWrapper _canvas = null;
float _halfdim = 0f;
_rect = new CanvasWrapper.RectWrapper();
_canvas = new CanvasWrapper();
// Half the stroke width is inset so the stroke stays within the panel. With width 1 the inset is
// 0.5, so a 200 px wide panel gets its right edge at int(199.5), which is 199.
_halfdim = (float) (_strokewidth/(double)2);
_rect.Initialize((int) (_halfdim),(int) (_halfdim),(int) (_pw.getWidth()-_halfdim),(int) (_pw.getHeight()-_halfdim));
// The canvas draws onto the panel itself, so the border replaces what was drawn there before.
_canvas.Initialize(_pw.getObject());
// False draws an outline only, not a filled rectangle.
_canvas.DrawRect(_rect.getObject(),_color,Common.False,_strokewidth);
return "";
}
/**
 * Process-level start state: no slot refresh is pending until activity_create requests one.
 */
public static String  _process_globals() throws Exception{
_iconsrefreshpending = Common.False;
return "";
}
/**
 * Calls setAlpha(int) on the view's background drawable through reflection, passing the alpha as
 * text converted to an int.
 */
public static String  _setviewalpha(ConcreteViewWrapper _v,int _alpha) throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = _v.getBackground();
_r.RunMethod2("setAlpha",BA.NumberToString(_alpha),"java.lang.int");
return "";
}
}
