/*
 * Runs a home-screen widget with four configurable shortcut slots as an Android service.
 * Broadcasts reach the nested receiver, which restarts the service with the original intent
 * attached. The start path unwraps that intent and hands it to the RemoteViews wrapper, which
 * raises the widget events. Painting reads each slot's visible flag, caption, icon, command, menu
 * key and type from a map file in internal storage, fills in fallbacks, then shows or hides that
 * slot's label and two images. A tap re-reads the same file and either opens the drop-down menu
 * activity for type "9" or launches the command as a phone call or a VIEW intent. Both paths need
 * the key strings from _process_globals and the remote views from _service_create.
 */
package org.fennofen.mmiwidgets;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class dialpad_widget_4x1 extends android.app.Service {
	/**
	 * Receives the widget broadcasts and forwards each one to the service. The original intent
	 * travels as the "b4a_internal_intent" extra so that handleStart can unwrap it.
	 */
	public static class dialpad_widget_4x1_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, dialpad_widget_4x1.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			// A null broadcast intent still starts the service, only without the extra, so
			// handleStart then gets the bare forwarding intent.
			context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while this service instance
     * is alive.
     */
    static dialpad_widget_4x1 mostCurrent;
	/**
	 * Shared by every static handler below and created once per process, because onCreate builds
	 * it only while it is still null.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return dialpad_widget_4x1.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs only on the first creation. Later service restarts in the same
        // process reuse the existing processBA, its sub table and its globals.
        if (processBA == null) {
			processBA = new BA(this, null, null, "", "org.fennofen.mmiwidgets.dialpad_widget_4x1");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Reflectively runs the main module's global initialisation. Any failure is
                // rethrown unchecked, so the service cannot come up half-initialised.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Indexes this class's methods by event name, so that raiseEvent calls and the htSubs
            // lookup in handleStart can find _service_start and the other handlers.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
		_service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "org.fennofen.mmiwidgets.dialpad_widget_4x1", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // The create event is raised here only when the starter helper allows it right away.
        // Otherwise the deferred Runnable in onStartCommand raises it later, just before handling
        // the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("** Service (dialpad_widget_4x1) Create **");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback is routed through onStartCommand, so both entry points share
		// one path. Passing 0 for the flags and the id does not matter, because they are only
		// handed to the hook.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
			handleStart(intent);
		}
        else {
			// Deferred until the starter service has finished its layout
			ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (dialpad_widget_4x1) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
				}
			};
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if the system kills the process, it does not restart the service without a
		// new intent.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (dialpad_widget_4x1) Start **");
    	// Looks up the start handler that loadHtSubs registered. If none exists, the start is only
    	// logged.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// Supports a start handler either with or without an intent parameter. The wrapper is
    		// passed only to the form that takes one.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				// Broadcasts forwarded by the receiver carry their real intent in the extra.
    				// Any other start intent is passed through as it is.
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
        BA.LogInfo("** Service (dialpad_widget_4x1) Destroy **");
		// The destroy event is raised before processBA.service and mostCurrent are cleared, so the
		// handler still runs while the service is attached.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Suffix that marks a command as a number to dial rather than something to view. See
 * _launchcallorview.
 */
public static String _tap_call = "";
public static String _str_menu = "";
public static String _def_icon = "";
public static String _typ_file = "";
public static String _typ_ext = "";
/**
 * Reloaded from the config file on every paint and every tap, so edits written to that file take
 * effect on the next refresh or click.
 */
public static anywheresoftware.b4a.objects.collections.Map _configmap = null;
public static String _configfilename = "";
/**
 * Each slot has six map keys: visible flag, caption, icon, command, menu key and type. The values
 * are assigned in _process_globals.
 */
public static String _cfg4x1_1_vis = "";
public static String _cfg4x1_1_cap = "";
public static String _cfg4x1_1_ico = "";
public static String _cfg4x1_1_cmd = "";
public static String _cfg4x1_1_mnu = "";
public static String _cfg4x1_1_typ = "";
public static String _cfg4x1_2_vis = "";
public static String _cfg4x1_2_cap = "";
public static String _cfg4x1_2_ico = "";
public static String _cfg4x1_2_cmd = "";
public static String _cfg4x1_2_mnu = "";
public static String _cfg4x1_2_typ = "";
public static String _cfg4x1_3_vis = "";
public static String _cfg4x1_3_cap = "";
public static String _cfg4x1_3_ico = "";
public static String _cfg4x1_3_cmd = "";
public static String _cfg4x1_3_mnu = "";
public static String _cfg4x1_3_typ = "";
public static String _cfg4x1_4_vis = "";
public static String _cfg4x1_4_cap = "";
public static String _cfg4x1_4_ico = "";
public static String _cfg4x1_4_cmd = "";
public static String _cfg4x1_4_mnu = "";
public static String _cfg4x1_4_typ = "";
/**
 * Accumulates text, image and visibility changes for the widget layout until UpdateWidget pushes
 * them out.
 */
public static anywheresoftware.b4a.objects.RemoteViewsWrapper _widgetviews = null;
public org.fennofen.mmiwidgets.main _main = null;
public org.fennofen.mmiwidgets.dropmenu _dropmenu = null;
public org.fennofen.mmiwidgets.configwidget _configwidget = null;
public org.fennofen.mmiwidgets.iconbrowse _iconbrowse = null;
public org.fennofen.mmiwidgets.dialpad_widget_1x1 _dialpad_widget_1x1 = null;
public org.fennofen.mmiwidgets.dialpad_widget_2x1 _dialpad_widget_2x1 = null;
public org.fennofen.mmiwidgets.helpref _helpref = null;
/**
 * Tap handler for slot 1: reads that slot's command and type fresh from the config file, then
 * branches on the type.
 */
public static String  _imageview411_click() throws Exception{
String _tcmd = "";
String _ttyp = "";
// If the config file is missing, both values stay empty. An empty type does not match "9", so the
// default branch runs with an empty command.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfilename)) { 
_configmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfilename);
_tcmd = BA.ObjectToString(_configmap.Get(_cfg4x1_1_cmd));
_ttyp = BA.ObjectToString(_configmap.Get(_cfg4x1_1_typ));
 };
 // Type "9" opens the drop-down menu, any other type launches the command
