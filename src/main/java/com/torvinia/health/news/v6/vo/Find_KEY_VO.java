/*
 * Maps one row of the find_key table for ORMLite. It uses the same columns as FIND_HEALTH_KEY_VO,
 * so only the table name keeps the two kinds of row apart.
 */
package com.torvinia.health.news.v6.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 发现 key
 */
@DatabaseTable(tableName = "find_key")
public final class Find_KEY_VO {
    /**
     * The database fills this on insert because of generatedId, so a new instance has a null id
     * until its row is created.
     */
    @DatabaseField(generatedId = true)
    private Integer id;

    @DatabaseField(columnName = "key_value")
    private String key_value;

    @DatabaseField(columnName = "other")
    private String other;

    @DatabaseField(columnName = "type")
    private String type;


    public Integer getId() {
        return id;
    }

    public String getKey_value() {
        return key_value;
    }

    public String getOther() {
        return other;
    }

    public String getType() {
        return type;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setKey_value(String key_value) {
        this.key_value = key_value;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setType(String type) {
        this.type = type;
    }
}
