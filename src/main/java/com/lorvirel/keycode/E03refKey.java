/*
 * Loads e03ref.properties from the classpath once, when the class is first initialised; setKey
 * then copies its HUAN_ entries into the static KeyCode fields.
 */
package com.lorvirel.keycode;

import java.io.InputStream;
import java.util.Properties;

public class E03refKey implements Create2Key {

	 private static Properties props;
	 static{
	        props = new Properties();

	        try {
	            InputStream in = KeycodeFactory.class.getClassLoader()
	                    .getResourceAsStream("e03ref.properties");
	            // A missing resource makes load fail on the null stream, and any load error aborts
	            // class initialisation.
	            props.load(in);
	            in.close();
	        } catch (Exception e) {
	            throw new ExceptionInInitializerError(e);
	        }
	    }
	@Override
	public Properties getKeyValues() {
		// Always null; the loaded values leave this class only through the fields setKey writes.
		return null;
	}

	@Override
	public void setKey() {
		// A missing or non-numeric entry throws NumberFormatException and leaves the fields
		// already assigned changed.
		KeyCode.BACK = Integer.parseInt(props.getProperty("HUAN_BACK"));
		KeyCode.DPAD_DOWN = Integer.parseInt(props.getProperty("HUAN_DPAD_DOWN"));

		KeyCode.DPAD_LEFT = Integer.parseInt(props.getProperty("HUAN_DPAD_LEFT"));
		KeyCode.DPAD_RIGHT = Integer.parseInt(props.getProperty("HUAN_DPAD_RIGHT"));
		KeyCode.DPAD_UP = Integer.parseInt(props.getProperty("HUAN_DPAD_UP"));		
		KeyCode.MENU = Integer.parseInt(props.getProperty("HUAN_MENU"));
		KeyCode.OK = Integer.parseInt(props.getProperty("HUAN_OK"));
		
	}
	
}
