package com.boontaran;

import java.util.Map;
import java.util.TreeMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Typed values kept in libGDX Preferences under one name. Every save also stores a check of all
 * values, so values changed outside this class no longer match it and are reported as tampered.
 */
public class DataManager {
	private static final String CHECK = "_check";

	public interface Listener {
		void onTampered();
	}

	private final Preferences prefs;
	private final boolean tampered;

	/**
	 * Values are stored as plain text; the only caller passes encrypted = false.
	 */
	public DataManager(String name, boolean encrypted) {
		prefs = Gdx.app.getPreferences(name);
		tampered = prefs.getInteger(CHECK, 0) != check();
	}

	/**
	 * A listener set on a store whose values do not match their check hears onTampered at once.
	 */
	public void setListener(Listener listener) {
		if (tampered) listener.onTampered();
	}

	private int check() {
		Map<String, Object> values = new TreeMap<String, Object>(prefs.get());
		values.remove(CHECK);
		// An empty store has check 0, the same as a store that never saved a check.
		return values.isEmpty() ? 0 : ("plane" + values).hashCode();
	}

	private void saved() {
		prefs.putInteger(CHECK, check());
	}

	public void clear() {
		prefs.clear();
		prefs.flush();
	}

	public void flush() {
		prefs.flush();
	}

	public void saveInt(String key, int value) {
		prefs.putInteger(key, value);
		saved();
	}

	public int getInt(String key, int defValue) {
		return prefs.getInteger(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		prefs.putBoolean(key, value);
		saved();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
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
		saved();
	}

	public int[] getArray(String key, int[] defValue) {
		if (!prefs.contains(key)) return defValue;
		String[] parts = prefs.getString(key).split(",");
		int[] values = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			values[i] = Integer.parseInt(parts[i]);
		}
		return values;
	}
}
