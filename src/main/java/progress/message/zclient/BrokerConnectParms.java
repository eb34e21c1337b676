package progress.message.zclient;

import java.io.DataInput;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import progress.message.util.StreamUtil;
import progress.message.util.StringUtil;
import progress.message.util.VersionData;

/**
 * Contains the parameters generated and used by the Broker Connector to connect
 * to a broker and set up initial configuration instructions for client
 * session proxies.
 *
 */
public final class BrokerConnectParms
{
// when changing CURRENT_VERSION, make sure to update
// unserialize() in this class
    private static final byte CURRENT_VERSION = 4;

    /**
     * Decides which fields serialize() writes. It is never above the client's version, so an older
     * client is never sent fields it cannot read.
     */
    private short m_version;                         // The version # of this parm set
    private long m_brokerTransactionBufferSize;      // (Version 0 field)
    // need to keep track of flags instead of a single variable
    private byte m_bitField1 = 0;
    //bit field 1
    private static final byte NP_REPL_MASK = 1;
    /**
     * Bits in m_bitField1 written as one byte from version 1 on. Version 0 carries only the FT
     * bit, as a boolean.
     */
    private static final byte BROKER_FT_MASK = 2;
    

    private String m_name;  // server product name    (Introduced in Version 2)
    private short m_majorVersion; // Version 2 fields (pdt major version
    private byte m_minorVersion;  // Version 2 fields (pdt minor version)
    private byte m_pointVersion;  // Version 2 field (pdt point version)
    private int m_buildNumber;    // Version 2 field (pdt build number)
    private short m_flags;      // Version 3 field: bitwise combination of feature flags
    // when adding new versions, make certain flags are including in serialize method

    // version 3 flags

    public static final short BROKER_FC_EVENTS_MASK = 0x1; // broker capable of sending fc events
    public static final short BROKER_IS_ENTERPRISE_MASK= 0x2; // broker is enterprise edition

    /**
     * A marker value that is left unchanged when no ccp is given or the stream is older than
     * version 4.
     */
    private int m_clientFCMonitorInterval = -999;

    /**
     * Creates an empty instance only to be used by the unserialize()
     * method of this class.
     */
    public BrokerConnectParms()
    {
    }


    /**
     * Creates an instance with the given values.
     * The product version is also set to the broker's
     * current version code.
     *
     * Implementation note: previous version's of ZCP did not write a version code
     * to serialized format.  The version code is therefore used to determine
     * whether the data used in the constructor comes from a previous version.
     *
     * This has implications for the version of the client initialzing.  If the
     * client is pre v4, then clientFCMonitorInterval should be set to the
     * default, since this value was not set in this instance.
     *
     * Otherwise, the client is surely of version 4 since only clients of
     * this version or later send the clientFCMonitorInterval.  This value is set
     * to the value of the ccp argument.
     *
     *
     */
    public BrokerConnectParms(long brokerTransactionBufferSize,
                       // indicating whether the broker is fault-tolerant-capable
                       boolean faultTolerantBroker,
                       boolean npReplUpgrade,
                       // parameters sent by the client.  This is so that we can use
                       // the appropriate values when communicating
                       // with the client
                       ClientConnectParms ccp,
                       // what client value should return in cases where it is an old client that doesn't
                       // set FCMonitorInterval in ccp.
                       int clientDefaultFCMonitorInterval,
                       boolean isEnterprise)
    {
        m_brokerTransactionBufferSize = brokerTransactionBufferSize;

        // A null ccp means the client version is unknown, so the oldest format is used.
        if (ccp == null)
        {
            m_version = 0;
        }
        else if (ccp.getVersion() < CURRENT_VERSION)
        {
            // use the client's version so that fields of newer versions
            // are not serialized to an older client
            m_version = ccp.getVersion();
        }
        else
        {
            // serialize this instance using the latest version
            m_version = CURRENT_VERSION;
        }

        // set FT_BIT in m_bitField1 if true
        if (faultTolerantBroker)
        {
            m_bitField1 |= BROKER_FT_MASK;
        }
        if (npReplUpgrade)
        {
            m_bitField1 |= NP_REPL_MASK;
        }
        m_name = "SonicMQ/Java";
        m_majorVersion = Version.MAJOR_VERSION;
        m_minorVersion = Version.MINOR_VERSION;
        m_pointVersion = Version.POINT_VERSION;
        m_buildNumber =  Version.BUILD_NUMBER;

        if (isEnterprise)
        {
            m_flags |= BROKER_IS_ENTERPRISE_MASK;
        }

        if (ccp != null)
        {
            // if flow control has been enabled on the client
            if (ccp.supportsBrokerFcEvents())
            {
                m_flags |= BROKER_FC_EVENTS_MASK;
            }

            // will be set to clientDefaultFCMonitorInterval if not set in ccp
            m_clientFCMonitorInterval = ccp.getClientFCMonitorInterval();

            // -1 from the client means it set no interval, and the broker default replaces it.
            // With a default of 30, -1 becomes 30 and 10 stays 10.
            m_clientFCMonitorInterval =
              (m_clientFCMonitorInterval == -1) ? clientDefaultFCMonitorInterval:
                                                  m_clientFCMonitorInterval;
        }
    }


