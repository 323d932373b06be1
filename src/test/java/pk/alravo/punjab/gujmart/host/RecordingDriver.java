package pk.alravo.punjab.gujmart.host;

import com.mysql.jdbc.NonRegisteringDriver;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;

/** The MySQL driver, keeping each connection that it opens so that a test can see whether the app closed it. */
public class RecordingDriver extends NonRegisteringDriver {
    private final List<Connection> opened;

    private RecordingDriver(List<Connection> opened) throws SQLException {
        this.opened = opened;
    }

    /** Puts this driver in place of the MySQL drivers until the returned handle is closed. */
    public static AutoCloseable install(List<Connection> opened) throws Exception {
        return RefusingDriver.install(new RecordingDriver(opened));
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        Connection con = super.connect(url, info);
        opened.add(con);
        return con;
    }
}
