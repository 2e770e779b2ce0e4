/*
 * Runs a two-button home-screen widget as an Android service, and reacts to each button by opening
 * a drop menu or by dialling or viewing a command. The nested receiver turns every broadcast into
 * a start of this service. onCreate builds the shared processBA once per process and raises
 * service_create, which sets up the remote views and the settings map. Starts go through
 * handleStart to service_start, which passes the original broadcast to the widget wrapper. The
 * click handlers and _paintmywidget each reread the settings file from internal storage into the
 * shared _configmap before using it.
 */
package org.fennofen.mmiwidgets;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class dialpad_widget_2x1 extends android.app.Service{
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance is alive.
	 */
	static dialpad_widget_2x1 mostCurrent;
	/**
	 * Static, so it outlives a single service instance; onCreate builds it only when it is still
	 * null.
	 */
	public static BA processBA;
	private ServiceHelper _service;

	public static Class<?> getObject() {
		return dialpad_widget_2x1.class;
	}

	// Forwards every broadcast to the service, wrapped in the internal intent extra.
	public static class dialpad_widget_2x1_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            // An explicit intent aimed at this service class, so the broadcast is delivered as a
            // service start.
            Intent in = new Intent(context, dialpad_widget_2x1.class);
            // With a null broadcast the service still starts, and handleStart then gets no
            // internal extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Runs once per process; a re-created service reuses the existing processBA and skips
        // global setup.
        if (processBA == null) {
		processBA = new BA(this, null, null, "", "org.fennofen.mmiwidgets.dialpad_widget_2x1");
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Calls the static initializeProcessGlobals of the package's main class by
                // reflection; any failure is rethrown unchecked, so creation aborts.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
		// Registers this class's methods by name so raiseEvent and htSubs can find handlers such
		// as service_start.
		processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
		// A new helper is made on every creation, even when processBA already existed.
		_service = new ServiceHelper(this);
        processBA.service = this;
		
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "org.fennofen.mmiwidgets.dialpad_widget_2x1", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, the create event is not raised here; the runnable built in
        // onStartCommand raises it later, together with the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
			processBA.setActivityPaused(false);
            BA.LogInfo("** Service (dialpad_widget_2x1) Create **");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
       
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
        // Legacy start entry point; it passes zero flags and start id to the same path.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
	    if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
            handleStart(intent);
        }
        else {
            // Defer the create and start events until the starter service is ready.
            ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
                public void run() {
	                processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (dialpad_widget_2x1) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                }
            };
        }
        // The hook runs on both paths, even when the start itself has been deferred.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not restart the service on its own after killing it; it runs again only
		// when a new intent arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (dialpad_widget_2x1) Start **");
    	// Looks up the handler registered by loadHtSubs; if none exists, the start is only logged.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// A handler that takes a parameter gets a wrapper; with a null intent the wrapper is
    		// passed empty.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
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
        BA.LogInfo("** Service (dialpad_widget_2x1) Destroy **");
		// Raised before the service reference is cleared, so the handler still runs with the
		// service attached.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind to this service.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * These string globals start empty and get their values in _process_globals; their content is not
 * shown here.
 */
public static String _tap_call = "";
public static String _str_menu = "";
public static String _def_icon = "";
public static String _typ_file = "";
public static String _typ_ext = "";
/**
 * Replaced by a fresh map from the settings file on each click and on each repaint.
 */
public static anywheresoftware.b4a.objects.collections.Map _configmap = null;
public static String _configfile = "";
/**
 * Keys into _configmap, six per button: visibility, caption, icon, command, menu key and type.
 */
public static String _cfg2x1_1_vis = "";
public static String _cfg2x1_1_cap = "";
public static String _cfg2x1_1_ico = "";
public static String _cfg2x1_1_cmd = "";
public static String _cfg2x1_1_mnu = "";
public static String _cfg2x1_1_typ = "";
public static String _cfg2x1_2_vis = "";
public static String _cfg2x1_2_cap = "";
public static String _cfg2x1_2_ico = "";
public static String _cfg2x1_2_cmd = "";
public static String _cfg2x1_2_mnu = "";
public static String _cfg2x1_2_typ = "";
/**
 * Created in _process_globals, then replaced in _service_create with views built from the layout.
 */
