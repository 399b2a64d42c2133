package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Small working replacement for the app's outside servers (config, download, feedback), run on
 * this machine. GET serves the file at the request path from the data folder; POST appends the
 * body as one line to the file at that path plus ".posted" and answers {"code":0}, or, where that
 * path holds a file (a config fetched by POST), serves it like GET. A GET on a folder
 * with a moduleid in its query (the config server's /p/config) serves that folder's
 * "<moduleid>.json". A POST to a path beside which "<path>.list" lies is the cloud virus check:
 * its body, encrypted as the app's NetworkHelper sends it, lists apps (package, MD5); each is
 * looked up in the list and answered with its level, encrypted the same way.
 * Usage: LocalServer [dataFolder] [port]
 */
public class LocalServer {
    private final HttpServer server;
    private final File root;

    public LocalServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        byte[] body;
        int status = 200;
        if (!file.getPath().startsWith(root.getCanonicalPath())) {
            status = 403;
            body = new byte[0];
        } else if ("POST".equals(exchange.getRequestMethod()) && new File(file.getPath() + ".list").isFile()) {
            body = VirusCheck.answer(new File(file.getPath() + ".list"), new String(readAll(exchange.getRequestBody()), "UTF-8"))
                    .getBytes("UTF-8");
        } else if ("POST".equals(exchange.getRequestMethod()) && !file.isFile()) {
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file.getPath() + ".posted", true)) {
                out.write(readAll(exchange.getRequestBody()));
                out.write('\n');
            }
            body = "{\"code\":0}".getBytes("UTF-8");
        } else if (file.isDirectory() && moduleFile(file, exchange.getRequestURI().getQuery()).isFile()) {
            body = Files.readAllBytes(moduleFile(file, exchange.getRequestURI().getQuery()).toPath());
        } else if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        } else {
            status = 404;
            body = new byte[0];
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static File moduleFile(File folder, String query) {
        for (String param : query == null ? new String[0] : query.split("&")) {
            if (param.startsWith("moduleid=")) {
                return new File(folder, param.substring("moduleid=".length()).replaceAll("[^0-9A-Za-z_]", "") + ".json");
            }
        }
        return new File(folder, ".none");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        File root = new File(args.length > 0 ? args[0] : "stubs/localserver-data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        new LocalServer(root, port).start();
        System.out.println("Serving " + root.getAbsolutePath() + " at http://127.0.0.1:" + port + "/");
    }
}
