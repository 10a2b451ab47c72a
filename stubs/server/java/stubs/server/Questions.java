/*
 * Stand-in for the app's backend: not the real service's code. The questions requests (see register).
 */
package stubs.server;

import java.util.Map;

class Questions {

    static void register(Map<String, StubServer.Handler> h) {
    }
}