switch (BA.switchObjectToInt(_ttyp,"9")) {
case 0: {
// The slot's menu key is stored in the menu activity's static field before that activity is
// started, so the activity can pick it up.
dropmenu._menukey = _cfg4x1_1_mnu;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,dropmenu.getObject());
 break; }
default: {
_launchcallorview(_tcmd);
 break; }
}
;
return "";
}
/**
 * Same flow as the slot 1 handler, but it uses the slot 2 keys.
 */
public static String  _imageview412_click() throws Exception{
String _tcmd = "";
String _ttyp = "";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfilename)) { 
_configmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfilename);
_tcmd = BA.ObjectToString(_configmap.Get(_cfg4x1_2_cmd));
_ttyp = BA.ObjectToString(_configmap.Get(_cfg4x1_2_typ));
 };
switch (BA.switchObjectToInt(_ttyp,"9")) {
case 0: {
dropmenu._menukey = _cfg4x1_2_mnu;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,dropmenu.getObject());
 break; }
default: {
_launchcallorview(_tcmd);
 break; }
}
;
return "";
}
/**
 * Same flow as the slot 1 handler, but it uses the slot 3 keys.
 */
public static String  _imageview413_click() throws Exception{
String _tcmd = "";
String _ttyp = "";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfilename)) { 
_configmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfilename);
_tcmd = BA.ObjectToString(_configmap.Get(_cfg4x1_3_cmd));
_ttyp = BA.ObjectToString(_configmap.Get(_cfg4x1_3_typ));
 };
switch (BA.switchObjectToInt(_ttyp,"9")) {
case 0: {
dropmenu._menukey = _cfg4x1_3_mnu;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,dropmenu.getObject());
 break; }
default: {
_launchcallorview(_tcmd);
 break; }
}
;
return "";
}
/**
 * Same flow as the slot 1 handler, but it uses the slot 4 keys.
 */
