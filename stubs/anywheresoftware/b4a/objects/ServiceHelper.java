// Stand-in for the BASIC-for-Android runtime's service helper. The app has no starter service, so
// activities and services start at once.
package anywheresoftware.b4a.objects;

import android.app.Service;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public ServiceHelper(Service service) {
	}

	public static void init() {
	}

	public static class StarterHelper {
		public static Runnable waitForLayout;

		public static boolean startFromActivity(BA processBA, Runnable waitForLayout, boolean dontWait) {
			return true;
		}

		public static boolean startFromServiceCreate(BA processBA, boolean dontWait) {
			return true;
		}

		public static boolean onStartCommand(BA processBA) {
			return true;
		}
	}
}
