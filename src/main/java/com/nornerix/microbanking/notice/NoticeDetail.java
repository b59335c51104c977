/*
 * Holds one notice as a row of the NOTICE_DETAIL table, with every field kept as text except the
 * key.
 */
package com.nornerix.microbanking.notice;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A notice received as a push message for this app's client; the id is the notification's id.
 */
@Entity
public class NoticeDetail {
    /**
     * A primitive long key is never null, so a notice defaults to id 0 until one is set and is
     * stored under whatever id it holds.
     */
    @Id
    private long id;
    private String title;
    private String description;
    /**
     * Stored as plain text; nothing here parses it as a date.
     */
    private String created;
    private String clienCode;
    private String image;

    public NoticeDetail() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getClienCode() {
        return clienCode;
    }

    public void setClienCode(String clienCode) {
        this.clienCode = clienCode;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