public static String  _imageview414_click() throws Exception{
String _tcmd = "";
String _ttyp = "";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfilename)) { 
_configmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfilename);
_tcmd = BA.ObjectToString(_configmap.Get(_cfg4x1_4_cmd));
_ttyp = BA.ObjectToString(_configmap.Get(_cfg4x1_4_typ));
 };
switch (BA.switchObjectToInt(_ttyp,"9")) {
case 0: {
dropmenu._menukey = _cfg4x1_4_mnu;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,dropmenu.getObject());
 break; }
default: {
_launchcallorview(_tcmd);
 break; }
}
;
return "";
}
/**
 * Rebuilds all four slots from the config file and pushes the result to the widget. It is called
 * on each update request. One shared _tcmd and _tmnu pair is reused slot by slot, so each slot's
 * checks must finish before the next slot's reads overwrite them.
 */
public static String  _paintmywidget() throws Exception{
boolean _isvisible1 = false;
boolean _isvisible2 = false;
boolean _isvisible3 = false;
boolean _isvisible4 = false;
String _tvisible = "";
String _tcmd = "";
String _tmnu = "";
String _tcap1 = "";
String _ticon1 = "";
String _ttyp1 = "";
String _tcap2 = "";
String _ticon2 = "";
String _ttyp2 = "";
String _tcap3 = "";
String _ticon3 = "";
String _ttyp3 = "";
String _tcap4 = "";
String _ticon4 = "";
String _ttyp4 = "";
// With no config file, every slot is hidden, which leaves only the placeholder panel visible.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfilename))) { 
_isvisible1 = anywheresoftware.b4a.keywords.Common.False;
_isvisible2 = anywheresoftware.b4a.keywords.Common.False;
_isvisible3 = anywheresoftware.b4a.keywords.Common.False;
_isvisible4 = anywheresoftware.b4a.keywords.Common.False;
 }else {
_configmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfilename);
 // Slot 1
_tvisible = BA.ObjectToString(_configmap.Get(_cfg4x1_1_vis));
_tcap1 = BA.ObjectToString(_configmap.Get(_cfg4x1_1_cap));
_ticon1 = BA.ObjectToString(_configmap.Get(_cfg4x1_1_ico));
_tcmd = BA.ObjectToString(_configmap.Get(_cfg4x1_1_cmd));
_tmnu = BA.ObjectToString(_configmap.Get(_cfg4x1_1_mnu));
_ttyp1 = BA.ObjectToString(_configmap.Get(_cfg4x1_1_typ));
// Only the exact text "1" makes a slot visible. Any other value, including an absent key, hides
// it.
if ((_tvisible).equals("1")) { 
_isvisible1 = anywheresoftware.b4a.keywords.Common.True;}
else {
_isvisible1 = anywheresoftware.b4a.keywords.Common.False;};
// The text "null" is treated like an empty value here, so an unset icon falls back to the default
// icon.
if (((_ticon1).equals("")) || ((_ticon1).equals("null"))) { 
_ticon1 = _def_icon;};
// An unset type becomes "1", which makes the slot behave as a command slot in the switch below.
if (((_ttyp1).equals(""))  || ((_ttyp1).equals("null"))) { 
_ttyp1 = "1";};
 // A menu slot needs a menu, any other slot needs a command; the caption falls back to either
switch (BA.switchObjectToInt(_ttyp1,"9")) {
// Menu slot. For example, with visible "1", type "9" and an empty menu key, the slot is hidden
// anyway. With a menu key set and no caption, the caption becomes _str_menu.
case 0: {
if (((_tmnu).equals("")) || ((_tmnu).equals("null"))) { 
_isvisible1 = anywheresoftware.b4a.keywords.Common.False;}
else if(((_tcap1).equals("")) || ((_tcap1).equals("null"))) { 
_tcap1 = _str_menu;
};
 break; }
default: {
// Command slot. For example, with visible "1", an unset type, command "x" and an empty caption,
// the slot stays visible and its caption becomes "x".
if (((_tcmd).equals("")) || ((_tcmd).equals("null"))) { 
_isvisible1 = anywheresoftware.b4a.keywords.Common.False;}
else if(((_tcap1).equals("")) || ((_tcap1).equals("null"))) { 
_tcap1 = _tcmd;
};
 break; }
}
;
 // Slot 2
