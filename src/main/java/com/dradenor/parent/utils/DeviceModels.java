/*
 * Holds three fixed model name strings, and a map in which only "MI 8 Lite" has a code (7); an
 * instance initializer fills the map when modelCodes is built.
 */
package com.dradenor.parent.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class DeviceModels {
    public static final ArrayList<String> modelList = new ArrayList<>(Arrays.asList(
            "LYA-AL00"
            , "HMA-AL00"
            , "MI 8 Lite"
    ));


    public static final class ModelCodeMap extends HashMap<String, Integer> {
        {
            put("MI 8 Lite", 7);
        }
    }

    public static final ModelCodeMap modelCodes = new ModelCodeMap();


}
