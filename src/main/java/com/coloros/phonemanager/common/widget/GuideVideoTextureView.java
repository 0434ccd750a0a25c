/*
 * Plays a sequence of drawable frames, listed in a typed-array resource, on a TextureView, and
 * shows a static placeholder image before and between sequences. Drawing, frame-list loading and
 * delayed placeholder switches are posted to a per-view Handler on one HandlerThread shared by
 * every instance, so they run one after another. drawNextFrame draws one frame and reposts itself
 * at gapTime intervals until running is cleared or the surface is gone. A new frame list can be
 * loaded right away with setBitmapResourceID, or queued with requestBitmapResourceId to take
 * effect at the end of a cycle. Surface callbacks draw the placeholder, start playback and release
 * resources, and the listener is told of start, stop, cycle end and list switches.
 */
package com.coloros.phonemanager.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.coloros.phonemanager.common.R;
import com.coloros.phonemanager.common.image.BitmapLoader;
import com.coloros.phonemanager.common.log.AppLogger;

/**
 * Supports showing a list of images like animation.
 */
public class GuideVideoTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = "GuideVideoTextureView";
    /**
     * Milliseconds from the start of one frame to the start of the next, about 30 frames per
     * second.
     */
    private static final int DEFAULT_GAP_TIME = 33;
    private static final String SHARE_TAG_THREAD_NAME = "video_display_thread";
    private static HandlerThread sharedThread;
    /**
     * The volatile flags are written on the UI thread and read on the draw thread, or the other
     * way round.
     */
    private volatile boolean surfaceDestroyed = false;
    /**
     * Starts true, so playback starts by itself once the surface is available unless stop() or a
     * missing placeholder cleared it first.
     */
    private volatile boolean running = true;
    /**
     * Checked only at the end of a cycle; with no pendingResId it ends playback there.
     */
    private volatile boolean pendingSwitch = false;
    private int gapTime = DEFAULT_GAP_TIME;
    private int holderImageId;
    private boolean animRepeatable = true;
    /**
     * Kept in a field so releaseResources can remove it from the UI message queue.
     */
    private Runnable fadeInRunnable;
    private GuideViewListener listener;
    private Handler drawHandler;
    /**
     * Holds a single 0 entry until loadFrames replaces it with the real list.
     */
    private int[] frameResIds;
    private Rect srcRect, dstRect;
    private Paint paint;
    private Bitmap currentBitmap;
    private int frameCount;
    private int frameIndex;
    /**
     * -1 means no frame list is queued.
     */
    private int pendingResId = -1;

    public GuideVideoTextureView(Context context) {
        this(context, null);
    }

    public GuideVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GuideVideoTextureView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, -1);
    }

    public GuideVideoTextureView(Context context, AttributeSet attrs, int defStyle,
            int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        setOpaque(false);
        // All instances share one thread. Frame drawing, frame loading and placeholder
        // switches all run serially on its looper.
        drawHandler = new Handler(getSharedLooper());
        // lockCanvas gives null while the surface is not yet available, so this clear only happens
        // when a surface already exists.
        Canvas canvas = lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            unlockCanvasAndPost(canvas);
        }
        setSurfaceTextureListener(this);
        frameResIds = new int[1];
        paint = new Paint();
        paint.setAntiAlias(true);
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.GuideVideoTextureView);
        // 0 when the attribute is absent; drawHolderBitmap treats 0 as no placeholder.
        holderImageId = a.getResourceId(R.styleable.GuideVideoTextureView_holder_img, 0);
        a.recycle();
        srcRect = new Rect();
        dstRect = new Rect();
    }

    /**
     * Synchronized on the class so views built at the same time still share a single thread.
     */
    private static synchronized Looper getSharedLooper() {
        if (sharedThread == null) {
            sharedThread = new HandlerThread(SHARE_TAG_THREAD_NAME);
            sharedThread.start();
        }
        return sharedThread.getLooper();
    }

    public void start() {
        if (!surfaceDestroyed) {
            // The index is reset on the caller's thread before the first frame is posted, so
            // playback always begins at frame 0.
            frameIndex = 0;
            running = true;
            drawHandler.post(() -> dispatchStart());
        } else {
            AppLogger.error(TAG, "Are you sure the SurfaceHolder is not destroyed");
        }
    }

    private void dispatchStart() {
        AppLogger.info(TAG, "start drawing");
        if (listener != null) {
            listener.onStart();
        }
        drawNextFrame();
    }

    public void stop() {
        running = false;
        pendingSwitch = false;
        // Removes only what was posted through this view's own Handler, so other views on the
        // shared thread keep playing. A frame already executing finishes, finds running false, and
        // reports onStop.
        drawHandler.removeCallbacksAndMessages(null);
    }

    public void markPendingSwitch() {
        pendingSwitch = true;
    }

    public void setHolderImageId(int holderImageId) {
        this.holderImageId = holderImageId;
    }

    public void switchImage(int imageId, boolean withAnimation) {
        int delay = 0;
        if (running) {
            stop();
            // When playback was running, the placeholder is drawn on the draw thread after twice
            // the gap, 66 ms by default. playback stays stopped afterwards.
            delay = gapTime * 2;
        }
        drawHandler.postDelayed(() -> showHolderImage(imageId, withAnimation), delay);
    }

    private void showHolderImage(int imageId, boolean withAnimation) {
        // Stored so the new image is also the one drawn when the surface is next created.
        holderImageId = imageId;
        if (withAnimation) {
            showPlaceholder(imageId, FrameDisplayPolicy.FADE_IN);
        } else {
            showPlaceholder(imageId, FrameDisplayPolicy.NONE);
        }
    }

    public void setAnimRepeatable(boolean animRepeatable) {
        this.animRepeatable = animRepeatable;
    }

    public void setGapTime(int gapTime) {
        this.gapTime = gapTime;
    }

    public void setOnGuideViewListener(GuideViewListener listener) {
        this.listener = listener;
    }

    private void drawNextFrame() {
        if (frameResIds == null) {
            AppLogger.error(TAG, "drawView: mCurrentIndex=" + frameIndex);
            running = false;
            return;
        }

        // The time spent loading and drawing is subtracted from the gap so frames start at a
        // steady rate.
        long startMs = System.currentTimeMillis();
        // Shares the view's lock with showPlaceholder and releaseResources, so the canvas and
        // currentBitmap are never used by two of them at once. The early returns inside skip the
        // rescheduling below, so the loop ends without onStop.
        synchronized (this) {
            if (surfaceDestroyed) {
                AppLogger.error(TAG, "drawView: surface destroy");
                return;
            }
            Canvas canvas = lockCanvas();
            if (canvas == null) {
                AppLogger.error(TAG, "canvas is null ");
                return;
            }

            // srcRect and dstRect keep left and top at 0, so the whole bitmap is stretched over
            // the whole view.
            currentBitmap = BitmapLoader.loadBitmap(getResources(), frameResIds[frameIndex],
                    getWidth(), getHeight());
            if (currentBitmap == null) {
                unlockCanvasAndPost(canvas);
                return;
            }
            srcRect.right = currentBitmap.getWidth();
            srcRect.bottom = currentBitmap.getHeight();

            dstRect.right = getWidth();
            dstRect.bottom = getHeight();

            // When drawing is not possible the index does not advance, so the same frame is loaded
            // again on the next tick.
            if (canDraw()) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.drawBitmap(currentBitmap, srcRect, dstRect, paint);
                recycleBitmap(currentBitmap);
                frameIndex++;
                // For example, with 10 frames, drawing index 9 makes the index 10, which wraps to
                // 0 and ends the cycle.
                if (frameIndex >= frameCount) {
                    frameIndex = 0;
                    if (listener != null) {
                        listener.onCycleEnd();
                    }
                    if (!animRepeatable) {
                        // stop() also clears pendingSwitch, so a non-repeating animation never
                        // applies a queued switch.
                        stop();
                    }
                    if (pendingSwitch) {
                        pendingSwitch = false;
                        if (pendingResId != -1) {
                            // The load is posted with no delay, ahead of the next frame's delayed
                            // post, so the next frame comes from the new list. onBitmapSwitch
                            // fires once the load is queued, before it has run.
                            setBitmapResourceID(pendingResId);
                            pendingResId = -1;
                            if (listener != null) {
                                listener.onBitmapSwitch();
                            }
                        } else {
                            stop();
                        }
                    }
                }
            }
            if (!surfaceDestroyed) {
                unlockCanvasAndPost(canvas);
            }
        }

        if (running && !surfaceDestroyed) {
            long speedTime = gapTime
                    - (System.currentTimeMillis() - startMs);
            // For example, a gap of 33 ms after 20 ms of work waits 13 ms, and 50 ms of work waits
            // 0 ms.
            speedTime = speedTime < 0 ? 0 : speedTime;
            drawHandler.postDelayed(() -> drawNextFrame(), speedTime);
        } else {
            AppLogger.info(TAG, "stop drawing");
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    private boolean canDraw() {
        // Requires the view to be attached, the draw thread not interrupted and the SurfaceTexture
        // available.
        return isAttachedToWindow() && !Thread.currentThread().isInterrupted() && isAvailable();
    }

    private void recycleBitmap(Bitmap b) {
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }
    }

    private enum FrameDisplayPolicy {
        NONE, FADE_IN, FADE_OUT
    }

    /**
     * Runs on the draw thread when called from switchImage and on the UI thread when called from
     * onSurfaceTextureAvailable.
     */
    private synchronized void showPlaceholder(int resourceId, FrameDisplayPolicy policy) {
        if (policy == FrameDisplayPolicy.NONE) {
            AppLogger.info(TAG, "ShowPlaceImage no animation " + resourceId);
            drawHolderBitmap(resourceId);
        }
        if (policy == FrameDisplayPolicy.FADE_IN) {
            AppLogger.info(TAG, "ShowPlaceImage with animation " + resourceId);
            drawHolderBitmap(resourceId);
            if (fadeInRunnable == null) {
                fadeInRunnable = () -> startFadeIn();
            }
            // View.post moves the view animation to the UI thread, whichever thread drew the
            // placeholder.
            post(fadeInRunnable);
        }
    }

    private void startFadeIn() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        startAnimation(anim);
    }

    private void drawHolderBitmap(int holderImageId) {
        // Clearing running here means that, with no placeholder set, onSurfaceTextureAvailable
        // does not start playback.
        if (holderImageId == 0) {
            AppLogger.error(TAG, "holderImageId is null");
            running = false;
            return;
        }
        Canvas canvas = lockCanvas();
        if (canvas == null) {
            AppLogger.debug(TAG, "drawPlaceHolderBitmap canvas is null " + this);
            return;
        }
        Bitmap b = BitmapLoader.loadBitmap(getResources(), holderImageId, getWidth(), getHeight());
        if (b == null) {
            // release the locked canvas so later frames can draw
            unlockCanvasAndPost(canvas);
            return;
        }
        if (!surfaceDestroyed) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            srcRect.right = b.getWidth();
            srcRect.bottom = b.getHeight();
            dstRect.right = getWidth();
            dstRect.bottom = getHeight();
            canvas.drawBitmap(b, srcRect, dstRect, paint);
        }
        recycleBitmap(b);
        // A failure to post the canvas is logged instead of propagating to the caller.
        try {
            unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            AppLogger.error(TAG, "unlockCanvasAndPost error:" + e);
        }
    }

    private void releaseResources() {
        // Drops queued frames and loads before taking the lock, so only a frame already in
        // progress can still touch currentBitmap.
        drawHandler.removeCallbacksAndMessages(null);
        synchronized (this) {
            removeCallbacks(fadeInRunnable);
            if (currentBitmap != null) {
                currentBitmap.recycle();
                currentBitmap = null;
            }
        }
    }

    public void setBitmapResourceID(int resourceID) {
        // The frame list is swapped on the draw thread, so it is replaced between frames and never
        // while one is drawing.
        drawHandler.post(() -> loadFrames(resourceID));
    }

    private void loadFrames(int resourceID) {
        AppLogger.debug(TAG, "setBitmapResourceID resourceID = " + resourceID);
        frameResIds = obtainFrameIds(resourceID);
        // Resetting the index keeps it inside the new array even when the new list is shorter.
        frameCount = frameResIds.length;
        frameIndex = 0;
    }

    public void requestBitmapResourceId(int resourceId) {
        // Takes effect only when the current cycle ends.
        pendingResId = resourceId;
        markPendingSwitch();
    }

    private int[] obtainFrameIds(int animArrayId) {
        TypedArray arr = getResources().obtainTypedArray(animArrayId);
        int count = arr.length();
        int[] result = new int[count];
        for (int i = 0; i < count; ++i) {
            // Entries that are not resources become 0.
            result[i] = arr.getResourceId(i, 0);
        }
        arr.recycle();
        return result;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        AppLogger.info(TAG, "GuideViewSurfaceView surface create");
        surfaceDestroyed = false;
        // The placeholder is drawn before playback starts, so the view is not blank while the
        // first frame loads.
        showPlaceholder(holderImageId, FrameDisplayPolicy.NONE);
        if (running) {
            start();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width,
            int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        AppLogger.info(TAG, "GuideViewSurfaceView surface destroyed");
        // A repeated destroy callback is ignored, so resources are released only once.
        if (surfaceDestroyed) {
            return false;
        }
        surfaceDestroyed = true;
        releaseResources();
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Clearing running lets the frame loop end after its current frame and report onStop.
            running = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each of these callbacks is invoked on the shared draw thread, not on the UI thread.
     */
    public interface GuideViewListener {
        default void onStart() {
        }

        default void onStop() {
        }

        default void onCycleEnd() {
        }

        default void onBitmapSwitch() {
        }
    }
}
