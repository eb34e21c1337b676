package progress.message.zclient;

/**
 * Version class provides information about the protocol revision supported by the client library
 * and its version
 * <p>
 * <code><pre>
 * public final class Version
 * </pre></code>
 */
public final class Version
{
// session protocol version
  static final byte SESSION_VER = 32; 

  /**
   * BrokerConnectParms and ClientConnectParms copy these numbers to the wire, and the connection
   * metadata reports them.
   */
  static final short MAJOR_VERSION = 14;
  static final byte  MINOR_VERSION = 0;
  static final byte  POINT_VERSION = 1;

  static final int PATCH_ID = 0;

  /**
   * This must fit in a short, because getBuildNumber() returns short.
   */
  static final int BUILD_NUMBER = 523;

  static final String REVISION_NUMBER = "cda84e31e9bc9de49a705502297c2a105694ee53";


// release name of the product
  static String RELEASE_NAME = "14.0.1";

// absolute version of broker database
  static final int ABS_BROKER_DB_VERSION = 702000;

// broker database version relative to broker. e.g. 0 is the first version impl. for broker xx
  static final int REL_BROKER_DB_VERSION = 0;

  public static void main(String[] args)
  {
    System.out.println("MAJOR_VERSION=" + MAJOR_VERSION);
    System.out.println("MINOR_VERSION=" + MINOR_VERSION + "." + POINT_VERSION);
    System.out.println("BUILD_NUMBER=" + BUILD_NUMBER);
    if ( ! REVISION_NUMBER.equals("00000000-0000-0000-0000-000000000000") )
      System.out.println("REVISION=" + REVISION_NUMBER);
  }

  public static short getMajorVersion()
  {
    return MAJOR_VERSION;
  }
  
  /**
   * The byte value is widened to short, so values above 127 cannot be represented.
   */
  public static short getMinorVersion()
  {
    return MINOR_VERSION;
  }

  public static short getPointVersion()
  {
    return POINT_VERSION;
  }

  public static int getPatchId()
  {
    return PATCH_ID;
  }
  
  /**
   * Narrowed from int to short. This compiles only because BUILD_NUMBER is a constant that fits in
   * a short.
   */
  public static short getBuildNumber()
  {
    return BUILD_NUMBER;
  }
  
  public static String getRevisionNumber()
  {
    return REVISION_NUMBER;
  }
  
  public static String getReleaseName()
  {
    return RELEASE_NAME;
  }

}
