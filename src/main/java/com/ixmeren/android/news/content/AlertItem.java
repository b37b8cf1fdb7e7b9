package com.ixmeren.android.news.content;

import com.ixmeren.android.base.app.NewsActivity;

import java.util.Comparator;
import java.util.Date;

public class AlertItem {
    public interface Launcher {
        void launch(NewsActivity activity);
    }

    public interface Remover {
        void remove();
    }


    public enum Type {NEWS, WEATHER, CLOSINGS}
    public enum DisplayType {HEAD, SECTION, TILE, BANNER}

    private String head;
    private String title;
    private Date date;
    private Date expires;
    private Remover remover;
    private Launcher launcher;

    private Type type;
    private DisplayType displayType;
    private boolean read;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    public void setDisplayType(DisplayType displayType) {
        this.displayType = displayType;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public Date getExpires() {
        return expires;
    }

    public void setExpires(Date expires) {
        this.expires = expires;
    }

    public Remover getRemover() {
        return remover;
    }

    public void setRemover(Remover remover) {
        this.remover = remover;
    }

    public Launcher getLauncher() {
        return launcher;
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public void remove() {
        if (remover != null) {
            remover.remove();
        }
    }

    public void launch(NewsActivity activity) {
        if (launcher != null) {
            launcher.launch(activity);
        }
    }

    public static class NewestUnreadComparator implements Comparator<AlertItem> {
        @Override
        public int compare(AlertItem left, AlertItem right) {
            boolean leftRead = left.isRead();
            boolean rightRead = right.isRead();
            if (leftRead != rightRead) {
                // unread items float to top
                return leftRead ? 1 : -1;
            } else {
                // if dates exist, newest dates appear first
                // dates outweigh null, but beyond that we don't care how we sort them
                Date leftDate = left.getDate();
                Date rightDate = right.getDate();

                if (leftDate == null) {
                    return rightDate != null ? 1 : 0;
                } else {
                    return rightDate != null ? rightDate.compareTo(leftDate) : -1;
                }
            }
        }
    }
}
