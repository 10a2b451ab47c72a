/*
 * Read-only image entry with a path string and an int width and height, which stay 0 when no size
 * is filled in.
 */
package com.ixrofen.base.vo.dynamic;

import java.io.Serializable;

/**
 * 动态图片
 */
public class DynamicImgVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String img_path;
    private int width;
    private int height;

    public String getImg_path() {
        return img_path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
