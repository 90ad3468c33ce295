package com.talveren.stubs.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for the vendor's cloud REST server (the "apiHost" of each region, and the host that
 * serves the region list). An HTTPS server on 127.0.0.1 that answers POST /App/&lt;Name&gt; with JSON
 * from what {@link CloudStore} holds, and GET /files/&lt;name&gt; with what a test put there.
 * Its certificate is made by the JDK's keytool at start; the
 * JVM's default HTTPS client and its default trust store trust it (as a device trusts its vendor's
 * CA), nothing else; the devices' server link serves in it too ({@link #tls()}).
 * The program reaches it through the system property talveren.cloud.host (see {@link #start()}).
 */
public class CloudServer {

    public static final String HOST_PROPERTY = "talveren.cloud.host";

    private final CloudStore store;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, CountDownLatch> held = new ConcurrentHashMap<>();
    private final Set<String> waiting = ConcurrentHashMap.newKeySet();
    private HttpsServer server;
    /** the TLS context (key and certificate) of the cloud last started */
    private static volatile SSLContext tls;

    public CloudServer() {
        store = new CloudStore(this);
    }

    /** Starts on 127.0.0.1 (free port) and sets talveren.cloud.host to its host:port. */
    public static CloudServer start() throws IOException {
        CloudServer s = new CloudServer();
        s.listen();
        System.setProperty(HOST_PROPERTY, s.host());
        return s;
    }

    /**
     * Posts body to /App/name of the cloud stand-in that talveren.cloud.host names, as a device or an
     * SDK reaches its server; returns the answer. Fails when no cloud is set or it is not reached.
     */
    public static String post(String name, String body) throws IOException {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null) {
            throw new IOException("no cloud set");
        }
        HttpsURLConnection c = (HttpsURLConnection) new java.net.URL("https://" + host + "/App/" + name).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            in.transferTo(bos);
            return bos.toString("UTF-8");
        }
    }

    /** The TLS context of the cloud last started (null: none), for the servers of the vendor's devices. */
    public static SSLContext tls() {
        return tls;
    }

    public CloudStore store() {
        return store;
    }

    /** Serves data at https://host/files/name (firmware images the app hands to devices); returns that url. */
    public String putFile(String name, byte[] data) {
        files.put(name, data);
        return "https://" + host() + "/files/" + name;
    }

    /**
     * Answers to /App/name (and, this server answering one at a time, all after them) wait until the
     * returned latch is counted down, 30 s at most: a slow network on that call.
     */
    public CountDownLatch hold(String name) {
        CountDownLatch gate = new CountDownLatch(1);
        held.put(name, gate);
        return gate;
    }

    /** A call to /App/name has come and waits at its {@link #hold}. */
    public boolean isHeld(String name) {
        return waiting.contains(name);
    }

    /** host:port, as the region list names it */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        if (host().equals(System.getProperty(HOST_PROPERTY))) {
            System.clearProperty(HOST_PROPERTY);
        }
    }

    private void listen() throws IOException {
        SSLContext ssl = selfSignedContext();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newSingleThreadExecutor());
        server.createContext("/App/", this::handle);
        server.createContext("/files/", this::serveFile);
        server.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        tls = ssl;
    }

    private void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/App/".length());
        JsonObject body = null;
        try {
            String text = read(ex.getRequestBody());
            JsonElement e = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            body = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            send(ex, 400, "{\"r\":400,\"msg\":\"bad json\"}");
            return;
        }
        CountDownLatch gate = held.get(name);
        if (gate != null) {
            waiting.add(name);
            try {
                gate.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            waiting.remove(name);
        }
        JsonElement reply;
        synchronized (store) {
            reply = store.answer(name, body);
        }
        if (reply == null) {
            send(ex, 404, "");
        } else {
            send(ex, 200, reply.toString());
        }
    }

    private void serveFile(HttpExchange ex) throws IOException {
        byte[] data = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
        ex.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (data != null) {
                out.write(data);
            }
        }
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        in.transferTo(bos);
        return bos.toString(StandardCharsets.UTF_8);
    }

    /** A fresh key pair and certificate for 127.0.0.1 (keytool), as server key and client trust. */
    private static SSLContext selfSignedContext() throws IOException {
        char[] pass = Long.toHexString(Double.doubleToLongBits(Math.random())).toCharArray();
        File dir = java.nio.file.Files.createTempDirectory("cloud-stub").toFile();
        File ks = new File(dir, "cloud.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "cloud", "-keyalg", "EC",
                "-groupname", "secp256r1", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", ks.getPath(),
                "-storepass", new String(pass), "-keypass", new String(pass))
                .redirectErrorStream(true).start();
        try {
            String out = read(p.getInputStream());
            if (p.waitFor() != 0) {
                throw new IOException("keytool: " + out);
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(ks)) {
                store.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pass);
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("cloud", store.getCertificate("cloud"));
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
            // the JVM's default trust store (TrustManagerFactory.init(null)) holds it too
            File trustFile = File.createTempFile("cloud-trust", ".p12");
            trustFile.deleteOnExit();
            try (FileOutputStream file = new FileOutputStream(trustFile)) {
                trust.store(file, pass);
            }
            System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(pass));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            ks.delete();
            dir.delete();
        }
    }
}
