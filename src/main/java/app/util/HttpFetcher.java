/*
 * Builds and sends a single HTTP request and returns the whole response body as a UTF-8 string.
 * addParam appends name=value pairs to a form string, and addBodyParam fills a JSON object.
 * request sends the form, while requestWithTimestamp can send either and adds an auth header. Both
 * paths end in send, which puts the form in the query string for GET, writes it as the body for
 * POST, and reads the reply fully before disconnecting. Fields must be added before the request
 * call, since send reads them only at that point.
 */
package app.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/**
 * One HTTP request: form fields (or JSON body fields) are collected first, values encrypted with
 * CipherUtil when asked, then sent. A status other than 200 throws IOException.
 */
public class HttpFetcher {
    private final Context context;
    /**
     * Pairs joined by '&'. The separator is added only before the second and later pairs, so "a=1"
     * then "b=2" gives "a=1&b=2".
     */
    private final StringBuilder form = new StringBuilder();
    private final JSONObject body = new JSONObject();

    public HttpFetcher(Context context) {
        this.context = context;
    }

    /** Form field; the value goes as given when encrypt is false. */
    public void addParam(String name, String value, boolean encrypt) throws GeneralSecurityException, UnsupportedEncodingException {
        if (form.length() > 0) {
            form.append('&');
        }
        // Names and plain values are appended as given, so callers must pass them already
        // form-encoded. Encrypted values come back URL-encoded from CipherUtil.encrypt.
        form.append(name).append('=').append(encrypt ? CipherUtil.encrypt(context, value) : value);
    }

    /** Field of the JSON body sent by requestWithTimestamp. */
    public void addBodyParam(String name, String value, boolean encrypt) throws GeneralSecurityException, UnsupportedEncodingException, JSONException {
        // org.json put replaces an earlier value under the same name, so a repeated field keeps
        // only its last value.
        body.put(name, encrypt ? CipherUtil.encrypt(context, value) : value);
    }

    /** Sends the form fields, as a POST body or (get) as the query string. */
    public String request(String url, boolean get) throws IOException {
        return send(url, get, "application/x-www-form-urlencoded; charset=UTF-8", form.toString(), null);
    }

    /** Sends the body fields as JSON (or the form fields) with the encrypted timestamp in header auth. */
    public String requestWithTimestamp(String url, boolean get, boolean json, long timestamp) throws IOException, GeneralSecurityException {
        // The header carries the encrypted decimal text of the timestamp, URL-encoded the same way
        // as form values.
        String auth = CipherUtil.encrypt(context, Long.toString(timestamp));
        if (json) {
            // JSON is always sent as POST; the get flag has no effect on this path.
            return send(url, false, "application/json", body.toString(), auth);
        }
        return send(url, get, "application/x-www-form-urlencoded; charset=UTF-8", form.toString(), auth);
    }

    private String send(String url, boolean get, String contentType, String content, String auth) throws IOException {
        if (get && content.length() > 0) {
            // Uses '&' when the URL already has a query, so "x?a=1" plus "b=2" gives "x?a=1&b=2".
            // An empty form leaves the URL unchanged.
            url = url + (url.contains("?") ? "&" : "?") + content;
        }
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        if (auth != null) {
            con.setRequestProperty("auth", auth);
        }
        // For GET nothing is written, so the connection keeps HttpURLConnection's default GET
        // method.
        if (!get) {
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", contentType);
            con.setDoOutput(true);
            OutputStream os = con.getOutputStream();
            os.write(content.getBytes(StandardCharsets.UTF_8));
            os.close();
        }
        try {
            // getResponseCode sends the request if it has not gone yet and blocks until the status
            // line arrives.
            int code = con.getResponseCode();
            // Only 200 counts as success. Other 2xx codes, such as 204, throw as well.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream is = con.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            is.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs both after a normal read and after the status exception, so the connection is
            // released on either path.
            con.disconnect();
        }
    }
}
