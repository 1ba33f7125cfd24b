package com.elralor.sdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * An HTTP GET: the address, its query parameters and the request headers, set by the caller before
 * execute sends it (10 s each to connect and to read).
 */
public final class NetworkRequest {
    public String url;
    public Map queryParams;
    public Map headers;

    /** The answer of a request: its status code and its body (null when the server sent none). */
    public static final class Response {
        public final int code;
        public final String body;

        public Response(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    public Response execute() throws IOException {
        StringBuilder address = new StringBuilder(this.url);
        if (this.queryParams != null && !this.queryParams.isEmpty()) {
            String separator = this.url.contains("?") ? "&" : "?";
            for (Object entry : this.queryParams.entrySet()) {
                Map.Entry param = (Map.Entry) entry;
                Object value = param.getValue();
                address.append(separator).append(param.getKey()).append('=')
                        .append(value == null ? "" : URLEncoder.encode(value.toString(), "UTF-8"));
                separator = "&";
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address.toString()).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("GET");
            if (this.headers != null) {
                for (Object entry : this.headers.entrySet()) {
                    Map.Entry header = (Map.Entry) entry;
                    connection.addRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
                }
            }
            connection.connect();
            int code = connection.getResponseCode();
            InputStream stream = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = null;
            if (stream != null) {
                StringBuilder text = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
                    char[] buffer = new char[8192];
                    int read;
                    while ((read = reader.read(buffer)) != -1) {
                        text.append(buffer, 0, read);
                    }
                }
                body = text.toString();
            }
            return new Response(code, body);
        } finally {
            connection.disconnect();
        }
    }
}
