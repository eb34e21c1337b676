package com.bradetec.sdf;

//needs to be modified to reflect the latest version of SDK
//this class provides the version information of the SDK
/**
 * Version class provides information about the product 
 * and its version
 * <p>
 * <code><pre>
 * public final class Version
 * </pre></code>
 */
public final class Version
{
  /**
   * Version numbers are copied into connect parms as short, byte and byte, so minor and point must
   * stay within byte range (-128 to 127).
   */
  static final short  MAJOR_VERSION  = 14;
  static final byte   MINOR_VERSION  = 0;
  static final byte   POINT_VERSION  = 1;
  static final int    BUILD_NUMBER   = 523;
  static final String PRODUCT_NAME   = "SDF";
  
// release name of the product
  static String RELEASE_NAME = "14.0.1";
  
  public static void main(String[] args)
  {
    System.out.println("MAJOR_VERSION=" + MAJOR_VERSION);
    System.out.println("MINOR_VERSION=" + MINOR_VERSION + "." + POINT_VERSION);
    System.out.println("BUILD_NUMBER=" + BUILD_NUMBER);
  }
  
  public static String getVersionText()
  {
    // With the values here this yields "Release 14.0.1 Build Number 523".
    return "Release " + RELEASE_NAME + " Build Number " + BUILD_NUMBER;
  }
  
  public static int getMajorVersion()
  {
    return MAJOR_VERSION;
  }
  
  public static int getMinorVersion()
  {
    return MINOR_VERSION;
  }
  
  /**
   * Unlike the other getters, this returns the point version as text, for example "1".
   */
  public static String getPointVersion()
  {
    return String.valueOf(POINT_VERSION);
  }
  
  public static int getBuildNumber()
  {
    return BUILD_NUMBER;
  }
  
  public static String getProductName()
  {
    return PRODUCT_NAME;
  }
}
