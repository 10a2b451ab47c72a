package com.ixrofen.client.dao;

/**
 * Refresh strategy a BaseDao can carry; no strategy is defined yet.
 */
public enum RefreshStrategy {
}
