/*
 * Answers JMS connection metadata with fixed JMS 2.0 values and a provider version taken from the
 * client library's Version constants, building each answer on every call without keeping any
 * state.
 */
package progress.message.jimpl;

import java.util.Enumeration;
import java.util.Vector;

import javax.jms.JMSException;

import progress.message.zclient.Version;

public class ConnectionMetaData implements javax.jms.ConnectionMetaData
{
    public ConnectionMetaData() {}

    public String getJMSVersion() throws JMSException { return "2.0"; }
    public int getJMSMajorVersion() throws JMSException { return 2; }
    public int getJMSMinorVersion() throws JMSException { return 0; }

    public String getJMSProviderName() throws JMSException { return "SonicMQ/Java"; }

    public String getProviderVersion() throws JMSException {
        // With release "14.0.1" and build 523 this gives "14.0.1 b523".
        return Version.getReleaseName() + " b" + Version.getBuildNumber();
    }

    public int getProviderMajorVersion() throws JMSException {
        // These come from the same Version constants that the connect parameters write into the
        // handshake, so the reported numbers match what goes over the wire.
        return Version.getMajorVersion();
    }

    public int getProviderMinorVersion() throws JMSException {
        return Version.getMinorVersion();
    }

    public Enumeration getJMSXPropertyNames() throws JMSException {
        // Each call fills a new Vector, so every caller gets its own enumeration over the four
        // JMSX names.
        Vector list = new Vector();

        list.addElement("JMSXGroupID");
        list.addElement("JMSXGroupSeq");
        list.addElement("JMSXUserID");
        list.addElement("JMSXDeliveryCount");

        return list.elements();
    }
}
