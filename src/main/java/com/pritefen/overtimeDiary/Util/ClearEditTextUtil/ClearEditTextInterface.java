package com.pritefen.overtimeDiary.Util.ClearEditTextUtil;

/**
 * Single setup hook; per its own doc, it is the constructor-time initialisation for the
 * implementing class.
 */
public interface ClearEditTextInterface {
    /**
     * 构造函数初始化类库
     *
     */
    void clearFoundtion();
}
