/*
 * Runs a home-screen widget as a background service that paints one tile from a key-value config
 * file in internal storage and reacts to taps. The nested broadcast receiver forwards each widget
 * broadcast to the service, and handleStart passes it to the remote-views wrapper in
 * _service_start. Repaint requests come through _rv_requestupdate to _paintmywidget, which reads
 * the config and shows either the tile or a placeholder panel. A tap runs _imageview111_click,
 * which opens a drop-down menu for type "9" and otherwise dials or opens the stored command.
 * Lifecycle callbacks share the static processBA, which the first onCreate creates and later
 * instances reuse.
 */
package org.fennofen.mmiwidgets;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.RemoteViewsWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

public class dialpad_widget_1x1
	extends android.app.Service
{
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null while no instance is alive.
	 */
	static dialpad_widget_1x1 mostCurrent;
	public Common __c=null;
 
	/**
	 * Static, so it is built once per process by the first onCreate and kept after later instances
	 * are destroyed.
	 */
	public static BA processBA;
	private ServiceHelper _service;
	public main mainModule=null;
	public dropmenu dropMenuModule=null;
	public configwidget configWidgetModule=null;
	public iconbrowse iconBrowseModule=null;
	public dialpad_widget_2x1 _dialpad_widget_2x1=null;
	public dialpad_widget_4x1 _dialpad_widget_4x1=null;
	public helpref helpRefModule=null;
 
	/**
	 * Returns the class of this service.
	 */
	public static Class<?> getObject() {
		return dialpad_widget_1x1.class;
	}
 
	/**
	 * This method is called automatically when the service is created.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		if (processBA == null) {
			// Global setup runs only on the first creation: globals are initialised by reflection
			// and the handler subs are loaded into htSubs, which handleStart later searches.
			processBA = new BA(this, null, null, "", "org.example.mmiwidgets.dialpad_widget_1x1");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			processBA.loadHtSubs(this.getClass());
                        ServiceHelper.init();
		}
		_service = new ServiceHelper(this);
		processBA.service = this;
               if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "org.example.mmiwidgets.dialpad_widget_1x1", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		// When the starter helper does not allow the create event here, onStartCommand defers that
		// event together with the first start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
			processBA.setActivityPaused(false);
			BA.LogInfo("** Service (dialpad_widget_1x1) Create **");
			processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Delegates with zero flags and start id, so both start paths share the deferral logic.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
			handleStart(intent);
        }
        else {
			// Raises service_create before handleStart, so _rv exists before _service_start uses
			// it.
			ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
				@Override
				public void run() {
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (dialpad_widget_1x1) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
				}
			};
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The service is not restarted by the system after being killed with no pending start.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (dialpad_widget_1x1) Start **");
    	// Looks up service_start by reflection and passes the intent only when the handler
    	// declares a parameter; with a null intent the wrapper stays empty.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				// An intent sent through the nested receiver carries the original broadcast as
    				// this extra, which is unwrapped so the handler sees the broadcast itself.
    				if (intent.hasExtra("b4a_internal_intent"))
    					iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    			}
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (dialpad_widget_1x1) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        // Clearing the service reference and pausing stops later events from reaching this
        // destroyed instance.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; the service is driven only by start intents.
		return null;
	}public static class dialpad_widget_1x1_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            // Relays the broadcast to the service inside an extra instead of handling it in the
            // receiver.
            android.content.Intent in = new android.content.Intent(context, dialpad_widget_1x1.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
        }

    }
	public static String _tap_call = "";
public static String _str_menu = "";
public static String _def_icon = "";
public static String _typ_file = "";
public static String _typ_ext = "";
public static Map _configmap = null;
public static String _configfile = "";
public static String _cfg1x1_1_vis = "";
public static String _cfg1x1_1_cap = "";
public static String _cfg1x1_1_ico = "";
public static String _cfg1x1_1_cmd = "";
public static String _cfg1x1_1_mnu = "";
public static String _cfg1x1_1_typ = "";
public static RemoteViewsWrapper _rv = null;
public static String _imageview111_click() throws Exception{
String _typ = "";
String _cmd = "";
// With no config file both values stay empty, so the default branch runs with an empty command.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfile)) { 
_configmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfile);
_cmd = BA.ObjectToString(_configmap.Get(_cfg1x1_1_cmd));
_typ = BA.ObjectToString(_configmap.Get(_cfg1x1_1_typ));
 };
switch (BA.switchObjectToInt(_typ,"9")) {
case 0: {
 // open the drop-down menu configured for this widget
dropmenu._menukey = _cfg1x1_1_mnu;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,dropmenu.getObject());
 break; }
default: {
_opentargetorcall(_cmd);
 break; }
}
;
return "";
}
public static String  _opentargetorcall(String _cmd) throws Exception{
String _numbertocall = "";
anywheresoftware.b4a.objects.IntentWrapper _in = null;
 // a command ending with the call suffix is dialed, anything else is opened as a URI
if (_cmd.endsWith(_tap_call)) {
// Strips the call suffix, so a stored command "*100#" followed by the suffix yields "*100#", which
// becomes "*100%23" because a raw '#' would start a URI fragment.
_numbertocall = _cmd.substring(0,_cmd.length()-_tap_call.length());
_numbertocall = _numbertocall.replace("#","%23");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,anywheresoftware.b4a.phone.Phone.PhoneCalls.Call(_numbertocall));
 }else {
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// Any command without the suffix is opened as a VIEW intent with its '#' encoded the same way.
_in.Initialize("android.intent.action.VIEW",_cmd.replace("#","%23"));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_in.getObject());
 };
return "";
}
public static String  _paintmywidget() throws Exception{
boolean _vis = false;
String _cap = "";
String _ico = "";
String _cmd = "";
String _mnu = "";
String _typ = "";
// These defaults apply when the config file is missing, which leaves _vis false and shows the
// placeholder.
_vis = false;
_cap = "";
_ico = "";
_cmd = "";
_mnu = "";
_typ = "";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfile)) { 
_configmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfile);
// The tile is visible only when the stored flag is exactly "1".
_vis = BA.ObjectToString(_configmap.Get(_cfg1x1_1_vis)).equals("1");
_cap = BA.ObjectToString(_configmap.Get(_cfg1x1_1_cap));
_ico = BA.ObjectToString(_configmap.Get(_cfg1x1_1_ico));
_cmd = BA.ObjectToString(_configmap.Get(_cfg1x1_1_cmd));
_mnu = BA.ObjectToString(_configmap.Get(_cfg1x1_1_mnu));
_typ = BA.ObjectToString(_configmap.Get(_cfg1x1_1_typ));
// Both the empty string and the text "null" count as a missing value in these checks.
if ((_ico).equals("") || (_ico).equals("null")) { 
_ico = _def_icon;};
if ((_typ).equals("") || (_typ).equals("null")) { 
// A missing type falls back to "1", which takes the default branch below.
_typ = "1";};
switch (BA.switchObjectToInt(_typ,"9")) {
case 0: {
// A menu tile with no menu key is hidden, and its caption falls back to the menu label.
if ((_mnu).equals("") || (_mnu).equals("null")) { 
_vis = false;};
if ((_cap).equals("") || (_cap).equals("null")) { 
_cap = _str_menu;};
 break; }
default: {
// Any other tile is hidden when it has no command, and it shows the command itself when no caption
// is set.
if ((_cmd).equals("") || (_cmd).equals("null")) { 
_vis = false;};
if ((_cap).equals("") || (_cap).equals("null")) { 
_cap = _cmd;};
 break; }
}
;
 };
if (_vis) { 
_rv.SetText(processBA,"Label111",_cap);
// Each image is set only if the asset exists, so a missing file keeps the layout's current image.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_ico)) { 
_rv.SetImage(processBA,"ImageView111",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_ico).getObject());
 };
// The type badge name joins prefix, type and extension, so type "9" loads _typ_file + "9" +
// _typ_ext.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_typ_file+_typ+_typ_ext)) { 
_rv.SetImage(processBA,"ImageView111a",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_typ_file+_typ+_typ_ext).getObject());
 };
_rv.SetVisible(processBA,"Label111",true);
_rv.SetVisible(processBA,"ImageView111",true);
_rv.SetVisible(processBA,"ImageView111a",true);
// The three tile views and Panel110 are always switched in opposite directions, so exactly one of
// the two looks is shown.
_rv.SetVisible(processBA,"Panel110",false);
 }else {
_rv.SetVisible(processBA,"Label111",false);
_rv.SetVisible(processBA,"ImageView111",false);
_rv.SetVisible(processBA,"ImageView111a",false);
_rv.SetVisible(processBA,"Panel110",true);
 };
// The visibility and content changes above only reach the home screen once this update is pushed.
_rv.UpdateWidget(processBA);
return "";
}
public static String  _process_globals() throws Exception{
// Each global is first reset to its default and then assigned its value.
_tap_call = "";
_tap_call = BA.__b(new byte[]{}, 594094);
_str_menu = "";
_str_menu = BA.__b(new byte[]{}, 260790);
_def_icon = "";
_def_icon = BA.__b(new byte[]{}, 793728);
_typ_file = "";
_typ_file = BA.__b(new byte[]{}, 555718);
_typ_ext = "";
_typ_ext = BA.__b(new byte[]{}, 404744);
_configmap = new anywheresoftware.b4a.objects.collections.Map();
_configfile = "";
_configfile = BA.__b(new byte[]{}, 667330);
_cfg1x1_1_vis = "";
_cfg1x1_1_vis = BA.__b(new byte[]{}, 945997);
_cfg1x1_1_cap = "";
_cfg1x1_1_cap = BA.__b(new byte[]{}, 14490);
_cfg1x1_1_ico = "";
_cfg1x1_1_ico = BA.__b(new byte[]{}, 378736);
_cfg1x1_1_cmd = "";
_cfg1x1_1_cmd = BA.__b(new byte[]{}, 853209);
_cfg1x1_1_mnu = "";
_cfg1x1_1_mnu = BA.__b(new byte[]{}, 201221);
_cfg1x1_1_typ = "";
_cfg1x1_1_typ = BA.__b(new byte[]{}, 436275);
_rv = new anywheresoftware.b4a.objects.RemoteViewsWrapper();
return "";
}
public static String  _rv_disabled() throws Exception{
// Stops the service when the widget is disabled.
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
return "";
}
public static String  _rv_requestupdate() throws Exception{
_paintmywidget();
return "";
}
public static String  _service_create() throws Exception{
_configmap.Initialize();
// The remote views must be created here before any paint, because _paintmywidget writes into _rv.
_rv = anywheresoftware.b4a.objects.RemoteViewsWrapper.createRemoteViews(processBA,R.layout.dialpad_widget_1x1_layout,"","");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Passes the starting intent to the remote-views wrapper for widget event handling.
_rv.HandleWidgetEvents(processBA,_startingintent.getObject());
return "";
}
}
