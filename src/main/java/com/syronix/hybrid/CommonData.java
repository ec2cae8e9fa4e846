package com.syronix.hybrid;

/** The user's place and the fixed type and level codes that web pages of the hybrid container ask for. */
public class CommonData {
    public String latitude;
    public String longitude;
    public String province;
    public String city;
    public String area;
    public String typeCode;
    public String levelCode;
}
