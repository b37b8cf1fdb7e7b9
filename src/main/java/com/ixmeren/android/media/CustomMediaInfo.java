/*
 * Immutable value of three fields, set once by a constructor either directly or from a Parcel.
 * writeToParcel and the Parcel constructor must handle label, type and drawableResource in the
 * same order and with matching types, because a Parcel holds values by position, not by name. The
 * CREATOR field is what rebuilds instances on the receiving side.
 */
package com.ixmeren.android.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A custom entry of the media dialog: its label, type text and icon. Parcelable so a list of them
 * can travel in MediaAcquisitionProperties' Bundle; posted on the bus when chosen.
 */
public class CustomMediaInfo implements Parcelable {

    private final String label;
    private final String type;
    private final int drawableResource;

    public CustomMediaInfo(String label, String type, int drawableResource) {
        this.label = label;
        this.type = type;
        this.drawableResource = drawableResource;
    }

    /**
     * Reads in the exact order writeToParcel writes; a new field must be added at the same
     * position in both methods.
     */
    protected CustomMediaInfo(Parcel in) {
        this.label = in.readString();
        this.type = in.readString();
        this.drawableResource = in.readInt();
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public int getDrawableResource() {
        return drawableResource;
    }

    @Override
    public int describeContents() {
        // Zero because none of the contents are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(type);
        dest.writeInt(drawableResource);
    }

    /**
     * Android's unparceling finds this public static field by the name CREATOR, so renaming or
     * removing it breaks reading these objects back.
     */
    public static final Parcelable.Creator<CustomMediaInfo> CREATOR = new Parcelable.Creator<CustomMediaInfo>() {
        @Override
        public CustomMediaInfo createFromParcel(Parcel in) {
            return new CustomMediaInfo(in);
        }

        @Override
        public CustomMediaInfo[] newArray(int size) {
            return new CustomMediaInfo[size];
        }
    };
}
