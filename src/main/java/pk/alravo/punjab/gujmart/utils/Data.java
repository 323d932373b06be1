/*
 * Holds one row of the app's data (a product, category, cart line, history entry or notification),
 * filled by one of several constructors and read through getters. FeedReaderHelper builds these
 * objects from database rows and uses the package-private setters for the second price and the
 * fixed text. Fields that a constructor does not set keep Java defaults (0, 0.0, null), except
 * _comments, which starts as "".
 */
package pk.alravo.punjab.gujmart.utils;

public class Data {
    private int _id, _priceA, _priceB, _status;
    private double _weight;
    private String _name, _unit, _comments = "", _fixed;

    public Data() {
    }

    /**
     * Only the weight is set; cartData with a context uses this as a trailing row that carries the
     * cart total.
     */
    Data(double weight) {
        this._weight = weight;
    }

    /**
     * cartData(db) fills this from product column 0, product column 5, the stored weight and
     * product column 9.
     */
    Data(int id, int priceA, double weight, int status) {
        this._id = id;
        this._priceA = priceA;
        this._weight = weight;
        this._status = status;
    }

    public Data(int id, String name) {
        this._id = id;
        this._name = name;
    }

    /**
     * mainData passes 0 as the price, and historyData uses this for cart history rows.
     */
    public Data(int id, String name, String unit, int priceA) {
        this._id = id;
        this._name = name;
        this._unit = unit;
        this._priceA = priceA;
    }

    /**
     * Product rows from readData arrive here with a status and comments but no second price or
     * weight.
     */
    public Data(int id, String name, String unit, int priceA, int status, String comments) {
        this._id = id;
        this._name = name;
        this._comments = comments;
        this._unit = unit;
        this._priceA = priceA;
        this._status = status;
    }

    /**
     * Search results and notification rows use this, so priceA stays 0.
     */
    public Data(int id, String name, String unit, String comments, int status) {
        this._id = id;
        this._name = name;
        this._unit = unit;
        this._comments = comments;
        this._status = status;
    }

    public int getID() {
        return _id;
    }

    public String getName() {
        return _name;
    }

    public String getComments() {
        return _comments;
    }

    public int getPriceA() {
        return _priceA;
    }

    public int getPriceB() {
        return _priceB;
    }

    public String getUnit() {
        return _unit;
    }

    public int getStatus() {
        return _status;
    }

    public double getWeight() {
        return _weight;
    }

    public String getFixed() {
        return _fixed;
    }

    /**
     * Package-private, so only code in this package can set the second price.
     */
    void setPriceB(int price) {
        this._priceB = price;
    }

    public void setStatus(int status) {
        this._status = status;
    }

    public void setWeight(double weight) {
        this._weight = weight;
    }

    void setFixed(String fix) {
        this._fixed = fix;
    }
}
