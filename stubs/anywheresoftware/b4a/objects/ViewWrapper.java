// Stand-in for the BASIC-for-Android runtime's view wrapper base. Geometry is the one assigned
// (left, top, width, height in the parent panel's layout parameters), so it can be read back at once.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;
	protected String eventName;

	/** Joins the wrapper to its view's events: "<eventName>_click" where the module has that sub. */
	public void innerInitialize(final BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		if (ba.subExists(this.eventName + "_click")) {
			getObject().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					raise("_click");
				}
			});
		}
	}

	protected Object raise(String event, Object... args) {
		return ba.raiseEvent(getObject(), eventName + event, args);
	}

	private BALayout.LayoutParams params() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp instanceof BALayout.LayoutParams ? (BALayout.LayoutParams) lp : new BALayout.LayoutParams(0, 0, 0, 0);
	}

	public void SetLayout(int left, int top, int width, int height) {
		getObject().setLayoutParams(new BALayout.LayoutParams(left, top, width, height));
	}

	public void setLeft(int left) {
		BALayout.LayoutParams lp = params();
		SetLayout(left, lp.top, lp.width, lp.height);
	}

	public void setTop(int top) {
		BALayout.LayoutParams lp = params();
		SetLayout(lp.left, top, lp.width, lp.height);
	}

	public int getTop() {
		return params().top;
	}

	/** The assigned width, or the measured one where the layout parameters give none. */
	public int getWidth() {
		int w = getObject().getLayoutParams().width;
		return w >= 0 ? w : getObject().getWidth();
	}

	public int getHeight() {
		int h = getObject().getLayoutParams().height;
		return h >= 0 ? h : getObject().getHeight();
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setBackground(Drawable drawable) {
		getObject().setBackground(drawable);
	}

	public Drawable getBackground() {
		return getObject().getBackground();
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	public boolean RequestFocus() {
		return getObject().requestFocus();
	}
}
