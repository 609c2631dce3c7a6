package br.com.talrezo.sunmi.ppcomp.ppcomp_p2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "br.com.talrezo.sunmi.ppcomp.ppcomp_p2";
  @Deprecated
  public static final String APPLICATION_ID = "br.com.talrezo.sunmi.ppcomp.ppcomp_p2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.60";
  public static final String NATIVE_LIB = "PPCompp2-v1.60";
  public static final String TAG = "BCSunMi v1.60";
  public static final long BUILD_TIMESTAMP = 1717532023256L;
}
