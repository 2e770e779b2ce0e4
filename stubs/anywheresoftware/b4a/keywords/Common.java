// Stand-in for the BASIC-for-Android runtime's Common keywords, written from this app's call sites.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static float Density = 1f;
	public static final File File = new File();
	public static final Regex Regex = new Regex();

	public static class Colors {
		public static final int Transparent = Color.TRANSPARENT;
		public static final int White = Color.WHITE;
		public static final int Gray = Color.GRAY;
		public static final int DarkGray = Color.DKGRAY;
	}

	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
		public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
		public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
	}

	/**
	 * The runtime's LayoutValues also has a Width field, which this stub leaves out.
	 */
	public static class LayoutValues {
		public int Height;
		public float Scale;
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.layout.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.layout.getHeight() * percent / 100);
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Height = dm.heightPixels;
		lv.Scale = dm.density;
		return lv;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
		InputStream in = anywheresoftware.b4a.objects.streams.File.open(dir, fileName);
		try {
			Bitmap bmp = BitmapFactory.decodeStream(in);
			if (bmp == null)
				throw new java.io.IOException("Not a picture: " + fileName);
			bw.setObject(bmp);
		} finally {
			in.close();
		}
		return bw;
	}

	/** Starts an activity module (its class) or an intent, from an activity or from a service. */
	public static void StartActivity(BA ba, Object activity) {
		Context ctx = ba.activity != null ? ba.activity : ba.context;
		// A module name given as a string fails this cast in the stub, while the runtime also
		// accepts the name as a string.
		Intent intent = activity instanceof Intent ? (Intent) activity : new Intent(ctx, (Class<?>) activity);
		if (ba.activity == null)
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/** "" stops the service that the BA belongs to; a class stops that service. */
	public static void StopService(BA ba, Object service) {
		if ("".equals(service)) {
			Service s = ba.service;
			if (s != null)
				s.stopSelf();
		} else {
			ba.context.stopService(new Intent(ba.context, (Class<?>) service));
		}
	}

	/** Runs the sub of the given module, only while that module's service runs. */
	public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
		Class<?> module = component instanceof Class ? (Class<?>) component : component.getClass();
		BA target = (BA) module.getField("processBA").get(null);
		if (target == null || target.service == null)
			return null;
		return target.raiseEvent(component, sub);
	}

	public static void ToastMessageShow(String message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** Modal: returns DialogResponse.POSITIVE, CANCEL or NEGATIVE once a button is pressed. */
	public static int Msgbox2(String message, String title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setCancelable(false);
		return Msgbox.showAndWait(builder, positive, cancel, negative, icon);
	}

	public static List<Object> ArrayToList(Object[] array) {
		return Arrays.asList(array);
	}

	public static boolean Not(boolean value) {
		return !value;
	}
}
