package server;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's data server, which can't be had: it answers the JSON clients'
 * GetWuge, GetTestResult, GetXings, GetXingDetail and GetMings calls on this machine, computing
 * every answer from the request, Debian's Unihan data (strokes, pinyin, radical) and the surnames
 * and name characters it holds. JDK only; start it with {@code java stubs/server/NameService.java PORT}.
 */
public class NameService {
	private static final String UNIHAN = "/usr/share/unicode/";
	/** The opening of the classic surname book, in its order, then some two-character surnames. */
	static final String SURNAMES = "赵钱孙李周吴郑王冯陈褚卫蒋沈韩杨朱秦尤许何吕施张孔曹严华金魏陶姜戚谢邹喻柏水窦章"
			+ "云苏潘葛奚范彭郎鲁韦昌马苗凤花方俞任袁柳酆鲍史唐费廉岑薛雷贺倪汤滕殷罗毕郝邬安常乐于时傅皮卞齐康伍余元卜"
			+ "顾孟平黄和穆萧尹";
	static final String[] COMPOUND_SURNAMES = { "万俟", "司马", "上官", "欧阳", "夏侯", "诸葛", "闻人", "东方", "赫连", "皇甫" };
	/** The characters from which given names are proposed. */
	static final String NAME_CHARS = "明远文华建国志伟俊杰博涛浩宇子轩泽瑞安宁天乐嘉怡欣雨婷思佳诗晨逸辰凯鹏睿清";
	static final String[] GRIDS = { "zongge", "tiange", "waige", "renge", "dige" };
	static final String[] GRID_NAMES = { "总格", "天格", "外格", "人格", "地格" };
	static final String[] GRID_ROLES = { "主后半生", "主先天祖运", "主社交", "主一生主运", "主前半生" };
	static final String[] ELEMENTS = { "水", "木", "木", "火", "火", "土", "土", "金", "金", "水" };
	static final int[] JI = { 1, 3, 5, 6, 7, 8, 11, 13, 15, 16, 17, 18, 21, 23, 24, 25, 29, 31, 32, 33, 35, 37, 39,
			41, 45, 47, 48, 52, 57, 61, 63, 65, 67, 68, 81 };
	static final int[] BAN_JI = { 27, 38, 51, 55, 58, 71, 73, 75 };
	/** The readings other than jichu: key, label and the grid (index into GRIDS) it is read from. */
	static final Object[][] READINGS = { { "marry", "婚姻", 4 }, { "love", "爱情", 3 }, { "character", "性格", 3 },
			{ "connection", "人际", 2 }, { "officer", "官运", 1 }, { "money", "财运", 0 }, { "study", "学历", 3 },
			{ "career", "事业", 0 }, { "health", "健康", 4 }, { "taohuayun", "桃花运", 2 }, { "sex", "性感指数", 3 },
			{ "waiyu", "外遇指数", 2 }, { "xiaoren", "小人指数", 2 }, { "xingyun", "幸运指数", 0 },
			{ "guiren", "贵人指数", 1 }, { "chengming", "成名指数", 0 }, { "daode", "道德指数", 3 } };

	private static final Map<Character, Integer> strokes = new HashMap<Character, Integer>();
	private static final Map<Character, String> pinyin = new HashMap<Character, String>();
	private static final Map<Character, String> radical = new HashMap<Character, String>();

	public static void main(String[] args) throws Exception {
		System.out.println("NameService on port " + start(Integer.parseInt(args[0])));
		Thread.currentThread().join();
	}

