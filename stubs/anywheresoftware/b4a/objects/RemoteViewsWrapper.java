// Stand-in for the BASIC-for-Android runtime's home-screen widget views. It uses the layout name and
// event name that it is handed: a view "X" is the id "<layoutName>_<x>", an update raises
// "<eventName>_requestupdate", a removal "<eventName>_disabled" and a tap on view X "<x>_click".
package anywheresoftware.b4a.objects;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Map;

import anywheresoftware.b4a.BA;

public class RemoteViewsWrapper {
	private static final String CLICK = "b4a_widget_click";
	private RemoteViews views;
	private String layoutName, eventName;

	public static RemoteViewsWrapper createRemoteViews(BA ba, int layoutId, String layoutName, String eventName) throws ClassNotFoundException {
		RemoteViewsWrapper rv = new RemoteViewsWrapper();
		rv.layoutName = layoutName.toLowerCase(BA.cul);
		rv.eventName = eventName.toLowerCase(BA.cul);
		rv.views = new RemoteViews(ba.context.getPackageName(), layoutId);
		for (Map.Entry<String, ?> sub : ba.htSubs.entrySet()) {
			String name = sub.getKey();
			int id = name.endsWith("_click") ? rv.id(ba, name.substring(0, name.length() - 6)) : 0;
			if (id != 0) {
				Intent tap = new Intent(ba.context, receiver(ba)).putExtra(CLICK, name);
				rv.views.setOnClickPendingIntent(id, PendingIntent.getBroadcast(ba.context, id, tap,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			}
		}
		return rv;
	}

	/** The widget's receiver: the service's nested class "<service>_BR". */
	private static Class<?> receiver(BA ba) throws ClassNotFoundException {
		Class<?> service = ba.service.getClass();
		return Class.forName(service.getName() + "$" + service.getSimpleName() + "_BR");
	}

	private int id(BA ba, String view) {
		Context ctx = ba.context;
		return ctx.getResources().getIdentifier(layoutName + "_" + view.toLowerCase(BA.cul), "id", ctx.getPackageName());
	}

	public void SetText(BA ba, String view, String text) {
		int id = id(ba, view);
		if (id != 0)
			views.setTextViewText(id, text);
	}

	public void SetImage(BA ba, String view, Bitmap bitmap) {
		int id = id(ba, view);
		if (id != 0)
			views.setImageViewBitmap(id, bitmap);
	}

	public void SetVisible(BA ba, String view, boolean visible) {
		int id = id(ba, view);
		if (id != 0)
			views.setViewVisibility(id, visible ? View.VISIBLE : View.GONE);
	}

	public void UpdateWidget(BA ba) throws ClassNotFoundException {
		AppWidgetManager.getInstance(ba.context).updateAppWidget(new ComponentName(ba.context, receiver(ba)), views);
	}

	/** Raises the event that the widget's intent stands for; false when it stands for none. */
	public boolean HandleWidgetEvents(BA ba, Intent intent) {
		if (intent == null)
			return false;
		if (intent.hasExtra(CLICK)) {
			ba.raiseEvent(this, intent.getStringExtra(CLICK));
			return true;
		}
		if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
			ba.raiseEvent(this, eventName + "_requestupdate");
			return true;
		}
		if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {
			ba.raiseEvent(this, eventName + "_disabled");
			return true;
		}
		return false;
	}
}
