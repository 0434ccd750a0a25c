/*
 * Parcelable bundle of one disk scan's rubbish: three string-keyed maps of entities and one list
 * of APK entities. The maps are written by hand as a count followed by key and entity pairs. The
 * constructor reads the four collections back in the same fixed order, so both sides must keep
 * that order.
 */
package com.coloros.phonemanager.safesdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The rubbish of a TMS disk scan, grouped as the SDK groups it.
 */
public class SafeRubbishEntityHolder implements Parcelable {
    /**
     * All four collections are final and start empty, so the Parcel constructor fills them in
     * place and callers add to them instead of replacing them.
     */
    public final HashMap<String, SafeRubbishEntity> mInstallRubbishes = new HashMap<>();
    public final HashMap<String, SafeRubbishEntity> mSystemRubbish = new HashMap<>();
    public final HashMap<String, SafeRubbishEntity> mUnInstallRubbishes = new HashMap<>();
    public final ArrayList<SafeRubbishEntity> mApkRubbishes = new ArrayList<>();

    public SafeRubbishEntityHolder() {
    }

    protected SafeRubbishEntityHolder(Parcel in) {
        // Read order must match writeToParcel: install map, system map, uninstall map, then the
        // APK list.
        readMap(in, mInstallRubbishes);
        readMap(in, mSystemRubbish);
        readMap(in, mUnInstallRubbishes);
        // readTypedList fills the empty mApkRubbishes from what writeTypedList wrote, which is a
        // count and then each element behind a presence flag.
        in.readTypedList(mApkRubbishes, SafeRubbishEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeMap(dest, mInstallRubbishes);
        writeMap(dest, mSystemRubbish);
        writeMap(dest, mUnInstallRubbishes);
        dest.writeTypedList(mApkRubbishes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the entry count, then each key and the entity's fields with no null flag, so values
     * must not be null; a map of 2 entries gives 2, key, entity, key, entity.
     */
    private static void writeMap(Parcel dest, Map<String, SafeRubbishEntity> map) {
        dest.writeInt(map.size());
        for (Map.Entry<String, SafeRubbishEntity> entry : map.entrySet()) {
            dest.writeString(entry.getKey());
            entry.getValue().writeToParcel(dest, 0);
        }
    }

    private static void readMap(Parcel in, Map<String, SafeRubbishEntity> map) {
        // Counts down from the written size, so a size of 0 reads nothing; keys were unique in the
        // source map, so no entry is overwritten on arrival.
        for (int i = in.readInt(); i > 0; i--) {
            map.put(in.readString(), SafeRubbishEntity.CREATOR.createFromParcel(in));
        }
    }

    public static final Creator<SafeRubbishEntityHolder> CREATOR = new Creator<SafeRubbishEntityHolder>() {
        @Override
        public SafeRubbishEntityHolder createFromParcel(Parcel in) {
            return new SafeRubbishEntityHolder(in);
        }

        @Override
        public SafeRubbishEntityHolder[] newArray(int size) {
            return new SafeRubbishEntityHolder[size];
        }
    };
}
