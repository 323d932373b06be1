/*
 * Describes a database layout as constants: an integer version, a name, an ordered list of table
 * names and an ordered array of column names per table. Implementing BaseColumns adds the
 * framework's _ID and _COUNT names.
 */
package pk.alravo.punjab.gujmart.varsReserved;

import android.provider.BaseColumns;

public class ReaderContract implements BaseColumns {
    public static final int DATABASE_VERSION = 11;
    public static final String DATABASE_NAME = "GujMart";
    /**
     * Ten table names; any code reading this array by position shifts if entries are inserted or
     * reordered.
     */
    public static final String[] SERVER_TABLE = new String[]{"tbProduct", "tbSetting", "tbContactUs", "tbInfo", "tbWeight", "tbHistory", "tbNotifyBack", "tbCategory", "tbFullHistory", "tbChat"};
    /**
     * Fourteen column names in a fixed order; index-based reads depend on it.
     */
    public static final String[] SERVER_COLUMN_PRODUCT = new String[]{"ProductID", "CategoryID", "LocationID", "ProductName", "ProductNameUrdu", "ProductSalePrice", "ProductWeight", "ProductUnit", "ProductUnitUrdu", "ProductStatus", "ProductNote", "ProductNoteUrdu", "DiscountedFrom", "ProductOrder"};
    public static final String[] SERVER_COLUMN_SETTING = new String[]{"sTitle", "sDescription"};
    public static final String[] SERVER_COLUMN_CONTACT_US = new String[]{"cTitle", "cDetail"};
    public static final String[] SERVER_COLUMN_INFO = new String[]{"uIdentify", "uSetting"};
    public static final String[] SERVER_COLUMN_WEIGHT = new String[]{"ProductID2", "ProductWeight2"};
    public static final String[] SERVER_COLUMN_HISTORY = new String[]{"hProductName", "hProductWeight", "hProductPrice"};
    public static final String[] SERVER_COLUMN_NOTIFY = new String[]{"nID", "nTitle", "nContent", "nTime", "nType", "nStatus"};
    public static final String[] SERVER_COLUMN_CATEGORY = new String[]{"cID", "cName","nNameUrdu","CategoryOrder"};
    public static final String[] SERVER_COLUMN_FULL_HISTORY = new String[]{"rID", "rDate", "Name", "mSum"};
    public static final String[] SERVER_COLUMN_CHAT = new String[]{"cToFrom", "cValue", "cStatus", "cTime"};
    /**
     * The second separator begins with the whole first one, so splitting on MySplitString alone
     * also matches inside MySplitString22, leaving a trailing "22".
     */
    public static final String MySplitString = "Wb12te34am";
    public static final String MySplitString22 = "Wb12te34am22";
}
