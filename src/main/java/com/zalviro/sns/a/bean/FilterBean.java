/*
 * ORMLite entity for a stored filter choice, holding a generated row id and two filter ids.
 */
package com.zalviro.sns.a.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The table name is used exactly as spelled; any other spelling would point at a different table.
 */
@DatabaseTable(tableName = "fiter_name")
public class FilterBean implements Serializable {

    /**
     * ORMLite fills this on insert, and the release screen's fillImageInfo looks rows up by it.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * The release screen treats -1 here as no first filter and then sends only filterIdTwo.
     */
    @DatabaseField(columnName = "filterIdOne")
    private int filterIdOne;
    @DatabaseField(columnName = "filterIdTwo")
    private int filterIdTwo;

    public int getFilterIdTwo() {
        return filterIdTwo;
    }

    public void setFilterIdTwo(int filterIdTwo) {
        this.filterIdTwo = filterIdTwo;
    }

    public int getFilterIdOne() {
        return filterIdOne;
    }

    public void setFilterIdOne(int filterIdOne) {
        this.filterIdOne = filterIdOne;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
