// Stand-in for the Google Analytics hit builders: collect the hit's fields into a map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	public static class EventBuilder {
		/**
		 * Keys here are plain names; the real builder uses Measurement Protocol parameter keys.
		 */
		private final Map<String, String> map = new HashMap<String, String>();

		public EventBuilder setCategory(String category) {
			map.put("category", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			map.put("action", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			map.put("label", label);
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(map);
		}
	}

	public static class ScreenViewBuilder {
		public Map<String, String> build() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("type", "screenview");
			return map;
		}
	}
}
