/*
 * A serializable record of seven String fields (name, code, type, extra, url, tag and label) with
 * plain accessors. Implementing Serializable lets Java object serialization write and read the
 * whole record.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import java.io.Serializable;

public final class SerializableRecord implements Serializable {
    /** 名称 **/
    private String name;
    /** 标识 **/
    private String code;
    /** 类型 **/
    private String type;
    /** 扩展 **/
    private String extra;
    /** 地址 **/
    private String url;
    /** 标签 **/
    private String tag;

    /**
     * label has no comment of its own. Like the other fields, it is serialized with the object and
     * stays null until setLabel is called.
     */
    private String label;

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getExtra() {
        return extra;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
