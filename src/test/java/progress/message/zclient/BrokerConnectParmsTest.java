/*
 * Checks how broker connect parameters encode. The version written follows the client parameters
 * they answer, flags and sizes survive both unserialize overloads, and a client without a usable
 * monitor interval gets the broker default.
 */
package progress.message.zclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.nio.ByteBuffer;

import org.junit.Test;

public class BrokerConnectParmsTest
{
    static byte[] bytes(BrokerConnectParms parms) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        parms.serialize(out);
        return out.toByteArray();
    }

    /**
     * Sets the client's version, then sends the parameters through serialize and unserialize, so
     * the broker side sees them as read from the wire. Resume socket id 7 and seqnr 9 stay fixed.
     */
    static ClientConnectParms client(int version, int interval) throws Exception
    {
        ClientConnectParms ccp = new ClientConnectParms(1000, 60, 7, 9, interval);
        ccp.setVersion((short) version);
        return ClientConnectParms.unserialize(new ByteArrayInputStream(ClientConnectParmsTest.bytes(ccp)));
    }

    @Test
    public void versionFollowsClient() throws Exception
    {
        // With null client parameters, the answer is 11 bytes and starts with version 0, yet it
        // still carries the fault-tolerant flag.
        byte[] written = bytes(new BrokerConnectParms(500, true, false, null, 30, true));
        assertEquals(11, written.length);
        assertEquals(0, ByteBuffer.wrap(written).getShort());
        assertTrue(BrokerConnectParms.unserialize(new ByteArrayInputStream(written)).getFaultTolerantBroker());
        // ByteBuffer reads big-endian like DataOutput, so getShort gives the leading version: 3
        // for a version-3 client and 4 for version 4.
        assertEquals(3, ByteBuffer.wrap(bytes(new BrokerConnectParms(500, true, false, client(3, 10), 30, true))).getShort());
        assertEquals(4, ByteBuffer.wrap(bytes(new BrokerConnectParms(500, true, false, client(4, 10), 30, true))).getShort());
    }

    @Test
    public void flagsSurviveRoundTripThroughBothOverloads() throws Exception
    {
        BrokerConnectParms bcp = new BrokerConnectParms(500, true, true, client(4, 10), 30, true);
        byte[] written = bytes(bcp);
        // length() must predict the serialized size exactly.
        assertEquals(written.length, bcp.length());
        BrokerConnectParms a = BrokerConnectParms.unserialize(new ByteArrayInputStream(written));
        // The DataInput overload must read the same bytes to the same values as the InputStream
        // overload.
        DataInput in = new DataInputStream(new ByteArrayInputStream(written));
        BrokerConnectParms b = BrokerConnectParms.unserialize(in);
        for (BrokerConnectParms read : new BrokerConnectParms[] { a, b })
        {
            assertTrue(read.getFaultTolerantBroker() && read.getNPReplUpgrade());
            assertTrue(read.isEnterpriseEdition() && read.supportsBrokerFcEvents());
            assertEquals(10, read.getClientFCMonitorInterval());
            assertEquals(500, read.getBrokerTransactionBufferSize());
            assertEquals(523, read.getProductVersion().getBuildNumber());
        }
        BrokerConnectParms plain = BrokerConnectParms.unserialize(
            new ByteArrayInputStream(bytes(new BrokerConnectParms(500, false, false, client(4, 10), 30, false))));
        assertFalse(plain.getFaultTolerantBroker() || plain.getNPReplUpgrade() || plain.isEnterpriseEdition());
    }

    @Test
    public void unsetIntervalBecomesBrokerDefault() throws Exception
    {
        assertEquals(30, new BrokerConnectParms(500, true, false, client(4, -1), 30, true).getClientFCMonitorInterval());
        // A version-3 client's interval of 10 is also replaced by the default 30, just like the
        // unset -1 above.
        assertEquals(30, new BrokerConnectParms(500, true, false, client(3, 10), 30, true).getClientFCMonitorInterval());
    }
}
