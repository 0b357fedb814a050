/*
 * Keeps app settings and the logged-in user in one private SharedPreferences file named after the
 * package, reached through a lazily created singleton. getInstance must run before any other
 * method, because the preference handle and editor are static fields that it fills and that every
 * getter and setter uses. Setters write one key and commit at once, and getters return a fixed
 * default when the key is absent. The user is also held in memory: setUser stores the object and
 * its Gson JSON, and getUser prefers the in-memory object.
 */
package com.kw.q8padel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kw.q8padel.network.response.UserLoginInfo;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppSession {

    /**
     * Returned by getLanguage until setLanguage stores a value.
     */
    private static final String APP_DEFAULT_LANGUAGE = "en";
    /**
     * Static and shared by all callers; null until the first getInstance call opens the file.
     */
    private static SharedPreferences sharedPref;
    /**
     * Setters that call sharedPref.edit() first replace this shared editor and the others reuse
     * it; each commit writes whatever that editor holds.
     */
    private static SharedPreferences.Editor editor;
    private static AppSession appSession = null;
    /**
     * Changed only by setUser, so getUser keeps returning this object for the life of the instance
     * once it is set.
     */
    private UserLoginInfo userDTO;


    /**
     * method to get instance
     */
    public static AppSession getInstance(Context context) {
        // Preferences are opened only on the first call, and later calls ignore the context. The
        // instance is assigned before the try, so if opening fails it is still returned and
        // sharedPref stays null.
        if (appSession == null) {
            appSession = new AppSession();
            try {
                String PREFS = context.getPackageName() + ".AppSession";
                // MODE_PRIVATE limits the file to this app.
                sharedPref = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                editor = sharedPref.edit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appSession;
    }

    public void setTempId(String tempId) {

        // commit writes synchronously and its boolean result is ignored, here as in every setter.
        editor.putString("getTempId", tempId);
        editor.commit();
    }

    public String getTempId() {
        return sharedPref.getString("getTempId", "");
    }

    public void setFcmToken(String fcmToken) {

        // Uses the same "getFCMToken" key as setFCMToken and both token getters, so the two
        // spellings of these methods read and write one value.
        editor.putString("getFCMToken", fcmToken);
        editor.commit();
    }

    public String getFcmToken() {
        return sharedPref.getString("getFCMToken", "");
    }

    public void setCouponCode(String coupon) {
        editor.putString("coupon", coupon);
        editor.commit();
    }

    public String getCouponCode() {
        return sharedPref.getString("coupon", "");
    }

    public void setPassword(String password) {
        editor.putString("getPassword", password);
        editor.commit();
    }

    public String getPassword() {
        return sharedPref.getString("getPassword", "");
    }

    public void setRememberMe(boolean isRememberMe) {
        editor.putBoolean("isRememberMe", isRememberMe);
        editor.commit();
    }

    public boolean isRememberMe() {
        return sharedPref.getBoolean("isRememberMe", false);
    }

    public void setLogin(boolean isLogin) {
        editor.putBoolean("isLogin", isLogin);
        editor.commit();
    }

    public boolean getLogin() {
        return sharedPref.getBoolean("isLogin", false);
    }

    public Uri getFileUri() {
        String imageUri = sharedPref.getString("getFileUri", "");
        // An empty stored string, which is also the default for a missing key, means no URI and
        // gives null rather than an empty Uri.
        if (imageUri == null || imageUri.equals("")) {
            return null;
        } else
            return Uri.parse(imageUri);

    }

    public void setFileUri(Uri imageUri) {
        editor = sharedPref.edit();
        // imageUri must not be null, because toString is called on it.
        editor.putString("getFileUri", imageUri.toString());
        editor.commit();
    }

    public String getFilePath() {
        return sharedPref.getString("getFilePath", "");
    }

    public void setFilePath(String imagePath) {
        editor = sharedPref.edit();
        editor.putString("getFilePath", imagePath);
        editor.commit();
    }

    public String getCropImagePath() {
        return sharedPref.getString("getCropImagePath", "");
    }

    public void setCropImagePath(String imagePath) {
        editor = sharedPref.edit();
        editor.putString("getCropImagePath", imagePath);
        editor.commit();
    }

    public String getFCMToken() {
        return sharedPref.getString("getFCMToken", "");
    }

    public void setFCMToken(String token) {
        editor = sharedPref.edit();
        editor.putString("getFCMToken", token);
        editor.commit();
    }

    public void setUser(UserLoginInfo userLoginInfo) {
        // The caller's own object is cached, so later changes to it show through getUser at once
        // but reach preferences only when setUser runs again.
        userDTO = userLoginInfo;
        // Passing null writes the JSON text "null" and clears the cache; getUser then parses that
        // text back to null.
        editor.putString("getUser", new Gson().toJson(userLoginInfo));
        editor.commit();
    }

    /**
     * Returns the userDTO cached by setUser when it is set. Otherwise the JSON under "getUser" is
     * parsed again on every call and the result is not cached. Returns null when nothing is stored but an
     * empty UserLoginInfo when parsing fails, so callers must handle both cases.
     */
    public UserLoginInfo getUser() {
        try {
            if (userDTO != null) {
                return userDTO;
            } else {
                final String prefName = "getUser";
                String json = sharedPref.getString(prefName, null);
                if (json == null)
                    return null;
                Type type = new TypeToken<UserLoginInfo>() {
                }.getType();
                return new Gson().fromJson(json, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new UserLoginInfo();
        }
    }

    public void setLastActiveTime() {
        // Stores the wall-clock time in milliseconds since the epoch.
        editor.putLong("getLastActiveTime", Calendar.getInstance().getTimeInMillis()).commit();
        editor.commit();
    }

    public long getLastActiveTime() {
        try {
            // Gives whole seconds since the stored stamp, truncated: a stamp of 1,000,000 ms and a
            // current time of 1,045,900 ms give 45,900 ms, so 45. With no stamp the default 0
            // makes the result the seconds since the epoch.
            return TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().getTimeInMillis()
                    - sharedPref.getLong("getLastActiveTime", 0));
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to 1 second if reading or subtracting throws.
            return 1;
        }
    }


    public void setLoginType(String loginTpe) {
        editor.putString("LoginType", loginTpe);
        editor.commit();
    }

    public String getLoginType() {
        return sharedPref.getString("LoginType", "");
    }


    public void setWelcomeStatus(boolean status) {
        editor.putBoolean("WelcomeStatus", status);
        editor.commit();
    }

    public boolean isWelcomeOpen() {
        return sharedPref.getBoolean("WelcomeStatus", false);
    }

    /**
     * Each first-launch flag defaults to true, so it reads as a first launch until set to false;
     * the welcome flag above defaults to false instead.
     */
    public void setFirstTimeHomeLaunch(boolean isFirstTime) {
        editor.putBoolean("isFirstTimeHomeLaunch", isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeHomeLaunch() {
        return sharedPref.getBoolean("isFirstTimeHomeLaunch", true);
    }

    public void setFirstTimeSubjectLaunch(boolean isFirstTime) {
        editor.putBoolean("isFirstTimeSubjectLaunch", isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeSubjectLaunch() {
        return sharedPref.getBoolean("isFirstTimeSubjectLaunch", true);
    }

    public void setFirstTimeRequestLaunch(boolean isFirstTime) {
        editor.putBoolean("isFirstTimeRequestLaunch", isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeRequestLaunch() {
        return sharedPref.getBoolean("isFirstTimeRequestLaunch", true);
    }

    public void setFirstTimeLiveLaunch(boolean isFirstTime) {
        editor.putBoolean("isFirstTimeLiveLaunch", isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeLiveLaunch() {
        return sharedPref.getBoolean("isFirstTimeLiveLaunch", true);
    }


    public String getLanguage() {
        return sharedPref.getString("language", APP_DEFAULT_LANGUAGE);
    }

    public void setLanguage(String language) {
        editor = sharedPref.edit();
        editor.putString("language", language);
        editor.commit();
    }

    public boolean isRightAlignment() {
        return sharedPref.getBoolean("alignment", false);
    }

    public void setRightAlignment(boolean alignment) {
        editor = sharedPref.edit();
        editor.putBoolean("alignment", alignment);
        editor.commit();
    }

    public void setCivil(String Url) {

        editor.putString("Civil", Url);
        editor.commit();
    }

    public String getCivil() {
        return sharedPref.getString("Civil", "");
    }

    public void setFront(String Url) {

        editor.putString("Front", Url);
        editor.commit();
    }

    public String getFront() {
        return sharedPref.getString("Front", "");
    }

    public void setBack(String Url) {

        editor.putString("Back", Url);
        editor.commit();
    }

    public String getBack() {
        return sharedPref.getString("Back", "");
    }

    /**
     * Stores the list's Gson JSON through set under the caller's key, so that key must not clash
     * with the fixed keys other methods use, such as "getUser".
     */
    public <T> void setList(String key, List<T> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        set(key, json);
    }

    /**
     * Static, yet it relies on getInstance having filled the static editor; without that it throws
     * NullPointerException.
     */
    public static void set(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }
}
