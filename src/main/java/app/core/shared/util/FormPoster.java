/*
 * addField builds an application/x-www-form-urlencoded body, and send opens an HTTP POST, writes
 * the body, and returns the reply's lines in order. Fields accumulate in one builder, so calling
 * send again posts the same fields again.
 */
package app.core.shared.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Posts url-encoded form fields and returns the reply's lines. */
public class FormPoster {
    private final String url;
    private final String charset;
    private final StringBuilder body = new StringBuilder();

    public FormPoster(String url, String charset) {
        this.url = url;
        this.charset = charset;
    }

    public void addField(String name, String value) throws IOException {
        // Pairs are joined with '&': for example, name "a b" then x "1" gives name=a+b&x=1.
        if (body.length() > 0) body.append('&');
        // A null value is sent as an empty string; an unknown charset name throws
        // UnsupportedEncodingException, which is an IOException.
        body.append(URLEncoder.encode(name, charset)).append('=').append(URLEncoder.encode(value == null ? "" : value, charset));
    }

    public List<String> send() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes(charset));
        }
        // Any status other than 200, including 201 or 204, throws before the body is read.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("Server returned status " + conn.getResponseCode());
        }
        List<String> lines = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), charset))) {
            for (String line; (line = in.readLine()) != null; ) lines.add(line);
        } finally {
            conn.disconnect();
        }
        return lines;
    }
}