public static anywheresoftware.b4a.objects.RemoteViewsWrapper _rv = null;
public org.fennofen.mmiwidgets.main _main = null;
public org.fennofen.mmiwidgets.dropmenu _dropmenu = null;
public org.fennofen.mmiwidgets.configwidget _configwidget = null;
public org.fennofen.mmiwidgets.iconbrowse _iconbrowse = null;
public org.fennofen.mmiwidgets.dialpad_widget_1x1 _dialpad_widget_1x1 = null;
public org.fennofen.mmiwidgets.dialpad_widget_4x1 _dialpad_widget_4x1 = null;
public org.fennofen.mmiwidgets.helpref _helpref = null;
/**
 * Handles the first button; the type and command come from the file as it stands at click time.
 */
public static String  _imageview211_click() throws Exception{
String _cmd = "";
String _type = "";
_cmd = "";
_type = "";
// With no settings file, _cmd and _type stay empty, so the default branch runs with an empty
// command.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfile)) {
_configmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfile);
_cmd = BA.ObjectToString(_configmap.Get(_cfg2x1_1_cmd));
_type = BA.ObjectToString(_configmap.Get(_cfg2x1_1_typ));
 };
// Gives 0 only when the type equals "9", so only type "9" opens the menu and any other value goes
// to the default branch.
switch (BA.switchObjectToInt(_type,"9")) {
case 0: {
// Static handoff to the menu activity; it must be set before StartActivity so the menu can read
// the key.
dropmenu._menukey = _cfg2x1_1_mnu;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,dropmenu.getObject());
 break; }
default: {
_startcallorview(_cmd);
 break; }
}
;
return "";
}
/**
 * Same as the first button, but it reads the second button's keys.
 */
public static String  _imageview212_click() throws Exception{
String _cmd = "";
String _type = "";
_cmd = "";
_type = "";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfile)) {
_configmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfile);
_cmd = BA.ObjectToString(_configmap.Get(_cfg2x1_2_cmd));
_type = BA.ObjectToString(_configmap.Get(_cfg2x1_2_typ));
 };
switch (BA.switchObjectToInt(_type,"9")) {
case 0: {
dropmenu._menukey = _cfg2x1_2_mnu;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,dropmenu.getObject());
 break; }
default: {
_startcallorview(_cmd);
 break; }
}
;
return "";
}
/**
 * Rebuilds both buttons from the settings file and pushes the views to the widget, so a stale
 * field can never outlive a repaint.
 */
public static String  _paintmywidget() throws Exception{
int _show1 = 0;
int _show2 = 0;
String _vis1 = "";
String _cap1 = "";
String _ico1 = "";
String _cmd1 = "";
String _mnu1 = "";
String _typ1 = "";
String _vis2 = "";
String _cap2 = "";
String _ico2 = "";
String _cmd2 = "";
String _mnu2 = "";
String _typ2 = "";
_show1 = 0;
_show2 = 0;
_cap1 = "";
_ico1 = "";
_cmd1 = "";
_mnu1 = "";
_typ1 = "";
_cap2 = "";
_ico2 = "";
_cmd2 = "";
_mnu2 = "";
_typ2 = "";
// The file is reread on every repaint, so edits take effect on the next update.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfile)) {
_configmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfile);
_vis1 = BA.ObjectToString(_configmap.Get(_cfg2x1_1_vis));
_cap1 = BA.ObjectToString(_configmap.Get(_cfg2x1_1_cap));
_ico1 = BA.ObjectToString(_configmap.Get(_cfg2x1_1_ico));
_cmd1 = BA.ObjectToString(_configmap.Get(_cfg2x1_1_cmd));
_mnu1 = BA.ObjectToString(_configmap.Get(_cfg2x1_1_mnu));
_typ1 = BA.ObjectToString(_configmap.Get(_cfg2x1_1_typ));
// Only the value "1" makes the first button visible.
if ((_vis1).equals("1")) { 
_show1 = 1;}else {
_show1 = 0;};
// Both "" and the text "null" count as unset; an unset icon falls back to _def_icon.
if ((_ico1).equals("") || (_ico1).equals("null")) { 
_ico1 = _def_icon;};
// An unset type becomes "1", which is not "9", so the button runs its command.
if ((_typ1).equals("") || (_typ1).equals("null")) { 
_typ1 = "1";};
switch (BA.switchObjectToInt(_typ1,"9")) {
case 0: {
// A menu button needs a menu key or it stays hidden; for example vis "1" with type "9" and an
// empty menu key gives _show1 = 0.
if ((_mnu1).equals("") || (_mnu1).equals("null")) { 
_show1 = 0;
 }else {
if ((_cap1).equals("") || (_cap1).equals("null")) { 
_cap1 = _str_menu;
 };
 };
 break; }
default: {
// A command button needs a command; with no caption, the command itself is shown, so cmd "*123#"
// becomes the caption "*123#".
if ((_cmd1).equals("") || (_cmd1).equals("null")) { 
_show1 = 0;
 }else {
if ((_cap1).equals("") || (_cap1).equals("null")) { 
_cap1 = _cmd1;
 };
 };
 break; }
}
;
_vis2 = BA.ObjectToString(_configmap.Get(_cfg2x1_2_vis));
_cap2 = BA.ObjectToString(_configmap.Get(_cfg2x1_2_cap));
_ico2 = BA.ObjectToString(_configmap.Get(_cfg2x1_2_ico));
_cmd2 = BA.ObjectToString(_configmap.Get(_cfg2x1_2_cmd));
_mnu2 = BA.ObjectToString(_configmap.Get(_cfg2x1_2_mnu));
_typ2 = BA.ObjectToString(_configmap.Get(_cfg2x1_2_typ));
if ((_vis2).equals("1")) { 
_show2 = 1;}else {
_show2 = 0;};
if ((_ico2).equals("") || (_ico2).equals("null")) { 
_ico2 = _def_icon;};
if ((_typ2).equals("") || (_typ2).equals("null")) { 
_typ2 = "1";};
switch (BA.switchObjectToInt(_typ2,"9")) {
case 0: {
if ((_mnu2).equals("") || (_mnu2).equals("null")) { 
_show2 = 0;
 }else {
if ((_cap2).equals("") || (_cap2).equals("null")) { 
_cap2 = _str_menu;
 };
 };
 break; }
default: {
if ((_cmd2).equals("") || (_cmd2).equals("null")) { 
_show2 = 0;
 }else {
if ((_cap2).equals("") || (_cap2).equals("null")) { 
_cap2 = _cmd2;
 };
 };
 break; }
}
;
 }else {
// With no settings file, both buttons are hidden and only the placeholder panel stays visible.
_show1 = 0;
_show2 = 0;
_cap1 = "";
_ico1 = "";
_cap2 = "";
_ico2 = "";
_typ1 = "";
_typ2 = "";
 };
