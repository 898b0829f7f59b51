// Content server stand-in: answers the app's HTTP calls (Constants.serverurlhttp and
// serverurlhttps point at url()) from the plain data files in stubs/data, for tests and the phone
// stand-in. It is not part of the app and not the real server. Every reply is built from the data
// and the request; stored scores and participations live in memory per instance.
//
// Data folder (UTF-8 .properties files, one record per file, file name = id; dates are
// "yyyy-MM-dd[ HH:mm[:ss]]" or relative "today[+N|-N][ HH:mm[:ss]]"):
//   artikel/        articles: category (1 news, 10 Repetitorium, "fortbildung"), valid_from,
//                   expire_at, kicker, headline, teaser, text (HTML; {bild:NAME} becomes the URL of
//                   bilder/NAME and is sent as <picture>), author, picture, description,
//                   external_link, advertisement, disable_ads
//   partner/ tv/ termine/ users/   partners, TV tips, dates, users
//   fortbildung/    trainings with their questions; kategorien.properties; teilnahmen.txt (seed)
//   spiele/         sudoku.properties (game id per level), shaker/, gedaechtnistrainer/, punkte.txt (seed)
//   bilder/         images, served at url() + "bilder/NAME"
//   seiten/         signup.html
//   web/HOST/PATH   files for the app's fixed URLs on other hosts, asked for through the JVM's
//                   http proxy setting (absolute request URI)
package de.welbefen.pta.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public final class ContentServer {

	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final Pattern RELATIVE = Pattern.compile("today(?:([+-]\\d+))?(?:\\s+(\\d{1,2}:\\d{2}(?::\\d{2})?))?");
	private static final Pattern IMAGE = Pattern.compile("\\{bild:([^}]+)\\}");

	private final HttpServer http;
	private final ExecutorService pool;
	private final Path data;
	private final Set<Path> hidden = ConcurrentHashMap.newKeySet();
	private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
	/** game_id, user_id, points (seconds, lower is better). */
	private final List<String[]> scores = Collections.synchronizedList(new ArrayList<>());
	/** user_id, education_id, result (%), points, participated_at. */
	private final List<String[]> participations = Collections.synchronizedList(new ArrayList<>());

	private ContentServer(int port, Path data) throws IOException {
		this.data = data.toAbsolutePath().normalize();
		for (String[] row : table("spiele/punkte.txt", 3))
			scores.add(row);
		for (String[] row : table("fortbildung/teilnahmen.txt", 5))
			participations.add(new String[] { row[0], row[1], row[2], row[3], stamp(row[4]) });
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "content-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a server on port (0 = any free port) with the data folder stubs/data. */
	public static ContentServer start(int port) throws IOException {
		return start(port, Paths.get("stubs", "data"));
	}

	public static ContentServer start(int port, Path dataFolder) throws IOException {
		return new ContentServer(port, dataFolder);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** Treats a data file or folder (relative to the data folder) as absent, e.g. the version file. */
	public void hide(String relativePath) {
		hidden.add(Paths.get(relativePath).normalize());
	}

	public void show(String relativePath) {
		hidden.remove(Paths.get(relativePath).normalize());
	}

	/** Every request so far: "METHOD uri", followed by " " and the body for a POST. */
	public List<String> requests() {
		synchronized (requests) {
			return new ArrayList<>(requests);
		}
	}

	public static void main(String[] args) throws Exception {
		ContentServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
				Paths.get(args.length > 1 ? args[1] : "stubs/data"));
		System.out.println(server.url());
		Thread.currentThread().join();
	}

	// ------------------------------------------------------------------ HTTP

	private record Reply(int status, String type, byte[] body) {
	}

	private void handle(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			URI uri = ex.getRequestURI();
			String method = ex.getRequestMethod();
			// The app's bodies are XML that declares UTF-8.
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			requests.add(method + " " + uri + (body.isEmpty() ? "" : " " + body));
			boolean self = uri.getHost() == null
					|| (uri.getPort() == port() && (uri.getHost().equals("127.0.0.1") || uri.getHost().equals("localhost")));
			reply = self ? route(method, uri, body) : file(Paths.get("web", uri.getHost()).resolve(uri.getPath().replaceFirst("^/+", "")));
		} catch (Exception e) {
			reply = text(500, "text/plain; charset=UTF-8", e.toString());
		}
		ex.getResponseHeaders().set("Content-Type", reply.type());
		ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
		ex.getResponseBody().write(reply.body());
		ex.close();
	}

	private Reply route(String method, URI uri, String body) throws Exception {
		String p = uri.getPath().replaceAll("^/+|/+$", "");
		Map<String, String> q = query(uri.getRawQuery());
		boolean post = method.equals("POST");
		Matcher m;
		if ((m = match("bilder/([^/]+)", p)) != null)
			return file(Paths.get("bilder", m.group(1)));
		if (p.equals("artikel"))
			return articles(q.get("category_id"), limit(q));
		if ((m = match("artikel/(\\d+)", p)) != null)
			return article(m.group(1));
		if (p.equals("partner"))
			return partners();
		if (p.equals("pta-service/medientipps/xml/tvshows"))
			return tvShows();
		if (p.equals("pta-service/termine/xml"))
			return events();
		if ((m = match("fortbildung/(aktuelle|vergangene)-fortbildungen/xml", p)) != null)
			return educations(m.group(1).equals("aktuelle"), q.get("category_id"), limit(q));
		if ((m = match("fortbildung/(?:aktuelle|vergangene)-fortbildungen/(\\d+)/xml", p)) != null)
			return questions(m.group(1));
		if (p.equals("fortbildung/aktuelle-fortbildungen/save") && post)
			return save(parse(body));
		if ((m = match("fortbildung/absolvierte-fortbildungen/xml/([^/]+)", p)) != null)
			return completed(m.group(1));
		if (p.equals("users/authenticate") && post)
			return authenticate(parse(body));
		if (p.equals("users/access") && post)
			return access(parse(body));
		if (p.equals("signup"))
			return file(Paths.get("seiten", "signup.html"));
		if (p.equals("spiele/create") && post)
			return createScore(parse(body));
		if ((m = match("spiele/(sudoku|shaker|gedaechtnistrainer)/highscore", p)) != null)
			return highscore(m.group(1));
		if (p.equals("spiele/shaker"))
			return shaker();
		if (p.equals("spiele/gedaechtnistrainer"))
			return memory();
		return notFound();
	}

	private static Matcher match(String regex, String path) {
		Matcher m = Pattern.compile(regex).matcher(path);
		return m.matches() ? m : null;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return q;
	}

	private static int limit(Map<String, String> q) {
		try {
			return Integer.parseInt(q.getOrDefault("limit", "").trim());
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}

	private static Reply text(int status, String type, String body) {
		return new Reply(status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	/** The app decodes replies as ISO-8859-1 and re-encodes them, so the charset must stay unnamed. */
	private static Reply xml(Xml x) {
		return text(200, "application/xml", x.toString());
	}

	private static Reply notFound() {
		return text(404, "text/plain; charset=UTF-8", "nicht gefunden");
	}

	private Reply file(Path relative) throws IOException {
		Path f = data.resolve(relative).normalize();
		if (!f.startsWith(data) || !Files.isRegularFile(f) || isHidden(f))
			return notFound();
		String name = f.getFileName().toString().toLowerCase();
		String type = name.endsWith(".png") ? "image/png"
				: name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
				: name.endsWith(".gif") ? "image/gif"
				: name.endsWith(".html") ? "text/html; charset=UTF-8"
				: name.endsWith(".txt") ? "text/plain; charset=UTF-8" : "application/octet-stream";
		return new Reply(200, type, Files.readAllBytes(f));
	}

	// ------------------------------------------------------------------ content

	private Reply articles(String category, int limit) throws IOException {
		Xml x = new Xml().open("articles");
		records("artikel").stream()
				.filter(a -> category == null || a.get("category").equals(category.trim()))
				.sorted(Comparator.comparing((Rec a) -> a.stamp("valid_from")).reversed())
				.limit(limit)
				.forEach(a -> article(x, a));
		return xml(x.close("articles"));
	}

	private Reply article(String id) throws IOException {
		Rec a = record("artikel", id);
		if (a == null)
			return notFound();
		Xml x = new Xml();
		article(x, a);
		return xml(x);
	}

	/**
	 * One element per field, each field once: XMLHandler (lists) keeps parallel lists, and
	 * FortbildungHandler (one article) collects every picture before disable_ads.
	 */
	private void article(Xml x, Rec a) {
		String picture = a.get("picture").isEmpty() ? "" : image(a.get("picture"));
		x.open("article").el("id", a.id).el("valid_from", a.stamp("valid_from")).el("expire_at", a.stamp("expire_at"))
				.el("kicker", a.get("kicker")).el("headline", a.get("headline")).el("teaser", a.get("teaser"))
				.html("text", withImages(a.get("text"))).el("author", a.get("author"))
				.open("pictures").el("description", a.get("description")).el("original", picture)
				.el("big", picture).el("small", picture).close("pictures");
		Matcher m = IMAGE.matcher(a.get("text"));
		while (m.find())
			x.el("picture", image(m.group(1)));
		x.el("external_link", a.get("external_link")).el("advertisement", a.get("advertisement"))
				.el("disable_ads", a.get("disable_ads")).close("article");
	}

	private Reply partners() throws IOException {
		Xml x = new Xml().open("partners");
		for (Rec p : records("partner"))
			x.open("partner").el("title", p.get("title")).el("url", p.get("url"))
					.el("picture", p.get("picture").isEmpty() ? "" : image(p.get("picture"))).close("partner");
		return xml(x.close("partners"));
	}

	/** TvHandler takes the first title of a show as the show and the second as the channel. */
	private Reply tvShows() throws IOException {
		Xml x = new Xml().open("media");
		for (Rec t : sorted(records("tv"), "datetime", false))
			x.open("tvshow").el("datetime", t.stamp("datetime")).el("title", t.get("title"))
					.html("description", t.get("description"))
					.open("channel").el("title", t.get("channel"))
					.el("logo", t.get("logo").isEmpty() ? "" : image(t.get("logo"))).close("channel")
					.close("tvshow");
		return xml(x.close("media"));
	}

	private Reply events() throws IOException {
		Xml x = new Xml().open("events");
		for (Rec e : sorted(records("termine"), "start", false))
			x.open("event").el("title", e.get("title")).el("location", e.get("location"))
					.el("start", e.day("start")).el("end", e.day("end")).html("body", e.get("body")).close("event");
		return xml(x.close("events"));
	}

	// ------------------------------------------------------------------ trainings

	/** valid_from <= now < expire_at (no valid_from: started; no expire_at: never ends). */
	private boolean isCurrent(Rec t) {
		return hasStarted(t) && !isPast(t);
	}

	private boolean hasStarted(Rec t) {
		return t.time("valid_from") == null || !t.time("valid_from").isAfter(LocalDateTime.now());
	}

	private boolean isPast(Rec t) {
		return t.time("expire_at") != null && !LocalDateTime.now().isBefore(t.time("expire_at"));
	}

	/**
	 * PTAHandler keeps every other id (the training's, then the category's) and every second
	 * title (the category's title comes first).
	 */
	private Reply educations(boolean current, String category, int limit) throws IOException {
		Properties categories = properties(Paths.get("fortbildung", "kategorien.properties"));
		List<Rec> list = records("fortbildung").stream()
				.filter(t -> current ? isCurrent(t) : isPast(t))
				.filter(t -> category == null || t.get("category").equals(category.trim()))
				.collect(Collectors.toList());
		Xml x = new Xml().open("educations");
		for (Rec t : sorted(list, current ? "valid_from" : "expire_at", true).stream().limit(limit).collect(Collectors.toList())) {
			String picture = t.get("picture").isEmpty() ? "" : image(t.get("picture"));
			x.open("education").el("id", t.id).el("valid_from", t.stamp("valid_from")).el("expire_at", t.stamp("expire_at"))
					.open("category").el("id", t.get("category"))
					.el("title", categories.getProperty(t.get("category"), "").trim()).close("category")
					.el("title", t.get("title")).el("number", t.get("number")).el("article_id", t.get("article_id"))
					.el("description", t.get("description")).el("original", picture).el("big", picture).el("small", picture);
			for (String field : new String[] { "text_lead", "text_credit", "text_wrong", "powered_info",
					"important_notice", "question_break" })
				x.html(field, t.get(field));
			x.el("minimum_right", t.get("minimum_right")).el("points", t.get("points"))
					.el("points_medic", t.get("points_medic")).close("education");
		}
		return xml(x.close("educations"));
	}

	/** question.N with answers question.N.A, .B, ... and question.N.right_answer; id = training id * 100 + N. */
	private static List<String[]> questionsOf(Rec t) {
		List<String[]> list = new ArrayList<>();
		for (int n = 1; !t.get("question." + n).isEmpty(); n++)
			list.add(new String[] { String.valueOf(Long.parseLong(t.id) * 100 + n), String.valueOf(n),
					t.get("question." + n), t.get("question." + n + ".right_answer") });
		return list;
	}

	private Reply questions(String id) throws IOException {
		Rec t = record("fortbildung", id);
		if (t == null)
			return notFound();
		Xml x = new Xml().open("education");
		for (String[] q : questionsOf(t)) {
			x.open("question").el("id", q[0]).el("number", q[1]).el("title", q[2]).open("answers");
			for (char c = 'A'; !t.get("question." + q[1] + "." + c).isEmpty(); c++)
				x.raw("<answer character=\"" + c + "\">").value(t.get("question." + q[1] + "." + c)).raw("</answer>");
			x.close("answers").el("right_answer", q[3]).close("question");
		}
		return xml(x.close("education"));
	}

	/** Marks the posted answers, records the participation and replies with the verdict. */
	private Reply save(Document d) throws IOException {
		Rec t = record("fortbildung", value(d, "id"));
		String user = value(d, "user_id");
		if (t == null || record("users", user) == null)
			return error("unknown training or user");
		Map<String, String> given = new HashMap<>();
		Node answers = d.getElementsByTagName("answers").item(0);
		for (Node n = answers == null ? null : answers.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && n.getNodeName().startsWith("answer_"))
				given.put(n.getNodeName().substring("answer_".length()), n.getTextContent().trim());
		List<String[]> questions = questionsOf(t);
		int right = 0;
		for (String[] q : questions)
			if (q[3].equalsIgnoreCase(given.getOrDefault(q[0], "")))
				right++;
		int percent = questions.isEmpty() ? 0 : Math.round(right * 100f / questions.size());
		boolean passed = right >= Integer.parseInt(t.get("minimum_right").isEmpty() ? "0" : t.get("minimum_right"));
		String points = passed ? t.get("points") : "0";
		participations.add(new String[] { user, t.id, String.valueOf(percent), points, LocalDateTime.now().format(STAMP) });
		String body = "<p>Sie haben " + right + " von " + questions.size() + " Fragen richtig beantwortet (" + percent + " %).</p>"
				+ (passed ? "<p>Herzlichen Glückwunsch, Sie haben die Fortbildung bestanden.</p>" : t.get("text_wrong"));
		String credit = passed ? t.get("text_credit") : "<p>Es wurden keine Fortbildungspunkte gutgeschrieben.</p>";
		return xml(new Xml().open("result").el("title", t.get("title")).html("powered_info", t.get("powered_info"))
				.html("body", body).html("text_credit", credit).close("result"));
	}

	/** The user's participations, newest first; PtaAnzeigen and MainActivity look for the literal education_id element. */
	private Reply completed(String user) {
		List<String[]> mine;
		synchronized (participations) {
			mine = participations.stream().filter(r -> r[0].equals(user)).collect(Collectors.toList());
		}
		mine.sort(Comparator.comparing((String[] r) -> r[4]).reversed());
		Xml x = new Xml().open("educations");
		for (String[] r : mine) {
			Rec t = record("fortbildung", r[1]);
			x.open("education").el("education_id", r[1]).el("title", t == null ? "" : t.get("title"))
					.el("participated_at", r[4]).el("result", r[2]).el("points", r[3]).close("education");
		}
		return xml(x.close("educations"));
	}

	// ------------------------------------------------------------------ users

	private Rec userByEmail(String email) throws IOException {
		return records("users").stream().filter(u -> u.get("email").equalsIgnoreCase(email.trim())).findFirst().orElse(null);
	}

	private Reply authenticate(Document d) throws IOException {
		Rec u = userByEmail(value(d, "email"));
		if (u == null || !u.get("password").equals(value(d, "password")))
			return xml(new Xml().el("error", "invalid user"));
		return xml(new Xml().open("user").el("id", u.id).el("firstname", u.get("firstname"))
				.el("lastname", u.get("lastname")).close("user"));
	}

	private Reply access(Document d) throws IOException {
		return xml(new Xml().el("return", userByEmail(value(d, "email")) != null ? "success" : "unknown email"));
	}

	// ------------------------------------------------------------------ games

	private Reply createScore(Document d) {
		String game = value(d, "game_id"), user = value(d, "user_id"), points = value(d, "points");
		if (!game.matches("\\d+") || !user.matches("\\d+") || !points.matches("\\d+"))
			return error("game_id, user_id and points must be numbers");
		scores.add(new String[] { game, user, points });
		return xml(new Xml().el("result", "success"));
	}

	private Rec currentGame(String kind) throws IOException {
		return records("spiele/" + kind).stream().filter(this::isCurrent).findFirst().orElse(null);
	}

	/** One highscore root; per game its game_id, then each user's best (lowest) time, best first. */
	private Reply highscore(String kind) throws IOException {
		List<String> games = new ArrayList<>();
		if (kind.equals("sudoku")) {
			properties(Paths.get("spiele", "sudoku.properties")).stringPropertyNames().stream()
					.sorted(Comparator.comparingLong(Long::parseLong)).forEach(games::add);
		} else {
			// the current game, or else the one that started last
			Rec game = currentGame(kind);
			if (game == null)
				game = sorted(records("spiele/" + kind), "valid_from", true).stream()
						.filter(this::hasStarted).findFirst().orElse(null);
			if (game != null)
				games.add(game.id);
		}
		Xml x = new Xml().open("highscore");
		for (String game : games) {
			Map<String, Integer> best = new LinkedHashMap<>();
			synchronized (scores) {
				for (String[] s : scores)
					if (s[0].equals(game))
						best.merge(s[1], Integer.parseInt(s[2]), Math::min);
			}
			x.open("game").el("game_id", game);
			for (Map.Entry<String, Integer> e : best.entrySet().stream().sorted(Map.Entry.comparingByValue())
					.collect(Collectors.toList())) {
				Rec u = record("users", e.getKey());
				if (u != null)
					x.open("entry").el("shortname", u.get("shortname")).el("city", u.get("city"))
							.el("time", String.format("%02d:%02d", e.getValue() / 60, e.getValue() % 60)).close("entry");
			}
			x.close("game");
		}
		return xml(x.close("highscore"));
	}

	private Reply shaker() throws IOException {
		Rec g = currentGame("shaker");
		Xml x = new Xml().open("shaker").el("id", g == null ? "" : g.id);
		if (g != null)
			x.el("valid_from", g.stamp("valid_from")).el("expire_at", g.stamp("expire_at")).el("title", g.get("title"));
		return xml(x.close("shaker"));
	}

	private Reply memory() throws IOException {
		Rec g = currentGame("gedaechtnistrainer");
		Xml x = new Xml().open("gedaechtnistrainer").el("id", g == null ? "" : g.id);
		if (g != null) {
			x.el("valid_from", g.stamp("valid_from")).el("expire_at", g.stamp("expire_at")).el("title", g.get("title"))
					.html("body", g.get("body")).html("eligibility_requirements", g.get("eligibility_requirements"))
					.el("cover", image(g.get("cover")));
			for (int i = 1; i <= 8; i++)
				x.el("theme" + i, image(g.get("theme" + i)));
		}
		return xml(x.close("gedaechtnistrainer"));
	}

	// ------------------------------------------------------------------ data

	/** One data file: its id (the file name) and its fields. */
	private record Rec(String id, Properties p) {
		String get(String key) {
			return p.getProperty(key, "").trim();
		}

		LocalDateTime time(String key) {
			return when(get(key));
		}

		String stamp(String key) {
			return ContentServer.stamp(get(key));
		}

		String day(String key) {
			LocalDateTime t = time(key);
			return t == null ? "" : t.toLocalDate().toString();
		}
	}

	private boolean isHidden(Path absolute) {
		for (Path p = data.relativize(absolute); p != null; p = p.getParent())
			if (hidden.contains(p))
				return true;
		return false;
	}

	private Properties properties(Path relative) throws IOException {
		Properties p = new Properties();
		Path f = data.resolve(relative);
		if (Files.isRegularFile(f) && !isHidden(f))
			try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
				p.load(r);
			}
		return p;
	}

	/** The records of a folder, in file-name order (numbers by value). */
	private List<Rec> records(String folder) throws IOException {
		Path dir = data.resolve(folder);
		if (!Files.isDirectory(dir) || isHidden(dir))
			return new ArrayList<>();
		List<Rec> list = new ArrayList<>();
		try (Stream<Path> files = Files.list(dir)) {
			for (Path f : files.filter(f -> f.toString().endsWith(".properties")).collect(Collectors.toList())) {
				String id = f.getFileName().toString().replaceFirst("\\.properties$", "");
				if (id.matches("\\d+") && !isHidden(f))
					list.add(new Rec(id, properties(data.relativize(f))));
			}
		}
		list.sort(Comparator.comparingLong(r -> Long.parseLong(r.id)));
		return list;
	}

	private Rec record(String folder, String id) {
		try {
			return records(folder).stream().filter(r -> r.id.equals(id.trim())).findFirst().orElse(null);
		} catch (IOException e) {
			return null;
		}
	}

	private static List<Rec> sorted(List<Rec> list, String dateKey, boolean newestFirst) {
		Comparator<Rec> c = Comparator.comparing(r -> r.stamp(dateKey));
		List<Rec> copy = new ArrayList<>(list);
		copy.sort(newestFirst ? c.reversed() : c);
		return copy;
	}

	/** Whitespace-separated rows ("#" comments); the last column takes the rest of the line. */
	private List<String[]> table(String relative, int columns) throws IOException {
		Path f = data.resolve(relative);
		List<String[]> rows = new ArrayList<>();
		if (Files.isRegularFile(f))
			for (String line : Files.readAllLines(f, StandardCharsets.UTF_8))
				if (!line.isBlank() && !line.trim().startsWith("#"))
					rows.add(line.trim().split("\\s+", columns));
		return rows;
	}

	private String image(String name) {
		return url() + "bilder/" + name;
	}

	private String withImages(String html) {
		return IMAGE.matcher(html).replaceAll(m -> Matcher.quoteReplacement(image(m.group(1))));
	}

	private static LocalDateTime when(String v) {
		if (v.isEmpty())
			return null;
		Matcher m = RELATIVE.matcher(v);
		if (m.matches())
			return LocalDate.now().plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1)))
					.atTime(m.group(2) == null ? LocalTime.MIDNIGHT : LocalTime.parse(m.group(2).indexOf(':') == 1 ? "0" + m.group(2) : m.group(2)));
		String[] parts = v.split("\\s+");
		return LocalDate.parse(parts[0]).atTime(parts.length > 1 ? LocalTime.parse(parts[1]) : LocalTime.MIDNIGHT);
	}

	/** "yyyy-MM-dd HH:mm:ss", or "" for no date. */
	private static String stamp(String v) {
		LocalDateTime t = when(v);
		return t == null ? "" : t.format(STAMP);
	}

	private static Document parse(String body) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return f.newDocumentBuilder().parse(new InputSource(new StringReader(body)));
	}

	private static String value(Document d, String element) {
		Node n = d.getElementsByTagName(element).item(0);
		return n == null ? "" : n.getTextContent().trim();
	}

	private static Reply error(String message) {
		Reply r = xml(new Xml().el("error", message));
		return new Reply(400, r.type(), r.body());
	}

	/**
	 * XML as the app's SAX handlers read it: a value holding markup characters goes into one CDATA
	 * section, and HTML always does.
	 */
	private static final class Xml {
		private final StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

		Xml open(String name) {
			return raw("<" + name + ">");
		}

		Xml close(String name) {
			return raw("</" + name + ">");
		}

		Xml raw(String s) {
			b.append(s);
			return this;
		}

		/** A one-line value. */
		Xml value(String v) {
			v = v.replaceAll("\\s*\\R\\s*", " ").trim();
			return v.contains("<") || v.contains("&") ? cdata(v) : raw(v);
		}

		Xml el(String name, String v) {
			return open(name).value(v).close(name);
		}

		Xml html(String name, String v) {
			return v.isEmpty() ? open(name).close(name) : open(name).cdata(v).close(name);
		}

		private Xml cdata(String v) {
			if (v.contains("]]>"))
				throw new IllegalArgumentException("]]> in a value: " + v);
			return raw("<![CDATA[" + v + "]]>");
		}

		@Override
		public String toString() {
			return b.toString();
		}
	}
}
