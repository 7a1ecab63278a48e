// Stand-in for the app's data server: java stubs/DataServer.java PORT ISWAP [WAPURL] answers GET /mapp/getData on
// loopback with {"iswap":ISWAP,"wapurl":WAPURL}, encoded the way StartActivity decodes it, and prints each appid.
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Base64;

public class DataServer {
    public static void main(String[] args) throws Exception {
        String json = "{\"iswap\":\"" + args[1] + "\",\"wapurl\":\"" + (args.length > 2 ? args[2] : "") + "\"}";
        String oldData = "012345PQRSTUVWXYZnopqrstuvwxyzabcdefghijklm6789ABCDEFGHIJKLMNO";
        String newData = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder body = new StringBuilder();
        for (char c : Base64.getEncoder().encodeToString(json.getBytes("UTF-8")).toCharArray()) {
            int i = newData.indexOf(c);
            body.append(i >= 0 ? oldData.charAt(i) : c);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/mapp/getData", exchange -> {
            System.out.println(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, body.length());
            exchange.getResponseBody().write(body.toString().getBytes());
            exchange.close();
        });
        server.start();
    }
}
