// Stand-in for the BASIC-for-Android runtime's Activity object: the module's root BALayout.
// A tap on it (outside the views on top) raises "activity_click".
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	public ActivityWrapper(BA ba, String eventName) {
		reinitializeForShell(ba, eventName);
	}

	public void reinitializeForShell(BA ba, String eventName) {
		setObject(ba.layout);
		innerInitialize(ba, eventName);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public void LoadLayout(String layout, BA ba) {
		LayoutLoader.load(getObject(), layout, ba);
	}

	public void SetBackgroundImage(Bitmap bitmap) {
		setBackground(bitmap == null ? null : new BitmapDrawable(ba.context.getResources(), bitmap));
	}

	/** The item shows in the options menu; its click raises "<eventName>_click". */
	public void AddMenuItem2(String title, String eventName, Bitmap bitmap) {
		BitmapDrawable icon = bitmap == null ? null : new BitmapDrawable(ba.context.getResources(), bitmap);
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, icon, eventName, false));
	}

	public void Finish() {
		ba.activity.finish();
	}
}
