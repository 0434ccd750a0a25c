// Stand-in for the QH clean SDK (com.qihoo.cleandroid.sdk), which is not served: one trash item.
package com.qihoo.cleandroid.sdk.i.trashclear;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class TrashInfo implements Parcelable {
    public String desc;
    public String path;
    public long size;
    public boolean isSelected;
    public boolean isInWhiteList;
    public int type;
    public int dataType;
    public int clearType;
    public String clearAdvice;
    public String packageName;
    public Bundle bundle;

    public TrashInfo() {
    }

    protected TrashInfo(Parcel in) {
        desc = in.readString();
        path = in.readString();
        size = in.readLong();
        isSelected = in.readInt() != 0;
        isInWhiteList = in.readInt() != 0;
        type = in.readInt();
        dataType = in.readInt();
        clearType = in.readInt();
        clearAdvice = in.readString();
        packageName = in.readString();
        bundle = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desc);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeInt(isSelected ? 1 : 0);
        dest.writeInt(isInWhiteList ? 1 : 0);
        dest.writeInt(type);
        dest.writeInt(dataType);
        dest.writeInt(clearType);
        dest.writeString(clearAdvice);
        dest.writeString(packageName);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrashInfo> CREATOR = new Creator<TrashInfo>() {
        @Override
        public TrashInfo createFromParcel(Parcel in) {
            return new TrashInfo(in);
        }

        @Override
        public TrashInfo[] newArray(int size) {
            return new TrashInfo[size];
        }
    };
}
