package com.syronix.zpm.utils;

import com.google.gson.reflect.TypeToken;
import com.syronix.zpm.bean.Record;

import java.util.Map;

// Gson 解析 Map<String, Record> 所用的类型标记
public class RecordUtils$1 extends TypeToken<Map<String, Record>> {
}
