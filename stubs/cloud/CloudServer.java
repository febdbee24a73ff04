// Replacement for the Inceptium cloud server, on loopback: checks logins and validates codes against
// a codes file that holds one "<m5_Code> <cod_Gen>" pair a line.
package cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CloudServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2], args[3], Paths.get(args[4]));
        System.out.println("CloudServer su " + server.getAddress());
    }

    /**
     * Serves session, app and execute, each also under the "inapi/" prefix; port 0 takes a free port.
     */
    public static HttpServer start(int port, String id, String user, String password, Path codes) throws IOException {
        // session -> loaded app ("" before one is loaded)
        Map<String, String> sessions = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery(), "&", true);
            String command = exchange.getRequestURI().getPath().replaceFirst("^/(inapi/)?", "");
            String app = sessions.get(query.getOrDefault("session", ""));
            if (command.equals("session")) {
                if (id.equals(query.get("id")) && user.equals(query.get("login")) && password.equals(query.get("password"))) {
                    String session = UUID.randomUUID().toString();
                    sessions.put(session, "");
                    answer(exchange, 200, session);
                } else {
                    answer(exchange, 401, "Credenziali non valide");
                }
            } else if ((command.equals("app") || command.equals("execute")) && app == null) {
                answer(exchange, 401, "Sessione non valida");
            } else if (command.equals("app")) {
                sessions.put(query.get("session"), query.getOrDefault("app", ""));
                answer(exchange, 200, "ok");
            } else if (command.equals("execute") && app.isEmpty()) {
                answer(exchange, 401, "App non caricata");
            } else if (command.equals("execute") && "CodeGenerator".equals(query.get("class"))
                    && "_CodeValidator".equals(query.get("method"))) {
                Map<String, String> params = parse(query.getOrDefault("params", ""), "::", false);
                String pair = params.get("m5_Code") + " " + params.get("cod_Gen");
                boolean listed = Files.readAllLines(codes).stream().anyMatch(line -> String.join(" ", line.trim().split("\\s+")).equals(pair));
                answer(exchange, 200, listed ? "ok" : "ko");
            } else {
                answer(exchange, 404, "Comando sconosciuto");
            }
        });
        server.start();
        return server;
    }

    /**
     * Splits "name=value" pairs; the query's are URL-encoded, the params inside it are not.
     */
    private static Map<String, String> parse(String text, String separator, boolean decode) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (text != null) {
            for (String part : text.split(separator)) {
                String[] pair = part.split("=", 2);
                String value = pair.length > 1 ? pair[1] : "";
                values.put(pair[0], decode ? URLDecoder.decode(value, "UTF-8") : value);
            }
        }
        return values;
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
