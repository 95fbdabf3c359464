/*
 * Loads remote key maps by device name through KeycodeFactory and checks the static KeyCode fields
 * they write.
 */
package com.lorvirel.keycode;

import org.junit.After;
import org.junit.Test;

import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

public class KeycodeFactoryTest {

	@After
	public void restore() {
		// KeyCode fields are static and outlive a test, so OK is put back for the tests that
		// follow.
		KeyCode.OK = 23;
	}

	@Test
	public void aListedDeviceLoadsItsRemotesKeysAndAnOtherKeepsTheDefaults() {
		KeycodeFactory factory = KeycodeFactory.getInstance();
		Properties devices = factory.getProps();
		factory.getKeyCode(devices.getProperty("e03ref"), Create2Key.class).setKey();
		assertEquals(66, KeyCode.OK);
		assertEquals(4, KeyCode.BACK);
		// This map's setKey overwrites the 66 that the first map left in OK.
		factory.getKeyCode(devices.getProperty("hisensea3nand"), Create2Key.class).setKey();
		assertEquals(23, KeyCode.OK);
		assertEquals(82, KeyCode.MENU);

		assertFalse(devices.containsKey("robolectric"));
		try {
			// A class name that does not resolve ends in a RuntimeException.
			factory.getKeyCode("com.lorvirel.keycode.NoSuchRemote", Create2Key.class);
			fail();
		} catch (RuntimeException expected) {
		}
	}
}
