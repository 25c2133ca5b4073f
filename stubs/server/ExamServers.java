// Stands in for every server the app calls (exam service, exam server, face server, face/ID-card AI services, Play Store page, S3) and the network to them.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * 127.0.0.1 에서 앱이 부르는 모든 서버를 대신합니다. 상태는 메모리에 두고 stubs/server/examinees.tsv 에서
 * 시작합니다. 앱의 https://HOST/PATH 요청은 URL 핸들러가 http://127.0.0.1:PORT/HOST/PATH 로 보냅니다.
 * 양식 값, JSON 값, auth 헤더는 app.util.CipherUtil 과 같은 AES 로 암호화되어 옵니다.
 */
public class ExamServers {
    /** 실행 중인 서버의 포트. Robolectric 샌드박스마다 서버가 따로 뜰 수 있어 요청마다 읽습니다. */
    static final String PORT = "exam.servers.port";

    private static class Examinee {
        String applyExamId, name, userSno, frDate, channel, identityType, readyStatus, remoteType;
        String accessKey;
        boolean pcEnded;
        Map<String, String> deviceData, mobileState;
    }

    private static final S3Bucket bucket = new S3Bucket();
    private static final Map<String, Examinee> examinees = new LinkedHashMap<>();
    private static HttpServer server;
    private static String storeVersion;
    private static String[] notice;
    private static boolean faceMatch;
    private static String idCardType;
    private static byte[] registPhoto;

