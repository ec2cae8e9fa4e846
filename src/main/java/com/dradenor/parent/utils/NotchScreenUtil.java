/*
 * Matches the running device's brand and model against small built-in lists to decide notch
 * handling and a bottom offset. Only HUAWEI and Xiaomi are considered; any other brand gets false
 * and an offset of 0.
 */
package com.dradenor.parent.utils;

import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class NotchScreenUtil {
  public static final String Brand_Huawei = "HUAWEI";
  public static final String Brand_Oppo = "OPPO";
  public static final String Brand_Vivo = "VIVO";
  public static final String Brand_Xiaomi = "Xiaomi";
  private static ArrayList<String> deviceList = new ArrayList<>(Arrays.asList("LYA-AL00",
      "HMA-AL00", "MI 8 Lite"));
  private static HashMap<String, Integer> offsetMap = new HashMap<String, Integer>() {
    {
      put("MI 8 Lite", 7);
    }
  };

  public NotchScreenUtil() {
  }

  public static boolean notchMatch() {
    String model = Build.MODEL;
    String brand = Build.BRAND;
    // Each hash comparison is followed by equals, so a brand with a matching hash but different
    // text still falls to -1.
    int hashCode = brand.hashCode();

    // Brand index: 0 = HUAWEI, 1 = Xiaomi, -1 = any other brand
    byte brandIndex;
    if (hashCode != -1675632421) {
      if (hashCode == 2141820391 && brand.equals("HUAWEI")) {
        brandIndex = 0;
      } else {
        brandIndex = -1;
      }
    } else if (brand.equals("Xiaomi")) {
      brandIndex = 1;
    } else {
      brandIndex = -1;
    }

    switch(brandIndex) {
    // A HUAWEI model missing from the list falls through into case 1, repeats the same check and
    // returns false.
    case 0:
      if (deviceList.contains(model)) {
        return true;
      }
    case 1:
      if (deviceList.contains(model)) {
        return true;
      } else {
        return false;
      }
    default:
      return false;
    }
  }

  public static int getBottomOffset() {
    String model = Build.MODEL;
    String brand = Build.BRAND;
    // Brand index: 0 = HUAWEI, 1 = Xiaomi, -1 = any other brand
    byte brandIndex = -1;
    int hashCode = brand.hashCode();
    if (hashCode != -1675632421) {
      if (hashCode == 2141820391 && brand.equals("HUAWEI")) {
        brandIndex = 0;
      }
    } else if (brand.equals("Xiaomi")) {
      brandIndex = 1;
    }

    switch (brandIndex) {
      case 0:
        return 0;
      case 1:
        Integer offset;
        // Example: a Xiaomi device reporting model "MI 8 Lite" returns 7, and other Xiaomi models
        // return 0. HUAWEI devices always return 0.
        if (offsetMap.containsKey(model)) {
          offset = offsetMap.get(model);
        } else {
          offset = 0;
        }

        return offset.intValue();
      default:
        return 0;
    }
  }
}
