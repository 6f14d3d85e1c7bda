// A small stand-in for the remote AI image web API, which can't be had here.
// It applies its own simple per-pixel transforms to the uploaded image.
package imageapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves four POST endpoints on a loopback port picked at start, whose base address url() gives
 * and which stop() closes at once. Each handler reads a URL-encoded form, decodes its base64
 * "image" field, and answers 200 with JSON: either a PNG, base64-encoded, under "image", or an
 * "error_msg" when the image can't be read. Longer paths get 404 and other methods 405. For
 * filter, "type" mod 5 picks the variant; alpha is kept unchanged.
 */
public final class ImageApiServer {
    private final HttpServer server;

    private ImageApiServer(HttpServer server) {
        this.server = server;
    }

    public static ImageApiServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (String op : new String[] {"sketch", "hue", "filter", "repair"}) {
            server.createContext("/" + op, ex -> handle(ex, op));
        }
        server.start();
        return new ImageApiServer(server);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void handle(HttpExchange ex, String op) throws IOException {
        try {
            int bad = !ex.getRequestURI().getPath().equals("/" + op) ? 404 : "POST".equals(ex.getRequestMethod()) ? 0 : 405;
            if (bad != 0) {
                ex.sendResponseHeaders(bad, -1);
                return;
            }
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            BufferedImage img = decode(form.get("image"));
            String json = img == null ? "{\"error_msg\": \"图片格式错误\"}"
                    : "{\"image\": \"" + encode(transform(img, op, parseInt(form.get("type")))) + "\"}";
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static int parseInt(String s) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return 0; }
    }

    private static BufferedImage decode(String base64) {
        try {
            return base64 == null ? null : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static String encode(BufferedImage img) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    private static BufferedImage transform(BufferedImage src, String op, int type) {
        BufferedImage out = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int p = src.getRGB(x, y);
                int[] c = pixel(op, type, (p >> 16) & 255, (p >> 8) & 255, p & 255);
                out.setRGB(x, y, (p & 0xff000000) | (clamp(c[0]) << 16) | (clamp(c[1]) << 8) | clamp(c[2]));
            }
        }
        return out;
    }

    private static int[] pixel(String op, int type, int r, int g, int b) {
        int grey = (r * 299 + g * 587 + b * 114) / 1000;
        switch (op) {
            case "sketch": return new int[] {grey, grey, grey};
            case "hue": return new int[] {g, b, r};
            case "repair": return new int[] {contrast(r), contrast(g), contrast(b)};
            default:
                switch (Math.floorMod(type, 5)) {
                    case 0: return new int[] {255 - r, 255 - g, 255 - b};
                    case 1: return new int[] {grey + 40, grey + 20, grey - 20};
                    case 2: return new int[] {r + 30, g + 10, b - 30};
                    case 3: return new int[] {r - 30, g + 10, b + 30};
                    default: return new int[] {r + 40, g + 40, b + 40};
                }
        }
    }

    private static int contrast(int c) {
        return (c - 128) * 14 / 10 + 128;
    }

    private static int clamp(int c) {
        return Math.max(0, Math.min(255, c));
    }
}