if (_show1==1) { 
_rv.SetText(processBA,"Label211",_cap1);
// A missing asset leaves the current image in place, and text and visibility are still set.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_ico1)) {
_rv.SetImage(processBA,"ImageView211",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_ico1).getObject());
 };
// The type badge asset name is prefix plus type plus extension, so type "9" picks the file
// _typ_file + "9" + _typ_ext.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_typ_file+_typ1+_typ_ext)) {
_rv.SetImage(processBA,"ImageView211a",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_typ_file+_typ1+_typ_ext).getObject());
 };
_rv.SetVisible(processBA,"Label211",anywheresoftware.b4a.keywords.Common.True);
_rv.SetVisible(processBA,"ImageView211",anywheresoftware.b4a.keywords.Common.True);
_rv.SetVisible(processBA,"ImageView211a",anywheresoftware.b4a.keywords.Common.True);
 }else {
_rv.SetVisible(processBA,"Label211",anywheresoftware.b4a.keywords.Common.False);
_rv.SetVisible(processBA,"ImageView211",anywheresoftware.b4a.keywords.Common.False);
_rv.SetVisible(processBA,"ImageView211a",anywheresoftware.b4a.keywords.Common.False);
 };
if (_show2==1) { 
_rv.SetText(processBA,"Label212",_cap2);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_ico2)) {
_rv.SetImage(processBA,"ImageView212",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_ico2).getObject());
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_typ_file+_typ2+_typ_ext)) {
_rv.SetImage(processBA,"ImageView212a",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_typ_file+_typ2+_typ_ext).getObject());
 };
_rv.SetVisible(processBA,"Label212",anywheresoftware.b4a.keywords.Common.True);
_rv.SetVisible(processBA,"ImageView212",anywheresoftware.b4a.keywords.Common.True);
_rv.SetVisible(processBA,"ImageView212a",anywheresoftware.b4a.keywords.Common.True);
 }else {
_rv.SetVisible(processBA,"Label212",anywheresoftware.b4a.keywords.Common.False);
_rv.SetVisible(processBA,"ImageView212",anywheresoftware.b4a.keywords.Common.False);
_rv.SetVisible(processBA,"ImageView212a",anywheresoftware.b4a.keywords.Common.False);
 };
