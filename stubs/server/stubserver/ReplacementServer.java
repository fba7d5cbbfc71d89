/*
 * Replacement for the three servers the app calls, which can't be had here. It listens on
 * 127.0.0.1 at a free port:
 * - horoscope feeds: RSS 2.0 with twelve items in sign order, Aries first, for today's date
 *   (horoscope-rss.asp), the date "day" days ahead (horoscope-rss-tomorrow.asp) or the year
 *   "RequestedYear" (horoscope-prediction-rss-v3.asp); "items" asks for fewer items;
 * - feedback (feedback-xml.asp): a form POST checked with the app form's rules; accepted ones are
 *   kept and the answer is <msgcode>N</msgcode>, 0 when accepted;
 * - push tokens (GCMServices.aspx): a POST of op=save and value, kept; the answer sets a session
 *   cookie, and the cookie each request brings is kept.
 * The start and the tests point the app at it through AppConstants and MyCloudRegistrationService.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class ReplacementServer {
    static final String[] SIGNS = { "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
            "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces" };
    static final Pattern EMAIL = Pattern.compile("[a-zA-Z0-9+._%-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+");

    private final HttpServer server;
    /** Accepted feedback forms and saved token posts, as their form fields. */
    public final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<Map<String, String>> tokens = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** The Cookie header each token post brought ("" for none). */
    public final List<String> tokenCookies = Collections.synchronizedList(new ArrayList<String>());
    /** Every request's path and query, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private int sessions;

    private ReplacementServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ReplacementServer start() throws IOException {
        return new ReplacementServer();
    }

    /** The full address of a path (and query) on this server. */
    public String url(String pathAndQuery) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + pathAndQuery;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        requests.add(exchange.getRequestURI().toString());
        try {
            if (path.endsWith("/horoscope-rss.asp") || path.endsWith("/horoscope-rss-tomorrow.asp")) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DATE, Integer.parseInt(query.getOrDefault("day", "0")));
                String date = new SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH).format(day.getTime());
                reply(exchange, 200, "application/rss+xml", feed(date, "Horoscope-Portal.example,", query));
            } else if (path.endsWith("/horoscope-prediction-rss-v3.asp")) {
                String year = query.get("RequestedYear");
                if (year == null || year.isEmpty()) {
                    year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
                }
                reply(exchange, 200, "application/rss+xml", feed("the year " + year, "StarSite.example,", query));
            } else if (path.endsWith("/feedback-xml.asp") && "POST".equals(exchange.getRequestMethod())) {
                Map<String, String> form = parseForm(readBody(exchange));
                int code = checkFeedback(form);
                if (code == 0) {
                    feedback.add(form);
                }
                reply(exchange, 200, "text/xml", "<response><msgcode>" + code + "</msgcode></response>");
            } else if (path.endsWith("/GCMServices.aspx") && "POST".equals(exchange.getRequestMethod())) {
                Map<String, String> form = parseForm(readBody(exchange));
                String cookie = exchange.getRequestHeaders().getFirst("Cookie");
                tokenCookies.add(cookie == null ? "" : cookie);
                if (!"save".equals(form.get("op")) || form.get("value") == null) {
                    reply(exchange, 400, "text/plain", "bad request");
                    return;
                }
                tokens.add(form);
                if (cookie == null) {
                    exchange.getResponseHeaders().add("Set-Cookie", "session=" + (++sessions) + "; Path=/; HttpOnly");
                }
                reply(exchange, 200, "text/plain", "saved");
            } else {
                reply(exchange, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, "text/plain", "bad request");
        }
    }

    /** Twelve items (or "items" of them) in sign order, each naming its sign and the period. */
    private static String feed(String period, String site, Map<String, String> query) {
        int count = Math.min(SIGNS.length, Integer.parseInt(query.getOrDefault("items", "12")));
        StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel>"
                + "<title>Horoscope</title><link>http://127.0.0.1/</link><description>Predictions for " + period + "</description>");
        for (int i = 0; i < count; i++) {
            String description = site + "<p><b>" + SIGNS[i] + "</b>: the stars for " + period + " favour steady work and family time.</p>";
            rss.append("<item><title>").append(SIGNS[i]).append(" - ").append(period).append("</title><description>")
                    .append(escape(description)).append("</description></item>");
        }
        return rss.append("</channel></rss>").toString();
    }

    /** The code the app's FeedbackSubmitTask lists for the first rule the form breaks, 0 for none. */
    static int checkFeedback(Map<String, String> form) {
        String name = form.getOrDefault("feedbackpersonname", "").trim();
        String email = form.getOrDefault("email", "").trim();
        String phone = form.getOrDefault("phoneno", "").trim();
        String message = form.getOrDefault("message", "").trim();
        if (name.isEmpty()) return 1;
        if (name.length() > 50) return 2;
        if (email.isEmpty()) return 3;
        if (email.length() > 70) return 4;
        if (!EMAIL.matcher(email).matches()) return 5;
        if (phone.length() > 1 && phone.length() < 10) return 6;
        if (!phone.matches("[0-9+]*")) return 7;
        if (message.isEmpty()) return 8;
        if (message.length() > 500) return 9;
        return 0;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new HashMap<String, String>();
        if (raw == null) {
            return form;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
