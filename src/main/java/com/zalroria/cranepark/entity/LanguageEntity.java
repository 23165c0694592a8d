/*
 * Mutable holder describing one language entry: an Integer id and Language_stauts plus name,
 * description and icon strings, all null until set.
 */
package com.zalroria.cranepark.entity;

public class LanguageEntity {

    /**
     * Fields start with a capital letter while setter parameters are lowercase, so the setters
     * assign without this. Renaming a parameter to match its field would turn the assignment into
     * a self-assignment unless this. is added.
     */
    private String Language_description;
    private String Language_icon;
    private Integer Language_id;
    private String Language_name;
    private Integer Language_stauts;

    public Integer getLanguage_id() {
        return Language_id;
    }

    public void setLanguage_id(Integer language_id) {
        Language_id = language_id;
    }

    public String getLanguage_name() {
        return Language_name;
    }

    public void setLanguage_name(String language_name) {
        Language_name = language_name;
    }

    public String getLanguage_description() {
        return Language_description;
    }

    public void setLanguage_description(String language_description) {
        Language_description = language_description;
    }

    public String getLanguage_icon() {
        return Language_icon;
    }

    public void setLanguage_icon(String language_icon) {
        Language_icon = language_icon;
    }

    public Integer getLanguage_stauts() {
        return Language_stauts;
    }

    public void setLanguage_stauts(Integer language_stauts) {
        Language_stauts = language_stauts;
    }
}
