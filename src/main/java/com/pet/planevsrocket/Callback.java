package com.pet.planevsrocket;

/**
 * Implemented by the platform launcher; codes passed to sendMessage are the message ids in
 * PlaneVSRocket.
 */
public interface Callback {
	void sendMessage(int code);
	void trackEvent(String event);
	void trackScreen(String screen);
}
