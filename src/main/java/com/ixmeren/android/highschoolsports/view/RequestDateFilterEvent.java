/*
 * A bus event with no fields; its type alone is the whole message.
 */
package com.ixmeren.android.highschoolsports.view;

public class RequestDateFilterEvent {
    public RequestDateFilterEvent() {
    }
}
