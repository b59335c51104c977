/*
 * Holds an access token and its type as a row of the local database. The id stays null until the
 * row is first inserted.
 */
package com.nornerix.microbanking.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The signed-in user's OAuth token, stored by sign-in; the first row authorises every bank call.
 */
@Entity
public class TokenResponse {
    /**
     * A nullable Long key lets an insert leave the id to SQLite, and the DAO then writes the
     * assigned id back here.
     */
    @Id
    private Long id;
    private String accessToken;
    private String tokenType;

    public TokenResponse() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }
}
