/*
 * Checks the Google games sign-in flow as a user meets it, by answering the screens the activity
 * starts for result and reading the scores and achievements kept in static lists on Games.
 * GoogleApiClient.accountSignedIn decides whether a sign-in answer succeeds. Each test starts the
 * intro, which opens a sign-in prompt of its own, and restart builds a second helper on the same
 * preferences to show what a later launch does.
 */
package com.pet.planevsrocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.pet.android.Google;
import com.pet.planevsrocket.host.Host;

@RunWith(RobolectricTestRunner.class)
public class GoogleTest {
	private int signIns, cancels;
	private final Google.Callback callback = new Google.Callback() {
		@Override
		public void onSignIn() {
			signIns++;
		}

		@Override
		public void onSignOut() {
		}

		@Override
		public void onSignInCanceled() {
			cancels++;
		}
	};

	private Host host;
	private ShadowActivity activity;

	@Before
	public void start() {
		// Resets the static state so no earlier test leaves a signed-in account, scores or
		// achievements.
		GoogleApiClient.accountSignedIn = false;
		Games.Leaderboards.submittedScores.clear();
		Games.Achievements.unlocked.clear();
		host = IntroTest.startIntro();
		activity = shadowOf(host.activity);
	}

	/**
	 * Answers the next screen started for result as the user would, and returns its action.
	 */
	private String answer(int result) {
		ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
		activity.receiveResult(started.intent, result, null);
		// The frame lets the game act on the result before the test looks at it.
		host.frame();
		return started.intent.getAction();
	}

	/**
	 * A Google helper made as the launcher makes it at its next start, on the same preferences.
	 */
	private Google restart() {
		Google google = new Google(host.activity, "board", callback);
		google.setAutoManaged(2);
		host.frame();
		return google;
	}

	@Test
	public void cupSignsInFirstThenUploadsTheHighScoreAndOpensTheLeaderboard() {
		// The intro's prompt is cancelled, so tapping (400, 100) with a saved score has to ask for
		// a sign-in first.
		answer(Activity.RESULT_CANCELED);
		PlaneVSRocket.data.setHiScore(150);
		host.tap(400, 100);

		GoogleApiClient.accountSignedIn = true;
		// Once signed in, the saved score of 150 is uploaded and the leaderboard opens.
		assertEquals(ConnectionResult.SIGN_IN_ACTION, answer(Activity.RESULT_OK));
		ShadowActivity.IntentForResult board = activity.getNextStartedActivityForResult();
		assertEquals(Games.Leaderboards.SHOW_LEADERBOARD_ACTION, board.intent.getAction());
		assertEquals(List.of(150L), Games.Leaderboards.submittedScores);
	}

	@Test
	public void closingTheLeaderboardAfterTheAutomaticSignInIsNoCancel() {
		// The intro's prompt is dropped; the restarted helper opens another one, answered directly
		// through onActivityResult.
		activity.getNextStartedActivityForResult();
		Google google = restart();
		activity.getNextStartedActivityForResult();
		GoogleApiClient.accountSignedIn = true;
		google.onActivityResult(1154, Activity.RESULT_OK, null);
		host.frame();
		google.showLeaderboard();
		ShadowActivity.IntentForResult board = activity.getNextStartedActivityForResult();
		assertEquals(Games.Leaderboards.SHOW_LEADERBOARD_ACTION, board.intent.getAction());
		// A cancel coming back from the leaderboard screen is not a cancelled sign-in, so cancels
		// stays at zero.
		google.onActivityResult(1154, Activity.RESULT_CANCELED, null);
		assertEquals(0, cancels);
	}

	@Test
	public void automaticPromptsStopAfterTwoCancelsButASignedInUserReconnects() {
		// Two cancelled automatic prompts, one at the intro and one after the first restart, mean
		// the next restart opens none.
		answer(Activity.RESULT_CANCELED);
		Google google = restart();
		activity.getNextStartedActivityForResult();
		google.onActivityResult(1154, Activity.RESULT_CANCELED, null);
		restart();
		assertNull(activity.getNextStartedActivityForResult());

		// A user who then signs in by hand reconnects at the next start, with no prompt.
		host.tap(400, 100);
		GoogleApiClient.accountSignedIn = true;
		answer(Activity.RESULT_OK);
		activity.getNextStartedActivityForResult();
		// Counting from zero keeps the manual sign-in out of the restart's count.
		signIns = 0;
		restart();
		assertEquals(1, signIns);
		assertNull(activity.getNextStartedActivityForResult());
	}

	@Test
	public void reconnectRequiredSignsOutAndStopsAutomaticPrompts() {
		// One reconnect-required answer to the intro's prompt is enough to stop the prompt at the
		// next start.
		answer(GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED);
		restart();
		assertNull(activity.getNextStartedActivityForResult());
	}

	@Test
	public void achievementsUnlockAt200AndAt1000() {
		GoogleApiClient.accountSignedIn = true;
		Google google = new Google(host.activity, "board", callback);
		google.connect();
		host.frame();
		// A score of 0 is not submitted; 200 and 999 each unlock level 1, and 1000 unlocks
		// victory.
		for (int score : new int[] {0, 199, 200, 999, 1000}) {
			google.uploadScore(score);
		}
		assertEquals(List.of(199L, 200L, 999L, 1000L), Games.Leaderboards.submittedScores);
		String level1 = host.activity.getString(R.string.achievement_level_1);
		String victory = host.activity.getString(R.string.achievement_victory);
		assertEquals(List.of(level1, level1, victory), Games.Achievements.unlocked);
	}
}
