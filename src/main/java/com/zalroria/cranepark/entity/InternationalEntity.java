/*
 * Mutable holder for one content string keyed by four nullable Integer ids: content, language,
 * page and position. Every field reads null until set. Callers comparing ids should use equals
 * rather than ==, because Integer identity comparison fails for values outside the small cached
 * range.
 */
package com.zalroria.cranepark.entity;

public class InternationalEntity {

    private Integer content_id;
    private Integer language_id;
    private Integer page_id;
    private Integer position_id;
    private String content;

    public Integer getContent_id() {
        return content_id;
    }

    public void setContent_id(Integer content_id) {
        this.content_id = content_id;
    }

    public Integer getLanguage_id() {
        return language_id;
    }

    public void setLanguage_id(Integer language_id) {
        this.language_id = language_id;
    }

    public Integer getPage_id() {
        return page_id;
    }

    public void setPage_id(Integer page_id) {
        this.page_id = page_id;
    }

    public Integer getPosition_id() {
        return position_id;
    }

    public void setPosition_id(Integer position_id) {
        this.position_id = position_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
