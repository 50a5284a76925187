// Stand-in for the app's backend server, which can't be had: an in-memory HTTP server on the JDK's com.sun.net.httpserver.
// Its ad service is a plain stand-in. Run alone: java BackendStub.java PORT [--no-ad]
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public class BackendStub {
	/** Device id to {type, phone name}. */
	public final Map<String, String[]> devices = new ConcurrentHashMap<>();
	/** User id to the labels chosen, in order. */
	public final Map<String, List<String>> labels = new ConcurrentHashMap<>();
	private final HttpServer server;

	public BackendStub(int port, boolean noAd) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/device/upload", ex -> {
			Map<String, String> form = form(ex);
			devices.put(form.get("device_id"), new String[] {form.get("type"), form.get("phone_name")});
			send(ex, "application/json", status("10001").getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/suki/add", ex -> {
			Map<String, String> form = form(ex);
			List<String> chosen = new ArrayList<>();
			for (String label : form.get("suki").split(",")) {
				if (!label.isEmpty()) chosen.add(label);
			}
			labels.put(form.get("uid"), chosen);
			send(ex, "application/json", status("10001").getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/ad/page", ex -> {
			String size = form(ex).get("size");
			String json = noAd ? status("10002") : "{\"statuses_code\":\"10001\",\"ad_pic_url\":\"" + url("ad/pic?size=" + size)
					+ "\",\"weburl\":\"" + url("ad/web") + "\"}";
			send(ex, "application/json", json.getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/ad/pic", ex -> {
			String[] size = ex.getRequestURI().getQuery().replace("size=", "").split("_");
			BufferedImage picture = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]), BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics g = picture.getGraphics();
			g.setColor(Color.ORANGE);
			g.fillRect(0, 0, picture.getWidth(), picture.getHeight());
			g.dispose();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(picture, "png", png);
			send(ex, "image/png", png.toByteArray());
		});
		server.createContext("/ad/web", ex -> send(ex, "text/html", "<html><body>Ad</body></html>".getBytes(StandardCharsets.UTF_8)));
		server.start();
	}

	/** The address of path on this server. */
	public String url(String path) {
		return "http://localhost:" + server.getAddress().getPort() + "/" + path;
	}

	public void stop() {
		server.stop(0);
	}

	private static String status(String code) {
		return "{\"statuses_code\":\"" + code + "\"}";
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue.length == 2) form.put(nameValue[0], URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
		}
		return form;
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		BackendStub stub = new BackendStub(Integer.parseInt(args[0]), args.length > 1 && args[1].equals("--no-ad"));
		System.out.println("Backend stand-in on " + stub.url(""));
	}
}
