package com.nornerix.microbanking.response.pojo;

import java.util.Map;

/**
 * The outcome of a transaction: its status, message and the details to show, in order.
 */
public class CommonResponseDetails {
    private String status;
    private String message;
    /**
     * Gson fills a Map field with a LinkedTreeMap, which keeps the JSON order. That order is the
     * order in which the details are shown.
     */
    private Map<String, String> detailMap;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, String> getDetailMap() {
        return detailMap;
    }

    public void setDetailMap(Map<String, String> detailMap) {
        this.detailMap = detailMap;
    }
}
