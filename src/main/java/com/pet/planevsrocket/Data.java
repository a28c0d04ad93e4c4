/*
 * Stores player progress in a DataManager store under short keys: the high score, the star total,
 * the selected plane, the unlocked plane ids and the mute flag. If the manager reports tampering,
 * the whole store is cleared, so every getter falls back to its default.
 */
package com.pet.planevsrocket;

import com.boontaran.DataManager;

public class Data {
	private DataManager manager;
	
	public Data () {
		manager = new DataManager("plane-vs-missile", false);
		manager.setListener(new DataManager.Listener() {
			@Override
			public void onTampered() {
				manager.clear();
			}
		});
	}
	
	public void flush() {
		manager.flush();
	}
	
	public void setHiScore(int score) {
		// The high score only rises. For example, with 120 stored, a call with 90 is ignored and a
		// call with 150 saves 150.
		if (score<=getHiScore()) return;
		manager.saveInt("scrH", score);
	}
	
	public int getHiScore() {
		return manager.getInt("scrH", 0);
	}
	
	public void addStars(int stars) {
		// Adds to the stored total by read then write; for example, 30 stored plus 5 saves 35.
		manager.saveInt("ttlS", stars + getTotalStars());
	}
	
	public int getTotalStars() {
		return manager.getInt("ttlS", 0);
	}
	
	public int getSelectedPlaneId() {
		return manager.getInt("spl", 0);
	}
	
	public void setSelectedPlaneId (int id) {
		manager.saveInt("spl", id);
	}
	
	private int[] getUnlockedPlanes () {
		// The default array holds id 0, so plane 0 counts as unlocked before anything is saved.
		return manager.getArray("plns", new int[] {0});
	}
	
	public void unlockPlane (int id) {
		// The early return prevents duplicate ids; otherwise the array is copied one element
		// longer, with the new id last.
		if (isPlaneUnlocked(id)) return;
		int[] unlockedPlanes = getUnlockedPlanes();
		int[] newUnlockedPlanes = new int[unlockedPlanes.length+1];
		for (int i=0;i<unlockedPlanes.length;i++) {
			newUnlockedPlanes[i] = unlockedPlanes[i];
		}
		newUnlockedPlanes[unlockedPlanes.length] = id;
		manager.saveArray("plns", newUnlockedPlanes);
	}
	
	public boolean isPlaneUnlocked (int id) {
		int[] unlockedPlanes = getUnlockedPlanes();
		for (int i=0;i<unlockedPlanes.length;i++) {
			if (unlockedPlanes[i] == id) return true;
		}
		return false;
	}
	
	public boolean isMuted () {
		return manager.getBoolean("mute", false);
	}
	
	public void setMute (boolean mute) {
		manager.setBoolean("mute", mute);
	}
}
