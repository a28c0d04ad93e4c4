/*
 * Connects an Activity to Play Games to sign in, submit leaderboard scores, unlock achievements
 * and open the leaderboard screen. The constructor builds the client with the two listener fields
 * below. setAutoManaged decides from stored preferences whether to connect at startup. A failed
 * connection that has a resolution starts a UI under REQUEST_CODE, and the host must pass that
 * result to onActivityResult, which reconnects or records the cancel. onConnected reports sign-in
 * and runs a leaderboard request that was deferred in afterConnect. Preference keys popupCount,
 * userSignedIn and userHasEverSignedIn persist this state across launches.
 */
package com.pet.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.pet.planevsrocket.R;

public class Google {
    private static final String TAG = "Google";
    private static final int REQUEST_CODE = 1154;

    private final SharedPreferences sharedPref;
    private Activity activity;
    private Callback callback;
    private GoogleApiClient client;

    private String leaderboardId;
    /**
     * True only while a connection attempt started by setAutoManaged for a not-yet-signed-in user
     * is pending; cleared on connect or cancel, so only cancelling that prompt raises popupCount.
     */
    private boolean firstPopup;
    private int maxPopupCount;
    private boolean autoManaged;

    /**
     * Deferred action to run once connected; only "leaderboard" is acted on, and onConnected
     * resets it to empty.
     */
    private String afterConnect = "";
    /**
     * Kept so the leaderboard opened after a deferred connect submits this score again.
     */
    private int lastScoreToUpload;

    public interface Callback {
        void onSignIn();

        void onSignOut();

        void onSignInCanceled();
    }

    public Google(Activity activity, String leaderboardId, Callback callback) {
        this.activity = activity;
        this.callback = callback;
        this.leaderboardId = leaderboardId;

        // Field initializers run before the constructor body, so both listener fields are already
        // set when createClient registers them.
        createClient();

        sharedPref = activity.getPreferences(Context.MODE_PRIVATE);

    }

    public void setAutoManaged(int maxPopupCount) {
        this.autoManaged = true;
        this.maxPopupCount = maxPopupCount;

        // A stored sign-in reconnects without a prompt count check; otherwise connect only while
        // allowShowPopup permits, e.g. maxPopupCount 3 and popupCount 3 means no connect.
        if (isUserSignedIn()) {
            client.connect();
        } else if (allowShowPopup()) {
            firstPopup = true;
            client.connect();
        }
    }

    public void destroy() {
        if (client != null) {
            client.disconnect();
        }
    }

    public void connect() {
        client.connect();
    }


    public void disconnect() {
        client.disconnect();
        // The userSignedIn preference is left as it is here, so a later setAutoManaged still
        // connects.
        callback.onSignOut();
    }

