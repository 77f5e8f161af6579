/*
 * Checks that the messenger delivers a send only to handlers registered under the same token and,
 * for typed handlers, only payloads of the registered class, and that unregistering an owner
 * object stops its handlers.
 */
package com.base.core.messenger;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Screens refresh each other through the messenger (account pages, sign URL, unread badge). */
public class MessengerTest {

    @Test
    public void deliversByTokenAndTypeUntilUnregistered() {
        Messenger messenger = new Messenger();
        Object accountPage = new Object();
        Object contractPage = new Object();
        List<String> got = new ArrayList<>();
        messenger.register(accountPage, "REFRESH_RECYLER_ACCOUNT", () -> got.add("refresh"));
        messenger.register(contractPage, "SIGN_URL", String.class, url -> got.add("sign " + url));

        messenger.sendNoMsg("REFRESH_RECYLER_ACCOUNT");
        messenger.send("http://sign/1.png", "SIGN_URL");
        messenger.send(42, "SIGN_URL");          // wrong type: not delivered
        messenger.sendNoMsg("REFRESH_STORE_ACCOUNT"); // nobody registered
        assertEquals(2, got.size());
        assertEquals("refresh", got.get(0));
        assertEquals("sign http://sign/1.png", got.get(1));

        // Unregistering the account page leaves only the contract page's handler, so the refresh
        // is dropped and the list grows from 2 to 3.
        messenger.unregister(accountPage);
        messenger.sendNoMsg("REFRESH_RECYLER_ACCOUNT");
        messenger.send("http://sign/2.png", "SIGN_URL");
        assertEquals(3, got.size());
        assertEquals("sign http://sign/2.png", got.get(2));
    }
}
