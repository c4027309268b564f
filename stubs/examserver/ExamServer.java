// Stand-in for the app's exam server, used by the tests and the README's start command.
// It is NOT the real server: a small in-memory implementation of the URLs of the shared spec,
// working on the question bank file named by the system property "exam.bank" (default stubs/bank.json).
// It speaks HTTPS only, with a certificate for exam-server.example that it makes at run time, behind a
// front port that answers CONNECT as a proxy would.
package examserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ExamServer {
    static final String ERRORS = "1", KEPT = "2"; // book numbers, as directory_list's "type"
    public static final String KEY_STORE_PASSWORD = "exam-server";
    static final Path IMAGES = Path.of("stubs/img").toAbsolutePath().normalize();

    /** One exam of the bank, with where it sits; json is its TExam shape. */
    static final class Exam {
        String code, subject, chapter, node, paper; long dir; int category, order; JsonObject json;
    }
    /** A practice record. */
    static final class Rec {
        String code, name, subject, time; long user; List<String> exams;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final JsonObject bank;
    private final List<Exam> exams = new ArrayList<>();
    private final Map<String, Exam> examByCode = new HashMap<>();
    private final Map<String, JsonObject> chapterByCode = new HashMap<>();
    private final Map<Long, JsonObject> dirByCode = new HashMap<>();
    private final Map<String, Long> chapterDir = new HashMap<>();
    private final Map<String, JsonObject> paperByCode = new HashMap<>();
    private final Map<String, String> subjectNames = new HashMap<>();
    private final Random random = new Random();

    // in-memory state
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, Set<String>> books = new HashMap<>(); // user|subject|book -> exam codes
    private final List<Rec> records = new ArrayList<>();
    private final List<String[]> feedbacks = new ArrayList<>();
    private final Map<String, JsonObject> paid = new HashMap<>(); // user|subject -> TUserSubjectActive
    private HttpsServer http;
    private ServerSocket front; // answers CONNECT and tunnels to http
    private volatile String protocol; // the TLS protocol of the last request

    ExamServer(JsonObject bank) {
        this.bank = bank;
        for (JsonElement t : bank.getAsJsonArray("subjectTypes"))
            for (JsonElement s : t.getAsJsonObject().getAsJsonArray("subjects"))
                subjectNames.put(str(s, "code"), str(s, "subjectName"));
        for (JsonElement p : bank.getAsJsonArray("papers")) paperByCode.put(str(p, "code"), p.getAsJsonObject());
        Map<String, String[]> nodeWhere = new HashMap<>(); // node -> {subject, dir, chapter, nodeName}
        for (JsonElement d : bank.getAsJsonArray("directories")) {
            JsonObject dir = d.getAsJsonObject();
            dirByCode.put(dir.get("code").getAsLong(), dir);
            for (JsonElement c : dir.getAsJsonArray("chapters")) {
                chapterByCode.put(str(c, "code"), c.getAsJsonObject());
                chapterDir.put(str(c, "code"), dir.get("code").getAsLong());
                for (JsonElement n : c.getAsJsonObject().getAsJsonArray("nodes"))
                    nodeWhere.put(str(n, "code"), new String[]{str(dir, "subjectCode"), str(dir, "code"), str(c, "code"), str(n, "name")});
            }
        }
        for (JsonElement e : bank.getAsJsonArray("exams")) {
            JsonObject b = e.getAsJsonObject();
            String[] w = nodeWhere.get(str(b, "node"));
            if (w == null) throw new IllegalArgumentException("exam " + str(b, "code") + " has an unknown node");
            Exam x = new Exam();
            x.code = str(b, "code"); x.subject = w[0]; x.dir = Long.parseLong(w[1]); x.chapter = w[2];
            x.node = str(b, "node"); x.paper = b.has("paper") ? str(b, "paper") : ""; x.category = b.get("category").getAsInt();
            x.order = exams.size() + 1;
            JsonObject j = new JsonObject();
            j.addProperty("code", x.code);
            j.addProperty("category", x.category);
            j.addProperty("detail", str(b, "detail"));
            j.addProperty("analyze", str(b, "analyze"));
            j.addProperty("score", b.has("score") ? b.get("score").getAsDouble() : 1.0);
            j.addProperty("orderby", x.order);
            j.add("TChapter", chapterRef(x.chapter));
            j.add("TChapterNode", ref(x.node, w[3]));
            JsonObject paper = paperByCode.get(x.paper);
            j.add("TExamPaper", ref(x.paper, paper == null ? "" : str(paper, "name")));
            JsonObject small = new JsonObject();
            small.addProperty("category", x.category);
            small.addProperty("detail", "");
            small.addProperty("answer", str(b, "answer"));
            JsonArray opts = new JsonArray();
            if (b.has("options")) {
                int i = 0;
                for (JsonElement o : b.getAsJsonArray("options")) {
                    JsonObject op = new JsonObject();
                    op.addProperty("orderby", i++);
                    op.addProperty("detail", o.getAsString());
                    opts.add(op);
                }
            }
            small.add("examOptions", opts);
            JsonArray smalls = new JsonArray();
            smalls.add(small);
            j.add("smallExams", smalls);
            x.json = j;
            exams.add(x);
            examByCode.put(x.code, x);
        }
    }

    // ---------------------------------------------------------------- public Java API

    /** Starts with its CONNECT front on 127.0.0.1:port (0 = a free port), loading the bank named by "exam.bank". */
    public static ExamServer start(int port) throws IOException {
        Path file = Path.of(System.getProperty("exam.bank", "stubs/bank.json"));
        JsonObject bank;
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            bank = JsonParser.parseReader(r).getAsJsonObject();
        }
        ExamServer s = new ExamServer(bank);
        s.http = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.http.setHttpsConfigurator(new HttpsConfigurator(tls()));
        s.http.createContext("/", s::exchange);
        s.http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "exam-server");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        s.front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (true) {
                Socket c = s.front.accept();
                daemon(() -> s.tunnel(c));
            }
        });
        return s;
    }

    public int port() { return front.getLocalPort(); }

    public void stop() {
        try { front.close(); } catch (IOException e) { }
        http.stop(0);
    }

    /** The TLS protocol the last request came over, null before any. */
    public String protocol() { return protocol; }

    /**
     * The PKCS12 key store (password KEY_STORE_PASSWORD) with the key and self-signed certificate for
     * exam-server.example, made by the JDK's keytool once per JVM: the system property "exam.keystore"
     * keeps its path across the class loaders that Robolectric loads this class in.
     */
    public static synchronized String keyStore() throws IOException {
        String path = System.getProperty("exam.keystore");
        if (path != null) return path;
        File f = File.createTempFile("exam-server", ".p12");
        f.delete(); // keytool makes it
        f.deleteOnExit();
        Process k = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                "-dname", "CN=exam-server.example", "-ext", "SAN=dns:exam-server.example", "-storetype", "PKCS12",
                "-keystore", f.getPath(), "-storepass", KEY_STORE_PASSWORD).redirectErrorStream(true).start();
        String out = new String(k.getInputStream().readAllBytes());
        if (k.onExit().join().exitValue() != 0) throw new IOException("keytool: " + out);
        System.setProperty("exam.keystore", f.getPath());
        return f.getPath();
    }

    private static SSLContext tls() throws IOException {
        try {
            char[] password = KEY_STORE_PASSWORD.toCharArray();
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(KeyStore.getInstance(new File(keyStore()), password), password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** One CONNECT: reads the request head, answers 200, then pipes bytes both ways to http until either side ends. */
    private void tunnel(Socket c) throws IOException {
        try (c; Socket t = new Socket("127.0.0.1", http.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            String head = "";
            while (!head.endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head += (char) b;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            daemon(() -> { try (c; t) { t.getInputStream().transferTo(c.getOutputStream()); } });
            in.transferTo(t.getOutputStream());
        }
    }

    interface Job { void run() throws IOException; }

    /** Runs job on a daemon thread; an IOException ends it. */
    private static void daemon(Job job) {
        Thread t = new Thread(() -> { try { job.run(); } catch (IOException e) { } }, "exam-server");
        t.setDaemon(true);
        t.start();
    }

    /** Makes exam/active_check answer "paid" for this user and subject (no URL reaches this). */
    public synchronized void markPaid(long userCode, String subjectCode) {
        JsonObject a = new JsonObject();
        a.addProperty("code", paid.size() + 1);
        a.addProperty("subjectCode", subjectCode);
        a.addProperty("userCode", userCode);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 1);
        a.addProperty("validate", new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(c.getTime()));
        a.addProperty("subjectName", subjectNames.getOrDefault(subjectCode, ""));
        a.addProperty("check", true);
        paid.put(userCode + "|" + subjectCode, a);
    }

    /** Stored feedback, oldest first: {remark (rmark), contact, account (userAccount)}. */
    public synchronized List<String[]> feedbacks() {
        List<String[]> out = new ArrayList<>();
        for (String[] f : feedbacks) out.add(f.clone());
        return out;
    }

    public static void main(String[] args) throws Exception {
        ExamServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("exam server on 127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            protocol = ((HttpsExchange) ex).getSSLSession().getProtocol();
            String path = ex.getRequestURI().getPath();
            int at = path == null ? -1 : path.indexOf("/web/");
            if (at >= 0 && path.startsWith("img/", at + 5)) { // an image that exam text shows: a file of stubs/img
                Path file = IMAGES.resolve(path.substring(at + 9)).normalize();
                if (file.startsWith(IMAGES) && Files.isRegularFile(file)) {
                    byte[] png = Files.readAllBytes(file);
                    ex.getResponseHeaders().set("Content-Type", "image/png");
                    ex.sendResponseHeaders(200, png.length);
                    try (OutputStream o = ex.getResponseBody()) { o.write(png); }
                    return;
                }
            }
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            String reply = at < 0 ? null : handle(path.substring(at + 5), p);
            byte[] body = (reply == null ? "not found" : reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(reply == null ? 404 : 200, body.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(body); }
        } catch (RuntimeException e) {
            byte[] body = ("error: " + e).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(500, body.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(body); }
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Answers one request; null = unknown path (404). */
    synchronized String handle(String url, Map<String, String> p) {
        String subject = p.getOrDefault("subjectCode", "");
        switch (url) {
            case "exam/subject_type_list": {
                JsonArray out = new JsonArray();
                for (JsonElement t : bank.getAsJsonArray("subjectTypes"))
                    for (JsonElement s : t.getAsJsonObject().getAsJsonArray("subjects")) {
                        JsonObject o = s.getAsJsonObject().deepCopy();
                        o.add("TSubjectType", ref(str(t, "code"), str(t, "name")));
                        out.add(o);
                    }
                return gson.toJson(out);
            }
            case "user/register": {
                String acc = p.getOrDefault("account", ""), pwd = p.getOrDefault("pwd", "");
                if (findUser(acc) != null) return "2";
                if (acc.length() < 6 || pwd.length() < 6) return "1";
                JsonObject u = new JsonObject();
                u.addProperty("code", (long) users.size() + 1);
                u.addProperty("username", acc);
                u.addProperty("pwd", pwd);
                u.addProperty("rechargeTime", now());
                u.addProperty("isLock", "否");
                users.add(u);
                return gson.toJson(u);
            }
            case "user/login": {
                JsonObject u = findUser(p.getOrDefault("account", ""));
                return u != null && str(u, "pwd").equals(p.getOrDefault("pwd", "")) ? gson.toJson(u) : "0";
            }
            case "exam/pactUrl_list": return gson.toJson(bank.get("pactUrls"));
            case "exam/buymoeny_list": { // in type order: BuyActivity's buttons take entries 0, 1, 2 by position
                List<JsonElement> prices = new ArrayList<>();
                bank.getAsJsonArray("buyMoney").forEach(prices::add);
                prices.sort(Comparator.comparingInt(m -> m.getAsJsonObject().get("type").getAsInt()));
                return gson.toJson(prices);
            }
            case "exam/active_check": {
                JsonObject a = paid.get(p.getOrDefault("user_code", "") + "|" + subject);
                return a == null ? "false" : gson.toJson(a);
            }
            case "exam/active_add": return "0";
            case "exam/feedback_add":
                feedbacks.add(new String[]{p.getOrDefault("rmark", ""), p.getOrDefault("contact", ""), p.getOrDefault("userAccount", "")});
                return "1";
            case "exam/paper_list": {
                JsonArray out = new JsonArray();
                for (JsonElement e : bank.getAsJsonArray("papers"))
                    if (str(e, "subjectCode").equals(subject) && str(e, "examType").equals(p.getOrDefault("examType", "")))
                        out.add(paperJson(str(e, "code")));
                return gson.toJson(out);
            }
            case "exam/paper_exam_list": {
                String paper = p.getOrDefault("paperCode", "");
                List<Exam> list = new ArrayList<>();
                for (Exam x : exams) if (x.subject.equals(subject) && !paper.isEmpty() && x.paper.equals(paper)) list.add(x);
                return served(list, p);
            }
            case "exam/directory_list": {
                String type = p.getOrDefault("type", "");
                if (type.equals(ERRORS) || type.equals(KEPT)) return gson.toJson(bookTree(user(p, "user_code"), subject, type));
                return gson.toJson(directoryTree(subject));
            }
            case "exam/note_directory_list": return gson.toJson(directoryTree(subject));
            case "exam/chapter_exam_list": {
                String type = p.getOrDefault("type", "0");
                String node = p.getOrDefault("nodeCode", ""), chapter = p.getOrDefault("chapterCode", ""), dir = p.getOrDefault("directoryCode", "");
                List<Exam> list = new ArrayList<>();
                for (Exam x : exams) {
                    if (!x.subject.equals(subject)) continue;
                    boolean in = type.equals("2") || (!node.isEmpty() ? x.node.equals(node)
                            : !chapter.isEmpty() ? x.chapter.equals(chapter)
                            : dir.isEmpty() || String.valueOf(x.dir).equals(dir));
                    if (in) list.add(x);
                }
                if (!type.equals("0")) Collections.shuffle(list, random);
                return served(limit(list, p), p);
            }
            case "exam/testPaper_exam_list": {
                List<Exam> list = new ArrayList<>();
                for (JsonElement r : bank.getAsJsonArray("testPaperRules")) {
                    if (!str(r, "subjectCode").equals(subject)) continue;
                    List<Exam> pool = new ArrayList<>();
                    for (Exam x : exams) if (x.subject.equals(subject) && x.category == r.getAsJsonObject().get("type").getAsInt()) pool.add(x);
                    Collections.shuffle(pool, random);
                    list.addAll(pool.subList(0, Math.min(pool.size(), r.getAsJsonObject().get("siphon").getAsInt())));
                }
                return served(limit(list, p), p);
            }
            case "exam/error_keep_add": {
                Exam x = examByCode.get(p.getOrDefault("code", ""));
                if (x == null || !x.subject.equals(subject)) return "0";
                book(user(p, "user_code"), subject, p.getOrDefault("type", "0").equals("1") ? KEPT : ERRORS).add(x.code);
                return "1";
            }
            case "exam/error_keep_count": {
                long u = user(p, "user_code");
                JsonObject o = new JsonObject();
                o.addProperty("errorCount", book(u, subject, ERRORS).size());
                o.addProperty("keepCount", book(u, subject, KEPT).size());
                return gson.toJson(o);
            }
            case "exam/error_paper_exam_list":
            case "exam/error_chapter_exam_list": {
                long u = user(p, "user_code");
                String book = p.getOrDefault("error_type", "1").equals("0") ? KEPT : ERRORS;
                String keep = p.getOrDefault("keep_code", "");
                String node = p.getOrDefault("nodeCode", ""), chapter = p.getOrDefault("chapterCode", "");
                List<Exam> list = new ArrayList<>();
                for (Exam x : inBook(u, subject, book))
                    if (keepCode(u, book, x).equals(keep) && (node.isEmpty() ? chapter.isEmpty() || x.chapter.equals(chapter) : x.node.equals(node)))
                        list.add(x);
                return served(url.equals("exam/error_chapter_exam_list") ? limit(list, p) : list, p);
            }
            case "exam/delexam": {
                long u = user(p, "usercode");
                String code = p.getOrDefault("examCode", ""), where = p.getOrDefault("errorCode", "");
                Exam x = examByCode.get(code);
                if (x != null)
                    for (String book : List.of(ERRORS, KEPT))
                        if (keepCode(u, book, x).equals(where)) book(u, x.subject, book).remove(code);
                for (Rec r : records) if (r.code.equals(where) && r.user == u) r.exams.remove(code);
                return "1";
            }
            case "exam/celarall":
                book(user(p, "usercode"), subject, p.getOrDefault("type", "1").equals("0") ? KEPT : ERRORS).clear();
                return "1";
            case "exam/record_list": {
                long u = user(p, "user_code");
                JsonArray out = new JsonArray();
                for (int i = records.size() - 1; i >= 0; i--) {
                    Rec r = records.get(i);
                    if (r.user == u && r.subject.equals(subject)) out.add(recordJson(r));
                }
                return gson.toJson(out);
            }
            case "exam/record_exam_list": {
                long u = user(p, "user_code");
                JsonArray out = new JsonArray();
                for (Rec r : records)
                    if (r.code.equals(p.getOrDefault("recordCode", "")) && r.user == u)
                        for (String c : r.exams) out.add(examByCode.get(c).json);
                return gson.toJson(out);
            }
            case "exam/note_get": {
                JsonElement note = bank.getAsJsonObject("notes").get(p.getOrDefault("chapterId", ""));
                JsonObject data = new JsonObject(), o = new JsonObject();
                data.addProperty("remark", note == null ? "" : note.getAsString());
                o.add("data", data);
                return gson.toJson(o);
            }
            default: return null;
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Stores a practice record of the exams served and answers them as a TExam array. */
    private String served(List<Exam> list, Map<String, String> p) {
        Rec r = new Rec();
        r.code = "R" + (records.size() + 1);
        r.name = p.getOrDefault("record_remark", "");
        r.user = user(p, "user_code");
        r.subject = p.getOrDefault("subjectCode", "");
        r.time = now();
        r.exams = new ArrayList<>();
        JsonArray out = new JsonArray();
        for (Exam x : list) { r.exams.add(x.code); out.add(x.json); }
        records.add(r);
        return gson.toJson(out);
    }

    private JsonObject recordJson(Rec r) {
        JsonObject o = new JsonObject();
        o.addProperty("code", r.code);
        o.addProperty("recordName", r.name);
        o.addProperty("examCount", r.exams.size());
        o.addProperty("recordTime", r.time);
        o.addProperty("userCode", r.user);
        o.addProperty("subjectCode", r.subject);
        return o;
    }

    private static List<Exam> limit(List<Exam> list, Map<String, String> p) {
        try {
            int n = Integer.parseInt(p.getOrDefault("exam_num", "").trim());
            return n >= 0 && n < list.size() ? new ArrayList<>(list.subList(0, n)) : list;
        } catch (NumberFormatException e) { return list; }
    }

    private Set<String> book(long user, String subject, String book) {
        return books.computeIfAbsent(user + "|" + subject + "|" + book, k -> new LinkedHashSet<>());
    }

    /** The book's exams in bank order. */
    private List<Exam> inBook(long user, String subject, String book) {
        Set<String> codes = book(user, subject, book);
        List<Exam> out = new ArrayList<>();
        for (Exam x : exams) if (codes.contains(x.code)) out.add(x);
        return out;
    }

    /** Keep code of the book entry holding x: "<user>-<book>-<paper code>" (e.g. "3-1-P1") or "<user>-<book>-D<directory>". */
    private String keepCode(long user, String book, Exam x) {
        return user + "-" + book + "-" + (paperByCode.containsKey(x.paper) ? x.paper : "D" + x.dir);
    }

    /** directory_list with type: the user's error (1) or kept (2) book as TErrorKeepDirectory entries. */
    private JsonArray bookTree(long user, String subject, String book) {
        List<Exam> in = inBook(user, subject, book);
        JsonArray out = new JsonArray();
        for (JsonElement pe : bank.getAsJsonArray("papers")) {
            String pc = str(pe, "code");
            int n = 0;
            for (Exam x : in) if (x.paper.equals(pc)) n++;
            if (n == 0) continue;
            JsonObject e = entry(user + "-" + book + "-" + pc, 0, n, user, subject, book);
            e.addProperty("paperCode", pc);
            e.add("paper", paperJson(pc));
            e.add("chapters", new JsonArray());
            out.add(e);
        }
        for (JsonElement de : bank.getAsJsonArray("directories")) {
            JsonObject dir = de.getAsJsonObject();
            long dc = dir.get("code").getAsLong();
            List<Exam> mine = new ArrayList<>();
            for (Exam x : in) if (x.dir == dc && !paperByCode.containsKey(x.paper)) mine.add(x);
            if (mine.isEmpty()) continue;
            String keep = user + "-" + book + "-D" + dc;
            JsonObject e = entry(keep, 1, mine.size(), user, subject, book);
            e.addProperty("directoryCode", dc);
            e.add("directory", dirRef(dc));
            JsonArray chapters = new JsonArray();
            for (JsonElement ce : dir.getAsJsonArray("chapters")) {
                String cc = str(ce, "code");
                int cn = 0;
                JsonArray nodes = new JsonArray();
                // entry 0: the chapter as a whole, which the app's trees take as the header of the node rows
                JsonObject whole = bookNode(keep, cc, cc, str(ce, "name"));
                nodes.add(whole);
                for (JsonElement ne : ce.getAsJsonObject().getAsJsonArray("nodes")) {
                    String nc = str(ne, "code");
                    int nn = 0;
                    for (Exam x : mine) if (x.node.equals(nc)) nn++;
                    cn += nn;
                    if (nn == 0) continue;
                    JsonObject n = bookNode(keep, cc, nc, str(ne, "name"));
                    n.addProperty("count", nn);
                    nodes.add(n);
                }
                if (cn == 0) continue;
                whole.addProperty("count", cn);
                JsonObject c = new JsonObject();
                c.addProperty("errorCode", keep);
                c.addProperty("chapterCode", cc);
                c.addProperty("count", cn);
                c.add("chapter", ref(cc, str(ce, "name")));
                c.add("nodes", nodes);
                chapters.add(c);
            }
            e.add("chapters", chapters);
            out.add(e);
        }
        return out;
    }

    /** A TErrorKeepNode of the book entry keep in chapter cc. */
    private static JsonObject bookNode(String keep, String cc, String code, String name) {
        JsonObject n = new JsonObject();
        n.addProperty("errorCode", keep);
        n.addProperty("chapterCode", cc);
        n.addProperty("nodeCode", code);
        n.add("node", ref(code, name));
        JsonObject back = new JsonObject();
        back.addProperty("chapterCode", cc);
        back.addProperty("errorCode", keep);
        n.add("chapter", back);
        return n;
    }

    private static JsonObject entry(String code, int type, int count, long user, String subject, String book) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("type", type);
        e.addProperty("count", count);
        e.addProperty("subjectCode", subject);
        e.addProperty("userCode", user);
        e.addProperty("errorType", book.equals(ERRORS) ? 1 : 0);
        return e;
    }

    /** The subject's TDirectory array with chapters and nodes nested, counts of bank exams. */
    private JsonArray directoryTree(String subject) {
        JsonArray out = new JsonArray();
        for (JsonElement de : bank.getAsJsonArray("directories")) {
            JsonObject dir = de.getAsJsonObject();
            if (!str(dir, "subjectCode").equals(subject)) continue;
            long dc = dir.get("code").getAsLong();
            JsonObject d = new JsonObject();
            d.addProperty("code", dc);
            d.addProperty("name", str(dir, "name"));
            d.addProperty("orderby", dir.has("orderby") ? dir.get("orderby").getAsInt() : 0);
            d.addProperty("subjectCode", subject);
            d.addProperty("count", count(x -> x.dir == dc));
            JsonArray chapters = new JsonArray();
            for (JsonElement ce : dir.getAsJsonArray("chapters")) {
                String cc = str(ce, "code");
                JsonObject c = chapterRef(cc);
                c.addProperty("orderby", ce.getAsJsonObject().has("orderby") ? ce.getAsJsonObject().get("orderby").getAsInt() : 0);
                c.addProperty("count", count(x -> x.chapter.equals(cc)));
                JsonArray nodes = new JsonArray();
                // entry 0: the chapter as a whole, which the app's trees take as the header of the node rows
                JsonObject whole = ref(cc, str(ce, "name"));
                whole.add("count", c.get("count"));
                whole.add("TChapter", chapterRef(cc));
                nodes.add(whole);
                for (JsonElement ne : ce.getAsJsonObject().getAsJsonArray("nodes")) {
                    String nc = str(ne, "code");
                    JsonObject n = ref(nc, str(ne, "name"));
                    n.addProperty("count", count(x -> x.node.equals(nc)));
                    n.add("TChapter", chapterRef(cc));
                    nodes.add(n);
                }
                c.add("nodes", nodes);
                chapters.add(c);
            }
            d.add("chapters", chapters);
            out.add(d);
        }
        return out;
    }

    private int count(java.util.function.Predicate<Exam> f) {
        int n = 0;
        for (Exam x : exams) if (f.test(x)) n++;
        return n;
    }

    /** {code, name, TDirectory:{code, name}} of a chapter. */
    private JsonObject chapterRef(String code) {
        JsonObject c = ref(code, str(chapterByCode.get(code), "name"));
        c.add("TDirectory", dirRef(chapterDir.get(code)));
        return c;
    }

    private JsonObject dirRef(long code) {
        JsonObject d = new JsonObject();
        d.addProperty("code", code);
        d.addProperty("name", str(dirByCode.get(code), "name"));
        return d;
    }

    private JsonObject paperJson(String code) {
        JsonObject p = paperByCode.get(code), o = ref(code, str(p, "name"));
        o.addProperty("difficulty", p.get("difficulty").getAsInt());
        return o;
    }

    private static JsonObject ref(String code, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("name", name);
        return o;
    }

    private JsonObject findUser(String account) {
        for (JsonObject u : users) if (str(u, "username").equals(account)) return u;
        return null;
    }

    private static long user(Map<String, String> p, String key) {
        try { return Long.parseLong(p.getOrDefault(key, "").trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static String str(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
}
