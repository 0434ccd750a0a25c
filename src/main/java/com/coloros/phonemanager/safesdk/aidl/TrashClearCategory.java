/*
 * Parcelable totals for one trash category, sent across Binder with all fields written and read in
 * one fixed order.
 */
package com.coloros.phonemanager.safesdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A trash category with its totals.
 */
public class TrashClearCategory implements Parcelable {
    public String mDesc;
    public int mType;
    /**
     * Counts are ints and sizes are longs, and the reader must use the same widths; mSelectedCount
     * and mSelectedSize are stored as given and are not derived from the other fields here.
     */
    public int mCount;
    public long mSize;
    public int mSelectedCount;
    public long mSelectedSize;
    public boolean mSelectedAll;
    public boolean mMediaFile;

    public TrashClearCategory() {
    }

    /**
     * Reads must follow writeToParcel in both order and width; reading mSize as an int would take
     * 4 of its 8 bytes and misplace every later field.
     */
    protected TrashClearCategory(Parcel in) {
        mDesc = in.readString();
        mType = in.readInt();
        mCount = in.readInt();
        mSize = in.readLong();
        mSelectedCount = in.readInt();
        mSelectedSize = in.readLong();
        // Both flags are ints of 1 or 0 on the wire, and any nonzero value reads back as true.
        mSelectedAll = in.readInt() != 0;
        mMediaFile = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDesc);
        dest.writeInt(mType);
        dest.writeInt(mCount);
        dest.writeLong(mSize);
        dest.writeInt(mSelectedCount);
        dest.writeLong(mSelectedSize);
        dest.writeInt(mSelectedAll ? 1 : 0);
        dest.writeInt(mMediaFile ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel needs this public static final CREATOR to rebuild instances and arrays of this type.
     */
    public static final Creator<TrashClearCategory> CREATOR = new Creator<TrashClearCategory>() {
        @Override
        public TrashClearCategory createFromParcel(Parcel in) {
            return new TrashClearCategory(in);
        }

        @Override
        public TrashClearCategory[] newArray(int size) {
            return new TrashClearCategory[size];
        }
    };
}