    // getXXXXX() methods

    public long getBrokerTransactionBufferSize()
    {
        return m_brokerTransactionBufferSize;
    }

    public final boolean getFaultTolerantBroker()
    {
        // The masks are 1 and 2, so a nonzero AND is always positive even though the byte is
        // signed.
        return ((m_bitField1 & BROKER_FT_MASK)>0);
    }

    public boolean getNPReplUpgrade()
    {
        return ((m_bitField1 & NP_REPL_MASK) > 0);
    }
    public boolean supportsBrokerFcEvents()
    {
        return ((m_flags & BROKER_FC_EVENTS_MASK)>0);
    }

    public boolean isEnterpriseEdition()
    {
        return ((m_flags & BROKER_IS_ENTERPRISE_MASK)>0);
    }

    public int getClientFCMonitorInterval()
    {
        return m_clientFCMonitorInterval;
    }

    /**
     * Unserializes a BrokerConnectParms instance from the given
     * DataInput stream.
     */
    public static BrokerConnectParms unserialize(DataInput in)
                throws IOException
    {
        // Fields must be read in exactly the order serialize() writes them, each behind the same
        // version check. If one check is moved, every later field is misread.
        BrokerConnectParms parms = new BrokerConnectParms();

        // See if we should build up externalization differently based on the
        // version code in the first two bytes.

        short version = in.readShort();
        // The version is read only into a local here, so m_version stays 0 in the result.
        parms.m_brokerTransactionBufferSize = in.readLong();
        if (version>=1)
        {
            // From version 1 on, all flag bits are restored. Before that, only the FT flag exists.
            parms.m_bitField1 = in.readByte();
        }
        else
        {
            // handle backlevel broker
            if (in.readBoolean()) {parms.m_bitField1 |= BROKER_FT_MASK;}
        }

        if (version >= 2)
        {
            parms.m_name                = in.readUTF();
            parms.m_majorVersion        = in.readShort();
            parms.m_minorVersion        = in.readByte();
            parms.m_pointVersion        = in.readByte();
            parms.m_buildNumber        = in.readInt();
        }

        if (version >= 3) {
            parms.m_flags = in.readShort();
        }
        
        if (version >= 4)
        {
            parms.m_clientFCMonitorInterval = in.readInt();
        }

        return parms;
    }


    /**
     * Serializes this object to the given stream, using the format
     * of this object's version.
     */
    public void serialize(OutputStream os) throws IOException
    {
        // The version is always written first, so a reader can choose its field layout before
        // reading anything else.
        StreamUtil.writeShort(m_version, os);
        StreamUtil.writeLong(m_brokerTransactionBufferSize, os);
        if (m_version>=1)
        {
            StreamUtil.writeByte(m_bitField1, os);
        }
        else
        {
            // handle backlevel clients
            StreamUtil.writeBoolean(getFaultTolerantBroker(), os);
        }

        if (m_version >= 2)
        {
            // writeUTF cannot take null, so a missing name is written as an empty string.
            if (m_name == null)
            {
                StreamUtil.writeUTF("", os);
            }
            else
            {
                StreamUtil.writeUTF(m_name, os);
            }
            StreamUtil.writeShort(m_majorVersion, os);
            StreamUtil.writeByte(m_minorVersion, os);
            StreamUtil.writeByte(m_pointVersion, os);
            StreamUtil.writeInt(m_buildNumber, os);
        }

        if (m_version >= 3) {
            StreamUtil.writeShort(m_flags, os);
        }

        if (m_version >= 4)
        {
            StreamUtil.writeInt(m_clientFCMonitorInterval, os);
        }
    }




