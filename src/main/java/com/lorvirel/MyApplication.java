/*
 * Application subclass whose onCreate does nothing beyond the framework's default.
 */
package com.lorvirel;

import android.app.Application;

public class MyApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
