// Part of the stand-in backend server: the routes of events and reports.
package stubserver;

final class EventRoutes {

    static void register(StubServer server) {
    }
}
