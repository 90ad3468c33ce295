package com.talveren.stubs.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the vendor's firmware file host that devices download module images from over
 * plain HTTP (the app hands a device an http address: it turns https into http). Serves
 * GET /files/&lt;name&gt; on 127.0.0.1 with what a test put there.
 */
public class FirmwareFiles implements Closeable {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer server;

    private FirmwareFiles() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/", this::serve);
        server.start();
    }

    /** Starts on a free port of 127.0.0.1. */
    public static FirmwareFiles start() throws IOException {
        return new FirmwareFiles();
    }

    /** Serves data at http://127.0.0.1:port/files/name; returns that url. */
    public String put(String name, byte[] data) {
        files.put(name, data);
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] data = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
        ex.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (data != null) {
                out.write(data);
            }
        }
    }
}
