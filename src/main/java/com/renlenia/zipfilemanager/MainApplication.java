/*
 * Sets up the app's shared helpers when the process starts and names its storage folder. onCreate
 * initialises Utils with the application before FirebaseUtils is first fetched.
 */
package com.renlenia.zipfilemanager;

import android.app.Application;

import com.renlenia.zipfilemanager.utils.FirebaseUtils;
import com.renlenia.zipfilemanager.utils.Utils;

public class MainApplication extends Application {
    /** What the code calls as MainApplication.Companion.getFolder_main(). */
    public static final Companion Companion = new Companion();

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        FirebaseUtils.getInstance();
    }

    public static final class Companion {
        /** The app's folder under external storage. */
        public String getFolder_main() {
            return "ZipFile";
        }
    }
}
