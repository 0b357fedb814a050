/*
 * Judges a path as an image by file state and name alone. It must be a regular, non-empty file
 * whose lower-cased name ends in a listed extension; the content is never read.
 */
package com.kw.q8padel.util;

import java.io.File;
import java.util.Locale;

/**
 * File helper: an image file is an existing, non-empty file with an image
 * extension.
 */
public class FileUtils {

    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp"};

    public static boolean isValidImageFile(String path) {
        File file = new File(path);
        // Directories, missing paths and zero-byte files fail here.
        if (!file.isFile() || file.length() == 0) {
            return false;
        }
        // Locale.US keeps lower-casing independent of the device locale, so "IMG.JPEG" becomes
        // "img.jpeg" and matches.
        String name = file.getName().toLowerCase(Locale.US);
        for (String extension : IMAGE_EXTENSIONS) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
