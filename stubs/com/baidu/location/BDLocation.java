package com.baidu.location;

/**
 * Stands in for the location result of the Baidu location SDK (BaiduMapSDK_Location, not served),
 * under the short member names the app's copy uses: i() the result type (61 GPS, 161 network, 62
 * no fix, ...), d()/e() latitude and longitude, h() whether a radius is known, f() the radius in
 * metres, l()/m()/o() province, city and district, n() the city code.
 */
public class BDLocation {

    /** No fix could be made. */
    public static final int TypeCriteriaException = 62;

    private final int locType;
    private double latitude;
    private double longitude;
    private boolean hasRadius;
    private float radius;
    private String province;
    private String city;
    private String district;
    private String cityCode;

    public BDLocation(int locType) {
        this.locType = locType;
    }

    public int i() {
        return locType;
    }

    public double d() {
        return latitude;
    }

    public double e() {
        return longitude;
    }

    public boolean h() {
        return hasRadius;
    }

    public float f() {
        return radius;
    }

    public String l() {
        return province;
    }

    public String m() {
        return city;
    }

    public String o() {
        return district;
    }

    public String n() {
        return cityCode;
    }
}
