// Stand-in for the dialogs add-on of the BASIC-for-Android runtime: a modal dialog around a view.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
	public static class CustomDialog2 {
		private View view;
		private int width, height;

		public void AddView(View view, int width, int height) {
			this.view = view;
			this.width = width;
			this.height = height;
		}

		/** Modal: returns DialogResponse.POSITIVE, CANCEL or NEGATIVE once a button is pressed. */
		public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			FrameLayout holder = new FrameLayout(ba.context);
			holder.addView(view, new FrameLayout.LayoutParams(width, height));
			AlertDialog.Builder builder = new AlertDialog.Builder(ba.context).setTitle(title).setView(holder).setCancelable(false);
			int answer = Msgbox.showAndWait(builder, positive, cancel, negative, icon);
			holder.removeView(view);
			return answer;
		}
	}
}
