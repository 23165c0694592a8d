/*
 * Stand-in for LeanCloud's push API (push.example, port 21003): plain, no persistence. Any POST (e.g. /1.1/push)
 * is a push request: it records the channel and data and answers {objectId, createdAt}; any GET (an app-router or
 * config look-up) answers a plain JSON that points every server at this one.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records each POST in the public pushes list for tests to inspect and delivers nothing, unlike
 * LeanCloud, which sends the notification on to subscribed devices; reset() empties the list
 * between tests.
 */
public final class PushStub {

    public static final class Push {
        public final String path, channel, body;
        public final Object data;

        Push(String path, String channel, Object data, String body) {
            this.path = path;
            this.channel = channel;
            this.data = data;
            this.body = body;
        }
    }

    public static final List<Push> pushes = new CopyOnWriteArrayList<>();

    private PushStub() {
    }

    static void reset() {
        pushes.clear();
    }

    static void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        String reply;
        if ("POST".equals(ex.getRequestMethod())) {
            String body = StubServers.body(ex);
            Map<?, ?> req = null;
            try {
                req = body.trim().startsWith("{") ? StubServers.GSON.fromJson(body, Map.class) : null;
            } catch (RuntimeException ignored) {
            }
            Object ch = req == null ? null : req.containsKey("channels") ? req.get("channels") : req.get("channel");
            String channel = ch instanceof Collection ? String.join(",", ((Collection<?>) ch).stream().map(String::valueOf).toArray(String[]::new))
                    : ch == null ? "" : String.valueOf(ch);
            pushes.add(new Push(path, channel, req == null ? null : req.get("data"), body));
            reply = StubServers.GSON.toJson(StubServers.map("objectId", StubServers.nonce().substring(0, 24),
                    "createdAt", Instant.now().truncatedTo(ChronoUnit.MILLIS).toString()));
        } else {
            String self = "push.example:21003";
            reply = StubServers.GSON.toJson(StubServers.map("api_server", self, "push_server", self, "stats_server", self,
                    "engine_server", self, "rtm_router_server", self, "ttl", 3600));
        }
        StubServers.send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }
}
