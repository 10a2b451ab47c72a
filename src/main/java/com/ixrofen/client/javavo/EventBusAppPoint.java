package com.ixrofen.client.javavo;

/**
 * 我的积分模块
 */
public class EventBusAppPoint {

}
