// Part of the runtime stand-in: loads a layout (res/layout/<name>.xml, the name with or without
// ".bal") into a panel and binds each view that has an id to the module's field "_<id>".
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.lang.reflect.Field;

import anywheresoftware.b4a.BA;

class LayoutLoader {
	static void load(ViewGroup parent, String name, BA ba) {
		name = name.toLowerCase(BA.cul);
		if (name.endsWith(".bal"))
			name = name.substring(0, name.length() - 4);
		// The runtime's LoadLayout reads the designer's .bal file from the assets, while this stub
		// inflates the Android layout resource of that name.
		int id = ba.context.getResources().getIdentifier(name, "layout", ba.context.getPackageName());
		if (id == 0)
			throw new RuntimeException("Layout not found: " + name);
		int first = parent.getChildCount();
		LayoutInflater.from(ba.context).inflate(id, parent, true);
		for (int i = first; i < parent.getChildCount(); i++)
			bind(parent.getChildAt(i), ba);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void bind(View view, BA ba) {
		if (view.getId() != View.NO_ID) {
			String name = ba.context.getResources().getResourceEntryName(view.getId());
			try {
				Field field = ba.activity.getClass().getField("_" + name);
				ViewWrapper wrapper = (ViewWrapper) field.get(ba.activity);
				if (wrapper == null) {
					wrapper = (ViewWrapper) field.getType().getDeclaredConstructor().newInstance();
					field.set(ba.activity, wrapper);
				}
				wrapper.setObject(view);
				wrapper.innerInitialize(ba, name);
			} catch (NoSuchFieldException e) {
				// a view that the module does not name stays unbound
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				bind(group.getChildAt(i), ba);
		}
	}
}
