package com.pritefen.overtimeDiary.Interface;

/**
 * 集成此接口，接受服务器返回数据
 */
public abstract class UpdateDataInterface {

    /**
     * 接受服务器返回的数据
     * @param t 服务器返回的数据集合。 Model类型
     */
    public abstract void updateData(Object t);
}
