/*
 * Runs GoodTireParser's product search against a local MockWebServer and checks both the HTTP
 * request it sends and the list of maps it builds from the JSON reply. setUp points
 * Global.SERVER_URL at the mock server's port before it constructs the parser, and tearDown shuts
 * the server down after each test. One test checks a normal reply with two products. The other
 * checks that an error status, an unparsable body, an incomplete product and an unreachable server
 * each give an empty list.
 */
package co.kr.brarebex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodTireParserTest {

    private MockWebServer server;
    private GoodTireParser parser;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // SERVER_URL is set before the parser is built, so every request the parser makes reaches
        // this mock server.
        Global.SERVER_URL = "http://127.0.0.1:" + server.getPort();
        parser = new GoodTireParser(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds one product's JSON with nine fields filled. seq is reused in the image name and as
     * the last digit of reg_date, so seq "1" gives "2026-03-01".
     */
    private static String product(String seq, String name) {
        return "{\"seq\":\"" + seq + "\",\"grade\":\"A\",\"imgname\":\"t" + seq + ".png\",\"mark\":\"KH\",\"maker\":\"kumho\","
                + "\"pattern\":\"TA31\",\"performance\":\"all-season\",\"productname\":\"" + name + "\",\"reg_date\":\"2026-03-0" + seq + "\"}";
    }

    @Test
    public void productListPostsTheSearchAndMapsEachProduct() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"lists\":[" + product("1", "Solus TA31") + "," + product("2", "Ecsta PS71")
                + "],\"total_count\":\"5\"}"));

        // The three arguments become per_page, searchvalue and mk in the posted form. The slash in
        // "205/55R16" is URL-encoded as %2F, and rendtype=m is always added.
        ArrayList<HashMap<String, String>> list = parser.ProductList("2", "205/55R16", "kumho");

        RecordedRequest request = server.takeRequest();
        assertEquals("//productinfo/listview", request.getPath());
        assertEquals("per_page=2&searchvalue=205%2F55R16&mk=kumho&rendtype=m", request.getBody().readUtf8());
        assertEquals(2, list.size());
        assertEquals("Ecsta PS71", list.get(1).get("productname"));
        // The reply's reg_date is stored under the key "regdate". total_count is copied into each
        // row as "total", so nine product fields plus total give the 10 entries checked below.
        assertEquals("2026-03-01", list.get(0).get("regdate"));
        assertEquals("5", list.get(0).get("total"));
        assertEquals(10, list.get(0).size());
    }

    @Test
    public void failuresGiveAnEmptyList() throws Exception {
        // Three replies are queued, one for each pass of the loop: a 500 status, a body that is
        // not JSON, and a product with only seq. Each is expected to give an empty list, not a
        // partial one.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"lists\":[" + product("1", "x") + "],\"total_count\":\"1\"}"));
        server.enqueue(new MockResponse().setBody("not json"));
        server.enqueue(new MockResponse().setBody("{\"lists\":[{\"seq\":\"1\"}],\"total_count\":\"1\"}"));
        for (int i = 0; i < 3; i++) {
            assertTrue(parser.ProductList("10", "", "").isEmpty());
        }

        // After shutdown the connection itself fails, and this too must give an empty list rather
        // than an exception.
        server.shutdown();
        assertTrue(parser.ProductList("10", "", "").isEmpty());
    }
}
