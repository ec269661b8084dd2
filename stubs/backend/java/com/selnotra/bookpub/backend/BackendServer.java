/*
 * Backend stand-in: a small local server in place of the app's backend, which cannot be had here.
 * It stands in for the two APIs the app calls on one set of data:
 *   - the JSON API of networks.RestApis (Retrofit) under /api/<path>,
 *   - the form-POST scripts called through Volley under /sellerapp/<name>.php,
 * and serves the files it holds under /uploads/<folder>/<name>. It keeps its data in an in-memory
 * H2 database made from backend/schema.sql and backend/seed.sql, and its files in a folder given
 * at start. Mails and payments are outside services: a forgot-password code is written to this
 * server's log, and the billing calls settle no payment. Written from the app's callers; it is
 * for running and testing the app on this machine only.
 */
package com.selnotra.bookpub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the stand-in on the loopback address. Tests start it in-process with
 * {@code BackendServer.start(0, dir)} and point Constants.base_url at {@link Running#baseUrl()};
 * {@link #main} runs it from the command line (see the README).
 */
public final class BackendServer {

    /** A running server. */
    public static final class Running {
        private final HttpServer server;
        private final ExecutorService executor;
        private final Store store;
        private final String baseUrl;

        private Running(HttpServer server, ExecutorService executor, Store store) {
            this.server = server;
            this.executor = executor;
            this.store = store;
            this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }

        /** "http://127.0.0.1:<port>/", the value for Constants.base_url. */
        public String baseUrl() {
            return baseUrl;
        }

        /**
         * Stand-in control for tests, in place of the real backend's admin panel (no endpoint
         * the app calls changes it): sets the maintenance row that loadundermaintainance.php
         * answers, its from/to times and its two flags ("1" = on).
         */
        public void setMaintenance(String from, String to, String noticeStatus, String status) {
            synchronized (store) {
                try {
                    store.update("UPDATE maintenance SET col_date_time_from = ?, col_date_time_to = ?,"
                            + " col_notice_status = ?, col_status = ? WHERE col_id = 1", from, to, noticeStatus, status);
                } catch (SQLException e) {
                    throw new IllegalStateException("Cannot set the maintenance row", e);
                }
            }
        }

        public void stop() {
            server.stop(0);
            executor.shutdownNow();
            synchronized (store) {
                try {
                    store.close();
                } catch (SQLException ignored) {
                    // The database is gone with the connection either way.
                }
            }
        }
    }

    private BackendServer() {
    }

    /**
     * Starts a server with a fresh seeded database on 127.0.0.1:port (0 = a free port), keeping
     * uploaded files under filesDir (a new temporary folder when null).
     */
    public static Running start(int port, File filesDir) throws IOException {
        File dir = filesDir != null ? filesDir : Files.createTempDirectory("bookpub-backend").toFile();
        Store store;
        try {
            store = new Store();
        } catch (SQLException e) {
            throw new IOException("Cannot create the database", e);
        }
        Catalog catalog = new Catalog(store);
        Uploads uploads = new Uploads(dir);
        try {
            for (Map<String, Object> slider : store.rows("SELECT image FROM sliders")) {
                uploads.seed("slider", slider.get("image").toString());
            }
        } catch (SQLException e) {
            throw new IOException("Cannot read the seed", e);
        }
        Api api = new Api(store, catalog, uploads);
        SellerApp sellerApp = new SellerApp(store, catalog, uploads);

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        Running running = new Running(server, executor, store);
        server.createContext("/api/", http -> handle(http, "/api/", store, ex -> api.handle(ex, ex.base(running.baseUrl))));
        server.createContext("/sellerapp/", http -> handle(http, "/sellerapp/", store, sellerApp::handle));
        server.createContext("/uploads/", http -> handle(http, "/uploads/", null, uploads::serve));
        server.start();
        return running;
    }

    private interface Handler {
        void handle(Exchange ex) throws IOException, SQLException;
    }

    /** One request at a time reaches the store; files are served alongside. */
    private static void handle(HttpExchange http, String prefix, Store store, Handler handler) throws IOException {
        try {
            Exchange ex = new Exchange(http, http.getRequestURI().getPath().substring(prefix.length()));
            if (store == null) {
                handler.handle(ex);
            } else {
                synchronized (store) {
                    handler.handle(ex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                http.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // The reply was already under way.
            }
        } finally {
            http.close();
        }
    }

    /** Arguments: [port, default 8080] [files folder, default a new temporary folder]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = args.length > 1 ? new File(args[1]) : null;
        Running running = start(port, dir);
        System.out.println("[backend] stand-in listening on " + running.baseUrl()
                + " (API " + running.baseUrl() + "api/, scripts " + running.baseUrl() + "sellerapp/)");
    }
}
