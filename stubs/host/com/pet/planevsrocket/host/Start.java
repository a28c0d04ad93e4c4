// The program's start here: AndroidLauncher under Robolectric, frames driven until Intro shows.
// Run it with: mvn -q test -Dtest=Start
package com.pet.planevsrocket.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Host host = new Host();
		host.runUntil(() -> host.screen().equals("Intro"), 20);
		System.out.println("Screen reached: " + host.screen());
	}
}
