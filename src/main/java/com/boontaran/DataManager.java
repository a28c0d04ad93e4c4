package com.boontaran;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Typed values kept in libGDX Preferences under one name, written out on flush. Reads come from
 * memory, since Android's Preferences show a saved value only once it is flushed. Every save also
 * stores a check of all values, so values changed outside this class no longer match it and are
 * reported as tampered.
 */
public class DataManager {
	/**
	 * Key of the stored check. check() leaves it out, so the check never covers itself.
	 */
	private static final String CHECK = "_check";

	public interface Listener {
		void onTampered();
	}

	private final Preferences prefs;
	private final Map<String, Object> values;
	private final boolean tampered;

	/**
	 * Values are stored as plain text; the only caller passes encrypted = false.
	 */
	public DataManager(String name, boolean encrypted) {
		prefs = Gdx.app.getPreferences(name);
		// A copy of everything saved so far, check included. All reads go to this copy, not to
		// prefs.
		values = new HashMap<String, Object>(prefs.get());
		// Worked out once here; later saves do not change the tampered flag.
		tampered = prefs.getInteger(CHECK, 0) != check();
	}

	/**
	 * A listener set on a store whose values do not match their check hears onTampered at once.
	 */
	public void setListener(Listener listener) {
		// The listener is called at most once, at set time, and only for a tampered store.
		if (tampered) listener.onTampered();
	}

	private int check() {
		// A TreeMap sorts the keys, so the check does not depend on HashMap iteration order.
		Map<String, Object> checked = new TreeMap<String, Object>(values);
		checked.remove(CHECK);
		// An empty store has check 0, the same as a store that never saved a check.
		return checked.isEmpty() ? 0 : ("plane" + checked).hashCode();
	}

	private void saved(String key, Object value) {
		values.put(key, value);
		// The check is worked out again over all values after the new one is in the map.
		prefs.putInteger(CHECK, check());
	}

	private Object get(String key, Object defValue) {
		Object value = values.get(key);
		return value == null ? defValue : value;
	}

	public void clear() {
		values.clear();
		prefs.clear();
		prefs.flush();
	}

	public void flush() {
		prefs.flush();
	}

	public void saveInt(String key, int value) {
		prefs.putInteger(key, value);
		saved(key, value);
	}

	public int getInt(String key, int defValue) {
		// Throws ClassCastException if the key holds a value that is not an Integer.
		return (Integer) get(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		prefs.putBoolean(key, value);
		saved(key, value);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return (Boolean) get(key, defValue);
	}

	/**
	 * Stored as comma separated numbers, e.g. {0, 2} as "0,2".
	 */
	public void saveArray(String key, int[] values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) sb.append(',');
			sb.append(values[i]);
		}
		prefs.putString(key, sb.toString());
		saved(key, sb.toString());
	}

	public int[] getArray(String key, int[] defValue) {
		if (!values.containsKey(key)) return defValue;
		// Parses the "0,2" form that saveArray writes; any other text under the key throws
		// NumberFormatException.
		String[] parts = ((String) values.get(key)).split(",");
		// From here on, this local hides the values field.
		int[] values = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			values[i] = Integer.parseInt(parts[i]);
		}
		return values;
	}
}
