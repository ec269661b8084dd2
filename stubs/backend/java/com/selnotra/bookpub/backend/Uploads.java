package com.selnotra.bookpub.backend;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.UUID;

/**
 * The files the stand-in holds, under <files dir>/<folder>/<name>, served at
 * /uploads/<folder>/<name>. Folders: front-image, back-image, sample-file, file-path,
 * author-image, authordocuments, slider.
 */
final class Uploads {

    private final Path root;

    Uploads(File root) throws IOException {
        this.root = root.getCanonicalFile().toPath();
        Files.createDirectories(this.root);
    }

    /** Stores the bytes under a new name made of the owner's id and a random part; answers the name. */
    String save(String folder, Object owner, String extension, byte[] bytes) throws IOException {
        Path dir = Files.createDirectories(root.resolve(folder));
        String name = owner + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12) + "." + extension;
        Files.write(dir.resolve(name), bytes);
        return name;
    }

    /** Copies a file shipped with the seed (classpath backend/files/<folder>/<name>) when missing. */
    void seed(String folder, String name) throws IOException {
        Path target = root.resolve(folder).resolve(name);
        try (InputStream in = Uploads.class.getResourceAsStream("/backend/files/" + folder + "/" + name)) {
            if (in != null && !Files.exists(target)) {
                Files.createDirectories(target.getParent());
                Files.copy(in, target);
            }
        }
    }

    /** The lower-case extension of a file name, or the fallback when it has none. */
    static String extension(String fileName, String fallback) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        return ext.matches("[a-z0-9]{1,5}") ? ext : fallback;
    }

    void serve(Exchange ex) throws IOException {
        Path file = root.resolve(ex.path).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            ex.send(404, "text/plain; charset=UTF-8", "Not found".getBytes());
            return;
        }
        ex.send(200, contentType(file.getFileName().toString()), Files.readAllBytes(file));
    }

    private static String contentType(String name) {
        switch (extension(name, "")) {
            case "png": return "image/png";
            case "jpg":
            case "jpeg": return "image/jpeg";
            case "pdf": return "application/pdf";
            case "epub": return "application/epub+zip";
            case "mp4": return "video/mp4";
            default: return "application/octet-stream";
        }
    }
}
