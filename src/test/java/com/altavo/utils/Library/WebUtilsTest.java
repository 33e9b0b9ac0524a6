/*
 * Drives the WebUtils request methods against a MockWebServer on the loopback address, then checks
 * both the request the server recorded and the Object[] result, whose slots are read through
 * RESULT_TYPE indexes. Each test gets its own server and root URL, and the WebUtilsCookieSet
 * singleton is removed first, so a test that needs cookies must call cookiesOn before its request.
 * Failures show two ways: an HTTP error status comes back inside the result array, while a refused
 * connection or a failed TLS handshake is thrown to the caller.
 */
package com.altavo.utils.Library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.webkit.CookieManager;

import java.io.File;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.net.ssl.SSLException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebUtilsTest {

    /**
     * Started fresh for each test; responses are served in the order they were enqueued.
     */
    private MockWebServer server;
    private String root;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Base URL with the random port; request URLs and the cookie domain are built from it.
        root = "http://127.0.0.1:" + server.getPort();
        // Drops any cookie set left by an earlier test, since a second create has no effect (see
        // the last test).
        WebUtilsCookieSet.remove();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Registers the cookie set for root and turns syncing on, which the tests using
     * REQUEST_COOKIE.ENABLE do before their request.
     */
    private void cookiesOn() {
        WebUtilsCookieSet.create(RuntimeEnvironment.getApplication(), root);
        WebUtilsCookieSet.getInstance().cookieSyncON();
    }

    @Test
    public void getSendsEncodedParametersWithoutNullPairs() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ok\":\"Y\"}"));

        // Names and values are parallel arrays; a pair with a null name or a null value is left
        // out, so only q and name reach the query.
        Object[] result = WebUtils.requestProcess("get", root + "/list", new String[]{"q", "name", null, "empty"},
                new String[]{"205/55 R16", "금호", "x", null}, WebUtils.REQUEST_TYPE.GET, WebUtils.REQUEST_COOKIE.DISABLE);

        // Values are form-encoded: space becomes +, slash %2F, and the non-ASCII value its UTF-8
        // bytes in percent form.
        assertEquals("/list?q=205%2F55+R16&name=%EA%B8%88%ED%98%B8", server.takeRequest().getPath());
        assertEquals(200, result[WebUtils.RESULT_TYPE.CODE.GET()]);
        assertEquals("{\"ok\":\"Y\"}", result[WebUtils.RESULT_TYPE.CONTENTS.GET()]);
        // The JSON slot names the body's top-level kind, JSONObject here and JSONArray for the
        // list in the next test.
        assertEquals(WebUtils.RETURN_JSON_TYPE.JSONObject, result[WebUtils.RESULT_TYPE.JSON.GET()]);
    }

    @Test
    public void postSendsFormBodyAndCookies() throws Exception {
        cookiesOn();
        // Set before the request, so the Cookie header checked below proves that ENABLE sends the
        // stored cookies for root.
        CookieManager.getInstance().setCookie(root, "sid=abc");
        server.enqueue(new MockResponse().setBody("[1,2]"));

        Object[] result = WebUtils.requestProcess("post", root + "/save", new String[]{"id", "memo"},
                new String[]{"7", "a&b"}, WebUtils.REQUEST_TYPE.POST, WebUtils.REQUEST_COOKIE.ENABLE);

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // POST puts the same encoding in the body instead of the query; & inside a value becomes
        // %26 so it cannot split a pair.
        assertEquals("id=7&memo=a%26b", request.getBody().readUtf8());
        assertEquals("sid=abc", request.getHeader("Cookie"));
        assertEquals(WebUtils.RETURN_JSON_TYPE.JSONArray, result[WebUtils.RESULT_TYPE.JSON.GET()]);
    }

    @Test
    public void errorStatusGivesEmptyBodyAndRefusedConnectionThrows() throws Exception {
        // An error status still fills the result array: the code is kept, the body is dropped to
        // an empty string, the JSON slot is null and the message mentions the status.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("{\"missing\":1}"));
        Object[] result = WebUtils.requestProcess("404", root + "/none", null, null,
                WebUtils.REQUEST_TYPE.GET, WebUtils.REQUEST_COOKIE.DISABLE);
        assertEquals(404, result[WebUtils.RESULT_TYPE.CODE.GET()]);
        assertEquals("", result[WebUtils.RESULT_TYPE.CONTENTS.GET()]);
        assertNull(result[WebUtils.RESULT_TYPE.JSON.GET()]);
        assertTrue(((String) result[WebUtils.RESULT_TYPE.MESSAGE.GET()]).contains("404"));

        int closedPort;
        // Binding to port 0 takes a free port and closing it at once leaves nothing listening, so
        // the request below is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            // Unlike an error status, a connection failure is not folded into the result array;
            // the ConnectException reaches the caller.
            WebUtils.requestProcess("refused", "http://127.0.0.1:" + closedPort + "/x", null, null,
                    WebUtils.REQUEST_TYPE.GET, WebUtils.REQUEST_COOKIE.DISABLE);
            fail("a refused connection must throw");
        } catch (ConnectException expected) {
        }
    }

    @Test
    public void loginStoresSetCookieElseExistCookie() throws Exception {
        cookiesOn();
        // The login response's Set-Cookie is stored in CookieManager under root.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=login1").setBody("{}"));
        WebUtils.requestProcessLogin("login", root + "/login", new String[]{"id"}, new String[]{"u"},
                WebUtils.REQUEST_TYPE.POST, WebUtils.REQUEST_COOKIE.ENABLE);
        assertEquals("sid=login1", CookieManager.getInstance().getCookie(root));
        assertEquals("id=u", server.takeRequest().getBody().readUtf8());

        // A header named Exist-Cookie is stored too; contains is used since the earlier login
        // cookie may remain alongside it.
        server.enqueue(new MockResponse().addHeader("Exist-Cookie", "keep=2").setBody("{}"));
        WebUtils.requestProcessLogin("login", root + "/login", null, null,
                WebUtils.REQUEST_TYPE.GET, WebUtils.REQUEST_COOKIE.ENABLE);
        assertTrue(CookieManager.getInstance().getCookie(root).contains("keep=2"));
    }

    @Test
    public void uploadSendsFieldsAndFileBytes() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "tyre-photo-bytes".getBytes(StandardCharsets.UTF_8));
        server.enqueue(new MockResponse().setBody("{\"saved\":\"1\"}"));

        // Field names and values, file field names, file names and file paths are parallel arrays
        // matched by index.
        Object[] result = WebUtils.requestProcessForUploadFile("upload", root + "/upload", new String[]{"seq", "memo"},
                new String[]{"12", "앞바퀴"}, new String[]{"photo"}, new String[]{"앞바퀴.txt"},
                new String[]{file.getAbsolutePath()}, WebUtils.REQUEST_COOKIE.DISABLE);

        RecordedRequest request = server.takeRequest();
        // No space comes before boundary; each part's headers end with a blank line before its
        // content.
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data;boundary="));
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("name=\"seq\"\r\n\r\n12"));
        assertTrue(body.contains("name=\"memo\"\r\n\r\n앞바퀴"));
        assertTrue(body.contains("name=\"photo\";filename=\"앞바퀴.txt\""));
        // The file part carries application/octet-stream and the file's raw bytes, followed by
        // CRLF before the next boundary.
        assertTrue(body.contains("application/octet-stream\r\n\r\ntyre-photo-bytes\r\n"));
        assertEquals(WebUtils.RETURN_JSON_TYPE.JSONObject, result[WebUtils.RESULT_TYPE.JSON.GET()]);
    }

    @Test
    public void downloadSavesBodyForBothStorageTypes() throws Exception {
        // 3000 bytes cycling through every byte value, so any text decoding or truncation of the
        // body would change the saved file.
        byte[] bytes = new byte[3000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        File folder = Files.createTempDirectory("download").toFile();
        // This folder does not exist yet, so the LOCAL_DATA pass also checks that the target
        // folder gets created.
        String dataFolder = new File(folder, "data").getAbsolutePath();

        for (WebUtils.DOWNLOAD_TYPE type : WebUtils.DOWNLOAD_TYPE.values()) {
            String dir = type == WebUtils.DOWNLOAD_TYPE.LOCAL_DATA ? dataFolder : folder.getAbsolutePath();
            server.enqueue(new MockResponse().setBody(new okio.Buffer().write(bytes)));
            Object[] result = WebUtils.requestProcessForDownload("download", root + "/file", new String[]{"n"}, new String[]{"1"},
                    WebUtils.REQUEST_TYPE.GET, WebUtils.REQUEST_COOKIE.DISABLE, RuntimeEnvironment.getApplication(), type, "tyre.bin", dir);

            assertEquals(200, result[WebUtils.RESULT_TYPE.CODE.GET()]);
            // Slot 3 of a download result holds the storage type used.
            assertEquals(type, result[3]);
            assertArrayEquals(bytes, Files.readAllBytes(new File(dir, "tyre.bin").toPath()));
        }

        server.enqueue(new MockResponse().setBody("body"));
        // With LOCAL_STORAGE a missing target folder is not created; the failure shows as code -1
        // rather than an exception.
        Object[] failed = WebUtils.requestProcessForDownload("download", root + "/file", null, null, WebUtils.REQUEST_TYPE.GET,
                WebUtils.REQUEST_COOKIE.DISABLE, RuntimeEnvironment.getApplication(), WebUtils.DOWNLOAD_TYPE.LOCAL_STORAGE,
                "tyre.bin", new File(folder, "missing").getAbsolutePath());
        assertEquals(-1, failed[WebUtils.RESULT_TYPE.CODE.GET()]);
    }

    @Test
    public void httpsRefusesAServerCertificateNobodyTrusts() throws Exception {
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        server.enqueue(new MockResponse().setBody("{}"));
        try {
            WebUtils.requestProcess("https", "https://127.0.0.1:" + server.getPort() + "/list", null, null,
                    WebUtils.REQUEST_TYPE.GET, WebUtils.REQUEST_COOKIE.DISABLE);
            fail("an untrusted certificate was accepted");
        } catch (SSLException expected) {
        }
    }

    @Test
    public void cookieSetCreatesOnceSyncOffClearsAndClearCookieForgets() {
        WebUtilsCookieSet.create(RuntimeEnvironment.getApplication(), root);
        // The second create is ignored: the root domain stays the first one, and getCookieManager
        // is still null at this point.
        WebUtilsCookieSet.create(RuntimeEnvironment.getApplication(), "http://other");
        WebUtilsCookieSet cookieSet = WebUtilsCookieSet.getInstance();
        assertEquals(root, cookieSet.getCookieManagerForRootDomain());
        assertNull(cookieSet.getCookieManager());

        cookieSet.cookieSyncON();
        // The far-future expiry shows that turning sync off removes cookies even when they would
        // otherwise persist.
        CookieManager.getInstance().setCookie(root, "sid=1; expires=Fri, 01 Jan 2100 00:00:00 GMT");
        cookieSet.cookieSyncOFF();
        assertNull(CookieManager.getInstance().getCookie(root));

        cookieSet.cookieSyncON();
        // clearCookie resets the manager to null and the root domain to empty, after which sync
        // off no longer removes the root's cookies, so sid=2 survives.
        cookieSet.clearCookie();
        assertNull(cookieSet.getCookieManager());
        assertEquals("", cookieSet.getCookieManagerForRootDomain());
        CookieManager.getInstance().setCookie(root, "sid=2");
        cookieSet.cookieSyncOFF();
        assertEquals("sid=2", CookieManager.getInstance().getCookie(root));
    }
}
