/*
 * Checks that the metadata reports provider version "14.0.1 b523". It also checks that the
 * provider name matches the product name that client connect parameters carry, and that the four
 * JMSX property names come in a fixed order.
 */
package progress.message.jimpl;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import progress.message.zclient.ClientConnectParms;

public class ConnectionMetaDataTest
{
    @Test
    public void reportsProviderAndJMSXNames() throws Exception
    {
        ConnectionMetaData md = new ConnectionMetaData();
        assertEquals("14.0.1 b523", md.getProviderVersion());
        assertEquals(new ClientConnectParms(0, 0, 0, 0, 0).getProductVersion().getName(), md.getJMSProviderName());
        List<?> names = Collections.list(md.getJMSXPropertyNames());
        assertEquals(List.of("JMSXGroupID", "JMSXGroupSeq", "JMSXUserID", "JMSXDeliveryCount"), names);
    }
}
