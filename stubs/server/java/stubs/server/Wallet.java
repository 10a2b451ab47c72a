/*
 * Stand-in for the app's backend: not the real service's code. The wallet requests (see register).
 */
package stubs.server;

import java.util.Map;

class Wallet {

    static void register(Map<String, StubServer.Handler> h) {
    }
}
