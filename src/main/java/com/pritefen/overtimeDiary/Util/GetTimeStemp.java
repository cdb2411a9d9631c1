/*
 * Returns the current Unix time as a decimal string of whole seconds, dividing milliseconds by
 * 1000.
 */
package com.pritefen.overtimeDiary.Util;

import java.sql.Timestamp;

/**
 * 获取Unix时间戳。单位：秒
 */
public class GetTimeStemp {

    public static String getStemp(){
        Timestamp currentTimestamp =
                new Timestamp(System.currentTimeMillis());
        return String.valueOf(currentTimestamp.getTime()/1000);
    }

}
