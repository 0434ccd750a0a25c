/*
 * Covers the cloud-transfer screens on the files and cloud drive that CloudHost seeds before each
 * test. It checks the overview's counts and sizes, the detail list's order, a confirmed selection
 * entering FileTransferManager's queue, the 1000-file cap of select all, and the notify service
 * after a finished batch. The queue and the transfer count are read as a baseline before each
 * action, and only growth past it is checked, so entries left by earlier tests do not matter.
 * Every activity controller is paused, stopped and destroyed at the end.
 */
package com.coloros.phonemanager.clear.cloudtransfer;

import static com.coloros.phonemanager.clear.cloudtransfer.CloudHost.MB;
import static com.coloros.phonemanager.clear.cloudtransfer.CloudHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.cloudtransfer.CloudDiskNotifyService;
import com.heytap.sdk.clouddisk.FileStatusParams;
import com.heytap.sdk.clouddisk.manager.FileTransferManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudTransferTest {
    private Application app;
    private File storage;

    @Before
    public void seed() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CloudHost.seed();
        storage = Environment.getExternalStorageDirectory();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void overviewShowsBothCategoriesWithCountsAndSizes() throws Exception {
        ActivityController<CloudTransferActivity> controller =
                Robolectric.buildActivity(CloudTransferActivity.class).setup();
        View videos = controller.get().findViewById(R.id.cloud_transfer_video_category);
        View documents = controller.get().findViewById(R.id.cloud_transfer_doc_category);
        // The counts load asynchronously, so the title is awaited before the sizes are read.
        waitFor(() -> text(videos, R.id.category_title).equals("3 videos"));
        // 12 + 40 + 25 MB; sizes go through Formatter so the expected text matches the app's own
        // formatting.
        assertEquals(Formatter.formatFileSize(app, 77 * MB), text(videos, R.id.category_size));
        assertEquals("2 documents", text(documents, R.id.category_title));
        // report.pdf at 3 MB plus slides.pptx at 5 MB.
        assertEquals(Formatter.formatFileSize(app, 8 * MB), text(documents, R.id.category_size));
        controller.pause().stop().destroy();
    }

    /** Opens the category's detail screen the way the overview does, by a tap on the category. */
    private ActivityController<CloudTransferDetailActivity> openDetail(int category, String title) throws Exception {
        ActivityController<CloudTransferActivity> overview =
                Robolectric.buildActivity(CloudTransferActivity.class).setup();
        View row = overview.get().findViewById(category);
        waitFor(() -> text(row, R.id.category_title).equals(title));
        row.performClick();
        // The tap only starts the detail activity; the shadow records that intent, and the detail
        // screen is built from it after the overview is torn down.
        Intent intent = shadowOf(app).getNextStartedActivity();
        overview.pause().stop().destroy();
        return Robolectric.buildActivity(CloudTransferDetailActivity.class, intent).setup();
    }

    private static List<Uri> enqueuedSince(int before) throws Exception {
        // Waits until the queue has grown past the baseline, then returns just the new entries in
        // queue order.
        waitFor(() -> FileTransferManager.getEnqueued().size() > before);
        return FileTransferManager.getEnqueued().subList(before, FileTransferManager.getEnqueued().size());
    }

    @Test
    public void detailListsLargestFirstAndConfirmHandsTheSelectionToTheCloudDisk() throws Exception {
        ActivityController<CloudTransferDetailActivity> controller = openDetail(R.id.cloud_transfer_video_category, "3 videos");
        ListView list = controller.get().findViewById(R.id.item_listview);
        waitFor(() -> list.getChildCount() > 3);
        // Largest first: 40, 25 and 12 MB.
        String[] names = {"trip.mp4", "birthday.mkv", "clip.mp4"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(list.getChildAt(i), R.id.title));
        }
        int before = FileTransferManager.getEnqueued().size();
        int inTransfer = CloudTransferManager.getInstance().getTransferCount();
        ((CheckBox) list.getChildAt(0).findViewById(R.id.item_checkbox)).performClick();
        ((CheckBox) list.getChildAt(2).findViewById(R.id.item_checkbox)).performClick();
        // Rows 0 and 2, trip.mp4 and clip.mp4, are checked; the confirm button queues them in list
        // order.
        controller.get().findViewById(R.id.bottom_menu_button).performClick();
        List<Uri> sent = enqueuedSince(before);
        assertEquals(Arrays.asList(Uri.fromFile(new File(storage, "Movies/trip.mp4")),
                Uri.fromFile(new File(storage, "DCIM/Camera/clip.mp4"))), sent);
        // On the queue's answer the two files are in transfer: counted on the badge, no longer selectable.
        waitFor(() -> CloudTransferManager.getInstance().getTransferCount() == inTransfer + 2);
        waitFor(() -> !list.getChildAt(0).findViewById(R.id.item_checkbox).isEnabled());
        controller.pause().stop().destroy();
    }

    @Test
    public void selectAllTakesTheThousandLargestFiles() throws Exception {
        // 1001 notes, note i being MB + i bytes, so with report.pdf and slides.pptx the category
        // holds 1003 documents.
        for (int i = 0; i <= 1000; i++) {
            CloudHost.file(storage, "Documents/many/note" + i + ".txt", MB + i);
        }
        ActivityController<CloudTransferDetailActivity> controller = openDetail(R.id.cloud_transfer_doc_category, "1003 documents");
        int before = FileTransferManager.getEnqueued().size();
        // the two other documents (5 MB and 3 MB) and the 998 largest notes, down to MB + 3 bytes
        controller.get().findViewById(R.id.detail_box).performClick();
        // Notes 3 to 1000 are 998 files of MB + i bytes. That is 998 MB plus the sum of 3..1000,
        // which is 500500 (the sum of 0..1000) minus 0 + 1 + 2 = 3. The two larger documents add 8
        // MB.
        assertEquals("1000 selected, " + Formatter.formatFileSize(app, 8 * MB + 998 * MB + 500500 - 3),
                text(controller.get().findViewById(R.id.detail_title_view), R.id.detail_summary));
        controller.get().findViewById(R.id.bottom_menu_button).performClick();
        List<Uri> sent = enqueuedSince(before);
        assertEquals(1000, sent.size());
        // The three smallest notes, 0 to 2, fall outside the 1000 largest.
        for (int i = 0; i < 3; i++) {
            assertFalse(sent.contains(Uri.fromFile(new File(storage, "Documents/many/note" + i + ".txt"))));
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void finishedBatchPostsTheNotificationDeletesUploadedFilesAndKeepsFailedOnes() throws Exception {
        File uploaded = new File(storage, "Movies/trip.mp4");
        File failed = new File(storage, "Documents/report.pdf");
        // Reports a finished batch as the cloud drive would: one file uploaded, one failed.
        FileTransferManager.reportBatchFinish(app, Arrays.asList(
                new FileStatusParams(Uri.fromFile(uploaded), FileTransferManager.STATUS_SUCCESS),
                new FileStatusParams(Uri.fromFile(failed), FileTransferManager.STATUS_FAILED)), "batch_test");
        // The report arrives as a service start that the shadow application only records. The test
        // checks that it resolves to CloudDiskNotifyService and then runs that service itself.
        Intent report = shadowOf(app).getNextStartedService();
        assertEquals(CloudDiskNotifyService.class.getName(),
                app.getPackageManager().resolveService(report, 0).serviceInfo.name);
        Robolectric.buildService(CloudDiskNotifyService.class, report).create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(notification.extras.getString(Notification.EXTRA_TEXT).startsWith("1 file"));
        // The uploaded file is deleted from the phone while the failed one stays.
        assertFalse(uploaded.exists());
        assertTrue(failed.exists());
    }
}
