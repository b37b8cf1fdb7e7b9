/*
 * Plain mutable bean with no logic; all five fields start null or false and are filled only
 * through setters.
 */
package com.ixmeren.android.news.closings;

import java.util.Date;

/**
 * One institution of the closings feed: its name, whether it is closed and the status text shown
 * then, the provider id that favorites are kept by, and when its entry was published.
 */
public class Institution {
    private String name;
    /**
     * Defaults to false, so an entry whose setClosed is never called reads as open.
     */
    private boolean closed;
    /**
     * A separate text field; nothing here ties it to closed, so it can be set whatever closed
     * holds.
     */
    private String status;
    private String providerId;
    /**
     * The Date is stored as given, not copied, so changing that Date later changes this entry.
     */
    private Date publicationDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public Date getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(Date publicationDate) {
        this.publicationDate = publicationDate;
    }
}
