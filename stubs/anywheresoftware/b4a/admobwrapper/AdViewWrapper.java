// Stand-in for the ad view add-on: no ad service is rebuilt here. It is a plain, empty view that
// never loads an ad; its members do nothing more than that.
package anywheresoftware.b4a.admobwrapper;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
	public static final String SIZE_SMART_BANNER = "SMART_BANNER";

	public void Initialize2(BA ba, String eventName, String adUnitId, String adSize) {
		setObject(new View(ba.context));
		innerInitialize(ba, eventName);
	}

	public void LoadAd() {
	}

	public void Pause() {
	}

	public void Resume() {
	}
}
