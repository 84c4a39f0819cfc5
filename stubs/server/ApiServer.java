/*
 * Stand-in for the app's API server, which is not part of this project: a small working server on
 * the JDK's com.sun.net.httpserver that keeps its users in memory. It answers the calls of ws.WS
 * and utils.Helper, "mails" a password reset link by printing it (and keeping it in correo), and
 * serves the images and the web page that it draws itself.
 * Run it by hand with: java -cp target/classes server.ApiServer 8089
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public class ApiServer {

	private static final String[][] PAISES = {
			{"AR", "Argentina"}, {"CL", "Chile"}, {"CO", "Colombia"}, {"ES", "España"}, {"MX", "México"}, {"PE", "Perú"}};
	private static final Color[] WALKTHROUGHS = {new Color(0x2E5C9A), new Color(0x3E8E7E), new Color(0x9A4E8E)};

	/** Registered users: email (or "facebook:" and the token) to their form fields. */
	public final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
	/** Reset tokens to the email they were made for. */
	private final Map<String, String> tokens = new ConcurrentHashMap<>();
	/** The last reset link "mailed" to each email. */
	public final Map<String, String> correo = new ConcurrentHashMap<>();
	private final HttpServer http;

	private ApiServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static ApiServer start(int port) throws IOException {
		return new ApiServer(port);
	}

	/** Stops answering, as a server that can't be reached. */
	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("API server on http://localhost:" + args[0] + "/");
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> form = "POST".equals(ex.getRequestMethod()) ? form(ex) : new HashMap<>();
		try {
			switch (path) {
				case "/":
					send(ex, 200, "text/html", "<html><body><h1>Dots</h1><p>Conecta los puntos.</p></body></html>");
					break;
				case "/splash":
					png(ex, new Color(0x1B2A4A), new Color(0xF5A623));
					break;
				case "/walkthroughs":
					StringBuilder list = new StringBuilder();
					for (int i = 0; i < WALKTHROUGHS.length; i++) {
						list.append(i == 0 ? "" : ",").append('"').append(base(ex)).append("walkthroughs/").append(i).append('"');
					}
					json(ex, 200, "[" + list + "]");
					break;
				case "/paises":
					StringBuilder paises = new StringBuilder();
					for (String[] pais : PAISES) {
						paises.append(paises.length() == 0 ? "" : ",").append("{\"key\":\"").append(pais[0]).append("\",\"name\":\"").append(pais[1]).append("\"}");
					}
					json(ex, 200, "[" + paises + "]");
					break;
				case "/login":
					Map<String, String> user = users.get(form.getOrDefault("email", ""));
					if (user != null && user.get("password").equals(form.get("password"))) ok(ex);
					else json(ex, 401, "{\"message\":\"Usuario o contraseña incorrectos\"}");
					break;
				case "/registro":
					Map<String, String> errors = new LinkedHashMap<>();
					if (users.containsKey(form.getOrDefault("email", ""))) errors.put("email", "El email ya está registrado");
					if (!isPais(form.get("country"))) errors.put("country", "El país no existe");
					if (errors.isEmpty()) {
						users.put(form.get("email"), form);
						ok(ex);
					} else {
						StringBuilder body = new StringBuilder();
						errors.forEach((k, v) -> body.append(body.length() == 0 ? "" : ",").append('"').append(k).append("\":\"").append(v).append('"'));
						json(ex, 422, "{" + body + "}");
					}
					break;
				case "/registro/facebook":
					users.put("facebook:" + form.get("access_token"), form);
					ok(ex);
					break;
				case "/password/email":
					String email = form.getOrDefault("email", "");
					if (users.containsKey(email)) {
						String token = UUID.randomUUID().toString();
						tokens.put(token, email);
						correo.put(email, base(ex) + "password/reset?token=" + token);
						System.out.println("Reset link for " + email + ": " + correo.get(email));
						ok(ex);
					} else {
						failed(ex, "No hay ninguna cuenta con ese email");
					}
					break;
				case "/password/reset":
					String owner = tokens.get(form.getOrDefault("token", ""));
					if (owner != null && owner.equals(form.get("email"))) {
						tokens.remove(form.get("token"));
						users.get(owner).put("password", form.get("password"));
						ok(ex);
					} else {
						failed(ex, "El enlace no es válido para ese email");
					}
					break;
				default:
					if (path.startsWith("/walkthroughs/")) {
						png(ex, WALKTHROUGHS[Integer.parseInt(path.substring(14))], Color.WHITE);
					} else {
						json(ex, 404, "{\"message\":\"No encontrado\"}");
					}
			}
		} catch (RuntimeException e) {
			json(ex, 400, "{\"message\":\"Petición no válida\"}");
		}
	}

	private static boolean isPais(String key) {
		for (String[] pais : PAISES) {
			if (pais[0].equals(key)) return true;
		}
		return false;
	}

	private static String base(HttpExchange ex) {
		return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> form = new ConcurrentHashMap<>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void ok(HttpExchange ex) throws IOException {
		json(ex, 200, "{\"status\":true}");
	}

	private static void failed(HttpExchange ex, String message) throws IOException {
		json(ex, 200, "{\"status\":false,\"message\":\"" + message + "\"}");
	}

	private static void json(HttpExchange ex, int code, String body) throws IOException {
		send(ex, code, "application/json", body);
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		write(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	/** A 360x640 PNG: the background colour with a circle of the other. */
	private static void png(HttpExchange ex, Color background, Color circle) throws IOException {
		BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(background);
		g.fillRect(0, 0, 360, 640);
		g.setColor(circle);
		g.fillOval(80, 120, 200, 200);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		write(ex, 200, "image/png", out.toByteArray());
	}

	private static void write(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
