/*
 * Part of the stand-in server (see StubServer): one HTTP/1.1 request and its answer on a socket.
 * The JDK's own HTTP server refuses request lines with raw UTF-8 (as the app sends Chinese
 * parameters), so the server reads them itself.
 */
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

class Exchange {
    /** Header names are kept in lower case. */
    static class Headers {
        final Map<String, String> values = new LinkedHashMap<>();

        /**
         * Each name holds one value, so a repeated request header keeps its last value and
         * getFirst gives that one, unlike the JDK's Headers, which keep all values and give the
         * first.
         */
        String getFirst(String name) {
            return values.get(name.toLowerCase());
        }

        void set(String name, String value) {
            values.put(name.toLowerCase(), value);
        }
    }

    private final Socket socket;
    private final String target;
    private final Headers requestHeaders = new Headers();
    private final Headers responseHeaders = new Headers();
    private final byte[] body;
    private final ByteArrayOutputStream response = new ByteArrayOutputStream();
    private int status;
    private long length;

    Exchange(Socket socket) throws IOException {
        this.socket = socket;
        InputStream in = new BufferedInputStream(socket.getInputStream());
        String[] requestLine = line(in).split(" ");
        target = requestLine.length > 1 ? requestLine[1] : "/";
        for (String header = line(in); !header.isEmpty(); header = line(in)) {
            int colon = header.indexOf(':');
            if (colon > 0) {
                requestHeaders.set(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
            }
        }
        String contentLength = requestHeaders.getFirst("Content-Length");
        // Only Content-Length frames the body; unlike the JDK's server, a chunked request body is
        // not decoded.
        body = in.readNBytes(contentLength == null ? 0 : Integer.parseInt(contentLength));
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                out.write(c);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    String path() {
        int q = target.indexOf('?');
        return q < 0 ? target : target.substring(0, q);
    }

    String rawQuery() {
        int q = target.indexOf('?');
        return q < 0 ? null : target.substring(q + 1);
    }

    Headers getRequestHeaders() {
        return requestHeaders;
    }

    Headers getResponseHeaders() {
        return responseHeaders;
    }

    InputStream getRequestBody() {
        return new ByteArrayInputStream(body);
    }

    /** As the JDK's server: a length of -1 means no body. */
    void sendResponseHeaders(int status, long length) {
        // Nothing is sent here, unlike the JDK's server. A length of 0 gives content-length 0
        // instead of a chunked body.
        this.status = status;
        this.length = Math.max(0, length);
    }

    OutputStream getResponseBody() {
        return new OutputStream() {
            @Override
            public void write(int b) {
                response.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                response.write(b, off, len);
            }

            @Override
            public void close() throws IOException {
                finish();
            }
        };
    }

    private void finish() throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 " + status + " " + (status < 300 ? "OK" : "Error") + "\r\n");
        for (Map.Entry<String, String> h : responseHeaders.values.entrySet()) {
            head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        }
        head.append("content-length: ").append(length).append("\r\nconnection: close\r\n\r\n");
        OutputStream out = socket.getOutputStream();
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        out.write(response.toByteArray());
        out.flush();
        socket.close();
    }
}