// The placeholder panel is shown only when both buttons are hidden.
if (_show1==0 && _show2==0) { 
_rv.SetVisible(processBA,"Panel210",anywheresoftware.b4a.keywords.Common.True);
 }else {
_rv.SetVisible(processBA,"Panel210",anywheresoftware.b4a.keywords.Common.False);
 };
// Without this call, none of the view changes above reach the home screen.
_rv.UpdateWidget(processBA);
return "";
}
/**
 * Fills the keys and constants and creates fresh map and view wrappers; it is called by reflection
 * from onCreate.
 */
public static String  _process_globals() throws Exception{
_tap_call = "";
_tap_call = BA.__b(new byte[]{}, 747286);
_str_menu = "";
_str_menu = BA.__b(new byte[]{}, 229491);
_def_icon = "";
_def_icon = BA.__b(new byte[]{}, 250574);
_typ_file = "";
_typ_file = BA.__b(new byte[]{}, 209709);
_typ_ext = "";
_typ_ext = BA.__b(new byte[]{}, 109596);
_configmap = new anywheresoftware.b4a.objects.collections.Map();
_configfile = "";
_configfile = BA.__b(new byte[]{}, 111371);
_cfg2x1_1_vis = "";
_cfg2x1_1_vis = BA.__b(new byte[]{}, 306113);
_cfg2x1_1_cap = "";
_cfg2x1_1_cap = BA.__b(new byte[]{}, 601327);
_cfg2x1_1_ico = "";
_cfg2x1_1_ico = BA.__b(new byte[]{}, 148517);
_cfg2x1_1_cmd = "";
_cfg2x1_1_cmd = BA.__b(new byte[]{}, 266063);
_cfg2x1_1_mnu = "";
_cfg2x1_1_mnu = BA.__b(new byte[]{}, 992289);
_cfg2x1_1_typ = "";
_cfg2x1_1_typ = BA.__b(new byte[]{}, 599792);
_cfg2x1_2_vis = "";
_cfg2x1_2_vis = BA.__b(new byte[]{}, 554870);
_cfg2x1_2_cap = "";
_cfg2x1_2_cap = BA.__b(new byte[]{}, 348543);
_cfg2x1_2_ico = "";
_cfg2x1_2_ico = BA.__b(new byte[]{}, 520052);
_cfg2x1_2_cmd = "";
_cfg2x1_2_cmd = BA.__b(new byte[]{}, 389946);
_cfg2x1_2_mnu = "";
_cfg2x1_2_mnu = BA.__b(new byte[]{}, 274);
_cfg2x1_2_typ = "";
_cfg2x1_2_typ = BA.__b(new byte[]{}, 607904);
_rv = new anywheresoftware.b4a.objects.RemoteViewsWrapper();
return "";
}
/**
 * The suffix is removed before dialling; if _tap_call has length 1, for example, "*100#x" becomes
 * "*100#".
 */
public static String  _startcallorview(String _cmd) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _iw = null;
// A command ending with the call suffix is dialed, anything else is opened as a URI.
if (_cmd.endsWith(_tap_call)) { 
_cmd = _cmd.substring(0,_cmd.length()-_tap_call.length());
// Each "#" is escaped as "%23" so it stays part of the number, for example "*100#" becomes
// "*100%23".
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,anywheresoftware.b4a.phone.Phone.PhoneCalls.Call(_cmd.replace("#","%23")));
 }else {
_iw = new anywheresoftware.b4a.objects.IntentWrapper();
// The same escaping is applied to a URI, and the empty string prefix only forces a string.
_iw.Initialize("android.intent.action.VIEW",""+_cmd.replace("#","%23"));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_iw.getObject());
 };
return "";
}
/**
 * Calls StopService through processBA; no widget state is cleared here.
 */
public static String  _rv_disabled() throws Exception{
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
return "";
}
/**
 * Any update request repaints the widget in full from the settings file.
 */
public static String  _rv_requestupdate() throws Exception{
_paintmywidget();
return "";
}
/**
 * Both lines must run before any repaint or click, since those read _configmap and draw into _rv.
 */
public static String  _service_create() throws Exception{
_configmap.Initialize();
_rv = anywheresoftware.b4a.objects.RemoteViewsWrapper.createRemoteViews(processBA, R.layout.dialpad_widget_2x1_layout, "", "");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Receives the wrapper built in handleStart, which holds the original broadcast when the receiver
 * forwarded one.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The wrapper raises the widget events itself; the result is not used.
_rv.HandleWidgetEvents(processBA,_startingintent.getObject());
return "";
}
}
