// Stands in for the app's server: one request as its handlers see it (form fields, files, query, path, user).
package com.welvetix.evaluation.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
    private static final Pattern DISPOSITION = Pattern.compile("(name|filename)=\"([^\"]*)\"");
    private final Map<String, List<String>> fields = new HashMap<>();
    private final Map<String, List<String>> query = new HashMap<>();
    private final Map<String, List<byte[]>> files = new HashMap<>();
    private final Map<String, String> fileNames = new HashMap<>();
    private final Map<String, String> groups;
    private final String token;
    private final Store.User user;
    public final String address;

    Req(HttpExchange ex, Map<String, String> groups) throws IOException {
        this.groups = groups;
        address = ex.getRemoteAddress().getAddress().getHostAddress();
        parseForm(ex.getRequestURI().getRawQuery(), query);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = read(ex.getRequestBody());
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), fields);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        token = auth != null && auth.startsWith("JWT ") ? auth.substring(4).trim() : null;
        user = token == null ? null : Store.tokens.get(token);
        if (user != null) {
            Store.lastUser.put(address, user);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, List<String>> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    /** Every part is kept as a file; a part without a filename is also a text field. */
    private void parseMultipart(byte[] body, String boundary) {
        String all = "\r\n" + new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("\r\n--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String name = null;
            String fileName = null;
            Matcher m = DISPOSITION.matcher(part.substring(0, split));
            while (m.find()) {
                if (m.group(1).equals("name")) {
                    name = new String(m.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                } else {
                    fileName = m.group(2);
                }
            }
            byte[] data = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            if (name != null) {
                files.computeIfAbsent(name, x -> new ArrayList<>()).add(data);
                if (fileName == null) {
                    fields.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
                } else {
                    fileNames.put(name, fileName);
                }
            }
        }
    }

    /** A form field (urlencoded, or a multipart text part), or null. */
    public String field(String name) {
        List<String> v = fields.get(name);
        return v == null ? null : v.get(0);
    }

    /** All values of a repeated form field, such as choices[]. */
    public List<String> fields(String name) {
        List<String> v = fields.get(name);
        return v == null ? Collections.<String>emptyList() : v;
    }

    /** The bytes of an uploaded part, with or without a filename, or null. */
    public byte[] file(String name) {
        return files.containsKey(name) ? files.get(name).get(0) : null;
    }

    /** All uploaded parts of that name, such as image[]. */
    public List<byte[]> files(String name) {
        List<byte[]> v = files.get(name);
        return v == null ? Collections.<byte[]>emptyList() : v;
    }

    public String fileName(String name) {
        return fileNames.get(name);
    }

    public String query(String name) {
        List<String> v = query.get(name);
        return v == null ? null : v.get(0);
    }

    /** A {name} group of the route's pattern, URL-decoded. */
    public String path(String name) {
        return groups.get(name);
    }

    public int pathInt(String name) {
        try {
            return Integer.parseInt(path(name));
        } catch (NumberFormatException e) {
            throw new Server.Fail(404, "not found");
        }
    }

    /** The token of an "Authorization: JWT <token>" header, or null. */
    public String token() {
        return token;
    }

    /** The user the token belongs to, or null. */
    public Store.User user() {
        return user;
    }

    /** The user, or a 401 reply. */
    public Store.User auth() {
        if (user == null) {
            throw new Server.Fail(401, "登录已过期，请重新登录");
        }
        return user;
    }
}
