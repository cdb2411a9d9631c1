/*
 * Builds Universal Image Loader display options from one shared builder that shows the same
 * placeholder while loading, for an empty address and on failure, and caches both in memory and on
 * disk.
 */
package com.pritefen.overtimeDiary.Common;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * ImageLoader 图片显示配置
 */
public class Options {

    /**
     * 普通图片：加载中、地址为空、加载失败都显示占位图，内存和磁盘缓存
     * @param placeholder 占位图资源id
     */
    public static DisplayImageOptions options(int placeholder) {
        return builder(placeholder).build();
    }

    /**
     * 圆形图片（头像），其余同 options
     * @param placeholder 占位图资源id
     */
    public static DisplayImageOptions optionsWithCircle(int placeholder) {
        // Starts from the same builder, so every setting from builder() still applies; only the
        // circular displayer is added.
        return builder(placeholder)
                .displayer(new CircleBitmapDisplayer())
                .build();
    }

    private static DisplayImageOptions.Builder builder(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }
}
