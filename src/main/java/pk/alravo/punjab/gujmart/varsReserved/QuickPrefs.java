/*
 * Gathers fixed string values in one place as public static final fields, with no methods and no
 * changing state. Other code reads them by name, so editing a value changes what every reader of
 * that field gets.
 */
package pk.alravo.punjab.gujmart.varsReserved;

public class QuickPrefs {
    public static final String TOKEN_RESERVED = "myToken";
    public static final String SYSTEM_AREA = "sysArea";
    public static final String SYSTEM_CHOICE = "sysChoice";
    public static final String STR_SCROLL = "myScroll";
    public static final String STR_TRANSFER = "myStr";
    public static final String STR_TITLE = "myTitle";
    public static final String STR_LOCATION = "myLoc";
    public static final String STR_LOCATION_LATITUDE = "myLat";
    public static final String STR_LOCATION_LONGITUDE = "myLng";
    public static final String STR_ORDER_LIMIT = "myLimit";
    public static final String TOTAL_AMOUNT = "sumAmount";
    public static final String OLD_AMOUNT = "oldAmount";
    public static final String SYSTEM_LANGUAGE = "sysLang";
    public static final String STR_IMAGES_LIMIT_DOWN = "imDown";
    public static final String STR_IMAGES_LIMIT_UP = "imUp";
    /**
     * These two values are the ISO 639-1 codes for English and Urdu, unlike the key-like strings
     * around them.
     */
    public static final String LANGUAGE_CODE_ENGLISH = "en";
    public static final String LANGUAGE_CODE_URDU = "ur";
    /**
     * These three arrays hold digit strings rather than keys, with 3, 2 and 5 elements, so any
     * code indexing them depends on these lengths and orders.
     */
    public static final String[] rFixed = {"1", "2", "3"};
    public static final String[] exFixed = {"9", "15"};
    public static final String[] timeFrame = {"11", "12", "13", "14","15"};
    public static final String APP_VERSION = "myVersion";
    public static final String APP_REFRESH = "myRefresh";
    public static final String CHOICE_HOME = "homeChoice";
    public static final String CHOICE_MENU = "menuChoice";
    public static final String REMOTE_NOTICE_RECEIVED = "noticeReceived";
}
