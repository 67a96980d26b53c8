/*
 * Drives WcCallback's retry and error handling against a JDK HttpServer on a free local port. Each
 * test sets mCodes, the status sequence the server replies with, points an API service at that
 * server, enqueues a Recorder and waits for onSuccess or onError. It then checks the body, the
 * onError count and how many requests reached the server.
 */
package com.lorvivia.api.network;

import com.lorvivia.api.callback.WcCallback;
import com.lorvivia.api.response.WcImageCheckerResponse;
import com.lorvivia.wallpapers.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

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
    /** Keeps the body of a success, counts errors; await() runs the main looper until either came. */
    private static class Recorder extends WcCallback<WcImageCheckerResponse> {
        /**
         * Set only by onSuccess; after an error it stays null, which await returns as is.
         */
        WcImageCheckerResponse mBody;
        /**
         * Counts onError calls, so a test can check that the callback gave up exactly once.
         */
        int mErrors;

        @Override
        public void onSuccess(Call<WcImageCheckerResponse> call, Response<WcImageCheckerResponse> response) {
            mBody = response.body();
        }

        @Override
        public void onError(Call<WcImageCheckerResponse> call) {
            mErrors++;
        }

        WcImageCheckerResponse await() {
            TestSupport.waitFor(() -> mBody != null || mErrors > 0);
            return mBody;
        }
    }

    /**
     * Incremented on the server thread and read on the test thread, hence atomic.
     */
    private final AtomicInteger mRequests = new AtomicInteger();
    /**
     * Written by the test thread and read by the server's handler thread, hence volatile.
     */
    private volatile int[] mCodes;
    private volatile String mErrorBody = "";
    private HttpServer mServer;

    @Before
    public void setUp() throws Exception {
        // The app's own Retrofit instance, which reads the error bodies, keeps its stand-in URL.
        TestSupport.server();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            // The request count picks the code and stops at the last one: {500, 502, 200} answers
            // 500, then 502, then 200 for the third and any later request.
            int code = mCodes[Math.min(mRequests.getAndIncrement(), mCodes.length - 1)];
            // Only status 200 gets the JSON body; every other status gets mErrorBody.
            byte[] body = (code == 200 ? "{\"is_exist\":true}" : mErrorBody).getBytes(StandardCharsets.UTF_8);
            // An empty body is sent as length -1, which HttpExchange takes as no body at all; 0
            // would mean a chunked body.
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            // Closing the stream ends the exchange.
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
    public void serverErrorsAreTriedUpToThreeTimes() {
        mCodes = new int[]{500, 502, 200};
        assertTrue(request().await().isExist());
        // A 500, then a 502, then a 200 that succeeds: three requests in all.
        assertEquals(3, mRequests.get());

        mCodes = new int[]{503};
        mRequests.set(0);
        mErrorBody = "<html>Service Unavailable</html>";
        Recorder failed = request();
        assertNull(failed.await());
        assertEquals(1, failed.mErrors);
        // Three 503 replies, then a single onError with no body.
        assertEquals(3, mRequests.get());

        // A success without a body, such as 204, has no error body to read and is tried again too.
        mCodes = new int[]{204};
        mRequests.set(0);
        Recorder empty = request();
        assertNull(empty.await());
        assertEquals(1, empty.mErrors);
        assertEquals(3, mRequests.get());
    }

    @Test
    public void clientErrorsAreNotRetried() {
        mCodes = new int[]{404, 200};
        mErrorBody = "{\"error\":{\"type\":\"not_found\",\"message\":\"No such resource\"}}";
        Recorder callback = request();
        assertNull(callback.await());
        assertEquals(1, callback.mErrors);
        // The 404 ends the call after one request, so the 200 behind it is never served.
        assertEquals(1, mRequests.get());
        // The API error in the body is read into the log.
        assertTrue(ShadowLog.getLogsForTag(WcApiService.TAG).get(0).msg
                .contains("Type: not_found\nMessage: No such resource"));
    }

    @Test
    public void failedConnectionsAreTriedThreeTimes() throws Exception {
        // An array so the anonymous subclass can count into it.
        int[] failures = new int[1];
        Recorder callback = new Recorder() {
            @Override
            public void onFailure(Call<WcImageCheckerResponse> call, Throwable t) {
                failures[0]++;
                // Passes each failure on to WcCallback's own handling, which the asserts below
                // rely on.
                super.onFailure(call, t);
            }
        };
        int closedPort;
        // The socket binds a free port and closes at once, so connecting to that port is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        serviceAt("http://127.0.0.1:" + closedPort + "/").isImagesExist(new HashMap<>()).enqueue(callback);

        assertNull(callback.await());
        assertEquals(1, callback.mErrors);
        // Three failed connections end in a single onError.
        assertEquals(3, failures[0]);
    }

    private Recorder request() {
        Recorder callback = new Recorder();
        serviceAt("http://127.0.0.1:" + mServer.getAddress().getPort() + "/")
                .isImagesExist(new HashMap<>()).enqueue(callback);
        return callback;
    }

    /** The lorvivia.api.url setting wins over the given URL, so it is lifted while building. */
    private static WcApiRequestService serviceAt(String url) {
        // clearProperty returns the old value, so the finally block can put it back.
        String appUrl = System.clearProperty(WcBaseService.API_URL_PROPERTY);
        try {
            return WcBaseService.buildRetrofitInstance(WcBaseService.buildHttpClient(), url).create(WcApiRequestService.class);
        } finally {
            System.setProperty(WcBaseService.API_URL_PROPERTY, appUrl);
        }
    }
}