    /** 서버를 한 번만 띄우고, JVM 마다 한 번 URL 핸들러를 설치합니다. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            if (System.getProperty(PORT) == null) {
                // 팩토리를 설치하기 전에 만든 URL 은 JDK 의 http 핸들러를 가지고 있습니다.
                URL.setURLStreamHandlerFactory(new LocalFactory(new URL("http://127.0.0.1/")));
            }
            reset();
            // Listens on the loopback address only, on a port the system picks, where the real
            // servers are reached over the network on their standard ports.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", ExamServers::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "exam-servers");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            System.setProperty(PORT, Integer.toString(server.getAddress().getPort()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 상태를 수험자 파일의 처음으로 되돌립니다. */
    public static synchronized void reset() {
        examinees.clear();
        bucket.clear();
        try {
            for (String line : Files.readAllLines(Paths.get("stubs/server/examinees.tsv"), StandardCharsets.UTF_8)) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                Examinee e = new Examinee();
                e.applyExamId = f[0];
                e.name = f[1];
                e.userSno = f[2];
                e.frDate = f[3];
                e.channel = f[4];
                e.identityType = f[5];
                e.readyStatus = f[6];
                e.remoteType = f[7];
                examinees.put(e.applyExamId, e);
                // 0003 은 사전 등록 사진과 얼굴을 비교하므로 등록 사진을 둡니다.
                if (e.identityType.equals("0003")) {
                    // The registered photo is a drawn 64 by 64 oval, not a real face, so only the
                    // faceMatch switch decides comparisons against it.
                    bucket.put("rts/regist/" + e.applyExamId + "_" + e.userSno + ".jpg", registPhoto(), "image/jpeg");
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        storeVersion = "1.1.13";
        notice = null;
        faceMatch = true;
        idCardType = "주민등록증";
    }

    public static synchronized void setReadyStatus(String applyExamId, String status) {
        examinees.get(applyExamId).readyStatus = status;
    }

    /** 그 시험의 PC 클라이언트가 끝났습니다. */
    public static synchronized void endPcClient(String applyExamId) {
        examinees.get(applyExamId).pcEnded = true;
    }

    public static synchronized void setStoreVersion(String version) {
        storeVersion = version;
    }

    /** msg 가 null 이면 공지가 없습니다. */
    public static synchronized void setNotice(String msg, String posiBtn, String negaBtn, String posiAction, String negaAction) {
        notice = msg == null ? null : new String[] {msg, posiBtn, negaBtn, posiAction, negaAction};
    }

    public static synchronized void setFaceMatch(boolean match) {
        faceMatch = match;
    }

    /** "주민등록증", "운전면허증", "여권" 또는 "알수없음". */
    public static synchronized void setIdCardType(String type) {
        idCardType = type;
    }

    public static void putObject(String key, byte[] data) {
        bucket.put(key, data, "binary/octet-stream");
    }

    public static byte[] getObject(String key) {
        return bucket.get(key);
    }

    public static void deleteObject(String key) {
        bucket.delete(key);
    }

    /** device_data.asp 로 마지막에 보고된 값들 (복호화됨), 없으면 null. */
    public static synchronized Map<String, String> getDeviceData(String applyExamId) {
        return examinees.get(applyExamId).deviceData;
    }

    /** mobile_state.asp 로 마지막에 보고된 값들 (복호화됨), 없으면 null. */
    public static synchronized Map<String, String> getMobileState(String applyExamId) {
        return examinees.get(applyExamId).mobileState;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String full = ex.getRequestURI().getPath();
            int slash = full.indexOf('/', 1);
            String host = slash < 0 ? full.substring(1) : full.substring(1, slash);
            String path = slash < 0 ? "/" : full.substring(slash);
            // S3 hosts are answered from the in-memory bucket, so uploads and downloads stay in
            // this process and vanish on reset.
            if (host.endsWith("amazonaws.com")) {
                bucket.handle(ex, host, path);
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object answer = answer(host + path, ex, body);
            if (answer == null) {
                send(ex, 404, "text/plain", "Not Found");
            } else if (answer instanceof String) {
                send(ex, 200, "text/html", (String) answer);
            } else {
                send(ex, 200, "application/json", answer.toString());
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", e.toString());
        }
    }

    private static synchronized Object answer(String route, HttpExchange ex, String body) throws Exception {
        Map<String, String> form = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            query = query == null ? body : query + "&" + body;
        }
        for (String part : (query == null ? "" : query).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                form.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        Examinee e;
        switch (route) {
            case "www.exam-service.example/rts/userloginmobile.asp":
                e = examinees.get(decrypt(form.get("applyexamid")));
                String mtype = decrypt(form.get("mtype"));
                // 로그인 화면은 이름을 암호화해 보내고, 링크와 QR 은 URL 인코딩만 해서 보냅니다.
                String name;
                try {
                    name = decrypt(form.get("kname"));
                } catch (Exception notCipher) {
                    name = form.get("kname");
                }
                if (e == null || !e.name.equals(name) || !(mtype.equals("S") || mtype.equals("F"))) {
                    return fail("수험번호 또는 이름이 일치하지 않습니다.");
                }
                e.accessKey = UUID.randomUUID().toString().replace("-", "");
                JSONObject content = new JSONObject().put("akey", e.accessKey).put("usr_sno", e.userSno)
                        .put("frdate", e.frDate).put("channel", e.channel).put("identity_type", e.identityType)
                        .put("readystatus", e.readyStatus).put("debugmode", "N").put("remote_type", e.remoteType);
                return ok().put("result", new JSONObject().put("content", content));
            case "www.exam-service.example/rts/device_data.asp":
                e = examinees.get(decrypt(form.get("applyexamid")));
                if (e == null) {
                    return fail("수험 정보가 없습니다.");
                }
                e.deviceData = decryptAll(form);
                return ok();
            case "www.exam-service.example/rts/duplication_check.asp":
                e = byUserSno(decrypt(form.get("usr_sno")));
                // 같은 수험자가 다시 로그인하면 이전 akey 는 중복입니다.
                if (e == null || !decrypt(form.get("akey")).equals(e.accessKey)) {
                    return fail("다른 기기에서 로그인하여 접속을 종료합니다.");
                }
                return ok();
            case "www.exam-service.example/rts/ready_data.asp":
                e = examinees.get(decrypt(form.get("applyexamid")));
                return e == null ? fail("수험 정보가 없습니다.") : ok().put("readystatus", e.readyStatus);
            case "www.exam-service.example/rts/mobile_state.asp":
                e = examinees.get(decrypt(form.get("applyexamid")));
                if (e == null || !e.userSno.equals(decrypt(form.get("usr_sno")))) {
                    return fail("수험 정보가 없습니다.");
                }
                e.mobileState = decryptAll(form);
                return ok();
            case "www.exam-service.example/rts/student_identification.asp":
                e = byUserSno(decrypt(form.get("usr_sno")));
                if (e == null || !e.name.equals(decrypt(form.get("kname"))) || !e.frDate.equals(decrypt(form.get("birth")))) {
                    return fail("신분증 정보가 일치하지 않습니다.");
                }
                return ok();
            case "www.exam-service.example/rts/notice.asp":
                if (decrypt(form.get("appcode")).isEmpty() || decrypt(form.get("ostype")).isEmpty() || notice == null) {
                    return new JSONObject().put("isok", "0");
                }
                return ok().put("result", new JSONObject().put("noticeMsg", notice[0]).put("posiBtn", notice[1])
                        .put("negaBtn", notice[2]).put("posiAction", notice[3]).put("negaAction", notice[4]));
            case "exam-server.example/rts/mobile_updatedate_check.asp":
                e = examinees.get(decrypt(form.get("applyexamid")));
                return e == null || e.pcEnded ? fail("PC클라이언트가 종료되었습니다.") : ok();
            case "face-server.example/rts/compareface.asp":
                JSONObject comparison = new JSONObject(decrypt(form.get("json_data")));
                return comparison.optBoolean("isMatch") ? ok() : fail("얼굴이 일치하지 않습니다.");
            case "compare-api.example/ai-service/aws/comparefaces/v4":
                return compareFaces(ex, new JSONObject(body));
            case "recognition-api.example/ai-service/idcard/v2/recognition":
                return recognizeIdCard(ex, new JSONObject(body));
            case "play.google.com/store/apps/details":
                if (!"com.milenix.rts".equals(form.get("id"))) {
                    return null;
                }
                // VersionCheckTask 의 선택자: 넷째 div.hAyfc > 둘째 span > 첫 div > 첫 span
                StringBuilder html = new StringBuilder("<html><body><div class=\"IxB2fe\">");
                // Only four labelled rows are built and only the current version has a value; the
                // real store page carries far more markup and fills the other rows.
                String[][] rows = {{"업데이트 날짜", ""}, {"크기", ""}, {"설치 수", ""}, {"현재 버전", storeVersion}};
                for (String[] row : rows) {
                    html.append("<div class=\"hAyfc\"><div class=\"BgcNfc\">").append(row[0])
                            .append("</div><span class=\"htlgb\"><div class=\"IQ1z0d\"><span class=\"htlgb\">")
                            .append(row[1]).append("</span></div></span></div>");
                }
                return html.append("</div></body></html>").toString();
            default:
                return null;
        }
    }

    /** 두 사진이 모두 S3 에 있을 때만 비교하고, 대상 사진을 targetSavePath 에 남깁니다. 아니면 HTTP 500. */
    private static JSONObject compareFaces(HttpExchange ex, JSONObject request) throws Exception {
        String timestamp = decryptEncoded(ex.getRequestHeaders().getFirst("auth"));
        String target = decryptEncoded(request.getString("targetImage"));
        byte[] source = bucket.get(request.getString("key"));
        byte[] face = target.startsWith(timestamp) ? bucket.get(target.substring(timestamp.length())) : null;
        if (source == null || face == null) {
            throw new IOException("no such image");
        }
        bucket.put(request.getString("targetSavePath"), face, "image/jpeg");
        // The result follows the faceMatch switch, not the pictures: similarity is always 99 or 0,
        // whatever the two images show.
        return new JSONObject().put("similarity", faceMatch ? 99.0 : 0.0).put("isMatch", faceMatch);
    }

    /** 키 rts/idcard/<applyexamid>_<usr_sno>.jpg 의 사진을 그 수험자의 신분증으로 읽습니다. */
    private static JSONObject recognizeIdCard(HttpExchange ex, JSONObject request) throws Exception {
        String timestamp = decryptEncoded(ex.getRequestHeaders().getFirst("auth"));
        String content = decryptEncoded(request.getString("imageContent"));
        String key = content.startsWith(timestamp) ? content.substring(timestamp.length()) : "";
        byte[] image = bucket.get(key);
        String file = key.substring(key.lastIndexOf('/') + 1);
        Examinee e = examinees.get(file.substring(0, Math.max(file.indexOf('_'), 0)));
        if (image == null || e == null) {
            return new JSONObject().put("errorCode", "404");
        }
        String data = timestamp + "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(image);
        // Nothing is read from the picture: the card type comes from setIdCardType, the name and
        // birth digits come from the examinee, the issue and expiry dates are fixed, and the whole
        // photo is returned as both the card image and the face image.
        return new JSONObject().put("idCard", encrypt(idCardType)).put("nameKor", encrypt(e.name))
                .put("nidNumber", encrypt(e.frDate + "1234567")).put("dateOfIssue", encrypt("20200101"))
                .put("dateOfExpire", encrypt("20301231")).put("imageContent", encrypt(data))
                .put("imagefaceContent", encrypt(data));
    }

    private static Examinee byUserSno(String userSno) {
        for (Examinee e : examinees.values()) {
            if (e.userSno.equals(userSno)) {
                return e;
            }
        }
        return null;
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("isok", "1");
    }

    private static JSONObject fail(String msg) throws Exception {
        return new JSONObject().put("isok", "0").put("msg", msg);
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> decryptAll(Map<String, String> form) throws Exception {
        Map<String, String> plain = new HashMap<>();
        for (Map.Entry<String, String> field : form.entrySet()) {
            plain.put(field.getKey(), decrypt(field.getValue()));
        }
        return plain;
    }

    /** CipherUtil 과 같은 AES/CBC: SHA-256("com.milenix.rts") 의 앞 16바이트가 키, 뒤 16바이트가 IV. */
    private static Cipher cipher(int mode) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest("com.milenix.rts".getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(d, 0, 16, "AES"), new IvParameterSpec(d, 16, 16));
        return c;
    }

    /** CipherUtil.encryptText 와 같은 Base64 암호문. */
    static String encrypt(String plain) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** 양식 값은 읽을 때 이미 URL 디코딩했습니다. 없는 값은 "". */
    static String decrypt(String value) throws Exception {
        if (value == null) {
            return "";
        }
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
    }

    /** JSON 값과 auth 헤더는 CipherUtil.encrypt 그대로(URL 인코딩된 Base64) 옵니다. */
    private static String decryptEncoded(String value) throws Exception {
        return decrypt(URLDecoder.decode(value, "UTF-8"));
    }

    /** 사전 등록 사진으로 쓰는 작은 JPEG (회색 바탕에 어두운 타원). */
    private static byte[] registPhoto() throws IOException {
        if (registPhoto == null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    double dx = (x - 32) / 16.0, dy = (y - 28) / 20.0;
                    image.setRGB(x, y, dx * dx + dy * dy <= 1 ? 0x604838 : 0xd0d0d0);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            registPhoto = out.toByteArray();
        }
        return registPhoto;
    }

    /** 모든 http/https URL 을 실행 중인 서버의 /HOST/PATH 로 보냅니다. */
    private static class LocalFactory implements URLStreamHandlerFactory {
        private final URL jdkBase;

        LocalFactory(URL jdkBase) {
            this.jdkBase = jdkBase;
        }

        @Override
        public URLStreamHandler createURLStreamHandler(String protocol) {
            if (!protocol.equals("http") && !protocol.equals("https")) {
                return null;
            }
            final int defaultPort = protocol.equals("https") ? 443 : 80;
            // Every http and https address, whatever its host, becomes a plain HTTP request to the
            // loopback server with no proxy and no TLS, so nothing reaches the real hosts.
            return new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    // 같은 프로토콜의 문맥 URL 로 만든 URL 은 문맥의 (JDK) 핸들러를 씁니다.
                    URL local = new URL(jdkBase, "http://127.0.0.1:" + System.getProperty(PORT) + "/" + u.getHost()
                            + (u.getFile().isEmpty() ? "/" : u.getFile()));
                    return local.openConnection(Proxy.NO_PROXY);
                }

                @Override
                protected URLConnection openConnection(URL u, Proxy p) throws IOException {
                    // The proxy argument is ignored, unlike the JDK handlers, which route through
                    // it.
                    return openConnection(u);
                }

                @Override
                protected int getDefaultPort() {
                    return defaultPort;
                }

                @Override
                protected InetAddress getHostAddress(URL u) {
                    // Returning null means no host lookup: the JDK handlers resolve the host here,
                    // and URL.equals and hashCode use that address, so here those compare host
                    // names only.
                    return null;
                }
            };
        }
    }
}
