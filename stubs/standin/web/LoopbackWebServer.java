/* Stand-in for the game maker's web endpoints (catalog, categories, resolutions, missions, user login
 * and update, welcome and game notifications, remote variables, promotions, remote log upload),
 * which can't be reached from here. A small HTTP and HTTPS server on 127.0.0.1 that serves them from files.
 *
 * Port: system property loopback.web.port (default 18080); HTTPS port: loopback.web.https.port (default
 * 18443; any free port when the HTTP port asked for is 0); files: system property loopback.web.root
 * (default src/test/resources/loopback-web). Start with LoopbackWebServer.start() or start(port) (tests).
 * HTTPS uses the key and self-signed certificate for 127.0.0.1 kept as test data in
 * src/test/resources/loopback-tls.p12 (PKCS12, password "loopback", made once with keytool); as a device
 * trusts the real server's certificate, this process is made to trust that certificate (the default
 * SSLContext) when the server starts.
 *
 * GET/HEAD <path>: the file <root>/<path> (query ignored; in text files ${server} stands for
 * http://127.0.0.1:<port>), with Last-Modified (file time), ETag
 * (content hash; If-None-Match gives 304) and X-GameConsoleServerTimestamp. When <root>/<path> is a
 * directory and the query has width and height, <root>/<path>/<width>/<height> is served.
 * Endpoints that keep state, matched by the last path segment:
 *   GetServerUserId?clientUserId=..&idType=..  login: a user id per client id and a fresh token;
 *   UpdateUserData (POST JSON userId, xpToAdd, coinsToAdd, premiumCoinsToAdd, tutorialPart1/2,
 *     missionsToUnlock[]; cookie MoCookie = the token): adds to the user's totals, answers {"d": ...};
 *   WriteToLog (POST, a zipped log): the body is stored under target/loopback-web-uploads/ (system property
 *     loopback.web.uploads), out of the source tree; answers {"d":true} when it is a zip holding an entry,
 *     else {"d":false}. */
