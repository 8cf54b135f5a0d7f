// Part of the stand-in backend server: the routes of companies and work (patrol, clock-in, logs, daily returns, 12345).
package stubserver;

final class WorkRoutes {

    static void register(StubServer server) {
    }
}
