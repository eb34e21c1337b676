/*
 * Holds the five version values passed to the constructor, and has no setters, so an instance
 * never changes after construction. Minor and point versions are bytes, so only -128 to 127 fit,
 * while the build number is a full int.
 */
package progress.message.util;

/**
 * A product's name and version, as a peer reports it in its connect parameters.
 */
public final class VersionData
{
    private String m_name;
    private short m_majorVersion;
    private byte m_minorVersion;
    private byte m_pointVersion;
    private int m_buildNumber;

    /**
     * Stores each argument as given, without checks.
     */
    public VersionData(String name, short majorVersion, byte minorVersion, byte pointVersion, int buildNumber)
    {
        m_name = name;
        m_majorVersion = majorVersion;
        m_minorVersion = minorVersion;
        m_pointVersion = pointVersion;
        m_buildNumber = buildNumber;
    }

    public String getName()
    {
        return m_name;
    }

    public short getMajorVersion()
    {
        return m_majorVersion;
    }

    public byte getMinorVersion()
    {
        return m_minorVersion;
    }

    public byte getPointVersion()
    {
        return m_pointVersion;
    }

    public int getBuildNumber()
    {
        return m_buildNumber;
    }
}
