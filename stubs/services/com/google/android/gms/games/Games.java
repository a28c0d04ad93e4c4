// Stand-in for the Google Play Games API: records submitted scores and unlocked achievements.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class Games {
	public static final Object API = new Object();
	public static final Object SCOPE_GAMES = new Object();

	public static final class Leaderboards {
		public static final String SHOW_LEADERBOARD_ACTION = "com.google.android.gms.games.SHOW_LEADERBOARD";
		public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
		public static final List<Long> submittedScores = new ArrayList<Long>();

		/**
		 * Only appends to a static list; the real call submits the score to the Play Games
		 * leaderboard.
		 */
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			submittedScores.add(score);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent(SHOW_LEADERBOARD_ACTION).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
		}
	}

	public static final class Achievements {
		public static final List<String> unlocked = new ArrayList<String>();

		public static void unlock(GoogleApiClient client, String id) {
			unlocked.add(id);
		}
	}
}
