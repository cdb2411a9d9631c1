package com.pritefen.overtimeDiary.Util.ClearEditTextUtil;

/**
 * Setup hook that each constructor of the implementing class calls.
 */
public interface ClearEditTextInterface {
    /**
     * 构造函数初始化类库
     *
     */
    void clearFoundtion();
}
