/*
 * Round-trips client connect parameters through serialize and both unserialize overloads,
 * comparing toString output. It also checks that an older version writes fewer fields, that clone
 * makes a copy, and that a truncated stream fails with EOFException.
 */
package progress.message.zclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.util.Arrays;

import org.junit.Test;

public class ClientConnectParmsTest
{
    static byte[] bytes(ClientConnectParms parms) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        parms.serialize(out);
        return out.toByteArray();
    }

    @Test
    public void roundTripsThroughBothOverloads() throws Exception
    {
        ClientConnectParms ccp = new ClientConnectParms(1000, 60, 7, 9, 10);
        byte[] written = bytes(ccp);
        assertEquals(written.length, ccp.length());
        // Equal toString output is taken to mean equal fields.
        assertEquals(ccp.toString(), ClientConnectParms.unserialize(new ByteArrayInputStream(written)).toString());
        DataInput in = new DataInputStream(new ByteArrayInputStream(written));
        ClientConnectParms read = ClientConnectParms.unserialize(in);
        assertEquals(ccp.toString(), read.toString());
        assertEquals(523, read.getProductVersion().getBuildNumber());
    }

    @Test
    public void olderVersionLeavesOutNewerFields() throws Exception
    {
        ClientConnectParms ccp = new ClientConnectParms(1000, 60, 7, 9, 10);
        // Set before serialize so that the older, shorter layout is written.
        ccp.setVersion((short) 1);
        byte[] written = bytes(ccp);
        // Version 1 writes 34 bytes and leaves out the product version, so that reads back null
        // while the resume seqnr 9 still arrives.
        assertEquals(34, written.length);
        ClientConnectParms read = ClientConnectParms.unserialize(new ByteArrayInputStream(written));
        assertEquals(1, read.getVersion());
        assertEquals(9, read.getClientResumeSeqNr());
        assertNull(read.getProductVersion());
    }

    @Test
    public void cloneIsSeparateCopy()
    {
        ClientConnectParms ccp = new ClientConnectParms(1000, 60, 7, 9, 10);
        ClientConnectParms copy = (ClientConnectParms) ccp.clone();
        // Changing the copy must leave the original's resume socket id at 7.
        copy.setResumeSocketId(8);
        assertEquals(7, ccp.getResumeSocketId());
        assertEquals(ccp.getClientTransactionBufferSize(), copy.getClientTransactionBufferSize());
    }

    @Test(expected = EOFException.class)
    public void streamCutShortRaisesEOF() throws Exception
    {
        byte[] written = bytes(new ClientConnectParms(1000, 60, 7, 9, 10));
        // Dropping only the last byte is enough to make the reader run out and throw.
        ClientConnectParms.unserialize(new ByteArrayInputStream(Arrays.copyOf(written, written.length - 1)));
    }
}
