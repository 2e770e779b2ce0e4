// Stand-in for the BASIC-for-Android runtime's ListView: rows of one or two lines (with an optional
// picture), each with a value. Raises "<name>_itemclick" and "<name>_itemlongclick" (position, value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class ListViewWrapper extends ViewWrapper<ListView> {
	/** The look of one kind of row: its height and the text of its labels. */
	public static class ListLayout {
		public final LabelWrapper Label = new LabelWrapper();
		public final LabelWrapper SecondLabel = new LabelWrapper();
		private int itemHeight;

		ListLayout(Context context, int itemHeight) {
			Label.setObject(new TextView(context));
			SecondLabel.setObject(new TextView(context));
			this.itemHeight = itemHeight;
		}

		public void setItemHeight(int height) {
			itemHeight = height;
		}

		public int getItemHeight() {
			return itemHeight;
		}
	}

	private static class Row {
		String first, second;
		Bitmap bitmap;
		Object value;
		ListLayout layout;
	}

	private final ArrayList<Row> rows = new ArrayList<Row>();
	private ListLayout singleLine, twoLines, twoLinesAndBitmap;
	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return rows.size();
		}

		public Object getItem(int position) {
			return rows.get(position).value;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return rowView(parent.getContext(), rows.get(position));
		}
	};

	@Override
	public void innerInitialize(BA ba, String eventName) {
		super.innerInitialize(ba, eventName);
		Context context = getObject().getContext();
		singleLine = new ListLayout(context, Common.DipToCurrent(50));
		twoLines = new ListLayout(context, Common.DipToCurrent(60));
		twoLinesAndBitmap = new ListLayout(context, Common.DipToCurrent(60));
		getObject().setAdapter(adapter);
		getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				raise("_itemclick", position, rows.get(position).value);
			}
		});
		getObject().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				raise("_itemlongclick", position, rows.get(position).value);
				return true;
			}
		});
	}

	private static TextView text(Context context, String s, LabelWrapper look) {
		TextView t = new TextView(context);
		t.setText(s);
		// This stub passes only the template label's text size on to the rows and always centres
		// the text vertically, while the runtime also applies the template label's text colour and
		// gravity.
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX, look.getObject().getTextSize());
		t.setGravity(Gravity.CENTER_VERTICAL);
		return t;
	}

	private static View rowView(Context context, Row row) {
		LinearLayout line = new LinearLayout(context);
		line.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, row.layout.itemHeight));
		if (row.bitmap != null) {
			ImageView picture = new ImageView(context);
			picture.setImageBitmap(row.bitmap);
			line.addView(picture, new LinearLayout.LayoutParams(row.layout.itemHeight, row.layout.itemHeight));
		}
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.addView(text(context, row.first, row.layout.Label), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		if (row.second.length() > 0)
			texts.addView(text(context, row.second, row.layout.SecondLabel), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		line.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		return line;
	}

	private void add(String first, String second, Bitmap bitmap, Object value, ListLayout layout) {
		Row row = new Row();
		row.first = first;
		row.second = second;
		row.bitmap = bitmap;
		row.value = value;
		row.layout = layout;
		rows.add(row);
		adapter.notifyDataSetChanged();
	}

	public ListLayout getSingleLineLayout() {
		return singleLine;
	}

	public ListLayout getTwoLinesLayout() {
		return twoLines;
	}

	public void AddSingleLine(String text) {
		add(text, "", null, text, singleLine);
	}

	public void AddTwoLines2(String text1, String text2, Object value) {
		add(text1, text2, null, value, twoLines);
	}

	public void AddTwoLinesAndBitmap2(String text1, String text2, Bitmap bitmap, Object value) {
		add(text1, text2, bitmap, value, twoLinesAndBitmap);
	}

	public Object GetItem(int index) {
		return rows.get(index).value;
	}

	public int getSize() {
		return rows.size();
	}

	public void RemoveAt(int index) {
		rows.remove(index);
		adapter.notifyDataSetChanged();
	}

	public void Clear() {
		rows.clear();
		adapter.notifyDataSetChanged();
	}
}
