/*
 * Lazily creates one shared instance and turns a parameter map into a single string of its values,
 * ordered by key.
 */
package com.pritefen.overtimeDiary.Util;

import java.util.Map;
import java.util.TreeMap;

/**
 * Map 转字符串工具类，用于请求签名。
 */
public class MapUtil {

    private static MapUtil mapUtil;

    public static synchronized MapUtil getInit() {
        if (mapUtil == null) {
            mapUtil = new MapUtil();
        }
        return mapUtil;
    }

    /**
     * 按 key 升序把所有 value 依次拼接（不含 key，无分隔符）。
     * @param map 参数集合
     * @return 拼接后的字符串
     */
    public String mapToStringByKeyDateNoKey(Map<String, Object> map) {
        // TreeMap sorts keys in natural String order, so {b=2, a=x} yields "x2". A null value
        // becomes "null", and a null key makes this copy throw.
        TreeMap<String, Object> sorted = new TreeMap<>(map);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            sb.append(String.valueOf(entry.getValue()));
        }
        return sb.toString();
    }
}
