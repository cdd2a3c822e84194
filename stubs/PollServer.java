/*
 * Stand-in for the app's poll server, which can't be had here: not part of the app. It answers the
 * nine scripts the app posts to, by the script name at the end of the path, on 127.0.0.1 port 80
 * (http) and 443 (https, with the self-signed certificate of server.p12). It starts from the
 * categories, polls and comments of the data files beside it and keeps all else in memory.
 *
 * Start it from the project's root, as root (ports 80 and 443): java stubs/PollServer.java
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PollServer {
    static final String CURRENT_VERSION = "2";
    static final int POLL_DAYS = 7;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class Poll {
        int id, region, yes, no;
        String createdBy, text;
        LocalDateTime createdAt, endingAt;
        List<Comment> comments = new ArrayList<>();
    }

    static class Comment {
        int id, pollId, flag;
        String createdBy, text;
        LocalDateTime createdAt;
    }

    final Map<Integer, String> categories = new LinkedHashMap<>();
    final List<Poll> polls = new ArrayList<>();
    final Map<String, String> names = new HashMap<>(); // userid -> registered name
    final Set<String> votes = new HashSet<>();         // userid + "/" + poll id
    int nextCommentId = 1;

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(args.length > 0 ? args[0] : "stubs");
        PollServer server = new PollServer();
        server.load(dir);

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(dir.resolve("server.p12").toFile())) {
            keys.load(in, "pollstub".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "pollstub".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", server::handle);
            s.setExecutor(Executors.newFixedThreadPool(4));
            s.start();
        }
        System.out.println("Poll server stand-in listening on 127.0.0.1:80 and :443");
    }

    static List<String[]> rows(Path file) throws Exception {
        return Files.readAllLines(file).stream()
                .filter(l -> !l.isBlank() && !l.startsWith("#"))
                .map(l -> l.split("\\|")).collect(Collectors.toList());
    }

    void load(Path dir) throws Exception {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        for (String[] r : rows(dir.resolve("categories.txt"))) {
            categories.put(Integer.parseInt(r[0]), r[1]);
        }
        for (String[] r : rows(dir.resolve("polls.txt"))) {
            Poll p = new Poll();
            p.id = Integer.parseInt(r[0]);
            p.region = Integer.parseInt(r[1]);
            p.createdBy = r[2];
            p.createdAt = now.minusDays(Integer.parseInt(r[3]));
            p.endingAt = now.plusDays(Integer.parseInt(r[4]));
            p.yes = Integer.parseInt(r[5]);
            p.no = Integer.parseInt(r[6]);
            p.text = r[7];
            polls.add(p);
        }
        List<String[]> comments = rows(dir.resolve("comments.txt"));
        for (int i = 0; i < comments.size(); i++) {
            String[] r = comments.get(i);
            Poll p = poll(Integer.parseInt(r[0]));
            // spread the given comments over the minutes before the start, oldest first
            addComment(p, Integer.parseInt(r[1]), r[2], r[3], now.minusMinutes(comments.size() - i));
        }
    }

    Poll poll(int id) {
        return polls.stream().filter(p -> p.id == id).findFirst().orElse(null);
    }

    void addComment(Poll p, int flag, String by, String text, LocalDateTime at) {
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.pollId = p.id;
        c.flag = flag;
        c.createdBy = by;
        c.text = text;
        c.createdAt = at;
        p.comments.add(c);
    }

    void handle(HttpExchange ex) {
        try (ex) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            Map<String, String> form = new HashMap<>();
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.ISO_8859_1),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1));
                }
            }
            String path = ex.getRequestURI().getPath();
            String reply;
            synchronized (this) {
                reply = answer(path.substring(path.lastIndexOf('/') + 1), form);
            }
            byte[] out = (reply == null ? "Not found" : reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", reply == null ? "text/plain" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply == null ? 404 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String answer(String script, Map<String, String> form) {
        String user = form.getOrDefault("userid", "");
        switch (script) {
            case "checkAppCompPermadd1.php": {
                String name = names.get(user);
                String status = CURRENT_VERSION.equals(form.get("version")) ? "success"
                        : "A new version of the app is out: please update it to go on.";
                return object("response1", status, "response2", name == null ? "regrequired" : "registered",
                        "response3", name == null ? "" : "Welcome back, " + name + "!");
            }
            case "retrieveCategories1.php":
                return categories.entrySet().stream()
                        .map(c -> "{\"id\":" + c.getKey() + ",\"name\":" + quote(c.getValue()) + "}")
                        .collect(Collectors.joining(",", "[", "]"));
            case "registerPermadd1.php": {
                String name = form.getOrDefault("username", "").trim();
                if (name.isEmpty() || form.getOrDefault("phoneno", "").trim().isEmpty() || user.isEmpty()) {
                    return object("response1", "failure");
                }
                names.put(user, name);
                return object("response1", "success");
            }
            case "insertPermadd1.php": {
                Integer region = regionId(form.get("region1"));
                String text = form.getOrDefault("polltext", "").trim();
                if (!names.containsKey(user) || region == null || text.isEmpty()) {
                    return object("response1", "failure");
                }
                Poll p = new Poll();
                p.id = polls.stream().mapToInt(q -> q.id).max().orElse(0) + 1;
                p.region = region;
                p.text = text;
                p.createdBy = "1".equals(form.get("anonymous")) ? "Anonymous" : names.get(user);
                p.createdAt = LocalDateTime.now().withNano(0);
                p.endingAt = p.createdAt.plusDays(POLL_DAYS);
                polls.add(p);
                return object("response1", "success");
            }
            case "retrievePolls1.php":
                return polls(form, true).stream()
                        .map(p -> pollJson(p, "id") + ",\"already_voted\":"
                                + (votes.contains(user + "/" + p.id) ? 1 : 0) + "}")
                        .collect(Collectors.joining(",", "[", "]"));
            case "retrieveArchivePolls1.php":
                return page(polls(form, false), form).stream()
                        .map(p -> pollJson(p, "poll_id") + "}")
                        .collect(Collectors.joining(",", "[", "]"));
            case "votePermadd1.php": {
                Poll p = poll(number(form.get("pollid"), -1));
                if (p == null || user.isEmpty() || !live(p) || !votes.add(user + "/" + p.id)) {
                    return object("response1", "failure");
                }
                int flag = number(form.get("votetype1"), 0) == 1 ? 1 : 0;
                if (flag == 1) p.yes++; else p.no++;
                String comment = form.getOrDefault("commtext1", "").trim();
                if (!comment.isEmpty()) {
                    boolean anonymous = "1".equals(form.get("anonymous")) || !names.containsKey(user);
                    addComment(p, flag, anonymous ? "Anonymous" : names.get(user), comment,
                            LocalDateTime.now().withNano(0));
                }
                return object("response1", "success");
            }
            case "retrieveComments1.php":
            case "retrieveArchiveComments1.php": {
                Poll p = poll(number(form.get("pollId1"), -1));
                return page(p == null ? List.<Comment>of() : p.comments, form).stream()
                        .map(c -> "{\"id\":" + c.id + ",\"poll_id\":" + c.pollId
                                + ",\"comment_text\":" + quote(c.text) + ",\"created_by\":" + quote(c.createdBy)
                                + ",\"created_at\":" + quote(TIME.format(c.createdAt)) + ",\"flag\":" + c.flag + "}")
                        .collect(Collectors.joining(",", "[", "]"));
            }
            default:
                return null;
        }
    }

    static boolean live(Poll p) {
        return p.endingAt.isAfter(LocalDateTime.now());
    }

    Integer regionId(String name) {
        return categories.entrySet().stream().filter(c -> c.getValue().equals(name))
                .map(Map.Entry::getKey).findFirst().orElse(null);
    }

    /** The live or the ended polls of the asked region (id 1: of every region), newest first. */
    List<Poll> polls(Map<String, String> form, boolean live) {
        Integer region = regionId(form.get("region1"));
        return polls.stream()
                .filter(p -> region != null && (region == 1 || p.region == region) && live(p) == live)
                .sorted(Comparator.comparing((Poll p) -> p.createdAt).thenComparingInt(p -> p.id).reversed())
                .collect(Collectors.toList());
    }

    static <T> List<T> page(List<T> all, Map<String, String> form) {
        int from = Math.min(Math.max(number(form.get("startfrom"), 0), 0), all.size());
        int limit = Math.max(number(form.get("limitcomm"), all.size()), 0);
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    static String pollJson(Poll p, String idKey) {
        return "{\"" + idKey + "\":" + p.id + ",\"poll_text\":" + quote(p.text) + ",\"total_yes\":" + p.yes
                + ",\"total_no\":" + p.no + ",\"total_comments\":" + p.comments.size()
                + ",\"created_by\":" + quote(p.createdBy) + ",\"created_at\":" + quote(TIME.format(p.createdAt))
                + ",\"ending_at\":" + quote(TIME.format(p.endingAt));
    }

    static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static String object(String... keysAndValues) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append(quote(keysAndValues[i])).append(':').append(quote(keysAndValues[i + 1]));
        }
        return sb.append('}').toString();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }
}
