// Stand-in for the reflection add-on of the BASIC-for-Android runtime.
package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;

import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	public Context GetContext(BA ba) {
		return ba.context;
	}

	/**
	 * Only "java.lang.int" maps to a primitive type here, while the add-on also takes names such
	 * as "java.lang.boolean", which Class.forName rejects in this stub.
	 */
	private static Class<?> type(String name) throws ClassNotFoundException {
		return name.equals("java.lang.int") ? int.class : Class.forName(name);
	}

	public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
		Class<?>[] classes = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++)
			classes[i] = type(types[i]);
		return Class.forName(className).getMethod(method, classes).invoke(null, args);
	}

	public Object RunMethod(String method) throws Exception {
		return Target.getClass().getMethod(method).invoke(Target);
	}

	/** The argument is given as text and converted to the named type. */
	public Object RunMethod2(String method, String arg, String argType) throws Exception {
		Class<?> type = type(argType);
		Object value = type == int.class ? Integer.valueOf(arg) : arg;
		return Target.getClass().getMethod(method, type).invoke(Target, value);
	}
}