_tvisible = BA.ObjectToString(_configmap.Get(_cfg4x1_2_vis));
_tcap2 = BA.ObjectToString(_configmap.Get(_cfg4x1_2_cap));
_ticon2 = BA.ObjectToString(_configmap.Get(_cfg4x1_2_ico));
_tcmd = BA.ObjectToString(_configmap.Get(_cfg4x1_2_cmd));
_tmnu = BA.ObjectToString(_configmap.Get(_cfg4x1_2_mnu));
_ttyp2 = BA.ObjectToString(_configmap.Get(_cfg4x1_2_typ));
if ((_tvisible).equals("1")) { 
_isvisible2 = anywheresoftware.b4a.keywords.Common.True;}
else {
_isvisible2 = anywheresoftware.b4a.keywords.Common.False;};
if (((_ticon2).equals("")) || ((_ticon2).equals("null"))) { 
_ticon2 = _def_icon;};
if (((_ttyp2).equals(""))  || ((_ttyp2).equals("null"))) { 
_ttyp2 = "1";};
switch (BA.switchObjectToInt(_ttyp2,"9")) {
case 0: {
if (((_tmnu).equals("")) || ((_tmnu).equals("null"))) { 
_isvisible2 = anywheresoftware.b4a.keywords.Common.False;}
else if(((_tcap2).equals("")) || ((_tcap2).equals("null"))) { 
_tcap2 = _str_menu;
};
 break; }
default: {
if (((_tcmd).equals("")) || ((_tcmd).equals("null"))) { 
_isvisible2 = anywheresoftware.b4a.keywords.Common.False;}
else if(((_tcap2).equals("")) || ((_tcap2).equals("null"))) { 
_tcap2 = _tcmd;
};
 break; }
}
;
 // Slot 3
_tvisible = BA.ObjectToString(_configmap.Get(_cfg4x1_3_vis));
_tcap3 = BA.ObjectToString(_configmap.Get(_cfg4x1_3_cap));
_ticon3 = BA.ObjectToString(_configmap.Get(_cfg4x1_3_ico));
_tcmd = BA.ObjectToString(_configmap.Get(_cfg4x1_3_cmd));
_tmnu = BA.ObjectToString(_configmap.Get(_cfg4x1_3_mnu));
_ttyp3 = BA.ObjectToString(_configmap.Get(_cfg4x1_3_typ));
if ((_tvisible).equals("1")) { 
_isvisible3 = anywheresoftware.b4a.keywords.Common.True;}
else {
_isvisible3 = anywheresoftware.b4a.keywords.Common.False;};
if (((_ticon3).equals("")) || ((_ticon3).equals("null"))) { 
_ticon3 = _def_icon;};
if (((_ttyp3).equals(""))  || ((_ttyp3).equals("null"))) { 
_ttyp3 = "1";};
switch (BA.switchObjectToInt(_ttyp3,"9")) {
case 0: {
if (((_tmnu).equals("")) || ((_tmnu).equals("null"))) { 
_isvisible3 = anywheresoftware.b4a.keywords.Common.False;}
else if(((_tcap3).equals("")) || ((_tcap3).equals("null"))) { 
_tcap3 = _str_menu;
};
 break; }
default: {
if (((_tcmd).equals("")) || ((_tcmd).equals("null"))) { 
_isvisible3 = anywheresoftware.b4a.keywords.Common.False;}
else if(((_tcap3).equals("")) || ((_tcap3).equals("null"))) { 
_tcap3 = _tcmd;
};
 break; }
}
;
 // Slot 4
