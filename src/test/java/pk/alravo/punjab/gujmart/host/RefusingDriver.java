package pk.alravo.punjab.gujmart.host;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLNonTransientConnectionException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

/** A MySQL server that refuses every connection, in place of the real driver while installed. */
public class RefusingDriver implements Driver {
    /** Puts this driver in place of the MySQL drivers until the returned handle is closed. */
    public static AutoCloseable install() throws Exception {
        return install(new RefusingDriver());
    }

    /** Puts the given driver in place of the MySQL drivers until the returned handle is closed. */
    static AutoCloseable install(Driver replacement) throws Exception {
        Class.forName("com.mysql.jdbc.Driver");
        List<Driver> mysql = new ArrayList<>();
        for (Driver driver : Collections.list(DriverManager.getDrivers())) {
            if (driver.acceptsURL("jdbc:mysql://127.0.0.1/")) mysql.add(driver);
        }
        for (Driver driver : mysql) DriverManager.deregisterDriver(driver);
        DriverManager.registerDriver(replacement);
        return () -> {
            DriverManager.deregisterDriver(replacement);
            for (Driver driver : mysql) DriverManager.registerDriver(driver);
        };
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        throw new SQLNonTransientConnectionException("Connection refused");
    }

    @Override
    public boolean acceptsURL(String url) {
        return url.startsWith("jdbc:mysql:");
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() {
        return Logger.getGlobal();
    }
}
