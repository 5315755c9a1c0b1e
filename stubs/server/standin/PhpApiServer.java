// Stand-in for the game's PHP API server (api.php and the files beside it), which can't be had.
// Servers hands it every request on port 80 but the payment SDK's: signed JSON calls (form field
// "api"), protobuf calls (?method=...), the avatar upload (multipart), the promo server's signed
// requests (host promo.example), the FAQ GET, the gzip config XML, the login-server XML, the
// dealer-sound zip and uploaded avatars. Answers are computed by PhpApiCalls from the requests and
// its per-user state.
package standin;

import com.lanveria.protobuf.GetGameZoneTables;
import com.lanveria.protobuf.GetTablesInfo;
import com.lanveria.protobuf.LoadInit;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.Collator;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

public class PhpApiServer {

	public final PhpApiCalls calls;

	/** gamePort is the game server's port the table answers give (svport), with svip 127.0.0.1. */
	PhpApiServer(int gamePort) {
		this.calls = new PhpApiCalls(gamePort);
	}

	/** Makes the next logins fail with mid -20 and this message (null: logins succeed again). */
	public void refuseLogins(String message) {
		calls.refuseLogin = message;
	}

	/** Makes the next logins fail with this mid (-20 a message, -2 a popup "title text [more]", -21 a verify image). */
	public void refuseLogins(int mid, String message) {
		calls.refuseMid = mid;
		calls.refuseLogin = message;
	}

	/** Requests seen per host name. */
	public final Map<String, Integer> hosts = new ConcurrentHashMap<String, Integer>();
	private final Set<String> down = ConcurrentHashMap.newKeySet();

	/** Takes these API hosts down: every request to them answers 503 (the app's probe finds them unreachable). */
	public void down(String... names) {
		down.addAll(Arrays.asList(names));
	}

	/** The host name the request was sent to. */
	private static String host(HttpExchange exchange) {
		return String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
	}

	/** Counts the request by its host; true (answered 503) when that host is down. */
	private boolean unreachable(HttpExchange exchange) throws IOException {
		String host = host(exchange);
		hosts.merge(host, 1, Integer::sum);
		if (!down.contains(host)) {
			return false;
		}
		reply(exchange, 503, "text/html", "down".getBytes(StandardCharsets.UTF_8));
		return true;
	}

