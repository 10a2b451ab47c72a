/*
 * Stand-in for the app's backend: not the real service's code. The profile requests (see register).
 */
package stubs.server;

import java.util.Map;

class Profile {

    static void register(Map<String, StubServer.Handler> h) {
    }
}
