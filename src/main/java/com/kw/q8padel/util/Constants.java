/*
 * Gathers the app's fixed strings: server base URLs, a long run of PN_ key names, channel strings,
 * absolute web addresses and a few values equal to their own names. As interface members each is
 * implicitly public, static and final, so any class can read them and none can change them at run
 * time. Several PN_ values match JSON keys that UserLoginInfo binds, such as "civil_id", "lname",
 * "deviceToken" and "sessionToken".
 */
package com.kw.q8padel.util;

/**
 * String fields set from literals are compile-time constants, so Java copies their values into the
 * classes that use them; changing one needs those classes recompiled.
 */
public interface Constants {

    /**
     * Each URL in this group ends with a slash, so a path or file name can be appended without
     * adding one.
     */
    String BASE_URL = "https://www.court-booking.example/Api/";
    String BASE_URL_IMAGE = "https://www.court-booking.example/uploads/civil_image/";
    /**
     * UPLOAD_URL and UPLOAD_URL_PDF hold the same string but are separate constants, so editing
     * one leaves the other unchanged.
     */
    String UPLOAD_URL = "https://www.court-booking.example/Api/UploadFile/";
    String UPLOAD_URL_PDF = "https://www.court-booking.example/Api/UploadFile/";


    /**
     * Keys are case-sensitive and mixed in style, with capitalized names like "StudentID" beside
     * snake_case ones like "group_id", so each must be used exactly as written.
     */
    String PN_ATTACHMENT = "Attachment";
    String PN_ACTIONS = "Actions";
    String PN_ACTION = "Action";
    String PN_TYPE_ID = "TypeID";
    String PN_NAME = "name";
    String PN_LANG = "lang";
    String PN_UNITID = "UnitID";
    String PN_CLASSID = "ClassID";
    String PN_MESSAGE = "Message";
    String PN_TO_DATE = "ToDate";
    String PN_COUNTRY_ID = "CountryID";
    String PN_FROM_DATE = "FromDate";
    String PN_GROUP_ID = "group_id";
    String PN_QMAINTYPE_ID = "QMainTypeID";
    String PN_STUDENTID = "StudentID";
    String PN_DAYS = "Days";
    String PN_TIME = "Time";
    String PN_MOBILENO = "MobileNo";
    String PN_VIDEOID = "VideoID";
    String PN_FULLNAME = "FullName";
    String PN_CATEGORY_ID = "category_id";
    String PN_PRICE_ID = "PriceID";
    String PN_LIVE_CLASS_ID = "LiveClassID";
    String PN_LENGTH = "Length";
    String PN_QR_CODE = "QRCode";
    String PN_LIVE_CLASS_DETAIL_ID = "LiveClassDetailID";
    String PN_PRIVATE_CLASS_REQUEST_ID="PrivateClassRequestID";
    String PN_EXAM_ANSWER_ID ="ExamAnswerID";
    String PN_STATUS ="status";
    String PN_AREA_ID="area_id";
    String PN_GROUND_ID="ground_id";
    String PN_NOTES="Notes";
    String PN_COUPONCODE="CouponCode";
    String PN_DATE="Date";
    /**
     * PN_USER_ID gives "user_id" while PN_USERID below gives "userid"; they are different keys and
     * not interchangeable.
     */
    String PN_USER_ID="user_id";
    String PN_PASSWORD="Password";
    String PN_OTP="otp";
    String PN_USERNAME_FORGOT="username";
    String PN_SESSION_TOKEN="sessionToken";
    String PN_ANSWER_ID = "AnswerID";
    String PN_ASK_SPEDIA = "ASK_SPEDIA";
    String PN_ASK_SPEDIA_ID = "AskSpediaID";
    String PN_BOOKING_DATE = "booking_date";
    String PN_BOOK_ID = "bookid";
    String PN_CHARGE_ID = "ChargeID";
    String PN_CIVIL_BACK_IMAGE = "civil_back_image";
    String PN_CIVIL_ID = "civil_id";
    String PN_CIVIL_IMAGE = "civil_image";
    String PN_CONTACT = "Contact";
    String PN_COUNTRY_CODE = "countryCode";
    String PN_DEVICEID = "DeviceID";
    String PN_DEVICE_NAME = "deviceName";
    String PN_DEVICE_TOKEN = "deviceToken";
    String PN_EMAIL = "email";
    String PN_FACULTY_ID = "FacultyID";
    /**
     * "FCMToken" differs from the "getFCMToken" key that AppSession uses in preferences, so the
     * two strings cannot stand in for each other.
     */
    String PN_FCMTOKEN = "FCMToken";
    String PN_FILE_NAME = "FileName";
    String PN_FNAME = "fname";
    String PN_FRIEND_USER_ID = "friend_user_id";
    String PN_FROM = "FROM";
    String PN_HOUR_ID = "HourID";
    String PN_ID = "id";
    String PN_IMG = "img";
    String PN_LNAME = "lname";
    String PN_MEETINGID = "MeetingID";
    String PN_MSG = "msg";
    String PN_NAME_1 = "name1";
    String PN_NAME_2 = "name2";
    String PN_NAME_3 = "name3";
    String PN_NAME_4 = "name4";
    String PN_PAGE_INDEX = "PageIndex";
    String PN_PARENT = "Parent";
    String PN_PARENT_ID = "ParentID";
    String PN_PENDING = "Pending";
    String PN_PHONE = "phone";
    String PN_PHONE_1 = "phone1";
    String PN_PHONE_2 = "phone2";
    String PN_PHONE_3 = "phone3";
    String PN_PHONE_4 = "phone4";
    String PN_PLAYERS = "players";
    String PN_PREFFERED_TIME_ID = "PrefferedTimeID";
    String PN_QUESTION_ID = "QuestionID";
    String PN_QUESTION_TYPE_ID = "QuestionTypeID";
    String PN_QUIZID = "QuizID";
    String PN_SORTBY = "SortBy";
    String PN_SUBJECTID = "SubjectID";
    String PN_SUBJECT_FILTER_TEXT = "SubjectFilterText";
    String PN_SUBJECT_MASTER_ID = "SelectedSubjectMasterID";
    String PN_SUBJECT_NAME = "SubjectNAME";
    String PN_SUBJECT_PRICE_ID = "SubjectPriceID";
    String PN_SUBSCRIPTION_ID = "SubscriptionID";
    String PN_TEAM_NAME = "team_name";
    String PN_TEMPID = "tempID";
    String PN_TIME_SLOT_ID = "time_slot_id";
    String PN_TO_USER_ID = "to_user_id";
    String PN_TYPE = "type";
    String PN_USERID = "userid";


