/*
 * Starter and shared helpers of the server stand-ins (plain, in memory, no persistence): start() runs the backend API
 * (20084), pay server (20005), command server (21001) and push API (21003) stand-ins on 127.0.0.1 in this JVM,
 * over HTTPS with the certificate in stubs/tls/server.p12 (the test JVM trusts stubs/tls/trust.p12, surefire's argLine);
 * reset() clears what they keep. Also the one RSA key pair they share (stubs/rsa_*.b64, read from the working
 * directory), RSA/ECB/PKCS1Padding block crypto, SHA256withRSA signing, the signed reply envelope and HTTP helpers.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServers {

    /** One request as received: its path, the decrypted text (JSON or k=v query) and its parameters. */
    public static final class Logged {
        public final String path;
        public final String body;
        public final Map<String, ?> params;

        Logged(String path, String body, Map<String, ?> params) {
            this.path = path;
            this.body = body;
            this.params = params;
        }

        @Override
        public String toString() {
            return path + " " + body;
        }
    }

    /** The code, message and data of a signed reply (pay and command servers). */
    static final class Reply {
        final String code;
        final String msg;
        final Map<String, String> data;

        Reply(String code, String msg, Map<String, String> data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    interface Handler {
        void handle(HttpExchange ex) throws Exception;
    }

    interface SignedHandler {
        Reply answer(String name, Map<String, String> params);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static PrivateKey privateKey;
    static PublicKey publicKey;
    private static final List<HttpServer> servers = new ArrayList<>();
    private static SSLContext tls;

    private StubServers() {
    }

    public static synchronized void start() {
        if (!servers.isEmpty()) {
            return;
        }
        try {
            KeyFactory kf = KeyFactory.getInstance("RSA");
            privateKey = kf.generatePrivate(new PKCS8EncodedKeySpec(readKey("rsa_private_pkcs8.b64")));
            publicKey = kf.generatePublic(new X509EncodedKeySpec(readKey("rsa_public_x509.b64")));
        } catch (Exception e) {
            throw new IllegalStateException("stub keys not readable from stubs/", e);
        }
        try (FileInputStream in = new FileInputStream("stubs/tls/server.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "changeit".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "changeit".toCharArray());
            // The default provider: under Robolectric that is Conscrypt, whose engine serves where SunJSSE's fails.
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
        } catch (Exception e) {
            throw new IllegalStateException("stub certificate not readable from stubs/tls/", e);
        }
        BackendStub.reset();
        serve(20084, BackendStub::handle);
        serve(20005, PayStub::handle);
        serve(21001, CommandStub::handle);
        serve(21003, PushStub::handle);
    }

    public static synchronized void reset() {
        BackendStub.reset();
        PayStub.reset();
        CommandStub.reset();
        PushStub.reset();
    }

    private static byte[] readKey(String file) throws IOException {
        return Base64.getMimeDecoder().decode(Files.readAllBytes(Paths.get("stubs", file)));
    }

    private static void serve(int port, Handler handler) {
        try {
            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/", ex -> {
                try {
                    handler.handle(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            });
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server-" + port);
                t.setDaemon(true);
                return t;
            }));
            server.start();
            servers.add(server);
        } catch (BindException e) {
            System.err.println("stub server: port " + port + " already in use (served by another copy?)");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- crypto ----

    static byte[] rsa(int mode, java.security.Key key, byte[] in, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < in.length; off += block) {
            out.write(cipher.doFinal(in, off, Math.min(block, in.length - off)));
        }
        return out.toByteArray();
    }

    /** Base64 of 128-byte RSA blocks -> the plain text, or null if it does not decrypt. */
    static String decrypt(String body) {
        try {
            return new String(rsa(Cipher.DECRYPT_MODE, privateKey, Base64.getMimeDecoder().decode(body.trim()), 128), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text encrypted in 117-byte chunks with the public key, as Base64. */
    static String encrypt(String plain) throws Exception {
        return Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, publicKey, plain.getBytes(StandardCharsets.UTF_8), 117));
    }

    static String sign(String plain) throws Exception {
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(privateKey);
        s.update(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(s.sign());
    }

    static boolean verify(String plain, String signature) {
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(publicKey);
            s.update(plain.getBytes(StandardCharsets.UTF_8));
            return s.verify(Base64.getDecoder().decode(signature.replaceAll("\\s", "")));
        } catch (Exception e) {
            return false;
        }
    }

    /** `k=v&k=v` (not URL-encoded; a value may hold '=' or '&', so a pair starts only at `&name=`). */
    static Map<String, String> query(String plain) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : plain.split("&(?=[A-Za-z0-9_]+=)")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    /** Pay and command servers: decrypt and verify the request, log it, answer the encrypted, signed envelope. */
    static void signedExchange(HttpExchange ex, List<Logged> log, SignedHandler handler) throws Exception {
        String path = ex.getRequestURI().getPath();
        String plain = decrypt(body(ex));
        Map<String, String> params = plain == null ? new LinkedHashMap<>() : query(plain);
        log.add(new Logged(path, plain, params));
        Reply reply;
        if (plain == null) {
            reply = new Reply("1001", "request could not be decrypted", new TreeMap<>());
        } else if (!verify(plain, String.valueOf(ex.getRequestHeaders().getFirst("Signature")))) {
            reply = new Reply("1002", "signature verification failed", new TreeMap<>());
        } else {
            reply = handler.answer(path.substring(path.lastIndexOf('/') + 1), params);
        }
        TreeMap<String, String> data = new TreeMap<>(reply.data);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : data.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        Map<String, Object> env = map("code", reply.code, "msg", reply.msg, "version", "2.0.0", "data", data,
                "sign", sign(sb.toString()), "time_stamp", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        send(ex, 200, "text/plain; charset=utf-8", encrypt(GSON.toJson(env)).getBytes(StandardCharsets.UTF_8));
    }

    // ---- small helpers ----

    static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, String> strings(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    static String nonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
