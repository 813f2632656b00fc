/*
 * Maps one row of the find_health_key table for ORMLite, which reads and writes the annotated
 * fields; the getters and setters give plain access for other code.
 */
package com.torvinia.health.news.v6.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 *  健康 key
 */
@DatabaseTable(tableName = "find_health_key")
public final class FIND_HEALTH_KEY_VO {
    /**
     * generatedId lets the database assign the id on insert, so it stays null on a new object
     * until ORMLite creates the row.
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
