package scoreserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's online score servers (not part of the game): a small HTTP server on 127.0.0.1
 * that the JAD property score-servers points the game at. Start: java scoreserver.ScoreServer [port] (default 8765).
 * - GET /submit_new.jsp?en=... : `en` is ActionCommand.encrypt's ':'-separated signed bytes, RC4 with the game's key,
 *   of "gameId:10:name:score:..."; keeps the best score per name and answers a message (shown by the game).
 * - GET /topScore.jsp?high=... : answers the ranked list as ResponseHandler parses it: "1. name - score@2. ...@..." and CRLF
 *   (ResponseHandler drops the last two characters). The answers are ISO-8859-1, as the game's TextLoader reads one char per byte.
 * Keeps the scores in memory only. Its RC4 is its own (it does not use the game's classes).
 */
public final class ScoreServer implements HttpHandler {

    static final String KEY = "SCORE_KEY_PLACEHOLDER";

    static final int TOP = 10;

    private final Hashtable scores = new Hashtable();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("Score server stand-in on http://127.0.0.1:" + port + "/");
    }

    /** starts the server (the caller stops it with stop(0)) */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ScoreServer handler = new ScoreServer();
        server.createContext("/submit_new.jsp", handler);
        server.createContext("/topScore.jsp", handler);
        server.start();
        return server;
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer;
        int status = 200;
        if (path.endsWith("/submit_new.jsp")) {
            String[] fields = split(decrypt(param(exchange, "en")), ':');
            String name = fields.length >= 4 ? fields[2].trim() : "";
            int score = -1;
            try {
                score = Integer.parseInt(fields.length >= 4 ? fields[3].trim() : "");
            } catch (NumberFormatException e) {
            }
            if (name.length() == 0 || score < 0) {
                answer = "Invalid score data.";
            } else {
                answer = submit(name, score);
            }
        } else if (path.endsWith("/topScore.jsp")) {
            answer = topList();
        } else {
            status = 404;
            answer = "Not found";
        }
        System.out.println("ScoreServer " + exchange.getRequestURI() + " -> " + status + " " + answer.trim());
        byte[] body = answer.getBytes("ISO-8859-1");
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private synchronized String submit(String name, int score) {
        Integer best = (Integer) scores.get(name);
        if (best == null || best.intValue() < score) {
            scores.put(name, Integer.valueOf(score));
        }
        return "Thank you, " + name + "! Your score " + score + " was submitted.";
    }

    // the ranked list, best first, at most TOP lines
    private synchronized String topList() {
        Vector names = new Vector();
        for (Enumeration e = scores.keys(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            int i = 0;
            while (i < names.size() && score((String) names.elementAt(i)) >= score(name)) {
                i++;
            }
            names.insertElementAt(name, i);
        }
        StringBuffer list = new StringBuffer();
        for (int i = 0; i < names.size() && i < TOP; i++) {
            String name = (String) names.elementAt(i);
            list.append(i + 1).append(". ").append(name).append(" - ").append(score(name)).append('@');
        }
        if (names.size() == 0) {
            list.append("1. no scores yet@");
        }
        return list.append("\r\n").toString();
    }

    private int score(String name) {
        return ((Integer) scores.get(name)).intValue();
    }

    private static String param(HttpExchange exchange, String key) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String[] pairs = split(query == null ? "" : query, '&');
        for (int i = 0; i < pairs.length; i++) {
            if (pairs[i].startsWith(key + "=")) {
                return URLDecoder.decode(pairs[i].substring(key.length() + 1), "ISO-8859-1");
            }
        }
        return "";
    }

    // ':'-separated signed bytes -> RC4 with KEY -> text ("" if malformed)
    static String decrypt(String data) throws IOException {
        String[] parts = split(data, ':');
        byte[] bytes = new byte[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                bytes[i] = (byte) Integer.parseInt(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return "";
        }
        return new String(rc4(KEY.getBytes("ISO-8859-1"), bytes), "UTF-8");
    }

    static byte[] rc4(byte[] key, byte[] data) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    private static String[] split(String text, char separator) {
        Vector parts = new Vector();
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == separator) {
                parts.addElement(text.substring(start, i));
                start = i + 1;
            }
        }
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
