// Stands in for Amazon S3 (the bucket sample-bucket-01) as the aws-android-sdk-s3 client calls it.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 메모리에 객체를 두는 S3 버킷입니다. PUT/GET 을 virtual-host 방식(bucket.s3...amazonaws.com/key)으로
 * 받습니다. ETag 는 본문의 MD5 입니다.
 */
class S3Bucket {
    static final String NAME = "sample-bucket-01";

    private static class S3Object {
        byte[] data;
        String type;
        Date modified;
    }

    private final Map<String, S3Object> objects = new HashMap<>();

    synchronized void put(String key, byte[] data, String type) {
        S3Object o = new S3Object();
        o.data = data;
        o.type = type;
        o.modified = new Date();
        objects.put(key, o);
    }

    synchronized byte[] get(String key) {
        S3Object o = objects.get(key);
        return o == null ? null : o.data;
    }

    synchronized void delete(String key) {
        objects.remove(key);
    }

    synchronized void clear() {
        objects.clear();
    }

    void handle(HttpExchange ex, String host, String path) throws IOException {
        String bucket = host.substring(0, host.indexOf(".s3"));
        String key = path.substring(1);
        String method = ex.getRequestMethod();
        // Other bucket names get NoSuchBucket, and no SigV4 signature is ever checked, unlike S3,
        // which rejects a bad or missing one with 403.
        if (!bucket.equals(NAME)) {
            error(ex, 404, "NoSuchBucket", "The specified bucket does not exist.");
        } else if (method.equals("PUT")) {
            byte[] body = ex.getRequestBody().readAllBytes();
            // SigV4 로 서명한 PutObject 는 본문을 aws-chunked 로 보냅니다.
            String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
            if (sha != null && sha.startsWith("STREAMING-")) {
                body = decodeChunks(body);
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            put(key, body, type == null ? "binary/octet-stream" : type);
            ex.getResponseHeaders().set("ETag", etag(body));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        } else if (method.equals("GET")) {
            S3Object o;
            synchronized (this) {
                o = objects.get(key);
            }
            if (o == null) {
                error(ex, 404, "NoSuchKey", "The specified key does not exist.");
                return;
            }
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            ex.getResponseHeaders().set("ETag", etag(o.data));
            ex.getResponseHeaders().set("Content-Type", o.type);
            ex.getResponseHeaders().set("Last-Modified", format.format(o.modified));
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            // TransferUtility 는 받다 만 파일이 있으면 "bytes=N-" 로 이어 받습니다.
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = 0;
            int code = 200;
            // Only open-ended "bytes=N-" ranges are honoured: "bytes=N-M" and suffix ranges get
            // the full body with 200, and an unsatisfiable start is unchecked, whereas S3 answers
            // 206 or 416 InvalidRange.
            if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
                from = Integer.parseInt(range.substring(6, range.length() - 1));
                code = 206;
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (o.data.length - 1) + "/" + o.data.length);
            }
            int length = o.data.length - from;
            ex.sendResponseHeaders(code, length == 0 ? -1 : length);
            OutputStream out = ex.getResponseBody();
            out.write(o.data, from, length);
            out.close();
        } else {
            // HEAD and DELETE also end here with 405, though S3 supports both.
            error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        // The error body carries only Code and Message, without the RequestId and HostId that S3
        // adds.
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + message + "</Message></Error>").getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, xml.length);
        OutputStream out = ex.getResponseBody();
        out.write(xml);
        out.close();
    }

    /** "크기(16진수);chunk-signature=...\r\n" + 데이터 + "\r\n" 의 반복, 크기 0 으로 끝납니다. */
    private static byte[] decodeChunks(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (true) {
            int eol = pos;
            while (body[eol] != '\r') {
                eol++;
            }
            String header = new String(body, pos, eol - pos, StandardCharsets.US_ASCII);
            int semicolon = header.indexOf(';');
            int size = Integer.parseInt(semicolon < 0 ? header : header.substring(0, semicolon), 16);
            if (size == 0) {
                return out.toByteArray();
            }
            // Each chunk-signature is skipped unverified, unlike S3.
            out.write(body, eol + 2, size);
            pos = eol + 2 + size + 2;
        }
    }

    static String etag(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.append('"').toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
