/*
 * Sends form-encoded POSTs to paths under baseUrl. The three public calls only name a path and
 * pair field names with values, and post does the encoding, sending and reading. baseUrl is a
 * mutable static, so changing it redirects every later call in the process.
 */
package com.zenmeza.dzdy.model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Calls to the backend. Each returns the answer's body on HTTP 200, the status code as text on any
 * other code, and null when no server answers.
 */
public class HttpData {
	/** The backend's base URL: this machine unless the system property backend.url says otherwise. */
	public static String baseUrl = System.getProperty("backend.url", "http://localhost:8080/");

	public static String upLoadDeviceInfo(String deviceId, String type, String phoneName) {
		return post("device/upload", "device_id", deviceId, "type", type, "phone_name", phoneName);
	}

	public static String requestAdPage(String size) {
		return post("ad/page", "size", size);
	}

	public static String sukiadd(String uid, String suki) {
		return post("suki/add", "uid", uid, "suki", suki);
	}

	/**
	 * params must alternate name and value, so its length has to be even.
	 */
	private static String post(String path, String... params) {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < params.length; i += 2) {
				// Only values are URL-encoded and names go in as given; for example, ("size",
				// "720_1280") becomes size=720_1280, and a second pair is joined with "&".
				form.append(i == 0 ? "" : "&").append(params[i]).append('=')
						.append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + path).openConnection();
			// A connect over 5 s or a read over 10 s raises an IOException, which ends in null
			// like a refused connection.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// A wrong path gives "404" here, so callers have to tell a bare status code apart from
			// a JSON body.
			if (code != HttpURLConnection.HTTP_OK) {
				return String.valueOf(code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}
}
