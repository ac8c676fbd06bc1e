/*
 * One row of a LitePal table: extending LitePalSupport gives each instance its save and delete
 * calls, and LitePal maps path and name to columns.
 */
package com.privitor.sign.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A downloaded font file, stored with LitePal.
 */
public class TypeFaceModel extends LitePalSupport {
    private String path;
    private String name;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