    /**
     * CHANNEL_ID and CHANNEL_NAME are distinct strings, and code that compares either must use the
     * exact text.
     */
    String CHANNEL_ID = "q8Padel";
    String CHANNEL_NAME = "q8Padel_notification";
    /**
     * A String rather than a number, so it must be compared with equals against text; it never
     * equals an int 103.
     */
    String STATUS_CODE = "103";


    /**
     * Full absolute URLs, independent of BASE_URL, so changing the server base leaves them as they
     * are.
     */
    String YOUTUBE_URL = "https://www.youtube.com/channel/YOUTUBE_CHANNEL_ID";
    String TWITTER_URL = "https://twitter.com/sample_account";
    String INSTAGRAM_URL = "https://www.instagram.com/sample_account/";
    String SNAPCHAT_URL = "https://www.snapchat.com/add/sample_account";
    String TERMS_CONDITION_URL = "https://live.learning-app.example/TermsAndConditions.html";
    String ADDRESS_URL = "https://goo.gl/maps/MAP_LINK_ID";
    String CHAT_URL = "https://tawk.to/chat/TAWK_PROPERTY_ID/default";
    /**
     * Each value equals its constant's name, but renaming the constant leaves the string itself
     * unchanged.
     */
    String TRAINING_NAV="TRAINING_NAV";
    String VIDEO_NAV="VIDEO_NAV";

    String PAYMENT_LINK="PAYMENT_LINK";
    String PAYMENT_CHARGE_ID="PAYMENT_CHARGE_ID";
    String PAYMENT_SUBSCRIPTION_ID="PAYMENT_SUBSCRIPTION_ID";
    /**
     * Kept as a string of digits, so the digits stay exactly as written and no numeric conversion
     * applies.
     */
    String WHATSAPP_NUM="9650000000";
    /**
     * The spelling INVALID_TOCKEN is part of both the name and the value, so code matching it must
     * use that exact text.
     */
    String INVALID_TOCKEN="INVALID_TOCKEN";


}
