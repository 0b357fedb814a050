package com.kw.q8padel.custom;

/**
 * Holds the upload address and the folder name for stored images.
 */
public class Config {

    // Server file upload url
    public static final String FILE_UPLOAD_URL =  "http://192.168.0.104/AndroidFileUpload/fileUpload.php";


    // Directory name for stored images
    public static final String IMAGE_DIRECTORY_NAME = "Q8Padel";

}
