/*
 * Builds an image sticker that the user can drag, resize, rotate, flip, recolour and remove. It is
 * a RelativeLayout that inflates its own image and five handle buttons and places itself inside a
 * parent RelativeLayout through its left and top margins. The touch listeners on the image, the
 * scale handle and the rotate handle each store a starting point in the shared mBaseX and mBaseY
 * fields on ACTION_DOWN and use it on later ACTION_MOVE events. The opacity and shadow setters
 * redraw from a cached original bitmap, and the setters fire the group's long-click listener after
 * each change. The sticker must sit in a RelativeLayout parent before it is dragged, rotated,
 * placed or removed, because those steps cast getParent() to RelativeLayout.
 */
package com.fennolor.stickers.AutoResize;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fennolor.stickers.activity.Edit_Sticker_Activity;
import com.viztushar.stickers.R;

public class ImagerSticker extends RelativeLayout {
    int Tag;
    /**
     * Not read or written by any code in this class.
     */
    int colord;
    private isDoubleClick isDoubleClick;
    public LayoutInflater mInflater;
    private boolean isShadow;
    /**
     * originalBitmap is cached by the first setImage call with a non-null bitmap, and shadowBitmap
     * is its grey silhouette; both stay until resetImage clears the original.
     */
    private Bitmap originalBitmap, shadowBitmap;
    private DoubleTapListener mDoubleTaplistener;
    private float mOpacity;
    public boolean isLeft = false;
    /**
     * Index passed to Edit_Sticker_Activity.setNumber when this sticker is touched.
     */
    int counter;
    private Button mButtonFlip, mButtonRemove, mButtonRotate, mButtonScale, mButtonRound;
    private Activity mActivity;
    private ImageView mImagView;
    private RelativeLayout mRelativeLayoutBackground;
    private RelativeLayout mRelativeLayoutGroup;
    /**
     * Touch anchors shared by three handlers: the image drag stores the finger-to-margin offset,
     * the scale handle stores the raw down position, and the rotate handle stores the start vector
     * from the pivot.
     */
    private int mBaseX, mBaseY;
    private float startDegree;
    private int mMarginLeft;
    private int mMarginTop;
    private int mBaseWidth;
    private int mBaseHight;
    /**
     * Centre of the sticker in parent coordinates, captured when a rotation starts.
     */
    private int pivx;
    private int pivy;
    private int[] size;
    /**
     * When true, the drag, scale, rotate and remove handlers return without acting; the touch
     * handlers still report the event as consumed.
     */
    private boolean isFree;
    int imageId;

    public ImagerSticker(final Activity context, int imageId, int count) {
        super(context);
        counter = count;
        isFree = false;
        mOpacity = 1;
        mActivity = context;
        size = getScreenSizeInPixels();
        // The group is the sticker itself, so mRelativeLayoutGroup and this refer to the same view
        // throughout.
        mRelativeLayoutGroup = this;
        mBaseX = 0;
        mBaseY = 0;
        pivx = 0;
        pivy = 0;
        this.imageId = imageId;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.image_art, this, true);

        // Starts as a square a quarter of the screen width on each side, e.g. 270 by 270 px on a
        // 1080 px wide display.
        mRelativeLayoutGroup.setLayoutParams(new RelativeLayout.LayoutParams(size[0] / 4, size[0] / 4));
        mRelativeLayoutGroup.setGravity(Gravity.CENTER);
        mImagView = findViewById(R.id.imageview_art);
        mImagView.setTag(0);
        mButtonFlip = findViewById(R.id.flip);
        mButtonRemove = findViewById(R.id.close);
        mButtonRotate = findViewById(R.id.rotate);
        mButtonScale = findViewById(R.id.zoom);
        mButtonRound = findViewById(R.id.outring);
        Ultils.loadImageByURL(imageId, mImagView);

