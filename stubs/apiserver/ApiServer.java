package apiserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** Stand-in for the recipes web API: serves the data folder's files, a .php path by its .json file. */
public class ApiServer {
    /** Starts it on the port api.port (0: any) over the folder api.data, as the JVM's HTTP proxy. */
    public static void start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("api.port", 0)), 0);
        server.createContext("/", exchange -> {
            File file = new File(System.getProperty("api.data", "stubs/data"), exchange.getRequestURI().getPath().replaceAll("\\.php$", ".json"));
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, 0);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }
}
