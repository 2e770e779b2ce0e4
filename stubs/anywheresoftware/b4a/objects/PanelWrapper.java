// Stand-in for the BASIC-for-Android runtime's Panel: a BALayout that takes layouts. A panel
// takes the taps on it, so they do not reach the views behind it.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<BALayout> {
	public void Initialize(BA ba, String eventName) {
		setObject(new BALayout(ba.context));
		innerInitialize(ba, eventName);
	}

	@Override
	public void innerInitialize(BA ba, String eventName) {
		super.innerInitialize(ba, eventName);
		getObject().setClickable(true);
	}

	public void LoadLayout(String layout, BA ba) {
		LayoutLoader.load(getObject(), layout, ba);
	}

	public void RemoveAllViews() {
		getObject().removeAllViews();
	}
}
