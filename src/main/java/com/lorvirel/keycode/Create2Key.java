/*
 * Lets a device-specific class write its key codes into the KeyCode fields.
 */
package com.lorvirel.keycode;

import java.util.Properties;

public interface Create2Key {
    public void setKey();
    public Properties getKeyValues();
}
