// Stand-in for the Phone add-on of the BASIC-for-Android runtime: the intent that calls a number.
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.net.Uri;

public class Phone {
	public static class PhoneCalls {
		public static Intent Call(String number) {
			return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		}
	}
}
