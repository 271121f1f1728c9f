package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules of the stub server that the client relies on, over plain HTTP. */
public class StubServerTest {
    static StubServer server;

    @BeforeClass
    public static void start() throws IOException {
        server = StubServer.start(0, "secret", Path.of("stubs/server/seed.json"));
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    static HttpURLConnection open(String pathOrUrl, String token) throws IOException {
        String url = pathOrUrl.startsWith("http") ? pathOrUrl : "http://127.0.0.1:" + server.port() + pathOrUrl;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + token);
        connection.setRequestProperty("X-Kpodder-Device", "test-device");
        return connection;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> json(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return (Map<String, Object>) StubServer.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void wrongTokenFailsWithTheErrorMessage() throws IOException {
        HttpURLConnection connection = open("/v2/feeds", "wrong");
        assertEquals(401, connection.getResponseCode());
        assertEquals(Map.of("message", "invalid token"), json(connection).get("error"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cursorPagesWalkTheFeedNewestFirst() throws IOException {
        List<Object> ids = new ArrayList<>();
        String cursor = null;
        Map<String, Object> page;
        do {
            page = json(open("/v2/feeds/garden/episodes?limit=2" + (cursor == null ? "" : "&cursor=" + cursor), "secret"));
            for (Object item : (List<Object>) page.get("items")) {
                ids.add(((Map<String, Object>) item).get("episodeId"));
            }
            cursor = (String) page.get("nextCursor");
        } while ((Boolean) page.get("hasMore"));
        assertEquals(List.of("garden-5", "garden-4", "garden-3", "garden-2", "garden-1"), ids);
        assertNull(cursor);
    }

    @Test
    public void mediaResumesWith206AndAStartPastTheEndIs416() throws IOException {
        Map<String, Object> episode = json(open("/v2/episodes/garden-5", "secret"));
        long size = (Long) episode.get("mediaSize");
        assertEquals("http://127.0.0.1:" + server.port() + "/media/garden-5.wav", episode.get("mediaUrl"));
        HttpURLConnection resume = open((String) episode.get("mediaUrl"), "secret");
        resume.setRequestProperty("Range", "bytes=1000-");
        assertEquals(206, resume.getResponseCode());
        assertEquals("bytes 1000-" + (size - 1) + "/" + size, resume.getHeaderField("Content-Range"));
        assertEquals(size - 1000, resume.getInputStream().readAllBytes().length);
        HttpURLConnection past = open((String) episode.get("mediaUrl"), "secret");
        past.setRequestProperty("Range", "bytes=" + size + "-");
        assertEquals(416, past.getResponseCode());
    }
}