        mImagView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(context, "ghi", Toast.LENGTH_LONG).show();


            }
        });
        mImagView.setOnTouchListener(new View.OnTouchListener() {
            final GestureDetector gestureDetector = new GestureDetector(mActivity,
                    new GestureDetector.SimpleOnGestureListener() {
                        public boolean onDoubleTap(MotionEvent e) {
                            return false;
                        }
                    });

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Dragging only responds while the editor's static sticker flag is set; otherwise
                // the event is still consumed and nothing moves.
                if (Edit_Sticker_Activity.isImageSticker) {
                    if (isFree) {
                        return isFree;
                    }

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();
                    int action = event.getAction();

                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            mRelativeLayoutGroup.bringToFront();
                            bringToFront();
                            // Reports this sticker's index to the editor and shows all five
                            // handles again after disableAll hid them.
                            Edit_Sticker_Activity.setNumber(counter);
                            mRelativeLayoutGroup.performClick();
                            mButtonFlip.setVisibility(View.VISIBLE);
                            mButtonRemove.setVisibility(View.VISIBLE);
                            mButtonRotate.setVisibility(View.VISIBLE);
                            mButtonScale.setVisibility(View.VISIBLE);
                            mButtonRound.setVisibility(View.VISIBLE);
                            // Offset between the finger and the current margins, so later moves
                            // keep the same grab point instead of snapping the corner under the
                            // finger.
                            mBaseX = (int) (event.getRawX() - params.leftMargin);
                            mBaseY = (int) (event.getRawY() - params.topMargin);
                            mImagView.bringToFront();
                            break;
                        case MotionEvent.ACTION_UP:

                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:

                            break;
                        case MotionEvent.ACTION_POINTER_UP:

                            break;
                        case MotionEvent.ACTION_MOVE:
                            int x = (int) event.getRawX();
                            int y = (int) event.getRawY();

                            mRelativeLayoutBackground = (RelativeLayout) getParent();

                            // keep the sticker mostly inside the parent while dragging
                            if (x - mBaseX > -(mRelativeLayoutGroup.getWidth() * 1 / 6) && x - mBaseX < mRelativeLayoutBackground.getWidth() - mRelativeLayoutBackground.getWidth() / 6)
                                params.leftMargin = x - mBaseX;
                            if (y - mBaseY > -(mRelativeLayoutGroup.getHeight() * 1 / 6) && y - mBaseY < mRelativeLayoutBackground.getHeight() - mRelativeLayoutBackground.getHeight() / 6)
                                params.topMargin = y - mBaseY;
                            // Large negative right and bottom margins give RelativeLayout extra
                            // room to measure the child, so the sticker keeps its size when
                            // dragged near the right or bottom edge.
                            params.rightMargin = -1000;
                            params.bottomMargin = -1500;
                            mRelativeLayoutGroup.setLayoutParams(params);
                            break;
                    }
                    mRelativeLayoutGroup.invalidate();
                    // The detector receives every event, but its double-tap callback returns false
                    // and does nothing else.
                    gestureDetector.onTouchEvent(event);
                }
                return true;

            }
        });


        mButtonScale.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (isFree) {
                    return isFree;
                }
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();

                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        bringToFront();
                        mRelativeLayoutGroup.bringToFront();
                        mBaseX = x;
                        mBaseY = y;

                        // Size and margins at touch-down are the base for every move, so resizing
                        // is measured from the start of the gesture and not built up step by step.
                        mBaseWidth = mRelativeLayoutGroup.getWidth();
                        mBaseHight = mRelativeLayoutGroup.getHeight();

                        mMarginLeft = params.leftMargin;
                        mMarginTop = params.topMargin;

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        // Ending a resize fires the group's long-click listener, as the other
                        // setters do after a change.
                        mRelativeLayoutGroup.performLongClick();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // Direction of the drag from the down point, moved into the range [0,
                        // 360).
                        float angle = (float) Math.toDegrees(Math.atan2(y - mBaseY, x - mBaseX));
                        if (angle < 0)
                            angle += 360;

                        int nWidth;
                        int nHeight;

                        nWidth = x - mBaseX;
                        nHeight = y - mBaseY;

                        // project the drag onto the sticker's rotated axes
                        int nW = (int) (Math.sqrt(nWidth * nWidth + nHeight * nHeight) * Math.cos(Math.toRadians(angle - mRelativeLayoutGroup.getRotation())));
                        // Example: with no rotation, a drag of (30, 40) has length 50 at 53.13°,
                        // which gives nW = 30 and nH = 40.
                        int nH = (int) (Math.sqrt(nWidth * nWidth + nHeight * nHeight) * Math.sin(Math.toRadians(angle - mRelativeLayoutGroup.getRotation())));

                        // The size grows by twice the projection while the margin moves back by
                        // one projection, so the centre stays put. In the example, a 270 px width
                        // becomes 330 and leftMargin drops by 30.
                        nWidth = nW * 2 + mBaseWidth;
                        nHeight = nH * 2 + mBaseHight;

                        // A new width or height of 150 px or less is ignored for that axis, which
                        // stops the sticker from shrinking below that size or flipping inside out.
                        if (nWidth > 150) {
                            params.width = nWidth;
                            params.leftMargin = mMarginLeft - nW;
                        }
                        if (nHeight > 150) {
                            params.height = nHeight;
                            params.topMargin = mMarginTop - nH;
                        }


                        mRelativeLayoutGroup.setLayoutParams(params);

                        break;
                }

                mRelativeLayoutGroup.invalidate();
                return true;
            }

        });

        mButtonRotate.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (isFree) {
                    return isFree;
                }

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();

                mRelativeLayoutBackground = (RelativeLayout) getParent();

                int[] location = new int[2];
                mRelativeLayoutBackground.getLocationOnScreen(location);

                // Finger position in the parent's coordinate space, matching the margins used for
                // the pivot.
                final int X = (int) event.getRawX() - location[0];
                final int Y = (int) event.getRawY() - location[1];
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        bringToFront();
                        mRelativeLayoutGroup.bringToFront();
                        startDegree = mRelativeLayoutGroup.getRotation();
                        pivx = (params.leftMargin + getWidth() / 2);
                        pivy = (params.topMargin + getHeight() / 2);
                        mBaseX = X - pivx;
                        // Y is flipped so that up is positive, which gives a math-style start
                        // vector for atan2.
                        mBaseY = pivy - Y;

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int y = pivy - Y;

                        // The start angle minus the current angle turns the counter-clockwise
                        // atan2 result into the clockwise sense of setRotation. Example: the
                        // finger moves from (100, 0) to straight below the pivot, giving atan2
                        // angles of 0° then -90°, so the angle is 90 and the sticker turns 90°
                        // clockwise.
                        double angle = Math.toDegrees(Math.atan2(mBaseY, mBaseX)) - Math.toDegrees(Math.atan2(y, X - pivx));

                        mRelativeLayoutGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        // The angle is truncated to whole degrees before it is added, and % 360
                        // keeps the result between -360 and 360.
                        mRelativeLayoutGroup.setRotation((float) (startDegree + (int) angle) % 360f);
                        break;
                }


                mRelativeLayoutGroup.invalidate();
                return true;
            }

        });

        mButtonRemove.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (isFree) {
                    return;
                }
                mRelativeLayoutBackground = (RelativeLayout) getParent();
                // The parent is clicked before this sticker is detached from it.
                mRelativeLayoutBackground.performClick();
                mRelativeLayoutBackground.removeView(mRelativeLayoutGroup);

            }
        });

        mButtonFlip.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Matrix matrix = new Matrix();
                // Each click works on the bitmap currently shown, so two horizontal flips in a row
                // restore the original orientation.
                Bitmap img = ((BitmapDrawable) mImagView.getDrawable()).getBitmap();
                // isLeft is public and is only cleared here; when it is set, the click flips the
                // image vertically instead of mirroring it.
                if (isLeft) {
                    matrix.preScale(1, -1);
                    isLeft = false;
                    img = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
                } else {
                    matrix.preScale(-1, 1);
                    img = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
                }
                mImagView.setImageBitmap(img);

            }
        });

    }

    /**
     * Reads the default display's metrics through the activity's window manager and returns
     * {widthPixels, heightPixels}.
     */
    private int[] getScreenSizeInPixels() {
        int[] wh = new int[2];

        DisplayMetrics displaymetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        wh[0] = displaymetrics.widthPixels;
        wh[1] = displaymetrics.heightPixels;

        return wh;
    }

    public void setLocation() {
        mRelativeLayoutBackground = (RelativeLayout) getParent();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();
        // Places the sticker at random margins in [0, parent size - 400), so the parent must
        // already be laid out for its width and height to be non-zero.
        params.topMargin = (int) (Math.random() * (mRelativeLayoutBackground.getHeight() - 400));
        params.leftMargin = (int) (Math.random() * (mRelativeLayoutBackground.getWidth() - 400));
        mRelativeLayoutGroup.setLayoutParams(params);
    }

    /**
     * Hides the five handles; touching the image shows them again.
     */
    public void disableAll() {
        mButtonFlip.setVisibility(INVISIBLE);
        mButtonRemove.setVisibility(INVISIBLE);
        mButtonRotate.setVisibility(INVISIBLE);
        mButtonScale.setVisibility(INVISIBLE);
        mButtonRound.setVisibility(INVISIBLE);
    }

    public void setColor(int col) {
        // The old filter is cleared before the new one is set, so colours replace each other
        // instead of stacking.
        mImagView.getDrawable().setColorFilter(null);

        // greyscale the image and shift each channel by the chosen colour
        ColorMatrix cm = new ColorMatrix(new float[]
                {
                        0.33f, 0.33f, 0.33f, 0, Color.red(col),
                        0.33f, 0.33f, 0.33f, 0, Color.green(col),
                        0.33f, 0.33f, 0.33f, 0, Color.blue(col),
                        0, 0, 0, 1, 0
                });

        mImagView.getDrawable().setColorFilter(new ColorMatrixColorFilter(cm));
        // The tag records the last colour applied; the constructor starts it at 0.
        mImagView.setTag(col);
        mRelativeLayoutGroup.performLongClick();
    }

    public void setImage(Bitmap bitmap) {
        // The argument is used only while no original is cached; later calls redisplay the cached
        // original or shadow.
        if (originalBitmap == null) {
            originalBitmap = bitmap;
            shadowBitmap = shadowImage(bitmap);
        }

        if (isShadow) {
            mImagView.setImageBitmap(shadowBitmap);
        } else {
            mImagView.setImageBitmap(originalBitmap);
            mImagView.setBackgroundResource(0);
        }

        // Opacity is applied as the view's alpha, which getmOpacity reads back.
        mImagView.setAlpha(mOpacity);
        mRelativeLayoutGroup.performLongClick();
    }

    public void setFree(boolean flag) {
        isFree = flag;
    }

    public void setImageId() {

    }

    public void showShadow(boolean flag) {
        isShadow = flag;
        // Re-runs setImage with the cached original so the shadow or plain bitmap is shown.
        setImage(originalBitmap);
        mRelativeLayoutGroup.performLongClick();
    }

    public Bitmap shadowImage(final Bitmap anyBitmap) {

        final Bitmap shadowBitmap = Bitmap.createBitmap(anyBitmap.getWidth(),
                anyBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        final Canvas shadowCanvas = new Canvas(shadowBitmap);

        // dark grey shadow
        final Paint shadowPaint = new Paint();

        final int[] offsetXY = new int[2];
        // extractAlpha returns only the alpha mask, plus the offset at which to draw it to line up
        // with the source.
        final Bitmap alphaBitmap = anyBitmap.extractAlpha(new Paint(), offsetXY);
        Bitmap expandedBitmap = Bitmap.createScaledBitmap(alphaBitmap,
                alphaBitmap.getWidth(),
                alphaBitmap.getHeight(), false);

        shadowPaint.setColor(0xFF555555);
        // An alpha-only bitmap drawn with a paint takes the paint's colour, which gives an opaque
        // grey silhouette of the image's shape.
        shadowCanvas.drawBitmap(expandedBitmap, offsetXY[0], offsetXY[1], shadowPaint);
        alphaBitmap.recycle();

        return shadowBitmap;
    }

    public void adjustOpacity(float opacity) {
        mOpacity = opacity;
        // Redisplays the cached image so the new alpha takes effect.
        setImage(originalBitmap);
    }

    public void resetImage() {
        // Clearing the cache makes the next setImage call store a new original and build a new
        // shadow.
        originalBitmap = null;
        mRelativeLayoutGroup.performLongClick();
    }

    public void setOnDoubleTapListener(DoubleTapListener doubleTapListener) {
        this.mDoubleTaplistener = doubleTapListener;
    }

    public interface DoubleTapListener {
        void onDoubleTap();
    }

    public float getmOpacity() {
        // Returns the image view's alpha, which matches mOpacity after setImage has run.
        return mImagView.getAlpha();
    }

    public interface isDoubleClick {
        void onDoubleClickEvent();
    }

}
