/*
 * Holds one discussion case: a category, its content, an id, a delete flag and creation and update
 * times, each stored and returned as given with no validation.
 */
package com.torvinia.health.news.v6.vo;

/**
 * 讨论案例
 */
public final class DISCUSS__RANDOM_VO {
    private String category;

    private String content;

    private String createDateTime;

    /**
     * id and isDelete are boxed Integer and start null, so unboxing them before they are set
     * throws NullPointerException.
     */
    private Integer id;

    /**
     * The flag is read with isDelete() and set with setDelete(), so the setter drops the is
     * prefix.
     */
    private Integer isDelete;

    private String updateDateTime;

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public Integer getId() {
        return id;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public Integer isDelete() {
        return isDelete;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }
}
