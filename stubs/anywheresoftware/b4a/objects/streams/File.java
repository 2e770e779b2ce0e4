// Stand-in for the BASIC-for-Android runtime's File keyword: the app's assets and internal folder.
// Maps are stored as Java properties files (key=value lines, UTF-8).
package anywheresoftware.b4a.objects.streams;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	/** True when the folder holds a file of that name; an empty name names no file. */
	public static boolean Exists(String dir, String fileName) {
		if (fileName.length() == 0)
			return false;
		if (!dir.equals(ASSETS))
			return new java.io.File(dir, fileName).exists();
		try {
			open(dir, fileName).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static InputStream open(String dir, String fileName) throws IOException {
		if (dir.equals(ASSETS))
			return BA.applicationContext.getAssets().open(fileName);
		return new FileInputStream(new java.io.File(dir, fileName));
	}

	/** The names of the files in the folder, sorted. */
	public static List<String> ListFiles(String dir) throws IOException {
		String[] names = dir.equals(ASSETS) ? BA.applicationContext.getAssets().list("") : new java.io.File(dir).list();
		List<String> list = new ArrayList<String>();
		Collections.addAll(list, names);
		Collections.sort(list);
		return list;
	}

	public static String ReadString(String dir, String fileName) throws IOException {
		InputStream in = open(dir, fileName);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	public static Map ReadMap(String dir, String fileName) throws IOException {
		Properties props = new Properties();
		InputStream in = open(dir, fileName);
		try {
			props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} finally {
			in.close();
		}
		Map map = new Map();
		map.Initialize();
		for (String key : props.stringPropertyNames())
			map.Put(key, props.getProperty(key));
		return map;
	}

	public static void WriteMap(String dir, String fileName, Map map) throws IOException {
		Properties props = new Properties();
		for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
			props.setProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
		Writer out = new OutputStreamWriter(new FileOutputStream(new java.io.File(dir, fileName)), StandardCharsets.UTF_8);
		try {
			props.store(out, null);
		} finally {
			out.close();
		}
	}
}
