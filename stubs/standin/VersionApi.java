// Stand-in for the version API of the plug-in's resource page (see README): given a port and
// <resource>=<version> pairs, it answers ?resource=<id> with that version, or else 404.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class VersionApi {

    public static HttpServer start(int port, String... pairs) throws IOException {
        Map<String, String> versions = new HashMap<>();
        for (String pair : pairs) {
            versions.put("resource=" + pair.split("=", 2)[0], pair.split("=", 2)[1]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String version = versions.get(exchange.getRequestURI().getQuery());
            byte[] body = version == null ? new byte[0] : version.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(version == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length)).getAddress().getPort();
        System.out.println("Version API on http://localhost:" + port + "/");
    }
}
