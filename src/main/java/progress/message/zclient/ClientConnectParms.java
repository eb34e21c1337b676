package progress.message.zclient;

import java.io.DataInput;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import progress.message.util.StreamUtil;
import progress.message.util.StringUtil;
import progress.message.util.VersionData;

/**
 * A data structure containing parameters useful for establishing
 * the connection between a client and broker.
 *
 */
public final class ClientConnectParms
    implements IResumeCredentials, Cloneable
{
    /**
     * Raising this needs matching read and write branches in unserialize() and serialize().
     */
    static final byte CURRENT_VERSION = 4;

    /**
     * New instances default to the newest format. setVersion() can lower it to match an older
     * peer.
     */
    private short m_version = CURRENT_VERSION;         // The version # of this parm set
    private long m_clientTransactionBufferSize;            // Client tx. buffer size
    private long m_faultTolerantReconnectTimeout;          // Client's transparent reconnection timeout value
    /**
     * This is not part of the serialized form, so it is always 0 after unserialize().
     */
    private long m_initialConnectTimeout;                  // Client's timeout value for this connection process
    private long m_resumeSocketId;                         // Client request socket at start of reset processing
    private long m_clientResumeSeqNr;                      // Received ack seqnr at start of reset processing
    private String m_name;       // Product name  (Version 2 field)
    private short m_majorVersion; // Version 2 fields (pdt major version
    private byte m_minorVersion;  // Version 2 fields (pdt minor version)
    private byte m_pointVersion;  // Version 2 field (pdt point version)
    private int m_buildNumber;    // Version 2 field (pdt build number)
    private short m_flags;         // Version 3 field: bitwise combination of feature flags

    // flag for whether client can receive fc events from broker
    public static final short BROKER_FC_EVENTS_MASK = 0x1;

    /**
     * -1, "not set by client", remains when the stream is older than version 4.
     */
    private int m_clientFCMonitorInterval = -1;

    /**
     * Creates an empty instance only to be used by the unserialize()
     * method of this class.
     */
    public ClientConnectParms()
    {
    }


    /**
     * Creates a <CODE>ClientConnectParms</CODE> and sets the value of
     * the client properties field.
     *
     * @param clientTransactionBufferSize      Client's active transaction buffer size.
     * @param faultTolerantReconnectTimeout    Timeout value for transparent reconnection for Fault-Tolerant operation
     * @param resumeSocketId                   Client request socket id at start of reset processing
     * @param clientResumeSeqNr                m_seq of last received server message at start of reset processing
     * @param clientFCMonitorInterval          client flow control monitor interval
     */
    public ClientConnectParms(long clientTransactionBufferSize,
                              long faultTolerantReconnectTimeout,
                              long resumeSocketId,
                              long clientResumeSeqNr,
                              int clientFCMonitorInterval)
    {
        m_clientTransactionBufferSize = clientTransactionBufferSize;
        m_faultTolerantReconnectTimeout = faultTolerantReconnectTimeout;
        m_resumeSocketId = resumeSocketId;
        m_clientResumeSeqNr = clientResumeSeqNr;

        m_name = "SonicMQ/Java";
        m_majorVersion = Version.MAJOR_VERSION;
        m_minorVersion = Version.MINOR_VERSION;
        m_pointVersion = Version.POINT_VERSION;
        m_buildNumber =  Version.BUILD_NUMBER;

        // set fc events to true
        m_flags |= BROKER_FC_EVENTS_MASK;

        m_clientFCMonitorInterval = clientFCMonitorInterval;
    }


    // getXXXXX() methods

    public long getClientTransactionBufferSize()
    {
        return m_clientTransactionBufferSize;
    }

    public long getFaultTolerantReconnectTimeout()
    {
        return m_faultTolerantReconnectTimeout;
    }

    public long getInitialConnectTimeout()
    {
        return m_initialConnectTimeout;
    }

    public long getResumeSocketId()
    {
        return m_resumeSocketId;
    }

    public long getClientResumeSeqNr()
    {
        return m_clientResumeSeqNr;
    }


    // setXxx() methods

    public void setClientTransactionBufferSize(long clientTransactionBufferSize)
    {
        m_clientTransactionBufferSize = clientTransactionBufferSize;
    }

    public void setFaultTolerantReconnectTimeout(long faultTolerantReconnectTimeout)
    {
        m_faultTolerantReconnectTimeout = faultTolerantReconnectTimeout;
    }

    public void setInitialConnectTimeout(long initialConnectTimeout)
    {
        m_initialConnectTimeout = initialConnectTimeout;
    }

    public void setResumeSocketId(long resumeSocketId)
    {
        m_resumeSocketId = resumeSocketId;
    }

    public void setClientResumeSeqNr(long clientResumeSeqNr)
    {
        m_clientResumeSeqNr = clientResumeSeqNr;
    }

    /**
     *  Accessor for version
     *@return version number
     */
    public short getVersion()
    {
        return m_version;
    }

    /**
     * Set the version
     */
    public void setVersion(short vers)
    {
        m_version = vers;
    }

    /**
     * Returns true if this object indicates that the client is capable
     * of using the broker-supplied flow control event type in SessionFCEvent.
     */
    public boolean supportsBrokerFcEvents()
    {
        return (m_flags & BROKER_FC_EVENTS_MASK)>0;
    }

    /*
     * Returns the client flow control monitor interval value
     */
    public int getClientFCMonitorInterval()
    {
        return m_clientFCMonitorInterval;
    }


    /*
       Sets client flow control monitor interval.
     */
    public void setClientFCMonitorInterval(int seconds)
    {
        m_clientFCMonitorInterval = seconds;
    }


    /**
     * Unserializes an instance from the given
     * DataInput stream.
     */
    public static ClientConnectParms unserialize(DataInput in)
                throws IOException
    {
        // The order of reads must mirror serialize(). Unlike the broker parms, the version read
        // here is kept in m_version.
        ClientConnectParms parms = new ClientConnectParms();

        // See if we should build up externalization differently based on the
        // version code in the first two bytes.

        parms.m_version = in.readShort();
        parms.m_clientTransactionBufferSize = in.readLong();
        parms.m_faultTolerantReconnectTimeout = in.readLong();
        parms.m_resumeSocketId = in.readLong();
        parms.m_clientResumeSeqNr = in.readLong();

        // Fields for each version are read only when the sender's version includes them. A shorter
        // stream from an older client leaves them at their defaults.
        if (parms.m_version >= 2)
        {
            parms.m_name                = in.readUTF();
            parms.m_majorVersion        = in.readShort();
            parms.m_minorVersion        = in.readByte();
            parms.m_pointVersion        = in.readByte();
            parms.m_buildNumber        = in.readInt();
        }

        if (parms.m_version >= 3) {
            parms.m_flags = in.readShort();
        }
        if (parms.m_version >= 4)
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
        StreamUtil.writeShort(m_version, os);
        StreamUtil.writeLong(m_clientTransactionBufferSize, os);
        StreamUtil.writeLong(m_faultTolerantReconnectTimeout, os);
        StreamUtil.writeLong(m_resumeSocketId, os);
        StreamUtil.writeLong(m_clientResumeSeqNr, os);

        if (m_version >= 2)
        {
            // Null is written as an empty string so that writeUTF does not fail.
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
     * Unserializes an instance from the given
     * input stream.
     */
    public static ClientConnectParms unserialize(InputStream in) throws IOException
    {
        // This must stay field for field in step with the DataInput overload.
        ClientConnectParms parms = new ClientConnectParms();

        parms.m_version = StreamUtil.readShort(in);
        parms.m_clientTransactionBufferSize = StreamUtil.readLong(in);
        parms.m_faultTolerantReconnectTimeout = StreamUtil.readLong(in);
        parms.m_resumeSocketId = StreamUtil.readLong(in);
        parms.m_clientResumeSeqNr = StreamUtil.readLong(in);

        if (parms.m_version >= 2)
        {
            parms.m_name                = StreamUtil.readUTF(in);
            parms.m_majorVersion        = StreamUtil.readShort(in);
            parms.m_minorVersion        = StreamUtil.readByte(in);
            parms.m_pointVersion        = StreamUtil.readByte(in);
            parms.m_buildNumber        = StreamUtil.readInt(in);
        }
        if (parms.m_version >= 3) {
            parms.m_flags = StreamUtil.readShort(in);
        }
        if (parms.m_version >= 4)
        {
            parms.m_clientFCMonitorInterval = StreamUtil.readInt(in);
        }
        return parms;
    }


    /**
     * Determines the number of bytes that {@link #serialize} would produce.
     *
     * @return  the number of bytes
     */
    public int length()
    {
        // Version and four longs. With the name "SonicMQ/Java" the total
        // is 34 + 14 + 8 + 2 + 4 = 62, the name's 2-byte prefix included. This is
        // always the version-4 size, whatever m_version is.
        int size = 2 +             // version is included
                   8 +             // (added in version 0)
                   8 +             // (added in version 0)
                   8 +             // (added in version 0)
                   8;              // (added in version 0)

        if (m_name != null)
        {
            size += StringUtil.lengthUTF(m_name);
        }
        else
        {
            size += StringUtil.lengthUTF("");
        }
        size += 2 + 1 + 1 + 4;   // m_majorVersion , m_minorversion, m_pointversion, build version
                                 // added in version 2
        size+= 2;                //m_flags
        size+= 4;                //m_clientFCMonitorInterval
        return size;
    }

    /**
     * Returns a non-localized, non-internationalized
     * string representation of this object, for debugging.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Version=" + m_version);
        sb.append(",TX Buffer=" + m_clientTransactionBufferSize);
        sb.append(",FT Reconnect=" + m_faultTolerantReconnectTimeout);
        sb.append(",Init connect=" + m_initialConnectTimeout);
        sb.append(",Resume sockid=" + m_resumeSocketId);
        sb.append(",Resume seqnr=" + m_clientResumeSeqNr);
        sb.append(",Name=" + m_name);
        sb.append(",pdtVers= " + m_majorVersion + "." + m_minorVersion + "." + m_pointVersion + " B " + m_buildNumber);
        sb.append(",Flags=" + m_flags);
        sb.append(",FCMonitorInt=" + m_clientFCMonitorInterval);
        return sb.toString();
    }

 /**
  * Creates and returns a shallow copy of this object.
  */
    public Object clone()
    {
        try
        {
            // Shallow copy: the name String is shared, and all other fields are primitives.
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // This cannot happen, because the class implements Cloneable.
            throw new InternalError();
        }
    }

    /**
     * Composes a VersionData representation from individual fields.
     *@return object representing the product's version.  Can be null if default version should be used,
     *which happens if the product major version hasn't been populated from the serialization process.
     */
    public VersionData getProductVersion()
    {
        // Zero means the version-2 fields were absent from the stream, so callers should use a
        // default version.
        if (m_majorVersion == 0)
        {
            return null;
        }
        return new VersionData(m_name, m_majorVersion, m_minorVersion, m_pointVersion, m_buildNumber);
    }
}