	/** Loads the data and serves on the given port of this machine (0: a free one), which it returns. */
	public static synchronized int start(int port) throws IOException {
		if (strokes.isEmpty()) {
			load();
		}
		final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try (Socket socket = server.accept()) {
						handle(socket);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	private static void load() throws IOException {
		Map<String, String> radicals = new HashMap<String, String>();
		for (String line : Files.readAllLines(Paths.get(UNIHAN + "CJKRadicals.txt"))) {
			String[] f = line.split("; ");
			if (f.length == 3) {
				radicals.put(f[0], String.valueOf((char) Integer.parseInt(f[2].trim(), 16)));
			}
		}
		for (String file : new String[] { "Unihan_IRGSources.txt.bz2", "Unihan_Readings.txt.bz2" }) {
			Process p = new ProcessBuilder("bzcat", UNIHAN + file).start();
			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				String[] f = line.split("\t");
				if (f.length != 3 || !f[0].startsWith("U+") || f[0].length() > 6) {
					continue;
				}
				char c = (char) Integer.parseInt(f[0].substring(2), 16);
				String first = f[2].split(" ")[0];
				if (f[1].equals("kTotalStrokes")) {
					strokes.put(c, Integer.valueOf(first));
				} else if (f[1].equals("kMandarin")) {
					pinyin.put(c, first);
				} else if (f[1].equals("kRSUnicode")) {
					radical.put(c, radicals.get(first.substring(0, first.indexOf('.'))));
				}
			}
			in.close();
		}
	}

	private static void handle(Socket socket) throws IOException {
		InputStream in = socket.getInputStream();
		String requestLine = readLine(in);
		while (readLine(in).length() > 0) {
			// the headers are not needed
		}
		int status = 200;
		String body;
		try {
			String[] parts = requestLine.split(" ");
			body = json(answer(parts[0], decode(parts[1])));
		} catch (Exception e) {
			status = e instanceof NotFound ? 404 : 400;
			body = json(map("error", String.valueOf(e.getMessage())));
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		OutputStream out = socket.getOutputStream();
		out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error")
				+ "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + bytes.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(bytes);
		out.flush();
	}

	/** A line of the request as UTF-8, without its line end. */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '\n') {
			if (b != '\r') {
				line.write(b);
			}
		}
		return new String(line.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * The clients send each UTF-8 byte of a name as one char, unescaped (which arrives UTF-8
	 * encoded once more) or percent-encoded: either way each char or escape is one byte of the
	 * name's UTF-8.
	 */
	static String decode(String target) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int i = 0; i < target.length(); i++) {
			char c = target.charAt(i);
			if (c == '%' && i + 2 < target.length()) {
				bytes.write(Integer.parseInt(target.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				bytes.write(c);
			}
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	static Object answer(String httpMethod, String target) throws Exception {
		int q = target.indexOf('?');
		if (!httpMethod.equals("GET") || q < 0 || !target.substring(0, q).equals("/service")) {
			throw new NotFound(target);
		}
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : target.substring(q + 1).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		String method = String.valueOf(params.get("method"));
		if (method.equals("GetWuge")) {
			return wuge(param(params, "xing"), param(params, "ming"));
		} else if (method.equals("GetTestResult")) {
			return testResult(param(params, "xing"), param(params, "ming"), param(params, "key"));
		} else if (method.equals("GetXings")) {
			List<Object> xings = new ArrayList<Object>();
			for (String xing : surnames()) {
				xings.add(map("xing", xing));
			}
			return map("xings", xings);
		} else if (method.equals("GetXingDetail")) {
			return map("xings", Collections.singletonList(xingDetail(param(params, "xing"))));
		} else if (method.equals("GetMings")) {
			return map("mings", mings(param(params, "xing")));
		}
		throw new NotFound(method);
	}

	private static String param(Map<String, String> params, String name) {
		String value = params.get(name);
		if (value == null || value.isEmpty()) {
			throw new IllegalArgumentException("missing parameter " + name);
		}
		return value;
	}

	static List<String> surnames() {
		List<String> all = new ArrayList<String>();
		for (char c : SURNAMES.toCharArray()) {
			all.add(String.valueOf(c));
		}
		Collections.addAll(all, COMPOUND_SURNAMES);
		return all;
	}

	static int strokes(char c) {
		Integer n = strokes.get(c);
		if (n == null) {
			throw new IllegalArgumentException("no data for " + c);
		}
		return n;
	}

	private static int sum(String s) {
		int total = 0;
		for (char c : s.toCharArray()) {
			total += strokes(c);
		}
		return total;
	}

	/** The five grid numbers, in the order of GRIDS. */
	static int[] grids(String xing, String ming) {
		int tian = xing.length() == 1 ? sum(xing) + 1 : sum(xing);
		int ren = strokes(xing.charAt(xing.length() - 1)) + strokes(ming.charAt(0));
		int di = ming.length() == 1 ? sum(ming) + 1 : sum(ming);
		int zong = sum(xing) + sum(ming);
		int wai = tian + di - ren;
		return new int[] { fold(zong), fold(tian), fold(wai), fold(ren), fold(di) };
	}

	static int fold(int n) {
		return n > 81 ? (n - 1) % 80 + 1 : n;
	}

	static String jixiong(int n) {
		for (int ji : JI) {
			if (ji == n) {
				return "吉";
			}
		}
		for (int banJi : BAN_JI) {
			if (banJi == n) {
				return "半吉";
			}
		}
		return "凶";
	}

	static int score(int n) {
		String jixiong = jixiong(n);
		return jixiong.equals("吉") ? 100 : jixiong.equals("半吉") ? 80 : 60;
	}

	private static String element(int n) {
		return ELEMENTS[n % 10];
	}

	static Map<String, Object> wuge(String xing, String ming) {
		Map<String, Object> ziinfo = new LinkedHashMap<String, Object>();
		for (char c : (xing + ming).toCharArray()) {
			ziinfo.put(String.valueOf(c), map("zi", String.valueOf(c), "pinyin", pinyin(c), "bihua", strokes(c)));
		}
		int[] grids = grids(xing, ming);
		Map<String, Object> wuge = new LinkedHashMap<String, Object>();
		int total = 0;
		for (int i = 0; i < 5; i++) {
			int n = grids[i];
			String geshu = "<b>" + GRID_NAMES[i] + " " + n + "</b><br/>" + GRID_NAMES[i] + GRID_ROLES[i] + "，数理" + n
					+ "，五行属" + element(n) + "，" + jixiong(n) + "。";
			wuge.put(GRIDS[i], map("geshu", geshu, "jixiong", jixiong(n), "no", score(n)));
			total += score(n);
		}
		return map("ziinfo", ziinfo, "wuge", wuge, "fenshu", total / 5);
	}

	private static String pinyin(char c) {
		String p = pinyin.get(c);
		return p == null ? "" : p;
	}

	static Map<String, Object> testResult(String xing, String ming, String key) {
		int[] grids = grids(xing, ming);
		if (key.equals("jichu")) {
			return map("younth", map("content", reading("早年", grids, 4)), "middle",
					map("content", reading("中年", grids, 3)), "old", map("content", reading("晚年", grids, 0)));
		}
		for (Object[] r : READINGS) {
			if (r[0].equals(key)) {
				return map(key, map("content", reading((String) r[1], grids, (Integer) r[2])));
			}
		}
		throw new IllegalArgumentException("unknown key " + key);
	}

	private static String reading(String label, int[] grids, int grid) {
		int n = grids[grid];
		String jixiong = jixiong(n);
		String outlook = jixiong.equals("吉") ? "顺遂，多得助力" : jixiong.equals("半吉") ? "有起有落，宜稳中求进" : "多有波折，需加倍用心";
		return label + "以" + GRID_NAMES[grid] + n + "论，五行属" + element(n) + "，" + jixiong + "，评分" + score(n) + "：" + label
				+ outlook + "。";
	}

	static Map<String, Object> xingDetail(String xing) {
		int place = surnames().indexOf(xing) + 1;
		if (place == 0) {
			throw new IllegalArgumentException("surname not held: " + xing);
		}
		StringBuilder readings = new StringBuilder();
		StringBuilder radicals = new StringBuilder();
		for (char c : xing.toCharArray()) {
			readings.append(readings.length() > 0 ? " " : "").append(pinyin(c));
			radicals.append(radicals.length() > 0 ? "、" : "").append(radical.get(c));
		}
		String kind = xing.length() > 1 ? "复姓" : place <= 24 ? "百家姓开篇的大姓" : "单姓";
		return map("xing", xing,
				"content", "<b>" + xing + "</b>（" + readings + "），共" + sum(xing) + "画，部首" + radicals + "。",
				"qiyuan", xing + "姓见于百家姓，其字从" + radicals + "部，共" + sum(xing) + "画，读作" + readings + "。",
				"fenbu", xing + "姓是" + kind + "，在所收" + surnames().size() + "个姓氏中排第" + place + "位。");
	}

	/**
	 * One- and two-character given names from NAME_CHARS whose 人格, 地格 and 总格 are all 吉 with
	 * this surname, a new random choice of up to nine of each length on each call.
	 */
	static List<Object> mings(String xing) {
		List<String> one = new ArrayList<String>();
		List<String> two = new ArrayList<String>();
		for (char a : NAME_CHARS.toCharArray()) {
			addIfLucky(xing, String.valueOf(a), one);
			for (char b : NAME_CHARS.toCharArray()) {
				if (a != b) {
					addIfLucky(xing, "" + a + b, two);
				}
			}
		}
		Collections.shuffle(one);
		Collections.shuffle(two);
		List<Object> mings = new ArrayList<Object>();
		for (String ming : one.subList(0, Math.min(9, one.size()))) {
			mings.add(map("ming", ming));
		}
		for (String ming : two.subList(0, Math.min(9, two.size()))) {
			mings.add(map("ming", ming));
		}
		return mings;
	}

	private static void addIfLucky(String xing, String ming, List<String> names) {
		int[] grids = grids(xing, ming);
		if (jixiong(grids[0]).equals("吉") && jixiong(grids[3]).equals("吉") && jixiong(grids[4]).equals("吉")) {
			names.add(ming);
		}
	}

	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	static String json(Object value) {
		StringBuilder b = new StringBuilder();
		if (value instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				b.append(b.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
			}
			return b.length() == 0 ? "{}" : b.append('}').toString();
		}
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				b.append(b.length() == 0 ? "[" : ",").append(json(item));
			}
			return b.length() == 0 ? "[]" : b.append(']').toString();
		}
		if (value instanceof Number) {
			return value.toString();
		}
		b.append('"');
		for (char c : value.toString().toCharArray()) {
			if (c == '"' || c == '\\') {
				b.append('\\').append(c);
			} else if (c < ' ') {
				b.append(String.format("\\u%04x", (int) c));
			} else {
				b.append(c);
			}
		}
		return b.append('"').toString();
	}

	static class NotFound extends Exception {
		NotFound(String what) {
			super("no such call: " + what);
		}
	}
}
