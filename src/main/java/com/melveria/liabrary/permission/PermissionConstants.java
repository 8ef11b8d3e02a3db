/*
 * Shared request codes and permission groups for permission requests, as static constants only
 * with no logic. Several names are aliases that point at the same array object, so one group can
 * have more than one name but keeps a single backing array.
 */
package com.melveria.liabrary.permission;

/**
 * @Description: 权限常量
 */
public class PermissionConstants {

    /**
     * 权限请求码
     */
    public static final int REQUEST_CODE_1001 = 1001;
    /**
     * Each code's value matches the number in its name, 1001 to 1010; PhotoManager passes
     * REQUEST_CODE_1002 in its storage permission request.
     */
    public static final int REQUEST_CODE_1002 = 1002;
    public static final int REQUEST_CODE_1003 = 1003;
    public static final int REQUEST_CODE_1004 = 1004;
    public static final int REQUEST_CODE_1005 = 1005;
    public static final int REQUEST_CODE_1006 = 1006;
    public static final int REQUEST_CODE_1007 = 1007;
    public static final int REQUEST_CODE_1008 = 1008;
    public static final int REQUEST_CODE_1009 = 1009;
    public static final int REQUEST_CODE_1010 = 1010;


    /**
     * 候补的权限请求CODE
     */
    public static final int STORAGE_PERMISSION_CODE = 123;
    /**
     * The codes 123 to 128 form a separate range; 123 is also the value of
     * PhotoManager.STORAGE_PERMISSION_REQUEST_CODE.
     */
    public static final int REQUEST_CODE_124 = 124;
    public static final int REQUEST_CODE_125 = 125;
    public static final int REQUEST_CODE_126 = 126;
    public static final int REQUEST_CODE_127 = 127;
    public static final int REQUEST_CODE_128 = 128;

    /**
     * Holds 128, the same value as REQUEST_CODE_128, so a result carrying 128 matches both names.
     */
    public static final int REQUEST_CODE_128_ALIAS = 128;

    public static final String[] STORAGE_PERMISSIONS = {android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] CAMERA_PERMISSIONS = {android.Manifest.permission.CAMERA};

    public static final String[] LOCATION_PERMISSIONS = {android.Manifest.permission.ACCESS_FINE_LOCATION};

    public static final String[] PHONE_STATE_PERMISSIONS = {android.Manifest.permission.READ_PHONE_STATE};

    public static final String[] CAMERA_AUDIO_PERMISSIONS = {android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO};

    public static final String[] AUDIO_PERMISSIONS = {android.Manifest.permission.RECORD_AUDIO};

    /**
     * Five entries: the storage pair, camera, fine location and record audio.
     */
    public static final String[] ALL_PERMISSIONS = {android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.RECORD_AUDIO};

    /**
     * These names share the arrays above rather than copying them; Java arrays are mutable, so
     * writing an element through any one name changes it under every alias too.
     */
    public static final String[] STORAGE = STORAGE_PERMISSIONS;
    public static final String[] CAMERA = CAMERA_PERMISSIONS;
    public static final String[] AUDIO = AUDIO_PERMISSIONS;
    public static final String[] CAMERA_AND_AUDIO = CAMERA_AUDIO_PERMISSIONS;
    public static final String[] CAMERA_AND_AUDIO_PERMISSIONS = CAMERA_AUDIO_PERMISSIONS;
    public static final String[] STORAGE_CAMERA_AND_AUDIO = {android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.RECORD_AUDIO};
    public static final String[] PERMISSION_CAMERA = CAMERA_PERMISSIONS;
    public static final String[] PERMISSION_AUDIO = AUDIO_PERMISSIONS;
    public static final String[] PERMISSION_STORAGE_CAMERA_AND_AUDIO = STORAGE_CAMERA_AND_AUDIO;
}