    /**
     * REQUEST_CODE is shared by the connection resolution and the leaderboard screen; a cancel
     * while connected is the leaderboard closing. Returns true when this class consumed the result.
     */
    public boolean onActivityResult(int requestCode, int result, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (result == Activity.RESULT_OK) {
                Gdx.app.log(TAG, "result ok, reconnect");
                client.connect();
            } else if (result == Activity.RESULT_CANCELED && !client.isConnected()) {
                Gdx.app.log(TAG, "canceled, user deny to login");
                callback.onSignInCanceled();
                if (firstPopup) {
                    firstPopup = false;
                    addPopupClosedCount();
                }
            } else if (result == com.google.android.gms.games.GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
                client.disconnect();
                callback.onSignOut();
                setUserSign(false);
                setUserHasEverSignOut();

            } else {
                Gdx.app.log(TAG, "result not ok =" + result);
            }
            return true;
        }
        return false;
    }

    public void uploadScore(int score) {
        // Zero also serves as "no score" for showLeaderboard(0), so it is never submitted.
        if (score == 0) {
            Gdx.app.log(TAG, "score 0, no need to upload");
            return;
        }
        this.lastScoreToUpload = score;

        Gdx.app.log(TAG, "uploadScore = " + score);

        if (client.isConnected() ) {
            Games.Leaderboards.submitScore(client, leaderboardId, score);

            // Only one achievement per call: 500 unlocks level 1, 1000 or more unlocks victory
            // only, 150 unlocks none.
            if (score >= 200 && score < 1000) {
                Games.Achievements.unlock(client, activity.getResources().getString(R.string.achievement_level_1));
            } else if (score >= 1000) {
                Games.Achievements.unlock(client, activity.getResources().getString(R.string.achievement_victory));
            }
        } else {
            Gdx.app.log(TAG, "not connected, cancel upload");
        }
    }

    public void showLeaderboard() {
        showLeaderboard(0);
    }

    public void showLeaderboard(int gameScore) {
        if ( gameScore != 0 ) {
            this.lastScoreToUpload = gameScore;
            uploadScore(gameScore);
        }

        Gdx.app.log(TAG, "showLeaderBoard");
        if (client.isConnected()) {
            activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(client, leaderboardId), REQUEST_CODE);
        } else {
            Gdx.app.log(TAG, "open login dialog");
            // onConnected then calls showLeaderboard(lastScoreToUpload), which resubmits that
            // score now that the client is connected.
            afterConnect = "leaderboard";
            connect();
        }
    }

    private void createClient() {
        client = new GoogleApiClient.Builder(activity)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                .build();

        client.registerConnectionCallbacks(connectionCallback);
        client.registerConnectionFailedListener(onConnectionFailed);
    }

    private GoogleApiClient.OnConnectionFailedListener onConnectionFailed = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            Gdx.app.log(TAG, "onConnectionFailed " + connectionResult);
            // The resolution result comes back through onActivityResult under REQUEST_CODE.
            if (connectionResult.hasResolution()) {
                Gdx.app.log(TAG, "onConnectionFailed hasResolution");
                try {
                    connectionResult.startResolutionForResult(activity, REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    // The resolution intent could not be started; connecting again gets a new one.
                    client.connect();
                }
            } else {
                Gdx.app.log(TAG, "onConnectionFailed has no idea");
            }
        }
    };

    private GoogleApiClient.ConnectionCallbacks connectionCallback = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnectionSuspended(int cause) {
            Gdx.app.log(TAG, "onConnectionSuspended " + cause);
        }

        @Override
        public void onConnected(Bundle bundle) {
            Gdx.app.log(TAG, "onConnected ");
            Gdx.app.log(TAG, "google play logged in!!");
            callback.onSignIn();
            setUserSign(true);
            // Cleared so a later cancel with this flag set cannot count as a declined automatic
            // prompt.
            firstPopup = false;
            if (afterConnect.equals("leaderboard")) {
                showLeaderboard(lastScoreToUpload);
            }
            // Reset after the check so a later reconnect does not reopen the leaderboard.
            afterConnect = "";


        }
    };

    private int getPopupClosedCount() {
        return sharedPref.getInt("popupCount", 0);
    }

    private void addPopupClosedCount() {
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putInt("popupCount", getPopupClosedCount() + 1);
        // commit writes synchronously, so the count is stored before the next allowShowPopup read.
        edit.commit();
    }


    private boolean isUserSignedIn() {
        return sharedPref.getBoolean("userSignedIn", false);
    }

    private void setUserSign(boolean login) {
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putBoolean("userSignedIn", login);
        edit.commit();
    }

    private boolean isUserHasEverSignOut() {
        return sharedPref.getBoolean("userHasEverSignedIn", false);
    }

    /**
     * Set only in the RECONNECT_REQUIRED branch of onActivityResult.
     */
    private void setUserHasEverSignOut() {
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putBoolean("userHasEverSignedIn", true);
        edit.commit();

    }

    private boolean allowShowPopup() {
        // maxPopupCount stays 0 until setAutoManaged sets it, so allowShowPopup returns false
        // before then.
        if (getPopupClosedCount() >= maxPopupCount) {
            return false;
        }
        return !isUserHasEverSignOut();
    }

}
