/*
 * Builds an editable text box from the text_art layout and wires four handlers: dragging the text
 * moves the box by changing its margins in the parent, dragging the zoom handle scales the text,
 * dragging the rotate handle turns the box about its centre, and the close handle removes it.
 * mBaseX and mBaseY are shared by the drag, scale and rotate handlers, and each handler resets
 * them on its own ACTION_DOWN. The parent must be a RelativeLayout, because the rotate and remove
 * handlers cast it to one; disableAll hides the handles and drops the text's focus.
 */
package com.fennolor.stickers.AutoResize;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.fennolor.stickers.activity.Edit_Background_Activity;
import com.fennolor.stickers.activity.Edit_Sticker_Activity;
import com.viztushar.stickers.R;

/**
 * A text box on the editor's canvas: the text is typed in place and dragged with the finger; the
 * handles remove it, rotate it and change its size.
 */
public class TextSticker extends RelativeLayout {
    /**
     * Index given at construction; each touch on the text passes it to both editor screens'
     * setNumber.
     */
    int counter;
    public EditText textViewArt;
    public LayoutInflater mInflater;
    private Button mButtonRemove, mButtonRotate, mButtonScale, mButtonRound;
    private RelativeLayout mRelativeLayoutGroup;
    private RelativeLayout mRelativeLayoutBackground;
    /**
     * Start values taken on ACTION_DOWN: for dragging, the finger's screen position minus the
     * margins; for scaling, the raw X; for rotating, the vector from the pivot to the finger.
     */
    private int mBaseX, mBaseY;
    private float mBaseTextSize;
    private float startDegree;
    /**
     * Centre of the box in the parent's coordinates, fixed when the rotate gesture starts.
     */
    private int pivx;
    private int pivy;

    public TextSticker(Context context, int count) {
        super(context);
        counter = count;
        mRelativeLayoutGroup = this;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this box and the
        // findViewById calls below find them.
        mInflater.inflate(R.layout.text_art, this, true);

        // The drag and rotate handlers cast these params to RelativeLayout.LayoutParams and edit
        // their margins.
        mRelativeLayoutGroup.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textViewArt = findViewById(R.id.textview_art);
        mButtonRemove = findViewById(R.id.close);
        mButtonRotate = findViewById(R.id.rotate);
        mButtonScale = findViewById(R.id.zoom);
        mButtonRound = findViewById(R.id.outring);

        textViewArt.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The same params object is changed in place and set back, which requests a new
                // layout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raises this box above its siblings so it draws over them and gets their
                        // overlapping touches.
                        bringToFront();
                        // Tells the editor which text the font and colour lists act on.
                        Edit_Sticker_Activity.setNumber(counter);
                        Edit_Background_Activity.setNumber(counter);
                        mButtonRemove.setVisibility(View.VISIBLE);
                        mButtonRotate.setVisibility(View.VISIBLE);
                        mButtonScale.setVisibility(View.VISIBLE);
                        mButtonRound.setVisibility(View.VISIBLE);
                        // Example: finger at raw X 300 on a box with leftMargin 100 gives mBaseX
                        // 200; moving to 350 sets leftMargin 150, so the box keeps its offset
                        // under the finger.
                        mBaseX = (int) (event.getRawX() - params.leftMargin);
                        mBaseY = (int) (event.getRawY() - params.topMargin);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        params.leftMargin = (int) event.getRawX() - mBaseX;
                        params.topMargin = (int) event.getRawY() - mBaseY;
                        // keeps RelativeLayout from squeezing the box near the right or bottom edge
                        params.rightMargin = -1000;
                        params.bottomMargin = -1500;
                        mRelativeLayoutGroup.setLayoutParams(params);
                        // Consuming move events keeps the EditText from also handling the drag.
                        return true;
                }
                // the text itself still gets the touch, so it can be edited
                return false;
            }
        });

        mButtonScale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mBaseX = (int) event.getRawX();
                        // Both the raw X and the text size in pixels are taken at the start, so
                        // each move is measured against the gesture's beginning, not the last
                        // move.
                        mBaseTextSize = textViewArt.getTextSize();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The text grows in proportion to the drag: dragging right by the box's
                        // width doubles it.
                        float size = mBaseTextSize * (1 + (event.getRawX() - mBaseX) / Math.max(1, textViewArt.getWidth()));
                        // Example: size 40 px and width 200; a 100 px drag right gives 60 px, a
                        // 200 px drag left gives 0, which this check ignores, so the text cannot
                        // vanish.
                        if (size > 10) {
                            // getTextSize returns pixels, so the PX unit keeps the size from being
                            // scaled a second time as sp.
                            textViewArt.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                        }
                        break;
                }
                // Always consuming the event keeps this handle receiving the move events of its
                // gesture.
                return true;
            }
        });

        mButtonRotate.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();
                // Fetched on every event, so the box must be inside a RelativeLayout by then.
                mRelativeLayoutBackground = (RelativeLayout) getParent();
                int[] location = new int[2];
                mRelativeLayoutBackground.getLocationOnScreen(location);
                // touch point and pivot (the box's centre) in the parent's coordinates
                final int X = (int) event.getRawX() - location[0];
                final int Y = (int) event.getRawY() - location[1];
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each move sets this start rotation plus the angle turned since, so
                        // errors do not add up over many moves.
                        startDegree = mRelativeLayoutGroup.getRotation();
                        pivx = params.leftMargin + getWidth() / 2;
                        pivy = params.topMargin + getHeight() / 2;
                        mBaseX = X - pivx;
                        // Y is taken as pivy - Y because screen Y grows downward while atan2
                        // expects Y upward.
                        mBaseY = pivy - Y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Start angle minus current angle in degrees. Example: finger starts right
                        // of the centre (0°) and moves straight below it (-90°), giving 90, a
                        // clockwise quarter turn, the direction View rotation uses.
                        double angle = Math.toDegrees(Math.atan2(mBaseY, mBaseX)) - Math.toDegrees(Math.atan2(pivy - Y, X - pivx));
                        // The angle is cut to whole degrees before adding; % 360 keeps the result
                        // between -360 and 360.
                        mRelativeLayoutGroup.setRotation((float) (startDegree + (int) angle) % 360f);
                        break;
                }
                return true;
            }
        });

        mButtonRemove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RelativeLayout) getParent()).removeView(mRelativeLayoutGroup);
            }
        });
    }

    /**
     * Hides the four handles and clears focus; touching the text later shows the handles again.
     */
    public void disableAll() {
        mButtonRemove.setVisibility(INVISIBLE);
        mButtonRotate.setVisibility(INVISIBLE);
        mButtonScale.setVisibility(INVISIBLE);
        mButtonRound.setVisibility(INVISIBLE);
        textViewArt.clearFocus();
    }

    public void setFont(Typeface typeface) {
        textViewArt.setTypeface(typeface);
    }

    public void setColorText(int color) {
        textViewArt.setTextColor(color);
    }
}
