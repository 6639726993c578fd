/*
 * Checks that, with the probe property set to loopback, Network.getIp returns it and
 * isNetworkChanged reports a change only on the first call after previousIp is reset.
 */
package com.qiniu.android.dns;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;

public class NetworkTest {
    /**
     * Clears the property so later tests use the default probe.
     */
    @After public void clearProbe() { System.clearProperty("qiniu.dns.probe"); }

    @Test public void reportsChangeOnceForLoopbackProbe() throws Exception {
        System.setProperty("qiniu.dns.probe", "127.0.0.1");
        // previousIp is static: start from its initial value whatever ran before.
        Field previous = Network.class.getDeclaredField("previousIp");
        previous.setAccessible(true);
        previous.set(null, "");

        assertEquals("127.0.0.1", Network.getIp());
        assertTrue(Network.isNetworkChanged());
        assertFalse(Network.isNetworkChanged());
    }
}
