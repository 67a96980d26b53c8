package com.lorvivia.api.network;

import com.lorvivia.api.callback.WcCallback;
import com.lorvivia.api.model.WcError;
import com.lorvivia.api.network.WcApiServiceTest.Recorder;
import com.lorvivia.api.response.WcImageCheckerResponse;
import com.lorvivia.wallpapers.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * WcCallback's retries and error bodies, against a local server that answers with given status codes.
 */
@RunWith(RobolectricTestRunner.class)
public class WcCallbackTest {
    private final AtomicInteger mRequests = new AtomicInteger();
    private volatile int[] mCodes;
    private volatile String mErrorBody = "";
    private HttpServer mServer;

    @Before
    public void setUp() throws Exception {
        // The app's own Retrofit instance, which reads the error bodies, keeps its stand-in URL.
        TestSupport.server();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            int code = mCodes[Math.min(mRequests.getAndIncrement(), mCodes.length - 1)];
            byte[] body = (code == 200 ? "{\"is_exist\":true}" : mErrorBody).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    @Test
    public void serverErrorsAreTriedThreeTimesThenReported() {
        mCodes = new int[]{503};
        mErrorBody = "<html>Service Unavailable</html>";
        Recorder<WcImageCheckerResponse> callback = request(new Recorder<>());

        assertNull(callback.await());
        assertEquals(1, callback.mErrors);
        assertEquals(3, mRequests.get());
    }

    @Test
    public void aServerErrorThatPassesGivesTheResult() {
        mCodes = new int[]{500, 502, 200};
        Recorder<WcImageCheckerResponse> callback = request(new Recorder<>());

        assertTrue(callback.await().isExist());
        assertEquals(0, callback.mErrors);
        assertEquals(3, mRequests.get());
    }

    @Test
    public void clientErrorsAreNotRetried() {
        mCodes = new int[]{404, 200};
        mErrorBody = "{\"error\":{\"type\":\"not_found\",\"message\":\"No such resource\"}}";
        Recorder<WcImageCheckerResponse> callback = request(new Recorder<>());

        assertNull(callback.await());
        assertEquals(1, callback.mErrors);
        assertEquals(1, mRequests.get());
    }

    @Test
    public void failedConnectionsAreTriedThreeTimes() throws Exception {
        int[] failures = new int[1];
        Recorder<WcImageCheckerResponse> callback = new Recorder<WcImageCheckerResponse>() {
            @Override
            public void onFailure(Call<WcImageCheckerResponse> call, Throwable t) {
                failures[0]++;
                super.onFailure(call, t);
            }
        };
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        serviceAt("http://127.0.0.1:" + closedPort + "/").isImagesExist(new HashMap<>()).enqueue(callback);

        assertNull(callback.await());
        assertEquals(1, callback.mErrors);
        assertEquals(3, failures[0]);
    }

    @Test
    public void errorBodiesAreReadWhenTheyAreApiErrors() {
        MediaType json = MediaType.parse("application/json");
        WcError error = WcCallback.convertResponseToError(Response.error(404,
                ResponseBody.create(json, "{\"error\":{\"type\":\"not_found\",\"message\":\"No image\"}}")));
        assertEquals("not_found", error.getType());
        assertEquals("No image", error.getMessage());

        assertNull(WcCallback.convertResponseToError(Response.error(502,
                ResponseBody.create(MediaType.parse("text/html"), "<html>Bad Gateway</html>"))));
    }

    private Recorder<WcImageCheckerResponse> request(Recorder<WcImageCheckerResponse> callback) {
        serviceAt("http://127.0.0.1:" + mServer.getAddress().getPort() + "/")
                .isImagesExist(new HashMap<>()).enqueue(callback);
        return callback;
    }

    /** The lorvivia.api.url setting wins over the given URL, so it is lifted while building. */
    private static WcApiRequestService serviceAt(String url) {
        String appUrl = System.clearProperty(WcBaseService.API_URL_PROPERTY);
        try {
            return WcBaseService.buildRetrofitInstance(WcBaseService.buildHttpClient(), url).create(WcApiRequestService.class);
        } finally {
            System.setProperty(WcBaseService.API_URL_PROPERTY, appUrl);
        }
    }
}
