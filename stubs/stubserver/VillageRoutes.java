// Part of the stand-in backend server: the routes of villages and companies (百村), fire alarms, epidemic reports, resident QR code.
package stubserver;

final class VillageRoutes {

    static void register(StubServer server) {
    }
}
