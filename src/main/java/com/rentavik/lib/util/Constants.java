/*
 * Holds values read from ProjectProperties when the class is first initialised, together with
 * fixed string keys. The field initialisers call ProjectProperties.getString, so
 * ProjectProperties.initProperties must have run before Constants is first touched. Otherwise each
 * string holds the not-initialised message and IS_DEBUG_MODE is false.
 */
package com.rentavik.lib.util;

/**
 * Class contains some useful constants.
 * 
 */
public final class Constants {
    /**
     * The private constructor stops instantiation, since every member is static.
     */
    private Constants() {
    }

    public static final String PRIMARY_HOST = ProjectProperties.getString(ProjectProperties.PropertyKey.PRIMARY_HOST);
    /**
     * The secondary hosts are read by literal key rather than through
     * ProjectProperties.PropertyKey.
     */
    public static final String SECONDARY_HOST1 = ProjectProperties.getString("connect.singleAdHost1");
    public static final String SECONDARY_HOST2 = ProjectProperties.getString("connect.singleAdHost2");
    /**
     * parseBoolean returns true only for "true", ignoring case, so a missing key, whose lookup
     * yields the fallback text, gives false.
     */
    public static final boolean IS_DEBUG_MODE = Boolean.parseBoolean(ProjectProperties
            .getString(ProjectProperties.PropertyKey.IS_DEBUG_MODE));
    public static final String SECONDARY_HOST3 = ProjectProperties.getString("connect.singleAdHost3");
    public static final String SINGLE_TRACK_URI = ProjectProperties.getString(ProjectProperties.PropertyKey.SINGLE_TRACK_URI);
    public static final String SINGLE_TRACK_CLICK_URI = ProjectProperties.getString(ProjectProperties.PropertyKey.SINGLE_TRACK_CLICK_URI);
    public static final String SINGLE_AD_URI = ProjectProperties.getString(ProjectProperties.PropertyKey.SINGLE_AD_URI);
    public static final String SINGLE_DOWNLOAD_TRACK_URI = ProjectProperties.getString(ProjectProperties.PropertyKey.SINGLE_DOWNLOAD_TRACK_URI);
    public static final String SDK_VERSION = ProjectProperties.getString(ProjectProperties.PropertyKey.SDK_VERSION);
    public static final String AD_SERVER_URI = ProjectProperties.getString(ProjectProperties.PropertyKey.AD_SERVER_URI);
    
    /**
     * Fixed literals, unlike the fields above, so they do not depend on the properties file.
     */
    public static final String DEFAULT_VIEW_ID = "RentavikViewSingleInstanceId";
    public static final String TYPE_KEY = "TYPE_KEY";
    
    public static final String RENTAVIK_SCRIPT = "RENTAVIK_SCRIPT";
    public static final String RENTAVIK_IMAGE = "RENTAVIK_IMAGE";
    public static final String RENTAVIK_VIDEO = "RENTAVIK_VIDEO";
    public static final String RENTAVIK_TEXT = "RENTAVIK_TEXT";
}
