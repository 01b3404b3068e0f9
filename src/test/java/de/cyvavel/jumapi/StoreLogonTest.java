package de.cyvavel.jumapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Logon, stores, configuration, address book and NoPassCert against the stand-in. */
public class StoreLogonTest {
    static StandIn standIn;

    @BeforeClass
    public static void start() throws Exception {
        standIn = new StandIn();
    }

    @AfterClass
    public static void stop() throws Exception {
        standIn.stop();
    }

    @Test
    public void noPassCertAnswersZeroForTheSuperuserPasswordOnly() throws Exception {
        StandIn.Result ok = StandIn.run(null, "de.cyvavel.jumapi.NoPassCert", "secret", standIn.host());
        assertEquals(ok.toString(), 0, ok.code);
        StandIn.Result bad = StandIn.run(null, "de.cyvavel.jumapi.NoPassCert", "wrong", standIn.host());
        assertEquals(bad.toString(), 1, bad.code);
    }

    @Test
    public void logonOpensBothStoresAndRefusesABadPassword() throws Exception {
        MAPISession s = new MAPISession();
        s.Logon(standIn.host(), "alice", "alice-pw");
        try {
            assertNotNull(s.GetPrivateStore());
            assertNotNull(s.GetPublicStore());
            byte[] id = s.GetIdentity();
            assertEquals("Alice Example", s.ResolveEntryID(id).displayName);
        } finally {
            s.close();
        }
        try {
            new MAPISession().Logon(standIn.host(), "alice", "nope");
            fail("logon with a bad password");
        } catch (MAPIException e) {
            assertEquals(JUMAPI.MAPI_E_NO_ACCESS, e.hr);
        }
    }
}
