/*
 * Tests DomainManager, obtained from getInstance, against a local HTTP server. Groups of hosts are
 * put into its shared map under every host they contain. An asynchronous check or switchDomain
 * then moves a group's current host to the first host that answers, and the static health probe is
 * checked on its own. Groups registered by one test stay in that shared map for the next.
 */
package small;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvonex.domain.DomainGroup;
import com.renvonex.domain.DomainManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import appserver.LocalServer;

/** DomainManager picks, from the hosts of a group, the first one whose health check passes. */
@RunWith(RobolectricTestRunner.class)
public class DomainManagerTest {

    /**
     * Binds a free port and closes it at once, so nothing listens at the returned address and
     * connections to it are refused.
     */
    private static String deadHost() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return "127.0.0.1:" + s.getLocalPort();
        }
    }

    @Test
    public void healthyHostOfGroupIsChosen() throws Exception {
        URI server = URI.create(LocalServer.start());
        String live = server.getHost() + ":" + server.getPort();
        String dead = deadHost();
        DomainManager manager = DomainManager.getInstance();
        // The live server comes third, after the refused port and port 1 on localhost. Choosing it
        // shows that both failing hosts were passed over.
        DomainGroup group = new DomainGroup(201, false, dead, "localhost:1", live);
        // Every host maps to the same group, so a lookup by any one of them finds it.
        for (String host : group.getHosts()) manager.getDomainGroups().put(host, group);

        CountDownLatch done = new CountDownLatch(1);
        // Only the dead host is named. The callback counts down the latch, and the 20 s wait fails
        // the test if the callback never comes.
        manager.checkDomainsAsync(new String[]{dead}, done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));

        assertEquals(live, group.getCurrentHost());
    }

    @Test
    public void healthCheckNeedsTheMachineIdOfTheGroup() throws Exception {
        String base = LocalServer.start();
        // Against the local server the id "20-201" passes and "20-202" does not. An unreachable
        // base fails whatever the id.
        assertTrue(DomainManager.healthCheck(base, "20-201"));
        assertFalse(DomainManager.healthCheck(base, "20-202"));
        assertFalse(DomainManager.healthCheck("http://" + deadHost(), ""));
    }

    @Test
    public void switchDomainGoesBackToTheFirstHostWhenTheCurrentOneFails() throws Exception {
        URI server = URI.create(LocalServer.start());
        String live = server.getHost() + ":" + server.getPort();
        String dead = deadHost();
        DomainManager manager = DomainManager.getInstance();
        DomainGroup group = new DomainGroup(201, false, live, dead);
        for (String host : group.getHosts()) manager.getDomainGroups().put(host, group);
        group.selectHost(dead);   // an earlier fallback moved the group to its second host

        // the interceptor passes the request's own host, here the group's first
        assertEquals(live, manager.switchDomain(live));
        // The switch both returns the first host and makes it the group's current host.
        assertEquals(live, group.getCurrentHost());
    }

    @Test
    public void switchDomainSkipsHostsThatFailAndNullWhenNoneIsHealthy() throws Exception {
        DomainManager manager = DomainManager.getInstance();
        String dead = deadHost();
        // The .invalid top-level domain never resolves and the second host refuses connections, so
        // no host in this group is healthy.
        DomainGroup none = new DomainGroup(201, false, "a.test.invalid", dead);
        // The group is registered only under its first host, which is the name switchDomain is
        // given.
        manager.getDomainGroups().put("a.test.invalid", none);
        assertNull(manager.switchDomain("a.test.invalid"));
        // With no healthy host, switchDomain returns null and the current host stays as it was.
        assertEquals("a.test.invalid", none.getCurrentHost());
    }
}