_tvisible = BA.ObjectToString(_configmap.Get(_cfg4x1_4_vis));
_tcap4 = BA.ObjectToString(_configmap.Get(_cfg4x1_4_cap));
_ticon4 = BA.ObjectToString(_configmap.Get(_cfg4x1_4_ico));
_tcmd = BA.ObjectToString(_configmap.Get(_cfg4x1_4_cmd));
_tmnu = BA.ObjectToString(_configmap.Get(_cfg4x1_4_mnu));
_ttyp4 = BA.ObjectToString(_configmap.Get(_cfg4x1_4_typ));
if ((_tvisible).equals("1")) { 
_isvisible4 = anywheresoftware.b4a.keywords.Common.True;}
else {
_isvisible4 = anywheresoftware.b4a.keywords.Common.False;};
if (((_ticon4).equals("")) || ((_ticon4).equals("null"))) { 
_ticon4 = _def_icon;};
if (((_ttyp4).equals(""))  || ((_ttyp4).equals("null"))) { 
_ttyp4 = "1";};
switch (BA.switchObjectToInt(_ttyp4,"9")) {
case 0: {
if (((_tmnu).equals("")) || ((_tmnu).equals("null"))) { 
_isvisible4 = anywheresoftware.b4a.keywords.Common.False;}
else if(((_tcap4).equals("")) || ((_tcap4).equals("null"))) { 
_tcap4 = _str_menu;
};
 break; }
default: {
if (((_tcmd).equals("")) || ((_tcmd).equals("null"))) { 
_isvisible4 = anywheresoftware.b4a.keywords.Common.False;}
else if(((_tcap4).equals("")) || ((_tcap4).equals("null"))) { 
_tcap4 = _tcmd;
};
 break; }
}
;
 };
if (_isvisible1==anywheresoftware.b4a.keywords.Common.True) { 
_widgetviews.SetText(processBA,"Label411",_tcap1);
// The icon is set only when an asset with that name exists. A custom icon that is missing from the
// assets leaves the image unchanged.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_ticon1)) { 
_widgetviews.SetImage(processBA,"ImageView411",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_ticon1).getObject());
 };
// The type badge file name is prefix + type + extension. For example, type "9" gives _typ_file +
// "9" + _typ_ext.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_typ_file+_ttyp1+_typ_ext)) { 
_widgetviews.SetImage(processBA,"ImageView411a",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_typ_file+_ttyp1+_typ_ext).getObject());
 };
_widgetviews.SetVisible(processBA,"Label411",anywheresoftware.b4a.keywords.Common.True);
_widgetviews.SetVisible(processBA,"ImageView411",anywheresoftware.b4a.keywords.Common.True);
_widgetviews.SetVisible(processBA,"ImageView411a",anywheresoftware.b4a.keywords.Common.True);
 }else {
_widgetviews.SetVisible(processBA,"Label411",anywheresoftware.b4a.keywords.Common.False);
_widgetviews.SetVisible(processBA,"ImageView411",anywheresoftware.b4a.keywords.Common.False);
_widgetviews.SetVisible(processBA,"ImageView411a",anywheresoftware.b4a.keywords.Common.False);
 };
// Slot 2 uses the same show/hide pattern for Label412, ImageView412 and ImageView412a.
if (_isvisible2==anywheresoftware.b4a.keywords.Common.True) { 
_widgetviews.SetText(processBA,"Label412",_tcap2);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_ticon2)) { 
_widgetviews.SetImage(processBA,"ImageView412",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_ticon2).getObject());
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_typ_file+_ttyp2+_typ_ext)) { 
_widgetviews.SetImage(processBA,"ImageView412a",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_typ_file+_ttyp2+_typ_ext).getObject());
 };
_widgetviews.SetVisible(processBA,"Label412",anywheresoftware.b4a.keywords.Common.True);
_widgetviews.SetVisible(processBA,"ImageView412",anywheresoftware.b4a.keywords.Common.True);
_widgetviews.SetVisible(processBA,"ImageView412a",anywheresoftware.b4a.keywords.Common.True);
 }else {
_widgetviews.SetVisible(processBA,"Label412",anywheresoftware.b4a.keywords.Common.False);
_widgetviews.SetVisible(processBA,"ImageView412",anywheresoftware.b4a.keywords.Common.False);
_widgetviews.SetVisible(processBA,"ImageView412a",anywheresoftware.b4a.keywords.Common.False);
 };
