/*
 * Holds the photo groups for one similarity type, keyed by group id in a hashtable, and keeps a
 * list view of them sorted by ascending group id. Adding or removing a group updates the table and
 * rebuilds the sorted list, both under one lock. getSingleList flattens the sorted groups' items
 * into one list. The count, selection and size fields are public, and this class only resets them
 * in clear.
 */
package com.qihoo.cleandroid.sdk.mobilesmart.entry;

import com.qihoo.cleandroid.sdk.i.IPhotoSimilar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PhotoSimilarCategory {
	public int count = 0;
	public int selectedCount = 0;
	public boolean isSelectAll = false;
	public Boolean isSelectAllDirty = false;
	/**
	 * A sorted copy of mGroupInfos values, rebuilt in full after each add or remove; as a
	 * copy-on-write list, any iteration sees a fixed snapshot.
	 */
	public List<PhotoSimilarGroupInfo> mGroupList = new CopyOnWriteArrayList<PhotoSimilarGroupInfo>();
	public IPhotoSimilar.EnumPhotoSimilarType similarType;
	public long totalSize;

	private Object mLockObject = new Object();
	/**
	 * Keyed by idGroup, so adding a group whose id is already present replaces the stored group.
	 */
	private Hashtable<Integer, PhotoSimilarGroupInfo> mGroupInfos = new Hashtable<Integer, PhotoSimilarGroupInfo>();

	private class GroupIdComparator implements Comparator<PhotoSimilarGroupInfo> {
		public int compare(PhotoSimilarGroupInfo o1, PhotoSimilarGroupInfo o2) {
			return compareById(o1, o2);
		}

		public int compareById(PhotoSimilarGroupInfo o1, PhotoSimilarGroupInfo o2) {
			// Compares rather than subtracting ids, since a subtraction can overflow for ids far
			// apart, such as Integer.MIN_VALUE and 1.
			return (o1.idGroup < o2.idGroup) ? -1 : ((o1.idGroup == o2.idGroup) ? 0 : 1);
		}
	}

	public PhotoSimilarCategory(IPhotoSimilar.EnumPhotoSimilarType type) {
		similarType = type;
	}

	public void addGroupInfo(PhotoSimilarGroupInfo groupInfo) {
		synchronized (mLockObject) {
			// Null groups and groups with no items are ignored and never enter the table or list.
			if (groupInfo != null && groupInfo.mItemList.size() >= 1) {
				mGroupInfos.put(groupInfo.idGroup, groupInfo);
				rebuildGroupList();
			}
		}
	}

	public void removeGroupInfo(PhotoSimilarGroupInfo groupInfo) {
		synchronized (mLockObject) {
			if (groupInfo == null) {
				return;
			}
			// Removal goes by idGroup, so any group object with the same id removes the stored
			// one.
			mGroupInfos.remove(groupInfo.idGroup);
			rebuildGroupList();
		}
	}
	
	/**
	 * The argument is looked up as a group id key.
	 */
	public boolean containsGroupInfo(int hashCode) {
		return mGroupInfos.containsKey(hashCode);
	}
	
	public PhotoSimilarGroupInfo getGroupInfo(int hashCode) {
		if (mGroupInfos.containsKey(hashCode)) {
			return mGroupInfos.get(hashCode);
		}
		return null;
	}
	
	public Hashtable<Integer, PhotoSimilarGroupInfo> getGroupInfos() {
		return mGroupInfos;
	}

	/**
	 * Callers must hold mLockObject, and both callers do; each call copies and sorts all groups,
	 * so adding n groups one at a time sorts n times.
	 */
	private void rebuildGroupList() {
		mGroupList.clear();

		ArrayList<PhotoSimilarGroupInfo> tempList = new ArrayList<PhotoSimilarGroupInfo>(mGroupInfos.values());
		// For example, stored ids 7, 2 and 5 come out as 2, 5, 7.
		Collections.sort(tempList, new GroupIdComparator());
		mGroupList.addAll(tempList);
	}
	
	public CopyOnWriteArrayList<PhotoSimilarItemInfo> getSingleList() {
		synchronized (mLockObject) {
			CopyOnWriteArrayList<PhotoSimilarItemInfo> singleList = new CopyOnWriteArrayList<PhotoSimilarItemInfo>();
			// Items come out in group id order, and each group's items keep their list order.
			for (PhotoSimilarGroupInfo groupInfo : mGroupList) {
				singleList.addAll(groupInfo.mItemList);
			}
			return singleList;
		}
	}

	/**
	 * similarType is kept; every counter, flag and collection goes back to its starting value.
	 */
	public void clear() {
		count = 0;
		selectedCount = 0;
		isSelectAll = false;
		isSelectAllDirty = false;
		mGroupList.clear();
		mGroupInfos.clear();
		totalSize = 0;
	}

	@Override
	public String toString() {
		return "PhotoSimilarCategory{" +
				"count=" + count +
				", selectedCount=" + selectedCount +
				", isSelectAll=" + isSelectAll +
				", isSelectAllDirty=" + isSelectAllDirty +
				", similarType=" + similarType +
				", mGroupList=" + mGroupList +
				", mLockObject=" + mLockObject +
				", mGroupInfos=" + mGroupInfos +
				", totalSize=" + totalSize +
				'}';
	}
}
