// Stand-in for the BASIC-for-Android runtime's Spinner: raises "<name>_itemclick(position, value)"
// when the user picks another item (not when the code sets the index).
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	private ArrayAdapter<Object> adapter;
	private int selected;

	@Override
	public void innerInitialize(BA ba, String eventName) {
		super.innerInitialize(ba, eventName);
		adapter = new ArrayAdapter<Object>(getObject().getContext(), android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		getObject().setAdapter(adapter);
		getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position != selected && position < adapter.getCount()) {
					selected = position;
					raise("_itemclick", position, adapter.getItem(position));
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void AddAll(List<?> items) {
		adapter.addAll(items);
	}

	public int getSelectedIndex() {
		return getObject().getSelectedItemPosition();
	}

	/** Android moves an index past the end to the last item: no pick of the user either. */
	public void setSelectedIndex(int index) {
		selected = Math.min(index, adapter.getCount() - 1);
		getObject().setSelection(index);
	}
}
