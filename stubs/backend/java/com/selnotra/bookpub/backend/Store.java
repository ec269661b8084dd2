package com.selnotra.bookpub.backend;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in's data: one in-memory H2 database per running server, made from
 * backend/schema.sql and backend/seed.sql. Every statement takes its values as parameters.
 * Rows come back as ordered maps keyed by lower-case column label; timestamps as
 * "yyyy-MM-dd HH:mm:ss" text.
 */
final class Store implements AutoCloseable {

    static final DateTimeFormatter SERVER_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final AtomicInteger COUNT = new AtomicInteger();

    private final Connection db;

    Store() throws SQLException {
        db = DriverManager.getConnection("jdbc:h2:mem:bookpub" + COUNT.incrementAndGet());
        try (Statement st = db.createStatement()) {
            st.execute("RUNSCRIPT FROM 'classpath:/backend/schema.sql'");
            st.execute("RUNSCRIPT FROM 'classpath:/backend/seed.sql'");
        }
    }

    List<Map<String, Object>> rows(String sql, Object... params) throws SQLException {
        try (PreparedStatement st = prepare(sql, params); ResultSet rs = st.executeQuery()) {
            ResultSetMetaData meta = rs.getMetaData();
            List<Map<String, Object>> rows = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    row.put(meta.getColumnLabel(i).toLowerCase(), value(rs.getObject(i)));
                }
                rows.add(row);
            }
            return rows;
        }
    }

    /** The first row, or null. */
    Map<String, Object> row(String sql, Object... params) throws SQLException {
        List<Map<String, Object>> rows = rows(sql, params);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The first column of the first row as a number (0 when there is no row or it is null). */
    double number(String sql, Object... params) throws SQLException {
        try (PreparedStatement st = prepare(sql, params); ResultSet rs = st.executeQuery()) {
            return rs.next() ? rs.getDouble(1) : 0;
        }
    }

    int update(String sql, Object... params) throws SQLException {
        try (PreparedStatement st = prepare(sql, params)) {
            return st.executeUpdate();
        }
    }

    /** Runs an INSERT and answers the generated key. */
    int insert(String sql, Object... params) throws SQLException {
        try (PreparedStatement st = db.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            bind(st, params);
            st.executeUpdate();
            try (ResultSet keys = st.getGeneratedKeys()) {
                return keys.next() ? keys.getInt(1) : 0;
            }
        }
    }

    private PreparedStatement prepare(String sql, Object[] params) throws SQLException {
        PreparedStatement st = db.prepareStatement(sql);
        bind(st, params);
        return st;
    }

    private static void bind(PreparedStatement st, Object[] params) throws SQLException {
        for (int i = 0; i < params.length; i++) {
            st.setObject(i + 1, params[i]);
        }
    }

    private static Object value(Object value) {
        if (value instanceof Timestamp) {
            return ((Timestamp) value).toLocalDateTime().format(SERVER_DATE);
        }
        if (value instanceof LocalDateTime) {
            return ((LocalDateTime) value).format(SERVER_DATE);
        }
        return value;
    }

    @Override
    public void close() throws SQLException {
        db.close();
    }
}