    /**
     * Unserializes a BrokerConnectParms instance from the given
     * input stream.
     */
    public static BrokerConnectParms unserialize(InputStream in) throws IOException
    {
        BrokerConnectParms parms = new BrokerConnectParms();

        // See if we should build up externalization differently based on the
        // version code in the first two bytes.

        short version = StreamUtil.readShort(in);
        // This must match the DataInput overload field for field. Here too the version stays local
        // and m_version is not set.
        parms.m_brokerTransactionBufferSize = StreamUtil.readLong(in);
        if (version>=1)
        {
            parms.m_bitField1 = StreamUtil.readByte(in);
        }
        else
        {
            // handle backlevel broker
            if (StreamUtil.readBoolean(in)) {parms.m_bitField1 |= BROKER_FT_MASK;}
        }

        if (version >= 2)
        {
            parms.m_name                = StreamUtil.readUTF(in);
            parms.m_majorVersion        = StreamUtil.readShort(in);
            parms.m_minorVersion        = StreamUtil.readByte(in);
            parms.m_pointVersion        = StreamUtil.readByte(in);
            parms.m_buildNumber        = StreamUtil.readInt(in);
        }

        if (version >= 3) {
            parms.m_flags = StreamUtil.readShort(in);
        }
        if (version >= 4)
        {
            parms.m_clientFCMonitorInterval = StreamUtil.readInt(in);
        }
        return parms;
    }


    /**
     * Determines the number of bytes that unserialize() would produce.
     * @return  the number of bytes in {@link #serialize(OutputStream)}
     */
    public int length()
    {
        // The count is always for the full version-4 layout, whatever m_version is. For the name
        // "SonicMQ/Java" it is 11 + 14 + 8 + 2 + 4 = 39 bytes, the name's 2-byte length
        // prefix included.
        int size = 2 +             // (added in version 0)
                   8 +             // (added in version 0)
                   1;              // (added in version 1)
        if (m_name != null)
        {
            size += StringUtil.lengthUTF(m_name);
        }
        else
        {
            size += StringUtil.lengthUTF("");
        }
        size += 2 + 1 + 1 + 4;  // m_majorVersionm , m_minorversion, m_pointversion, build number
                                 // (added in version 2)
        size+= 2;                // m_flags (version 3)
        size+= 4;                // m_clientFCMonitorInterval (added in version 4)
        return size;
    }


    /**
     * Returns a non-localized, non-internationalized
     * string representation of this object, for debugging.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Version=" + m_version)
          .append(",TXBufferSize=" + m_brokerTransactionBufferSize)
          .append(",FT=" + getFaultTolerantBroker())
          .append(",NPReplUpgrade=" + getNPReplUpgrade());
          sb.append(",Name=" + m_name);
          sb.append(",pdtVers= " + m_majorVersion + "." + m_minorVersion + "." + m_pointVersion + " B " + m_buildNumber);
          sb.append(",Flags="+ m_flags);
          sb.append(",FCMonitorInt="+ m_clientFCMonitorInterval);
        return sb.toString();
    }

    /**
     * Composes a VersionData representation from individual fields.
     *@return object representing the product's version.  Can be null if default version should be used,
     *which happens if the product major version hasn't been populated from the serialization process.
     */
    public VersionData getProductVersion()
    {
        // A major version of 0 means the version-2 fields were never filled in, either because the
        // stream was older or the instance is empty.
        if (m_majorVersion == 0)
        {
            return null;
        }
        return new VersionData(m_name, m_majorVersion, m_minorVersion, m_pointVersion, m_buildNumber);
    }
}
