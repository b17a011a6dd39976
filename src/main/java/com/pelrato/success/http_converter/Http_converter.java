/*
 * Posts a map of parameters as a UTF-8 form body to a URL and returns the whole response body as
 * text. It returns an empty string on any I/O failure or when no body stream is available.
 */
package com.pelrato.success.http_converter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the params form-encoded (UTF-8) by POST to url and returns the response body; an empty
 * string when the server cannot be reached.
 */
public class Http_converter {

    public String serverData(String url, HashMap<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            // Null params send an empty body, and null values are sent as empty strings.
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Keys and values are percent-encoded and joined by '&'; for example a=1 b and
                    // c=x become "a=1+b&c=x", in HashMap iteration order.
                    if (body.length() > 0) body.append('&');
                    body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
            }
            byte[] data = body.toString().getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The body length is known up front, so it is streamed with a fixed Content-Length.
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream os = conn.getOutputStream();
            os.write(data);
            os.close();
            // A status of 400 or above reads the error stream, so error bodies are returned too; a
            // null stream gives "".
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) return "";
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Disconnect runs on success and on failure alike.
            if (conn != null) conn.disconnect();
        }
    }
}
