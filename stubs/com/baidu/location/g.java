package com.baidu.location;

/**
 * Stands in for the Baidu location SDK's request options (LocationClientOption, not served): the
 * coordinate system, the scan interval in milliseconds, the location mode, whether GPS may be
 * used and the product name.
 */
public class g {

    /** The location modes. */
    public enum a_2 {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    String coorType = "gcj02";
    int scanSpan;
    a_2 mode = a_2.Hight_Accuracy;
    boolean openGps;
    String prodName;

    public void a(String coorType) {
        this.coorType = coorType;
    }

    public void a(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void a(a_2 mode) {
        this.mode = mode;
    }

    public void a(boolean openGps) {
        this.openGps = openGps;
    }

    public void b(String prodName) {
        this.prodName = prodName;
    }
}
