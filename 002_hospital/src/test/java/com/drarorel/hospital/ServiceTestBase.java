/*
 * Base for the Spring Boot tests of the hospital service. A static initializer makes the temporary
 * folders, the local HTTP endpoint and the FTP server before the context starts, and a
 * DynamicPropertySource points the application's folder paths, FTP port and report URLs at them.
 * PAYLOADS and regulatorStatus are reset before each test, so subclasses read payloads by index
 * from zero and set regulatorStatus to make the endpoint refuse.
 */
package com.drarorel.hospital;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.ftpserver.ftplet.UserManager;
import org.hamcrest.Matcher;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultMatcher;

/**
 * The application as it runs, with its folders in a temporary directory, a regulator endpoint of
 * the tests' own on localhost that keeps each posted "data" payload and answers with
 * {@link #regulatorStatus}, and an FTP server in-process.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ServiceTestBase {

    /**
     * Static, so every subclass in the same JVM shares one temporary root.
     */
    protected static final Path ROOT;
    /**
     * A copy-on-write list, because the server's handler thread adds payloads while the test
     * thread reads them.
     */
    protected static final List<JSONObject> PAYLOADS = new CopyOnWriteArrayList<>();
    /**
     * Volatile for the same reason: the test thread writes it and the handler thread reads it.
     */
    protected static volatile String regulatorStatus = "1";
    /** A 1x1 PNG. */
    protected static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    private static final HttpServer REGULATOR;
    private static final int FTP_PORT;

    @Autowired
    protected MockMvc mvc;

    static {
        try {
            ROOT = Files.createTempDirectory("hospital");
            for (String dir : new String[] {"excel", "image/picture", "pdf", "internet", "ftp"}) {
                Files.createDirectories(ROOT.resolve(dir));
            }
            // Port 0 lets the system choose a free port, read back later from getAddress.
            REGULATOR = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            REGULATOR.createContext("/", exchange -> {
                // The body is taken as a single data form field: the prefix is cut off, the rest
                // URL-decoded and parsed as JSON.
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                PAYLOADS.add(JSON.parseObject(URLDecoder.decode(form.substring("data=".length()), StandardCharsets.UTF_8)));
                // The answer's status comes from regulatorStatus and its msgid is fixed.
                byte[] answer = ("{\"status\":\"" + regulatorStatus + "\",\"msgid\":\"m-1\"}").getBytes(StandardCharsets.UTF_8);
                // Giving the exact length sends the response with a fixed size rather than
                // chunked.
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            });
            REGULATOR.start();
            // A free port is found by opening and closing a socket, since the FTP listener needs a
            // port number known in advance to hand to the properties.
            try (ServerSocket socket = new ServerSocket(0)) {
                FTP_PORT = socket.getLocalPort();
            }
            startFtpServer();
        } catch (Exception e) {
            // Wrapping the failure makes class initialization fail, so no test runs against
            // half-started servers.
            throw new IllegalStateException(e);
        }
    }

    private static void startFtpServer() throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(FTP_PORT);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("hospital");
        user.setPassword("hospital");
        // The FTP home is ROOT/ftp, so a file uploaded to path p lands at ROOT plus ftp plus p,
        // which DataSyncControllerTest relies on.
        user.setHomeDirectory(ROOT.resolve("ftp").toString());
        // Write permission lets the application upload files.
        user.setAuthorities(List.of(new WritePermission()));
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        users.save(user);
        factory.setUserManager(users);
        FtpServer server = factory.createServer();
        server.start();
    }

    @DynamicPropertySource
    static void settings(DynamicPropertyRegistry registry) {
        // Each supplier is read when the context starts, after the static block has set ROOT and
        // both ports.
        registry.add("upload.excelPath", () -> ROOT + "/excel/");
        registry.add("excel.file.path", () -> ROOT + "/excel/");
        registry.add("upload.imagePath", () -> ROOT + "/image/");
        registry.add("physician.default.pictureDir", () -> ROOT + "/image/picture/");
        registry.add("upload.path", () -> ROOT + "/pdf/");
        registry.add("upload.qualification", () -> ROOT + "/internet/");
        registry.add("ftp.port", () -> FTP_PORT);
        String url = "http://localhost:" + REGULATOR.getAddress().getPort() + "/";
        // Every report URL points at the same endpoint, whose handler is bound to the root path,
        // so payloads are told apart only by the order they arrive.
        for (String report : new String[] {"upBasicInfo", "upLoginUrl", "therapySupervise", "prescription", "basicInfo"}) {
            registry.add("physician.report." + report, () -> url + report);
        }
    }

    @BeforeEach
    void resetRegulator() {
        PAYLOADS.clear();
        regulatorStatus = "1";
    }

    /** A ResultVo answer that failed with error code 999 and the given reason. */
    protected static ResultMatcher failedWith(Matcher<? super String> reason) {
        return ResultMatcher.matchAll(jsonPath("$.result").value(false), jsonPath("$.errorCode").value("999"),
                jsonPath("$.reason").value(reason));
    }

    /**
     * Parent folders are created first, so absolute paths outside ROOT can be written too.
     */
    protected static void write(Path file, byte[] content) throws IOException {
        Files.createDirectories(file.getParent());
        Files.write(file, content);
    }

    /**
     * Payload fields carrying file contents are compared against this Base64 text.
     */
    protected static String base64(byte[] content) {
        return Base64.getEncoder().encodeToString(content);
    }
}
