/*
 * Sets up process-wide services when the app starts: it stores the application context for later
 * lookups, initializes the ActiveAndroid database, and gives ImageLoader its default
 * configuration.
 */
package com.up91.android.exercise;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nostra13.universalimageloader.core.*;

public class ExerciseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The context is stored first because actions and caches fetch it from AppContextHolder.
        AppContextHolder.setContext(this);
        ActiveAndroid.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
