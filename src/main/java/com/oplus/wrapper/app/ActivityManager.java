/*
 * Wraps android.app.ActivityManager and three of its nested task types: TaskDescription for task
 * icons, RecentTaskInfo with a deprecated persisted snapshot holder, and RunningTaskInfo for
 * window configuration and container token. Static members such as getCurrentUser and isHighEndGfx
 * need no wrapper instance, while forceStopPackage goes through a wrapper built from a platform
 * ActivityManager. Every constructor and method throws a RuntimeException.
 */
package com.oplus.wrapper.app;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.oplus.wrapper.window.WindowContainerToken;

public class ActivityManager {
    /**
     * Start result codes with values 0, 2 and 3; value 1 has no constant here, so a result of 1
     * matches none of them.
     */
    public static final int START_DELIVERED_TO_TOP = 3;
    public static final int START_SUCCESS = 0;
    public static final int START_TASK_TO_FRONT = 2;

    public ActivityManager(android.app.ActivityManager activityManager) {
        throw new RuntimeException("stub");
    }

    public void forceStopPackage(String packageName) {
        throw new RuntimeException("stub");
    }

    public static int getCurrentUser() {
        throw new RuntimeException("stub");
    }

    public static boolean isHighEndGfx() {
        throw new RuntimeException("stub");
    }

    public static class TaskDescription {
        public TaskDescription(android.app.ActivityManager.TaskDescription description) {
            throw new RuntimeException("stub");
        }

        public String getIconFilename() {
            throw new RuntimeException("stub");
        }

        /**
         * Static, so an icon is requested from a file name plus a user id without needing a
         * TaskDescription instance; getIconFilename on an instance returns a String of the kind
         * this takes.
         */
        public static Bitmap loadTaskDescriptionIcon(String iconFilename, int userId) {
            throw new RuntimeException("stub");
        }

        public Bitmap getInMemoryIcon() {
            throw new RuntimeException("stub");
        }
    }

    public static class RecentTaskInfo {
        public RecentTaskInfo() {
            throw new RuntimeException("stub");
        }

        public RecentTaskInfo(android.app.ActivityManager.RecentTaskInfo recentTaskInfo) {
            throw new RuntimeException("stub");
        }

        @Deprecated
        public PersistedTaskSnapshotData getLastSnapshotData() {
            throw new RuntimeException("stub");
        }

        @Deprecated
        public void setLastSnapshotData(PersistedTaskSnapshotData persistedTaskSnapshotData) {
            throw new RuntimeException("stub");
        }

        /**
         * Deprecated holder pairing a task size Point with content insets Rect, reached through
         * the deprecated getter and setter of RecentTaskInfo; set takes a whole other instance,
         * while setTaskSize and setContentInsets each take one value.
         */
        @Deprecated
        public static class PersistedTaskSnapshotData {
            @Deprecated
            public PersistedTaskSnapshotData() {
                throw new RuntimeException("stub");
            }

            @Deprecated
            public Point getTaskSize() {
                throw new RuntimeException("stub");
            }

            @Deprecated
            public Rect getContentInsets() {
                throw new RuntimeException("stub");
            }

            @Deprecated
            public void set(PersistedTaskSnapshotData persistedTaskSnapshotData) {
                throw new RuntimeException("stub");
            }

            @Deprecated
            public void setTaskSize(Point point) {
                throw new RuntimeException("stub");
            }

            @Deprecated
            public void setContentInsets(Rect rect) {
                throw new RuntimeException("stub");
            }
        }

        /**
         * Nested inside RecentTaskInfo, so its full name is
         * ActivityManager.RecentTaskInfo.RunningTaskInfo, while its constructor takes the
         * platform's ActivityManager.RunningTaskInfo.
         */
        public static class RunningTaskInfo {
            public RunningTaskInfo(android.app.ActivityManager.RunningTaskInfo runningTaskInfo) {
                throw new RuntimeException("stub");
            }

            public WindowConfiguration getWindowConfiguration() {
                throw new RuntimeException("stub");
            }

            public int getWindowingMode() {
                throw new RuntimeException("stub");
            }

            public int getActivityType() {
                throw new RuntimeException("stub");
            }

            public WindowContainerToken getToken() {
                throw new RuntimeException("stub");
            }
        }
    }
}
