/*
 * Builds a multipart/form-data body in memory and posts it with HttpURLConnection. Each field or
 * file becomes one part framed by a boundary made from the creation time. send appends the closing
 * boundary, writes the whole body, rejects non-2xx statuses and splits the reply text into lines.
 * addFormField, addFilePart, addFile and finish only forward to addField and send.
 */
package core.app.base.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** A multipart/form-data POST: fields and files are collected, then sent; the reply body is returned. */
public class FormPoster {
    private final String url, charset, boundary = "----FormPoster" + System.currentTimeMillis();
    /**
     * Whole file contents stay here in memory until send, so memory use grows with every file
     * added.
     */
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    public FormPoster(String url, String charset) {
        this.url = url;
        this.charset = charset;
    }

    /**
     * The header block is encoded in the given charset and ends with a blank line; the part's data
     * follows, and a CRLF ends it.
     */
    private void part(String disposition, String type, byte[] data) throws IOException {
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; " + disposition + "\r\n"
                + (type == null ? "" : "Content-Type: " + type + "\r\n") + "\r\n").getBytes(charset));
        body.write(data);
        body.write("\r\n".getBytes(charset));
    }

    public void addField(String name, String value) throws IOException {
        // String.valueOf turns a null value into the text null instead of throwing.
        part("name=\"" + name + "\"", null, String.valueOf(value).getBytes(charset));
    }

    public void addField(String name, File file) throws IOException {
        part("name=\"" + name + "\"; filename=\"" + file.getName() + "\"", "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    public void addFormField(String name, String value) throws IOException { addField(name, value); }

    public void addFilePart(String name, File file) throws IOException { addField(name, file); }

    public void addFile(String name, File file) throws IOException { addField(name, file); }

    /** Posts the form; throws when the server does not answer 2xx; returns the reply's lines. */
    public List<String> send() throws IOException {
        body.write(("--" + boundary + "--\r\n").getBytes(charset));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            body.writeTo(out);
        }
        // Integer division groups statuses by hundreds, e.g. 201 / 100 = 2 passes while 404 / 100
        // = 4 throws.
        if (connection.getResponseCode() / 100 != 2) throw new IOException("Server status " + connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return Arrays.asList(new String(in.readAllBytes(), charset).split("\r?\n"));
        } finally {
            connection.disconnect();
        }
    }

    public List<String> finish() throws IOException { return send(); }
}
