package com.ixrofen.client.dao;

import com.ixrofen.base.vo.dynamic.DynamicImgVO;

import java.util.List;

/**
 * Click on one picture of a nine-picture grid: the grid's pictures, the picture tapped and the
 * list row the grid belongs to.
 */
public interface NinePicViewListener {

    public void picOnClick(List<DynamicImgVO> list, int position, int item_position);
}
