package com.bradetro.vishnupuranam.utils;

public class Constant {

    /**
     * Uses dashes, while convertTimeToText parses slashes, so strings in this format fail there.
     */
    public static String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";
    public static String TIMESTAMP = "time_stamp";
    public static String TOKEN = "token";
    public static String TOKEN_ID = "token_id";
    public static String TOKEN_TIMESTAMP = "yyyMMddHHmmss";
    public static String SUBSCRIBE_TOPIC = "vishnu";
    public static String PREFERENCE_NAME = "VishnuPuranam";
    public static String POPUP_DATE = "popup_date";
}
