import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A stand-in, on this machine, for the three fixed https hosts the app calls; not the real
 * servers. scripts/setup.sh starts it on 127.0.0.1:443 with a self-signed certificate, and the
 * JVM of the tests reaches it through a hosts file and a trust store. By the request's Host:
 * <ul>
 * <li>images.example serves /images/appimages/a&lt;N&gt;.png from stubs/images, 404 for the rest;</li>
 * <li>trial.vendor.example answers /erp_system/ims_controller/shopapp.aspx?t=TOKEN with
 * abc_start, the SQL statements queued for that token in run/queue/TOKEN.sql (delivered once),
 * and abc_end;</li>
 * <li>orders.example records each /neworder/&lt;version&gt;/&lt;id&gt; it gets in run/orders.log.</li>
 * </ul>
 * Usage: java stubs/StubServer.java &lt;stubs folder&gt;
 */
public class StubServer {
    static final Pattern IMAGE = Pattern.compile("/images/appimages/(a\\d+\\.png)");
    static final Pattern TOKEN = Pattern.compile("(?:^|&)t=([A-Za-z0-9_:.-]*)");
    static final Pattern ORDER = Pattern.compile("/neworder/\\d+/\\d+");

    public static void main(String[] args) throws Exception {
        Path stubs = Path.of(args[0]).toAbsolutePath();
        Path run = stubs.resolve("run");
        Files.createDirectories(run.resolve("queue"));
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(run.resolve("keystore.p12").toFile())) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            try {
                handle(exchange, stubs, run);
            } catch (Exception e) {
                send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8), "text/plain");
            }
        });
        server.start();
        System.out.println("stub server on https://127.0.0.1:443");
    }

    static synchronized void handle(HttpExchange exchange, Path stubs, Path run) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).split(":")[0];
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Matcher m;
        if (host.equals("images.example") && (m = IMAGE.matcher(path)).matches()
                && Files.exists(stubs.resolve("images").resolve(m.group(1)))) {
            send(exchange, 200, Files.readAllBytes(stubs.resolve("images").resolve(m.group(1))), "image/png");
        } else if (host.equals("trial.vendor.example") && path.equals("/erp_system/ims_controller/shopapp.aspx")
                && query != null && (m = TOKEN.matcher(query)).find()) {
            String statements = "";
            Path queued = run.resolve("queue").resolve(m.group(1) + ".sql");
            if (!m.group(1).isEmpty() && !m.group(1).contains("..") && Files.exists(queued)) {
                statements = Files.readString(queued, StandardCharsets.UTF_8);
                Files.delete(queued);
            }
            send(exchange, 200, ("<html><body>abc_start\n" + statements + "\nabc_end</body></html>")
                    .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        } else if (host.equals("orders.example") && ORDER.matcher(path).matches()) {
            Files.writeString(run.resolve("orders.log"), path + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            send(exchange, 200, "OK".getBytes(StandardCharsets.UTF_8), "text/plain");
        } else {
            send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
