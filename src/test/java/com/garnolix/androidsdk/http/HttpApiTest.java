package com.garnolix.androidsdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.garnolix.androidsdk.GarnoLixCallback;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The analysis command queue: batches, their sizes, retries and the completion callback. */
@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {
    static final int SCRIPTED_PORT = 18083;
    static final String KEY = "303415fe-93d2-417d-aec9-6ff0d6c4f024";
    final UUID client = UUID.randomUUID();
    BackendServer backend;
    HttpApi api;

    @Before
    public void start() throws Exception {
        backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        api = new HttpApi(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + BackendServer.DEFAULT_PORT, KEY);
    }

    @After
    public void stop() {
        backend.stop();
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    String newAnalysis() {
        final String[] id = {null};
        api.requestAnalysisId(client, "run", false, false, false, false, new GarnoLixCallback<String>() {
            @Override
            public void onResponse(String analysisId) {
                id[0] = analysisId;
            }
        });
        waitFor(() -> id[0] != null);
        return id[0];
    }

    static JSONObject body(int n) throws Exception {
        return new JSONObject().put("n", n);
    }

    static List<Integer> sent(JSONObject analysis) throws Exception {
        return sent(analysis.getJSONArray("commands"));
    }

    static List<Integer> sent(JSONArray commands) throws Exception {
        List<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < commands.length(); i++) {
            numbers.add(commands.getJSONObject(i).getJSONObject("body").getInt("n"));
        }
        return numbers;
    }

    @Test
    public void batchesDoubleAndCompletionFiresWhenDrained() throws Exception {
        String analysisId = newAnalysis();
        final int[] completions = {0};
        api.setCompletionCallback(new GarnoLixCallback<Void>() {
            @Override
            public void onResponse(Void nothing) {
                completions[0]++;
            }
        });
        for (int n = 1; n <= 7; n++) {
            api.queueCommand("step", client, analysisId, body(n), null);
        }
        waitFor(() -> completions[0] > 0);

        // 1, then 2, then 4 commands: each success doubles the next batch.
        assertEquals(8, api.batchSize);
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7), sent(backend.analysis(analysisId)));
    }

    @Test
    public void batchEndsWhereTheAnalysisIdChanges() throws Exception {
        String first = newAnalysis();
        String second = newAnalysis();
        final boolean[] drained = {false};
        api.setCompletionCallback(new GarnoLixCallback<Void>() {
            @Override
            public void onResponse(Void nothing) {
                drained[0] = true;
            }
        });
        api.sending = true;
        api.batchSize = 8;
        api.queueCommand("step", client, first, body(1), null);
        api.queueCommand("step", client, first, body(2), null);
        api.queueCommand("step", client, second, body(3), null);
        api.sending = false;
        api.queueCommand("step", client, second, body(4), null);
        waitFor(() -> drained[0]);

        assertEquals(List.of(1, 2), sent(backend.analysis(first)));
        assertEquals(List.of(3, 4), sent(backend.analysis(second)));
    }

    @Test
    public void failedBatchGoesBackInOrderAndHalves() throws Exception {
        String analysisId = newAnalysis();
        backend.stop();
        api.sending = true;
        for (int n = 1; n <= 5; n++) {
            api.queueCommand("step", client, analysisId, body(n), null);
        }
        api.batchSize = 2;
        api.sending = false;
        api.queueCommand("step", client, analysisId, body(6), null);
        // Commands 1 and 2 are in flight and fail.
        waitFor(HttpApiTest::failureLogged);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Put back at the front, then sent again one at a time: 1 is in flight, 2 to 6 wait.
        assertEquals(1, api.batchSize);
        List<Integer> waiting = new ArrayList<>();
        for (Object command : api.pendingCommands) {
            Field field = command.getClass().getDeclaredField("body");
            field.setAccessible(true);
            waiting.add(((JSONObject) field.get(command)).getInt("n"));
        }
        assertEquals(List.of(2, 3, 4, 5, 6), waiting);
    }

    static boolean failureLogged() {
        return !ShadowLog.getLogsForTag("GarnoLix:HttpApi").isEmpty();
    }

    @Test
    public void batchNotStoredIsSentAgainBeforeLaterCommands() throws Exception {
        ScriptedServer server = new ScriptedServer(SCRIPTED_PORT, "500 {}", "200 {\"success\": false}",
                "200 not json", "200 {\"success\": true}");
        try {
            api = new HttpApi(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + SCRIPTED_PORT, KEY);
            final boolean[] drained = {false};
            api.setCompletionCallback(new GarnoLixCallback<Void>() {
                @Override
                public void onResponse(Void nothing) {
                    drained[0] = true;
                }
            });
            api.queueCommand("step", client, "a1", body(1), null);
            waitFor(HttpApiTest::failureLogged);
            // Queued while the failed batch waits to be sent again.
            api.queueCommand("step", client, "a1", body(2), null);
            waitFor(() -> drained[0]);

            List<Integer> sent = new ArrayList<>();
            for (String request : server.bodies) {
                sent.addAll(sent(new JSONObject(request).getJSONArray("commandList")));
            }
            assertEquals(List.of(1, 1, 1, 1, 2), sent);
        } finally {
            server.stop();
        }
    }
}
