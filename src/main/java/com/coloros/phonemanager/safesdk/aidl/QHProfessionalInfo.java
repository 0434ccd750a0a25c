/*
 * Parcelable record of one file in a professional scan category, written and read in the same
 * fixed field order across Binder.
 */
package com.coloros.phonemanager.safesdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file of a professional scan category.
 */
public class QHProfessionalInfo implements Parcelable {
    public String mPath;
    public boolean mSelected;
    public long mSize;
    public long mTime;
    public int mFileType;

    public QHProfessionalInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: path, selected flag, size, time,
     * file type. Both longs sit between two ints, so any change must keep both methods in step.
     */
    protected QHProfessionalInfo(Parcel in) {
        mPath = in.readString();
        // Any nonzero int reads as true, matching the 1 or 0 that writeToParcel writes.
        mSelected = in.readInt() != 0;
        mSize = in.readLong();
        mTime = in.readLong();
        mFileType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPath);
        dest.writeInt(mSelected ? 1 : 0);
        dest.writeLong(mSize);
        dest.writeLong(mTime);
        dest.writeInt(mFileType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Parcel needs to rebuild instances, and it must stay public
     * static final under this name.
     */
    public static final Creator<QHProfessionalInfo> CREATOR = new Creator<QHProfessionalInfo>() {
        @Override
        public QHProfessionalInfo createFromParcel(Parcel in) {
            return new QHProfessionalInfo(in);
        }

        @Override
        public QHProfessionalInfo[] newArray(int size) {
            return new QHProfessionalInfo[size];
        }
    };
}
