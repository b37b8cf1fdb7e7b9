/*
 * Holds the text, subject and URL of one share and lets them travel through a Parcel, so the
 * object can be stored in fragment arguments.
 */
package com.ixmeren.android.news.share;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareContent implements Parcelable {
    public String text;
    public String subject;

    /**
     * url to be shared (or short url)
     */
    public String url;

    public static final Parcelable.Creator<ShareContent> CREATOR = new Parcelable.Creator<ShareContent>(){

        @Override
        public ShareContent createFromParcel(Parcel in) {
            // Fields are read in the same order writeToParcel writes them (text, subject, url);
            // changing one order without the other swaps the fields.
            ShareContent result = new ShareContent();
            result.text = in.readString();
            result.subject = in.readString();
            result.url = in.readString();
            return result;
        }

        @Override
        public ShareContent[] newArray(int size) {
            return new ShareContent[size];
        }
    };

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(text);
        out.writeString(subject);
        out.writeString(url);
    }
}
