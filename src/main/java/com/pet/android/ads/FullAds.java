package com.pet.android.ads;

/** Full-screen ads driven by the launcher, which forwards its lifecycle. */
public interface FullAds {
	void setAutoLoad(boolean autoLoad);

	void show();

	/**
	 * Lifecycle calls the launcher forwards; AdmobAds does nothing in any of them.
	 */
	void onResume();

	void onPause();

	void onStop();

	void onBackPressed();

	void onDestroy();
}