// Slot 3 uses the same show/hide pattern for Label413, ImageView413 and ImageView413a.
if (_isvisible3==anywheresoftware.b4a.keywords.Common.True) { 
_widgetviews.SetText(processBA,"Label413",_tcap3);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_ticon3)) { 
_widgetviews.SetImage(processBA,"ImageView413",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_ticon3).getObject());
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_typ_file+_ttyp3+_typ_ext)) { 
_widgetviews.SetImage(processBA,"ImageView413a",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_typ_file+_ttyp3+_typ_ext).getObject());
 };
_widgetviews.SetVisible(processBA,"Label413",anywheresoftware.b4a.keywords.Common.True);
_widgetviews.SetVisible(processBA,"ImageView413",anywheresoftware.b4a.keywords.Common.True);
_widgetviews.SetVisible(processBA,"ImageView413a",anywheresoftware.b4a.keywords.Common.True);
 }else {
_widgetviews.SetVisible(processBA,"Label413",anywheresoftware.b4a.keywords.Common.False);
_widgetviews.SetVisible(processBA,"ImageView413",anywheresoftware.b4a.keywords.Common.False);
_widgetviews.SetVisible(processBA,"ImageView413a",anywheresoftware.b4a.keywords.Common.False);
 };
// Slot 4 uses the same show/hide pattern for Label414, ImageView414 and ImageView414a.
if (_isvisible4==anywheresoftware.b4a.keywords.Common.True) { 
_widgetviews.SetText(processBA,"Label414",_tcap4);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_ticon4)) { 
_widgetviews.SetImage(processBA,"ImageView414",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_ticon4).getObject());
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_typ_file+_ttyp4+_typ_ext)) { 
_widgetviews.SetImage(processBA,"ImageView414a",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_typ_file+_ttyp4+_typ_ext).getObject());
 };
_widgetviews.SetVisible(processBA,"Label414",anywheresoftware.b4a.keywords.Common.True);
_widgetviews.SetVisible(processBA,"ImageView414",anywheresoftware.b4a.keywords.Common.True);
_widgetviews.SetVisible(processBA,"ImageView414a",anywheresoftware.b4a.keywords.Common.True);
 }else {
_widgetviews.SetVisible(processBA,"Label414",anywheresoftware.b4a.keywords.Common.False);
_widgetviews.SetVisible(processBA,"ImageView414",anywheresoftware.b4a.keywords.Common.False);
_widgetviews.SetVisible(processBA,"ImageView414a",anywheresoftware.b4a.keywords.Common.False);
 };
 // The placeholder panel is shown only when no slot is visible
if (_isvisible1==anywheresoftware.b4a.keywords.Common.False && _isvisible2==anywheresoftware.b4a.keywords.Common.False && _isvisible3==anywheresoftware.b4a.keywords.Common.False && _isvisible4==anywheresoftware.b4a.keywords.Common.False) { 
_widgetviews.SetVisible(processBA,"Panel410",anywheresoftware.b4a.keywords.Common.True);
 }else {
_widgetviews.SetVisible(processBA,"Panel410",anywheresoftware.b4a.keywords.Common.False);
 };
// None of the text, image or visibility changes above reach the home screen until this call.
_widgetviews.UpdateWidget(processBA);
return "";
}
/**
 * Sets the process-wide strings: the call suffix, the default caption and icon, the type badge
 * name parts, the config file name and the 24 per-slot map keys. It replaces the empty initial
 * values, and it creates the map and the remote views wrapper that the other methods rely on.
 */
