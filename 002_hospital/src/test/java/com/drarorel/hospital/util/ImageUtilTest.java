/*
 * Checks ImageUtil against a real chromium and chromedriver: create loads a URL, saves a
 * screenshot as <dir>/image/<name> and returns that path, or null for an empty URL, and image
 * writes a prescription picture to a given file.
 */
package com.drarorel.hospital.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Needs Debian's chromium and chromium-driver, and the renderer stand-in at
 * /apps/prescription_image.py (see the README).
 */
class ImageUtilTest {

    @TempDir
    Path dir;

    @Test
    void screenshotOfALocalPageIsWrittenUnderImage() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/form", exchange -> {
            byte[] page = "<html><body style='background:#ff0000'><h1>处方</h1></body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://localhost:" + server.getAddress().getPort() + "/form";
            String image = ImageUtil.create(url, dir.toString(), "/usr/bin/chromedriver", "page.png");

            assertEquals(dir + "/image/page.png", image);
            BufferedImage png = ImageIO.read(new File(image));
            // A pixel mid-width and 10 rows above the bottom must show the red page background;
            // masking with 0xffffff drops the alpha byte.
            assertEquals(0xff0000, png.getRGB(png.getWidth() / 2, png.getHeight() - 10) & 0xffffff);
            // the browser and its driver are ended, not left running
            for (ProcessHandle process : ProcessHandle.current().descendants().toArray(ProcessHandle[]::new)) {
                // Each child process of the test JVM must exit within 10 seconds, or get throws
                // and fails the test.
                process.onExit().get(10, TimeUnit.SECONDS);
            }
            // An empty URL yields null instead of a path.
            assertNull(ImageUtil.create("", dir.toString(), "/usr/bin/chromedriver", "empty.png"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void prescriptionImageIsLeftAtTheFile() throws Exception {
        File file = dir.resolve("PN623910.png").toFile();
        ImageUtil.image("PN623910", file.getPath());
        assertTrue(ImageIO.read(file).getWidth() > 0);
    }
}
