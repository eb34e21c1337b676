import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import progress.message.jimpl.ConnectionMetaData;
import progress.message.util.VersionData;
import progress.message.zclient.BrokerConnectParms;
import progress.message.zclient.ClientConnectParms;

/**
 * Plays both sides of a connect: the client writes its parms, the broker reads them and
 * answers, and the client reads the answer.
 */
public class Handshake
{
    public static void main(String[] args) throws Exception
    {
        // client side: tx buffer, FT reconnect timeout, resume socket id, resume seqnr, FC interval
        ClientConnectParms ccp = new ClientConnectParms(1000, 60, 0, 0, -1);
        ByteArrayOutputStream toBroker = new ByteArrayOutputStream();
        ccp.serialize(toBroker);

        // broker side: reads the client's parms and answers, with a default FC interval of 30
        ClientConnectParms received = ClientConnectParms.unserialize(new ByteArrayInputStream(toBroker.toByteArray()));
        // The answer is built from the client's parms: its version follows the client's, and a set
        // client FC interval takes the place of 30.
        BrokerConnectParms bcp = new BrokerConnectParms(500, true, false, received, 30, false);
        ByteArrayOutputStream toClient = new ByteArrayOutputStream();
        bcp.serialize(toClient);
        System.out.println("broker read: " + received);

        // client side: reads the broker's answer
        BrokerConnectParms answer = BrokerConnectParms.unserialize(new ByteArrayInputStream(toClient.toByteArray()));
        System.out.println("client read: " + answer);
        VersionData peer = answer.getProductVersion();
        System.out.println("peer version: " + peer.getName() + " " + peer.getMajorVersion() + "."
                           + peer.getMinorVersion() + "." + peer.getPointVersion() + " b" + peer.getBuildNumber());

        // Reports the same provider name that a client sends as its product name.
        ConnectionMetaData md = new ConnectionMetaData();
        System.out.println("provider: " + md.getJMSProviderName() + " " + md.getProviderVersion());
    }
}
