// Stand-in for the BASIC-for-Android runtime's Regex keyword.
package anywheresoftware.b4a.keywords;

public class Regex {
	/** Splits the text around the pattern; trailing empty strings are dropped. */
	public static String[] Split(String pattern, String text) {
		return text.split(pattern);
	}
}