package standin.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoopbackWebServer {

	public static final int DEFAULT_PORT = 18080;
	public static final int DEFAULT_HTTPS_PORT = 18443;
	public static final String KEYSTORE = "src/test/resources/loopback-tls.p12";
	public static final String DEFAULT_ROOT = "src/test/resources/loopback-web";

	private static final Map<Integer, LoopbackWebServer> sInstances = new HashMap<Integer, LoopbackWebServer>();

	private final HttpServer mServer;
	private final HttpsServer mHttpsServer;
	private final java.util.concurrent.ExecutorService mExecutor;
	private final File mRoot;
	private final Map<String, Long> mUserIds = new HashMap<String, Long>();
	private final Map<Long, String> mTokens = new HashMap<Long, String>();
	private final Map<Long, JSONObject> mUserData = new HashMap<Long, JSONObject>();
	private final List<File> mUploads = new ArrayList<File>();

	private LoopbackWebServer(File root, int port, int httpsPort) throws IOException {
		mRoot = root;
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mHttpsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpsPort), 0);
		mHttpsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
		HttpHandler handler = new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					LoopbackWebServer.this.handle(exchange);
				} catch (RuntimeException e) {
					send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
				} finally {
					exchange.close();
				}
			}
		};
		mServer.createContext("/", handler);
		mHttpsServer.createContext("/", handler);
		mExecutor = Executors.newCachedThreadPool();
		mServer.setExecutor(mExecutor);
		mHttpsServer.setExecutor(mExecutor);
		mServer.start();
		mHttpsServer.start();
	}

	/**
	 * The server's key from the kept keystore; the process's default SSLContext is made to trust its
	 * certificate, as a device trusts the real server's.
	 */
	private static synchronized SSLContext tlsContext() throws IOException {
		try {
			char[] password = "loopback".toCharArray();
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(System.getProperty("loopback.web.keystore", KEYSTORE))) {
				keyStore.load(in, password);
			}
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(keyStore, password);
			TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trust.init(keyStore);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
			SSLContext.setDefault(context);
			HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Stops serving (the server's threads keep a JVM alive until then).
	 */
	public void stop() {
		synchronized (LoopbackWebServer.class) {
			sInstances.values().remove(this);
		}
		mServer.stop(0);
		mHttpsServer.stop(0);
		mExecutor.shutdown();
	}

	/**
	 * Starts the server on the port of the system property (default 18080, the port the resource
	 * strings name), once per process.
	 */
	public static LoopbackWebServer start() throws IOException {
		return start(Integer.getInteger("loopback.web.port", DEFAULT_PORT));
	}

	/**
	 * Starts a server on this port (0: any free port), once per port and process, serving the
	 * files of the root in the system property.
	 */
	public static synchronized LoopbackWebServer start(int port) throws IOException {
		LoopbackWebServer server = sInstances.get(port);
		if (server == null) {
			server = new LoopbackWebServer(new File(System.getProperty("loopback.web.root", DEFAULT_ROOT)), port,
					port == 0 ? 0 : Integer.getInteger("loopback.web.https.port", DEFAULT_HTTPS_PORT));
			sInstances.put(port, server);
		}
		return server;
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	public int getHttpsPort() {
		return mHttpsServer.getAddress().getPort();
	}

	public File getRoot() {
		return mRoot;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		String method = exchange.getRequestMethod();
		String last = path.substring(path.lastIndexOf('/') + 1);
		byte[] body = readAll(exchange.getRequestBody());
		System.out.println("loopback web: " + method + " " + (exchange.getHttpContext().getServer() instanceof HttpsServer ? "https " : "")
				+ exchange.getRequestURI());

		if ("GetServerUserId".equals(last)) {
			sendJson(exchange, login(query.get("clientUserId"), query.get("idType")));
		} else if ("UpdateUserData".equals(last) && "POST".equals(method)) {
			sendJson(exchange, updateUserData(new String(body, StandardCharsets.UTF_8), exchange.getRequestHeaders().getFirst("Cookie")));
		} else if ("WriteToLog".equals(last) && "POST".equals(method)) {
			sendJson(exchange, "{\"d\":" + storeUpload(body) + "}");
		} else {
			serveFile(exchange, path, query, "HEAD".equals(method));
		}
	}

	private synchronized String login(String clientUserId, String idType) {
		try {
			JSONObject answer = new JSONObject();
			if (clientUserId == null || clientUserId.length() == 0 || idType == null) {
				answer.put("Codes", "INVALID_IDENTIFIER");
				answer.put("ErrorDescription", "clientUserId and idType are required");
				return answer.toString();
			}
			String key = idType + ":" + clientUserId;
			Long userId = mUserIds.get(key);
			if (userId == null) {
				userId = (long) (mUserIds.size() + 1);
				mUserIds.put(key, userId);
			}
			String token = UUID.randomUUID().toString();
			mTokens.put(userId, token);
			JSONObject loginRes = new JSONObject();
			loginRes.put("UserID", userId);
			loginRes.put("Token", token);
			answer.put("Codes", "SUCCESS");
			answer.put("LoginRes", loginRes);
			return answer.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Adds the sent changes to the user's totals. A change that would make a balance negative is
	 * refused (IsCoinsUpdateValid false) and leaves the totals as they were.
	 */
	private synchronized String updateUserData(String body, String cookie) {
		try {
			JSONObject input = new JSONObject(body);
			long userId = Long.parseLong(input.getString("userId"));
			String token = mTokens.get(userId);
			if (token == null || cookie == null || !cookie.contains("MoCookie=" + token)) {
				JSONObject error = new JSONObject();
				error.put("ExceptionType", "SecurityException");
				error.put("Message", "Invalid session");
				error.put("ExceptionDetail", "The MoCookie does not match the user's session");
				return error.toString();
			}
			JSONObject data = mUserData.get(userId);
			if (data == null) {
				data = new JSONObject();
				data.put("Xp", 0);
				data.put("Coins", 0);
				data.put("PremiumCoins", 0);
				data.put("TutorialPart1", false);
				data.put("TutorialPart2", false);
				data.put("UnlockedMissions", new JSONArray());
				mUserData.put(userId, data);
			}
			int coins = data.getInt("Coins") + input.optInt("coinsToAdd", 0);
			int premium = data.getInt("PremiumCoins") + input.optInt("premiumCoinsToAdd", 0);
			boolean coinsValid = coins >= 0;
			boolean premiumValid = premium >= 0;
			if (coinsValid && premiumValid) {
				data.put("Coins", coins);
				data.put("PremiumCoins", premium);
				data.put("Xp", Math.max(0, data.getInt("Xp") + input.optInt("xpToAdd", 0)));
				data.put("TutorialPart1", data.getBoolean("TutorialPart1") || input.optBoolean("tutorialPart1"));
				data.put("TutorialPart2", data.getBoolean("TutorialPart2") || input.optBoolean("tutorialPart2"));
				Set<String> known = new LinkedHashSet<String>();
				JSONArray unlocked = data.getJSONArray("UnlockedMissions");
				for (int i = 0; i < unlocked.length(); i++) {
					known.add(unlocked.getJSONObject(i).getString("AppName") + "|" + unlocked.getJSONObject(i).getString("MissionId"));
				}
				JSONArray toUnlock = input.optJSONArray("missionsToUnlock");
				for (int i = 0; toUnlock != null && i < toUnlock.length(); i++) {
					JSONObject m = toUnlock.getJSONObject(i);
					if (known.add(m.getString("AppName") + "|" + m.getString("MissionId"))) {
						unlocked.put(new JSONObject().put("AppName", m.getString("AppName")).put("MissionId", m.getString("MissionId")));
					}
				}
			}
			JSONObject d = new JSONObject(data.toString());
			d.put("IsCoinsUpdateValid", coinsValid);
			d.put("IsPremiumCoinsUpdateValid", premiumValid);
			return new JSONObject().put("d", d).toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/** Stores the upload; true when it is a zip holding an entry. */
	private synchronized boolean storeUpload(byte[] body) throws IOException {
		File dir = new File(System.getProperty("loopback.web.uploads", "target/loopback-web-uploads"));
		dir.mkdirs();
		File file = new File(dir, "log-" + System.currentTimeMillis() + "-" + (mUploads.size() + 1) + ".zip");
		Files.write(file.toPath(), body);
		mUploads.add(file);
		boolean zip;
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(body))) {
			zip = in.getNextEntry() != null;
		}
		System.out.println("loopback web: WriteToLog received " + body.length + " bytes" + (zip ? ", a zipped log, " : ", not a zip, ")
				+ "stored in " + file);
		return zip;
	}

	/** The files WriteToLog has stored since this server started, oldest first. */
	public synchronized List<File> getUploads() {
		return new ArrayList<File>(mUploads);
	}

	private void serveFile(HttpExchange exchange, String path, Map<String, String> query, boolean headOnly) throws IOException {
		File file = new File(mRoot, path);
		if (file.isDirectory() && query.containsKey("width") && query.containsKey("height")) {
			file = new File(file, query.get("width") + "/" + query.get("height"));
		}
		if (!file.getCanonicalPath().startsWith(mRoot.getCanonicalPath()) || !file.isFile()) {
			send(exchange, 404, "text/plain", new byte[0], null);
			return;
		}
		byte[] content = Files.readAllBytes(file.toPath());
		String name = file.getName().toLowerCase(Locale.US);
		boolean binary = name.endsWith(".png") || name.endsWith(".jpg");
		if (!binary) {
			// text files name this server as ${server}, so they don't depend on the port
			content = new String(content, StandardCharsets.UTF_8).replace("${server}", "http://127.0.0.1:" + getPort())
					.getBytes(StandardCharsets.UTF_8);
		}
		String etag = "\"" + hash(content) + "\"";
		exchange.getResponseHeaders().set("Last-Modified", httpDate(file.lastModified()));
		exchange.getResponseHeaders().set("Etag", etag);
		if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
			exchange.getResponseHeaders().set("X-GameConsoleServerTimestamp", Long.toString(System.currentTimeMillis()));
			exchange.sendResponseHeaders(304, -1);
			return;
		}
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
				: name.endsWith(".xml") ? "application/xml" : name.endsWith(".html") ? "text/html" : "application/json; charset=utf-8";
		send(exchange, 200, type, headOnly ? null : content, headOnly ? content.length : null);
	}

	private static void sendJson(HttpExchange exchange, String json) throws IOException {
		send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8), null);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] content, Integer headLength) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.getResponseHeaders().set("X-GameConsoleServerTimestamp", Long.toString(System.currentTimeMillis()));
		if (content == null || content.length == 0) {
			exchange.sendResponseHeaders(status, -1);
			return;
		}
		exchange.sendResponseHeaders(status, content.length);
		OutputStream out = exchange.getResponseBody();
		out.write(content);
		out.close();
	}

	private static Map<String, String> parseQuery(String rawQuery) throws IOException {
		Map<String, String> result = new LinkedHashMap<String, String>();
		if (rawQuery == null) {
			return result;
		}
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			result.put(key, value);
		}
		return result;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static String hash(byte[] content) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(content);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	private static String httpDate(long time) {
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date(time));
	}
}
