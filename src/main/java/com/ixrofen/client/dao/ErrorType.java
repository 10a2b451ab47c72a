package com.ixrofen.client.dao;

/**
 * Kind of a failed request: no network / unreadable answer, or a refusal from the server.
 */
public enum ErrorType {
    ErrorType_NetworkError,
    ErrorType_ServerError
}
