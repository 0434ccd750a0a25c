/*
 * Carries a detection rectangle, together with the width and height of the image it was measured
 * on, across a Parcel. The RectF is written as a nested Parcelable before the two ints, and
 * readFromParcel must read them back in that same order.
 */
package com.coloros.ocrservice;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public final class PaddleResult implements Parcelable{
    public RectF mResultRectF;
    public int mImageWidth;
    public int mImageHeight;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(mResultRectF, flags);
        out.writeInt(mImageWidth);
        out.writeInt(mImageHeight);
    }

    private void readFromParcel(Parcel in) {
        // RectF's class loader is passed so the nested object can be rebuilt. A null rectangle
        // written by writeParcelable comes back as null.
        mResultRectF = in.readParcelable(RectF.class.getClassLoader());
        mImageWidth = in.readInt();
        mImageHeight = in.readInt();
    }

    public static final Creator<PaddleResult> CREATOR = new Creator<PaddleResult>() {
        @Override
        public PaddleResult createFromParcel(Parcel in) {
            return parse(in);
        }

        @Override
        public PaddleResult[] newArray(int size) {
            return arrayOf(size);
        }

        public PaddleResult parse(Parcel in) {
            PaddleResult res = new PaddleResult();
            res.readFromParcel(in);
            return res;
        }

        public PaddleResult[] arrayOf(int size) {
            return new PaddleResult[size];
        }


    };
}
