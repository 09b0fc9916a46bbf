/*
 * Replacement of the company's server, which can't be had here: HTTPS on port 443 of this machine
 * with the key in stubs/server/server.p12 (its certificate names server.example and localhost).
 * GET / answers 200; POST /admin/users/xmlforcesync.xml and POST /admin/Userxml/xmlgetprojects
 * answer XML built at each request from stubs/server/data.txt. Tests start it in-process; on its
 * own (as root, from the project folder, after mvn test-compile):
 *   java -cp target/test-classes companyserver.CompanyServer
 */
package companyserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CompanyServer {
    private static final String DIR = "stubs/server/";
    private final HttpsServer server;

    public CompanyServer() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR + "server.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        String answer = null;
        if (request.equals("GET /")) {
            answer = "";
        } else if (request.equals("POST /admin/users/xmlforcesync.xml")) {
            answer = xml("employees", "employee", "id", "name", "qr", "pin");
        } else if (request.equals("POST /admin/Userxml/xmlgetprojects")) {
            answer = xml("projects", "project", "id", "name");
        }
        byte[] body = (answer == null ? "Not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The rows of data.txt of the given kind, each an element with the row's fields as attributes. */
    private static String xml(String root, String kind, String... attributes) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + root + " valid=\"1\" msg=\"OK\">");
        for (String line : Files.readAllLines(Paths.get(DIR + "data.txt"))) {
            String[] fields = line.split("\t");
            if (fields[0].equals(kind)) {
                xml.append('<').append(kind);
                for (int i = 0; i < attributes.length; i++) {
                    String value = fields[i + 1].replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
                    xml.append(' ').append(attributes[i]).append("=\"").append(value).append('"');
                }
                xml.append("/>");
            }
        }
        return xml.append("</").append(root).append('>').toString();
    }

    public static void main(String[] args) throws Exception {
        new CompanyServer();
        System.out.println("Company server replacement listening on https://localhost:443");
    }
}
