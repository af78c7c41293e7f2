/*
 * Stand-in for the app's update server, which can't be had here. It serves the document that
 * UpdateChecker reads, {"versionCode": N, "url": "..."}, at the address in the app's
 * update_check_url (http://127.0.0.1:8754/update.json), built from its command line:
 *
 *     java stubs/UpdateServer.java <newest versionCode> <url of the update>
 *
 * It runs until stopped (Ctrl+C).
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer {

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: java stubs/UpdateServer.java <newest versionCode> <url of the update>");
            System.exit(2);
        }
        int versionCode = Integer.parseInt(args[0]);
        String url = args[1].replace("\\", "\\\\").replace("\"", "\\\"");
        byte[] document = ("{\"versionCode\": " + versionCode + ", \"url\": \"" + url + "\"}").getBytes(StandardCharsets.UTF_8);

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8754), 0);
        server.createContext("/update.json", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, document.length);
            exchange.getResponseBody().write(document);
            exchange.close();
        });
        server.start();
        System.out.println("Serving " + new String(document, StandardCharsets.UTF_8) + " at http://127.0.0.1:8754/update.json");
    }
}
