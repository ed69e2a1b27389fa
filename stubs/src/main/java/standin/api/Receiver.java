/* Stand-in for the webhook API and the update API: an HTTPS receiver on 443, keyed by javax.net.ssl.keyStore. */
package standin.api;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import javax.net.ssl.SSLContext;

public final class Receiver {
    /** A POST gets 401 unless its `password` header matches; GET /legacy/update.php?resource=N the version of N. */
    public static HttpsServer start(String password, String resource, String version, PrintStream out) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", exchange -> {
            byte[] answer = new byte[0];
            int status = 200;
            if (exchange.getRequestMethod().equals("POST")) {
                boolean matched = password.equals(exchange.getRequestHeaders().getFirst("password"));
                out.println(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + (matched ? " (password matched)" : " (wrong password)"));
                status = matched ? 200 : 401;
            } else if (exchange.getRequestURI().toString().equals("/legacy/update.php?resource=" + resource)) {
                answer = version.getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
            }
            exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(args[0], args[1], args[2], System.out);
    }
}
