/*
 * Sets up the process-wide application object. On start it stores itself in a static field,
 * applies the saved language to its resources, and starts Firebase and analytics.
 * attachBaseContext runs before onCreate and passes the base context to LanguageHelper with "en"
 * as the default language. isTablet and setLocale are helpers that other code calls on this
 * instance.
 */
package com.kw.q8padel.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.util.AppSession;

import java.util.Locale;

public class AppClass extends Application {
    public static AppSession appSession;

    public FirebaseAnalytics mFirebaseAnalytics;

    public static AppClass appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        // Any exception during setup is printed and swallowed. A throw in the locale steps
        // therefore skips Firebase setup and leaves mFirebaseAnalytics null.
        try {
            // This must run first, because the session branch below calls setLocale through this
            // static field, which is null until set here.
            AppClass.setAppContext(this);

            LanguageHelper.setLocale(this, LanguageHelper.getLanguage(this));
            // When a session exists, its language is applied second and so replaces the one just
            // set from LanguageHelper.
            if (appSession != null) {
                AppClass.appContext.setLocale(appSession.getLanguage());
            }


            FirebaseApp.initializeApp(getApplicationContext());

            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }





    public static AppClass getAppContext() {
        return appContext;
    }


    public static void setAppContext(AppClass appContext) {
        AppClass.appContext = appContext;
    }


    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LanguageHelper.onAttachDefault(base,
                "en"));
    }



    /**
     * Masks screenLayout down to its size bucket. For example, SCREENLAYOUT_SIZE_LARGE or
     * SCREENLAYOUT_SIZE_XLARGE gives true, while NORMAL or SMALL gives false.
     */
    public boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }



    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Changes the configuration held by these resources, then writes it back with the current
        // display metrics so later lookups through them use the new locale.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

}
