package com.ixrofen.client.javavo;

/**
 * 首页-最新咨询模块eventBus
 */
public class EventBusHomeNewConsult {
    
}