public static String  _process_globals() throws Exception{
_tap_call = BA.__b(new byte[]{}, 83605);
_str_menu = BA.__b(new byte[]{}, 227416);
_def_icon = BA.__b(new byte[]{}, 601829);
_typ_file = BA.__b(new byte[]{}, 643569);
_typ_ext = BA.__b(new byte[]{}, 241779);
_configmap = new anywheresoftware.b4a.objects.collections.Map();
_configfilename = BA.__b(new byte[]{}, 138875);
_cfg4x1_1_vis = BA.__b(new byte[]{}, 351418);
_cfg4x1_1_cap = BA.__b(new byte[]{}, 790949);
_cfg4x1_1_ico = BA.__b(new byte[]{}, 848870);
_cfg4x1_1_cmd = BA.__b(new byte[]{}, 3807);
_cfg4x1_1_mnu = BA.__b(new byte[]{}, 678454);
_cfg4x1_1_typ = BA.__b(new byte[]{}, 288551);
_cfg4x1_2_vis = BA.__b(new byte[]{}, 74011);
_cfg4x1_2_cap = BA.__b(new byte[]{}, 379420);
_cfg4x1_2_ico = BA.__b(new byte[]{}, 262857);
_cfg4x1_2_cmd = BA.__b(new byte[]{}, 919118);
_cfg4x1_2_mnu = BA.__b(new byte[]{}, 617517);
_cfg4x1_2_typ = BA.__b(new byte[]{}, 722132);
_cfg4x1_3_vis = BA.__b(new byte[]{}, 610687);
_cfg4x1_3_cap = BA.__b(new byte[]{}, 54250);
_cfg4x1_3_ico = BA.__b(new byte[]{}, 923498);
_cfg4x1_3_cmd = BA.__b(new byte[]{}, 421526);
_cfg4x1_3_mnu = BA.__b(new byte[]{}, 664829);
_cfg4x1_3_typ = BA.__b(new byte[]{}, 451619);
_cfg4x1_4_vis = BA.__b(new byte[]{}, 647934);
_cfg4x1_4_cap = BA.__b(new byte[]{}, 328030);
_cfg4x1_4_ico = BA.__b(new byte[]{}, 268500);
_cfg4x1_4_cmd = BA.__b(new byte[]{}, 193935);
_cfg4x1_4_mnu = BA.__b(new byte[]{}, 847);
_cfg4x1_4_typ = BA.__b(new byte[]{}, 56201);
_widgetviews = new anywheresoftware.b4a.objects.RemoteViewsWrapper();
return "";
}
/**
 * Handles a slot's command when its type is anything other than "9".
 */
public static String  _launchcallorview(String _cmd) throws Exception{
 // Commands ending with tap_call are dialled, all others are opened with ACTION_VIEW
if (_cmd.endsWith(_tap_call)) { 
// Strips the suffix before dialling. For a command "*100#" followed by the suffix, the number
// becomes "*100%23". '#' is percent-encoded because in a URI it would otherwise start a fragment.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,anywheresoftware.b4a.phone.Phone.PhoneCalls.Call(_cmd.substring(0,_cmd.length()-_tap_call.length()).replace("#","%23")));
 }else {
anywheresoftware.b4a.objects.IntentWrapper _viewintent = new anywheresoftware.b4a.objects.IntentWrapper();
// Non-call commands are opened as a VIEW intent on the command text, with any '#' encoded the same
// way.
_viewintent.Initialize("android.intent.action.VIEW",""+_cmd.replace("#","%23"));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_viewintent.getObject());
 };
return "";
}
public static String  _rv_disabled() throws Exception{
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
return "";
}
/**
 * Raised through HandleWidgetEvents when the widget asks for a refresh. It repaints every slot
 * from the current config file.
 */
public static String  _rv_requestupdate() throws Exception{
_paintmywidget();
return "";
}
/**
 * Initialises the shared map and inflates the widget layout into the remote views. It must run
 * before any paint or tap.
 */
public static String  _service_create() throws Exception{
_configmap.Initialize();
_widgetviews = anywheresoftware.b4a.objects.RemoteViewsWrapper.createRemoteViews(processBA,R.layout.dialpad_widget_4x1_layout,"","");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Every start intent, including widget clicks and update requests forwarded by the receiver, goes
 * to the RemoteViews wrapper, which raises the matching widget event.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_widgetviews.HandleWidgetEvents(processBA,_startingintent.getObject());
return "";
}
}