	void handle(HttpExchange exchange) throws IOException {
		if (unreachable(exchange)) {
			return;
		}
		try {
			String path = exchange.getRequestURI().getPath();
			String query = exchange.getRequestURI().getRawQuery();
			byte[] body = readAll(exchange.getRequestBody());
			String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
			if (exchange.getRequestMethod().equals("POST")) {
				if (query != null && query.startsWith("method=")) {
					reply(exchange, 200, "application/x-protobuf", protobuf(decode(query.substring(7)), body));
				} else if (type.startsWith("multipart/form-data")) {
					reply(exchange, 200, "text/html", upload(type, body).getBytes(StandardCharsets.UTF_8));
				} else if (host(exchange).equals("promo.example")) {
					// The promo server (PromoApi.URL): the same form field, its own signature and answers.
					String api = formField(new String(body, StandardCharsets.UTF_8), "api");
					reply(exchange, 200, "text/html; charset=utf-8", calls.promo(new JSONObject(api)).toString().getBytes(StandardCharsets.UTF_8));
				} else {
					String api = formField(new String(body, StandardCharsets.UTF_8), "api");
					reply(exchange, 200, "text/html", call(api, path).getBytes(StandardCharsets.UTF_8));
				}
			} else if (query != null && query.startsWith("data=")) {
				reply(exchange, 200, "text/html", calls.faq(new JSONObject(decode(query.substring(5)))).toString()
						.getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith(".gz")) {
				reply(exchange, 200, "application/x-gzip", gzip(configXml()));
			} else if (path.endsWith(".xml")) {
				reply(exchange, 200, "text/xml", loginXml().getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith(".zip")) {
				// The sound download (entity/sound/Async) asks for "bytes=start-end" after a HEAD for the length.
				byte[] zip = soundZip();
				String range = exchange.getRequestHeaders().getFirst("Range");
				int start = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
				reply(exchange, start == 0 ? 200 : 206, "application/zip", java.util.Arrays.copyOfRange(zip,
						Math.min(start, zip.length), zip.length));
			} else if (calls.files.containsKey(path)) {
				reply(exchange, 200, "image/png", calls.files.get(path));
			} else if (path.endsWith(".php")) {
				// The app's reachability probe (LanveriaApp.isUrlReachable) GETs the API URL.
				reply(exchange, 200, "text/html", "ok".getBytes(StandardCharsets.UTF_8));
			} else {
				log("no file " + path);
				reply(exchange, 404, "text/html", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			log("error " + e);
			reply(exchange, 500, "text/html", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** A signed JSON call: the signature is checked, then PhpApiCalls answers {"ret":...}. */
	String call(String api, String path) throws Exception {
		JSONObject request = new JSONObject(api);
		String method = request.optString("method");
		int mid = request.optInt("mid", 0);
		if (!request.optString("sig").equals(sign(request, mid))) {
			log("bad sig " + method + " mid " + mid);
			return refused("签名错误").toString();
		}
		JSONObject param = request.optJSONObject("param");
		JSONObject reply = calls.answer(method, mid, param == null ? new JSONObject() : param);
		if (reply == null) {
			log("unknown method " + method + " at " + path);
			// Not JSON: PhpRequest turns it into code -2 with this text, which callers show.
			return "未知方法：" + method;
		}
		return reply.toString();
	}

	private static JSONObject refused(String message) throws Exception {
		return new JSONObject().put("ret", new JSONObject().put("mid", -20).put("result", -20).put("dec", message));
	}

	/** sig = md5 of "key=value&..." over every field but sig, in Collator order, then the mtkey. */
	private String sign(JSONObject request, int mid) throws Exception {
		TreeMap<String, Object> sorted = new TreeMap<String, Object>(Collator.getInstance());
		Iterator<String> keys = request.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			if (!key.equals("sig")) {
				sorted.put(key, request.get(key));
			}
		}
		StringBuilder text = new StringBuilder();
		for (String key : sorted.keySet()) {
			text.append(key).append('=').append(String.valueOf(sorted.get(key))).append('&');
		}
		PhpApiCalls.User user = calls.users.get(mid);
		text.append(user != null ? user.mtkey : request.optString("mtkey"));
		return md5(text.toString());
	}

	private byte[] protobuf(String method, byte[] body) throws Exception {
		if (method.equals("System.loadInit")) {
			LoadInit.loadInitRequest request = LoadInit.loadInitRequest.parseFrom(body);
			String mid = checkHeader(request.getHeader(), method, new JSONObject());
			return mid == null ? new byte[0] : calls.loadInit(Integer.parseInt(mid)).toByteArray();
		}
		if (method.equals("Tables.getGameZoneTables")) {
			GetGameZoneTables.getGameZoneTablesRequest request = GetGameZoneTables.getGameZoneTablesRequest.parseFrom(body);
			if (checkHeader(request.getHeader(), method, new JSONObject().put("ttype", request.getParam().getTtype())) == null) {
				return new byte[0];
			}
			return calls.gameZoneTables(request.getParam().getTtype()).toByteArray();
		}
		if (method.equals("Tables.getTablesInfo")) {
			GetTablesInfo.getTablesInfoRequest request = GetTablesInfo.getTablesInfoRequest.parseFrom(body);
			TreeMap<String, Object> ids = new TreeMap<String, Object>();
			for (int i = 0; i < request.getParam().getTableIdsCount(); i++) {
				ids.put("" + i, "" + request.getParam().getTableIds(i));
			}
			String mid = checkHeader(request.getHeader(), method, new JSONObject().put("tableIds", new JSONObject(ids)));
			return calls.tablesInfo(mid == null ? null : request.getParam().getTableIdsList()).toByteArray();
		}
		log("unknown protobuf method " + method);
		return new byte[0];
	}

	/** Rebuilds the signed map from a protobuf header; the mid as text when the sig holds, else null. */
	private String checkHeader(com.lanveria.protobuf.Common.requestHeader header, String method, JSONObject param)
			throws Exception {
		JSONObject request = new JSONObject().put("api", "" + header.getApi()).put("langtype", "" + header.getLangtype())
				.put("method", method).put("mid", header.getMid()).put("mtkey", header.getMtkey()).put("param", param)
				.put("protocol", header.getProtocol()).put("sid", "" + header.getSid()).put("time", header.getTime())
				.put("unid", "" + header.getUnid()).put("version", header.getVersion()).put("vkey", header.getVkey())
				.put("vmid", "" + header.getVmid());
		if (!header.getSig().equals(sign(request, header.getMid()))) {
			log("bad sig " + method + " mid " + header.getMid());
			return null;
		}
		return "" + header.getMid();
	}

	/**
	 * Multipart posts (PhpUploader): the signed "api" field and the "file" part. Upload.PhotoUpload
	 * answers {result,url} without ret and keeps the file at that URL.
	 */
	private String upload(String type, byte[] body) throws Exception {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String api = null;
		byte[] file = null;
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
			if (head.contains("name=\"api\"")) {
				api = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			} else if (head.contains("name=\"file\"")) {
				file = content.getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		String reply = call(api, "/upload");
		if (!new JSONObject(api).optString("method").equals("Upload.PhotoUpload") || !reply.startsWith("{")) {
			// Feedback.mSendFeedBackPicture and refusals: read as the JSON calls are, with ret.
			return reply;
		}
		JSONObject answer = new JSONObject(reply).getJSONObject("ret");
		if (answer.optInt("result") == 1 && file != null) {
			calls.files.put(new java.net.URI(answer.getString("url")).getPath(), file);
		}
		return answer.toString();
	}

	/** The gzip config XML (CURRENT_DATA): exp levels, interactive props, ext items (each with eicate). */
	private static String configXml() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<data>\n");
		for (int level = 1; level <= PhpApiCalls.LEVEL_EXPS.length; level++) {
			xml.append("<exp lid=\"").append(level).append("\" exp=\"").append(PhpApiCalls.LEVEL_EXPS[level - 1])
					.append("\" desc=\"").append(PhpApiCalls.levelName(level)).append("\"/>\n");
		}
		String[] props = { "鸡蛋", "番茄", "啤酒", "鲜花", "干杯", "手雷" };
		for (int i = 0; i < props.length; i++) {
			xml.append("<interactive key=\"").append(i + 1).append("\" val=\"").append(props[i]).append("#100\" faceID=\"")
					.append(i + 1).append("\"/>\n");
		}
		xml.append("<ext eititle=\"新手\" eicate=\"1\"/>\n<ext eititle=\"高手\" eicate=\"5\"/>\n</data>\n");
		return xml.toString();
	}

	/** The login-server XML (LOGIN_URL): "w*" elements name API URLs (h) with a status (s). */
	private static String loginXml() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<servers>\n"
				+ "<w1 h=\"http://android-poker-cn.gamehub.example/api/api.php\" s=\"1\"/>\n"
				+ "<w2 h=\"http://channel.game-api.example/api/api.php\" s=\"1\"/>\n</servers>\n";
	}

	/** The dealer-sound pack: silent WAV data under the game_soundpool names SoundPoolManager and the room play. */
	private static byte[] soundZip() throws IOException {
		byte[] silence = silentWav();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		String names = "Beer Cheers_2 Collar_Gold Eggs Failed_female Failure_m Fill_full Friend_Request "
				+ "Friend_Request_add Friendly Grenades Kiss_flowers Licensing Over_PASS Players_out_of_the_room "
				+ "Sound_chips Time_countdown Tomato Victory Wager giveup ydcm";
		for (int i = 1; i <= 50; i++) {
			names += (i < 10 ? " 0" : " ") + i;
		}
		for (String name : names.split(" ")) {
			zip.putNextEntry(new ZipEntry("game_soundpool/" + name + ".ogg"));
			zip.write(silence);
			zip.closeEntry();
		}
		// The room's background music (RoomActivity's bgmPath).
		zip.putNextEntry(new ZipEntry("game_soundpool/back_music.mp3"));
		zip.write(silence);
		zip.closeEntry();
		zip.close();
		return out.toByteArray();
	}

	private static byte[] silentWav() {
		int samples = 800;
		java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
				.put("data".getBytes()).putInt(samples * 2);
		return wav.array();
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static void log(String text) {
		System.err.println("[php stand-in] " + text);
	}

	private static String formField(String form, String name) throws Exception {
		for (String pair : form.split("&")) {
			if (pair.startsWith(name + "=")) {
				return decode(pair.substring(name.length() + 1));
			}
		}
		return "{}";
	}

	private static String decode(String text) throws Exception {
		return URLDecoder.decode(text, "UTF-8");
	}

	private static byte[] gzip(String text) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(out);
		gz.write(text.getBytes(StandardCharsets.UTF_8));
		gz.close();
		return out.toByteArray();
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

	private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if (exchange.getRequestMethod().equals("HEAD")) {
			exchange.getResponseHeaders().set("Content-Length", "" + bytes.length);
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
