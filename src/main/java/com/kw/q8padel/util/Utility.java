/*
 * Collects stateless static helpers used across the app: email validation, logging, package
 * lookups, progress-dialog toggling, pixel-to-dp conversion, media path lookup and building HTML
 * for WebView text. The only shared state is the static count, which numbers every chunk written
 * by logLargeString for the life of the process. The three WebView builders each produce one
 * complete HTML page, choosing rtl or ltr direction from the app context's language.
 * getAbsolutePath either queries the content resolver or starts a storage permission request, so a
 * null result can mean the caller should retry after the user answers.
 */
package com.kw.q8padel.util;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.kw.q8padel.application.AppClass;
import com.kw.q8padel.locale.LanguageHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {
    /**
     * Prefix for the tag used by p, which joins it with the caller's title.
     */
    public static final String TAG = "Q8PADEL";
    /**
     * Running sequence number for logLargeString chunks; it starts at 1, is never reset, and is
     * not synchronized, so numbers increase across separate calls.
     */
    static int count = 1;

    public static boolean isValidEmail(String mEmailAddressString) {
        try {
            Pattern emailPattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
            Matcher emailMatcher = emailPattern.matcher(mEmailAddressString);
            return emailMatcher.matches();
        } catch (Exception mException) {
            mException.printStackTrace();
            return false;
        }
    }

    public static void p(String mTitleString, String mMessageString) {
        // Logs at error level under a tag such as "Q8PADEL..Title", and wraps the message in "--"
        // so leading or trailing spaces stay visible.
        Log.e(TAG + ".." + mTitleString, "--" + mMessageString + "--");
    }

    public static boolean isAppInstalled(Context mContext, String mAppPackageName) {
        try {
            // getApplicationInfo throws NameNotFoundException when no package has this name, which
            // is how the false result below is reached.
            mContext.getPackageManager().getApplicationInfo(mAppPackageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException mNameNotFoundException) {
            return false;
        } catch (Exception mException) {
            mException.printStackTrace();
            return false;
        }
    }

    public static int checkNotNullArrayListSize(List mArrayListObject) {
        try {
            // A null list counts as size 0, so callers can compare sizes without their own null
            // check.
            return mArrayListObject != null ? mArrayListObject.size() : 0;
        } catch (Exception mException) {
            mException.printStackTrace();
        }
        return 0;
    }

    public static void logLargeString(String content) {
        // Logcat truncates long entries, so text is written in 3000-character chunks. For a
        // 7000-character string this logs chunks of 3000, 3000 and 1000, each with the next count
        // value. A null content throws here because nothing catches it.
        if (content.length() > 3000) {
            log(Utility.class.getName(), count++ + " response : " + content.substring(0, 3000));
            // Recursion on the remainder means the call depth grows by one for each 3000
            // characters.
            logLargeString(content.substring(3000));
        } else {
            log(Utility.class.getName(), count++ + " response : " + content);
        }
    }

    public static void log(String TAGS, String Message) {
        Log.i(TAGS, Message);
    }

    public static String getWebViewTextWithRightAlignment(Context mActivity, String mNormalText) {
        String html = "";
        try {
            // The direction is chosen from the application context returned by AppClass, not from
            // the passed context.
            if (LanguageHelper.isLanguageArabic(AppClass.getAppContext())) {
                // The rtl page loads the bundled font asset, centers content vertically in a
                // one-cell table, and forces an 18px normal-weight font on the cell. mNormalText
                // is inserted as given, so any markup it holds is rendered.
                html = "<html dir=\"rtl\"><Head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/arabic_bold.ttf\")}body {font-family: MyFont;src: url(\"file:///android_asset/arabic_bold.ttf\");}.question_content_table{ vertical-align: middle; } .question_content_table td{ vertical-align: middle; } .question_content_table img {vertical-align: middle;margin:0;padding:0;outline:0;border:none;position:relative; top:-5px;}.question_content_table td span{font-family: MyFont !important; font-size:18px !important; font-weight:normal !important;}.question_content_table td{font-family: MyFont !important; font-size:18px !important; font-weight:normal !important;}</style> </Head><body><table class='question_content_table'><td>" + mNormalText + "</td></table></body></html>";
            } else {
                // Identical to the Arabic page except for dir="ltr"; the same font asset is used
                // in both languages.
                html = "<html dir=\"ltr\"><Head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/arabic_bold.ttf\")}body {font-family: MyFont;src: url(\"file:///android_asset/arabic_bold.ttf\");}.question_content_table{ vertical-align: middle; } .question_content_table td{ vertical-align: middle; } .question_content_table img {vertical-align: middle;margin:0;padding:0;outline:0;border:none;position:relative; top:-5px;}.question_content_table td span{font-family: MyFont !important; font-size:18px !important; font-weight:normal !important;}.question_content_table td{font-family: MyFont !important; font-size:18px !important; font-weight:normal !important;}</style> </Head><body><table class='question_content_table'><td>" + mNormalText + "</td></table></body></html>";
            }
            return html;
        } catch (Exception mException) {
            mException.printStackTrace();
            return "";
        }
    }


    public static String getWebViewTextWithRightAlignmentRed(Context mActivity, String mNormalText) {
        String html = "";
        try {
            if (LanguageHelper.isLanguageArabic(AppClass.getAppContext())) {
                // Same page as getWebViewTextWithRightAlignment, with the cell and its spans
                // forced to the colour #FF4D70.
                html = "<html dir=\"rtl\"><Head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/arabic_bold.ttf\")}body {font-family: MyFont;src: url(\"file:///android_asset/arabic_bold.ttf\");}.question_content_table{ vertical-align: middle; } .question_content_table td{ vertical-align: middle; } .question_content_table img {vertical-align: middle;margin:0;padding:0;outline:0;border:none;position:relative; top:-5px;}.question_content_table td span{font-family: MyFont !important; font-size:18px !important; color:#FF4D70 !important; font-weight:normal !important;}.question_content_table td{font-family: MyFont !important; font-size:18px !important; color:#FF4D70 !important; font-weight:normal !important;}</style> </Head><body><table class='question_content_table'><td>" + mNormalText + "</td></table></body></html>";
            } else {
                html = "<html dir=\"ltr\"><Head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/arabic_bold.ttf\")}body {font-family: MyFont;src: url(\"file:///android_asset/arabic_bold.ttf\");}.question_content_table{ vertical-align: middle; } .question_content_table td{ vertical-align: middle; } .question_content_table img {vertical-align: middle;margin:0;padding:0;outline:0;border:none;position:relative; top:-5px;}.question_content_table td span{font-family: MyFont !important; font-size:18px !important; color:#FF4D70 !important; font-weight:normal !important;}.question_content_table td{font-family: MyFont !important; font-size:18px !important; color:#FF4D70 !important; font-weight:normal !important;}</style> </Head><body><table class='question_content_table'><td>" + mNormalText + "</td></table></body></html>";
            }
            return html;
        } catch (Exception mException) {
            mException.printStackTrace();
            return "";
        }
    }


    public static String getWebViewTextWithRightAlignmentGreen(Context mActivity, String mNormalText) {
        String html = "";
        try {
            if (LanguageHelper.isLanguageArabic(AppClass.getAppContext())) {
                // Same page as getWebViewTextWithRightAlignment, with the cell and its spans
                // forced to the colour #75C091.
                html = "<html dir=\"rtl\"><Head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/arabic_bold.ttf\")}body {font-family: MyFont;src: url(\"file:///android_asset/arabic_bold.ttf\");}.question_content_table{ vertical-align: middle; } .question_content_table td{ vertical-align: middle; } .question_content_table img {vertical-align: middle;margin:0;padding:0;outline:0;border:none;position:relative; top:-5px;}.question_content_table td span{font-family: MyFont !important; font-size:18px !important; color:#75C091 !important; font-weight:normal !important;}.question_content_table td{font-family: MyFont !important; font-size:18px !important; color:#75C091 !important; font-weight:normal !important;}</style> </Head><body><table class='question_content_table'><td>" + mNormalText + "</td></table></body></html>";
            } else {
                html = "<html dir=\"ltr\"><Head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/arabic_bold.ttf\")}body {font-family: MyFont;src: url(\"file:///android_asset/arabic_bold.ttf\");}.question_content_table{ vertical-align: middle; } .question_content_table td{ vertical-align: middle; } .question_content_table img {vertical-align: middle;margin:0;padding:0;outline:0;border:none;position:relative; top:-5px;}.question_content_table td span{font-family: MyFont !important; font-size:18px !important; color:#75C091 !important; font-weight:normal !important;}.question_content_table td{font-family: MyFont !important; font-size:18px !important; color:#75C091 !important; font-weight:normal !important;}</style> </Head><body><table class='question_content_table'><td>" + mNormalText + "</td></table></body></html>";
            }
            return html;
        } catch (Exception mException) {
            mException.printStackTrace();
            return "";
        }
    }

    /**
     * Unlike most helpers here, this is an instance method, so callers need a Utility object.
     */
    public String getAppVersion(Activity mActivity) {
        PackageInfo pinfo = null;
        String versionName = "";
        try {
            // Looks up this app's own package; if the lookup fails, the empty string set above is
            // returned.
            pinfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public boolean isAndroidEmulator() {
        String product = Build.PRODUCT;
        if (product != null) {
            // Matches a product named exactly "sdk" or containing "_sdk" or "sdk_"; for example,
            // "sdk_gphone_x86" returns true, while a product with none of these returns false.
            if (product.equals("sdk") || product.contains("_sdk") || product.contains("sdk_")) {
                return true;
            }
        }
        return false;
    }

    public static void hideProgressDialog(Activity mActivity, ProgressDialog mProgressDialog) {
        try {
            // The isShowing guard makes repeated hide calls harmless; a dismiss that throws is
            // only logged.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception mException) {
            mException.printStackTrace();
        }
    }

    public static void showProgressDialog(Activity mActivity, ProgressDialog mProgressDialog) {
        try {
            // Showing only when not already visible prevents a second show call on the same
            // dialog.
            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } catch (Exception mException) {
            mException.printStackTrace();
        }
    }

    public static float convertPixelsToDp(float px, Context mContext) {
        Resources resources = mContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 is the pixels-per-dp scale; at 320 dpi the scale is 2, so 100 px
        // becomes 50 dp. The float literal keeps the division from truncating, for example at 240
        // dpi, where the scale is 1.5.
        return px / (metrics.densityDpi / 160f);
    }

    public static Date getCurrentDateTime() {
        // Returns the current instant in the default time zone and locale.
        return Calendar.getInstance().getTime();
    }

    // Get File Path Using Uri
    public static String getAbsolutePath(final Context context, final Uri uri) {
        // Stays null unless the query below finds a row, so callers must handle null.
        String path = null;
        final String[] projection = {MediaStore.Images.Media.DATA};

        // The context is cast to Activity for the rationale check and the request, so a
        // non-Activity context throws ClassCastException here. The query also runs when only a
        // rationale is due, not just when the permission is granted.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Asks only for the MediaStore DATA column for this uri.
                Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null) {
                    int column_index = 0;
                    // getColumnIndexOrThrow throws IllegalArgumentException if the provider
                    // returns no DATA column.
                    column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    // Reads the path from the first row of the result.
                    path = cursor.getString(column_index);
                    // The cursor is closed once the path is read; an exception in the lines above
                    // would skip this close.
                    cursor.close();
                }
            } else
                ActivityCompat.requestPermissions((Activity) context, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        // When a permission request was just issued, this returns null right away; the user's
        // answer arrives later in the activity's onRequestPermissionsResult with request code 101.
        return path;
    }

    public static String removeNullContent(String currentEditedValue) {
        // Maps null to the empty string so the result can be used in text fields or concatenation
        // without a null check; a non-null value is returned as is.
        if (currentEditedValue != null) {
            return currentEditedValue;
        } else {
            return "";
        }
    }
}
