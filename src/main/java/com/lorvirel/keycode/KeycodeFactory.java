/*
 * Eagerly created singleton that holds keyList.properties, loaded once in the static block, and
 * creates objects from fully qualified class names by reflection. getProps returns that shared
 * table itself.
 */
package com.lorvirel.keycode;

import java.io.InputStream;
import java.util.Properties;

public class KeycodeFactory {

	 private static Properties props;
	    static{
	        props = new Properties();

	        try {
	            InputStream in = KeycodeFactory.class.getClassLoader()
	                    .getResourceAsStream("keyList.properties");
	            props.load(in);
	            in.close();
	        } catch (Exception e) {
	            throw new ExceptionInInitializerError(e);
	        }
	    }

	    /**
	     * Declared after the static block, so props is already loaded when this instance is built.
	     */
	    private static final KeycodeFactory instance = new KeycodeFactory();
	    private KeycodeFactory() {
	    }
	    public static KeycodeFactory getInstance() {
	    	return instance;
	    }
	    public Properties getProps() {
	        return props;
	    }


	    public <T> T getKeyCode(String type, Class<T> clazz) {
	        try {
	            // The class needs an accessible no-arg constructor. The cast is unchecked, and any
	            // reflective failure is wrapped in RuntimeException.
	            return (T) Class.forName(type).newInstance();
	        } catch (Exception e) {
	            throw new RuntimeException(e);
	        }
	    }
}
