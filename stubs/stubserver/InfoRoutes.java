// Part of the stand-in backend server: the routes of grid information (estates, buildings, rooms, people, companies).
package stubserver;

final class InfoRoutes {

    static void register(StubServer server) {
    }
}
