/*
 * Builds a URL-encoded name=value string from the params, puts it in the query for any method
 * other than POST or writes it as the form body for POST, then reads the whole reply and parses
 * it. Any exception on the way, including a null params list, an error status that makes
 * getInputStream throw, or a reply that is not a JSON object, is caught and yields an empty
 * JSONObject.
 */
package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.recommaned;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Fetches a JSON object over HTTP. GET sends the params as a query string, POST as a form body.
 * When the server can't be reached or the body isn't JSON, the result is an empty object.
 */
public class JsonParser {
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                if (query.length() > 0) query.append('&');
                query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            boolean post = "POST".equals(method);
            // An address that already has a query gets the params after an ampersand: a.php?x=1
            // with y=2 becomes a.php?x=1&y=2.
            if (!post && query.length() > 0) url += (url.contains("?") ? "&" : "?") + query;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading may each wait at most 10 seconds before throwing, which leads
            // to the empty result.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.toString().getBytes("UTF-8"));
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }
}
