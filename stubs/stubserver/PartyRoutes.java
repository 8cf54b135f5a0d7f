// Part of the stand-in backend server: the routes of party building (党旗红).
package stubserver;

final class PartyRoutes {

    static void register(StubServer server) {
    }
}
