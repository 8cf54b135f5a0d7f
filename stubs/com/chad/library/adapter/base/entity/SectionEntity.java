/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x SectionEntity: a list item that is either a
 * section header (isHeader, header text) or a plain row.
 */
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

public abstract class SectionEntity<T> implements Serializable {

    public boolean isHeader;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }
}
