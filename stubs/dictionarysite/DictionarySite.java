// Stand-in for the dictionary's web site, which these machines cannot reach: it serves the site's
// URLs from the data files in this folder, as the HTTP proxy of the JVM that runs the library.
package dictionarysite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Serves the dictionary's search, entry, spellcheck and sound URLs from a data folder: entries/ holds
 * one page an entry (spaces in its name written as '-'), media/ the sound files the entries name.
 * The library reaches it with -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT.
 * Run: java -cp target/classes dictionarysite.DictionarySite PORT [DATA_FOLDER]
 */
public class DictionarySite {
    private static final String SITE = "http://dictionary.cambridge.org";
    private static final String ENTRY_PATH = "/dictionary/british/";
    private static final String HTML = "text/html; charset=UTF-8";

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/dictionarysite"));
        System.out.println("Dictionary site stand-in on port " + server.getAddress().getPort());
    }

    /**
     * Starts the site on the port, 0 for any free one; the returned server tells the port.
     */
    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, File data) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        File file = null;
        if (path.equals("/search/british/direct/")) {
            String query = uri.getRawQuery();
            String q = query == null || !query.startsWith("q=") ? "" : URLDecoder.decode(query.substring(2), StandardCharsets.UTF_8).trim();
            if (!q.isEmpty()) {
                String entry = q.replace(' ', '-');
                exchange.getResponseHeaders().set("Location", new File(data, "entries/" + entry + ".html").isFile()
                        ? SITE + ENTRY_PATH + entry
                        : SITE + "/spellcheck/british/?q=" + URLEncoder.encode(q, StandardCharsets.UTF_8));
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            }
            file = new File(data, "search.html");
        } else if (path.startsWith(ENTRY_PATH)) {
            file = new File(data, "entries/" + path.substring(ENTRY_PATH.length()) + ".html");
        } else if (path.equals("/spellcheck/british/")) {
            file = new File(data, "spellcheck.html");
        } else if (path.startsWith("/media/")) {
            file = new File(data, path);
        }
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", path.startsWith("/media/") ? "audio/mpeg" : HTML);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
