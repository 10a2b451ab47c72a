package com.ixrofen.client.dao;

/**
 * Where BaseDao keeps a copy of the last successful response: a folder and a file name in it.
 */
public class CacheConfig {

    private String path;

    private String fileName;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
