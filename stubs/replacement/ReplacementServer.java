// Replacement for the product's servers, which can't be reached from here: one small HTTP server
// on 127.0.0.1, reached by URL or as an HTTP proxy (absolute-form request lines, and CONNECT
// tunnels). It serves the files of one folder and answers what the code calls:
//   any other path  a file of the folder, by its path or else by its last segment; GET honours
//                   Range, POST answers 200 with the file's Content-Length (FileSizeReq)
//   logger.php      the statistics logger: keeps each JSON post in records
//   tvboxvers.php   app update check: the newest <name>_v<version>.apk of the folder against
//                   AppVersion; notes from <name>_v<version>.txt beside it
//   modulesvers.php module check: the newest modules/<version>/<modulesName>.jar against
//                   modulesVersion
//   kgorder.php     order service: checks the request and makes a new order id
// Replies take the shape {"codes":{"resultCode","resultDesc"},"content":{...}}; a newer version
// and a new order are 10000, no newer version 10001, a bad order request 10009.
package replacement;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplacementServer {
    public final File folder;
    /** every request as "request line\nbody", in arrival order */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    /** the statistics records posted to logger.php */
    public final List<String> records = Collections.synchronizedList(new ArrayList<String>());
    private final ServerSocket serverSocket;
    private int orderCount = 0;

    public ReplacementServer(File folder) throws IOException {
        this.folder = folder;
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        start(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket socket = serverSocket.accept();
                        start(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        });
                    }
                } catch (IOException e) {
                    // closed
                }
            }
        });
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    private static void start(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String[] lines = readHead(in).split("\r\n");
            String[] requestLine = lines[0].split(" ");
            Map<String, String> headers = new HashMap<String, String>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) {
                    headers.put(lines[i].substring(0, colon).trim().toLowerCase(), lines[i].substring(colon + 1).trim());
                }
            }
            byte[] body = new byte[headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0];
            for (int n = 0; n < body.length;) {
                n += in.read(body, n, body.length - n);
            }
            String bodyText = new String(body, "UTF-8");
            received.add(lines[0] + "\n" + bodyText);
            if (requestLine[0].equals("CONNECT")) {
                tunnel(socket, requestLine[1]);
                return;
            }
            String path = URI.create(requestLine[1]).getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (name.equals("logger.php")) {
                records.add(bodyText);
                reply(out, 200, "application/json", result(10000, "ok", new JSONObject()).getBytes("UTF-8"));
            } else if (name.equals("tvboxvers.php")) {
                reply(out, 200, "application/json", checkApk(new JSONObject(bodyText)).getBytes("UTF-8"));
            } else if (name.equals("modulesvers.php")) {
                reply(out, 200, "application/json", checkModule(new JSONObject(bodyText)).getBytes("UTF-8"));
            } else if (name.equals("kgorder.php")) {
                reply(out, 200, "application/json", order(new JSONObject(bodyText)).getBytes("UTF-8"));
            } else {
                File file = new File(folder, path);
                if (!file.isFile()) {
                    file = new File(folder, name);
                }
                sendFile(out, requestLine[0], headers.get("range"), file);
            }
            socket.close();
        } catch (Exception e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            head.write(c);
            byte[] b = head.toByteArray();
            int n = b.length;
            if (n >= 4 && b[n - 4] == '\r' && b[n - 3] == '\n' && b[n - 2] == '\r' && b[n - 1] == '\n') {
                break;
            }
        }
        return head.toString("UTF-8");
    }

    private static void reply(OutputStream out, int status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + (status < 300 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        out.write(body);
        out.flush();
    }

    private static void sendFile(OutputStream out, String method, String range, File file) throws IOException {
        if (!file.isFile()) {
            reply(out, 404, "text/plain", "not found".getBytes("UTF-8"));
            return;
        }
        long size = file.length();
        long start = 0;
        long end = size - 1;
        boolean partial = method.equals("GET") && range != null && range.startsWith("bytes=");
        if (partial) {
            String[] bounds = range.substring(6).split("-", -1);
            start = Long.parseLong(bounds[0].trim());
            if (!bounds[1].trim().equals("")) {
                end = Math.min(end, Long.parseLong(bounds[1].trim()));
            }
        }
        long length = end - start + 1;
        String head = partial ? "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + start + "-" + end + "/" + size
                : "HTTP/1.1 200 OK";
        out.write((head + "\r\nContent-Type: application/octet-stream\r\nContent-Length: " + length
                + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        raf.seek(start);
        byte[] buf = new byte[8192];
        while (length > 0) {
            int n = raf.read(buf, 0, (int) Math.min(buf.length, length));
            out.write(buf, 0, n);
            length -= n;
        }
        raf.close();
        out.flush();
    }

    private static void tunnel(final Socket client, String target) throws IOException {
        int colon = target.lastIndexOf(':');
        final Socket server = new Socket(target.substring(0, colon), Integer.parseInt(target.substring(colon + 1)));
        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("UTF-8"));
        start(new Runnable() {
            @Override
            public void run() {
                pipe(server, client);
            }
        });
        pipe(client, server);
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // one side closed
        }
        try {
            from.close();
            to.close();
        } catch (IOException ignored) {
        }
    }

    private static String result(int code, String desc, JSONObject content) throws JSONException {
        JSONObject codes = new JSONObject().put("resultCode", code).put("resultDesc", desc);
        return new JSONObject().put("codes", codes).put("content", content).toString();
    }

    /** "1.0.10" is newer than "1.0.9" */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private String checkApk(JSONObject request) throws Exception {
        String newest = null;
        String newestFile = null;
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String fileName = files[i].getName();
            if (fileName.endsWith(".apk") && fileName.contains("_v")) {
                String version = fileName.substring(fileName.lastIndexOf("_v") + 2, fileName.length() - 4);
                if (newest == null || compareVersion(version, newest) > 0) {
                    newest = version;
                    newestFile = fileName;
                }
            }
        }
        if (newest == null || compareVersion(newest, request.getString("AppVersion")) <= 0) {
            return result(10001, "no new version", new JSONObject());
        }
        File notes = new File(folder, newestFile.replace(".apk", ".txt"));
        JSONObject content = new JSONObject().put("newVersion", newest).put("downUrl", getUrl() + "/" + newestFile)
                .put("updateContent", notes.isFile() ? readText(notes) : "");
        return result(10000, "new version", content);
    }

    private String checkModule(JSONObject request) throws Exception {
        String name = request.getString("modulesName");
        String newest = null;
        File[] versions = new File(folder, "modules").listFiles();
        for (int i = 0; versions != null && i < versions.length; i++) {
            if (new File(versions[i], name + ".jar").isFile()
                    && (newest == null || compareVersion(versions[i].getName(), newest) > 0)) {
                newest = versions[i].getName();
            }
        }
        if (newest == null || compareVersion(newest, request.optString("modulesVersion", "0")) <= 0) {
            return result(10001, "no new version", new JSONObject());
        }
        JSONObject content = new JSONObject().put("newVersion", newest)
                .put("downUrl", getUrl() + "/modules/" + newest + "/" + name + ".jar");
        return result(10000, "new version", content);
    }

    private synchronized String order(JSONObject request) throws Exception {
        JSONObject userInfo = request.optJSONObject("userInfo");
        if (request.optString("cpId").equals("") || request.optString("gameId").equals("")
                || request.optString("productName").equals("") || !request.optString("productAmount").matches("[0-9]+")
                || request.optString("spId").equals("") || userInfo == null || userInfo.optString("userId").equals("")) {
            return result(10009, "params error", new JSONObject());
        }
        orderCount++;
        JSONObject content = new JSONObject().put("orderId", "KG" + System.currentTimeMillis() + orderCount)
                .put("notifyUrl", request.optString("notifyUrl"));
        return result(10000, "ok", content);
    }

    private static String readText(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        in.read(bytes);
        in.close();
        return new String(bytes, "UTF-8");
    }
}
