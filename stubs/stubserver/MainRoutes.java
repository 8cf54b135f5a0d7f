// Part of the stand-in backend server: the routes of home, messages, news and convenience services (the main screen).
package stubserver;

final class MainRoutes {

    static void register(StubServer server) {
    }
}
