// Stand-in for com.ismaeldivita.chipnavigation.ChipNavigationBar (the library is not served by any
// registry here): a horizontal row of text chips, one per item of the menu named by the layout
// attribute app:cnb_menuResource; the selected chip is pink with white text.
package com.ismaeldivita.chipnavigation;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class ChipNavigationBar extends LinearLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public interface OnItemSelectedListener {
        void onItemSelected(int id);
    }

    private OnItemSelectedListener listener;
    private int selectedId = View.NO_ID;

    public ChipNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is always horizontal, and only app:cnb_menuResource is read, so the library's
        // other cnb_ attributes, such as its vertical mode, colours and corner radius, have no
        // effect here.
        setOrientation(HORIZONTAL);
        int menuRes = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NS, "cnb_menuResource", 0);
        if (menuRes != 0) {
            addChips(menuRes);
        }
    }

    private void addChips(int menuRes) {
        XmlResourceParser parser = getResources().getXml(menuRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"item".equals(parser.getName())) {
                    continue;
                }
                // Only each item's id and title are read. The library's chips also draw the item's
                // icon and show only that icon while unselected; this stub never draws icons.
                int titleRes = parser.getAttributeResourceValue(ANDROID_NS, "title", 0);
                TextView chip = new TextView(getContext());
                chip.setId(parser.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID));
                chip.setText(titleRes != 0 ? getContext().getString(titleRes) : parser.getAttributeValue(ANDROID_NS, "title"));
                chip.setGravity(Gravity.CENTER);
                int pad = (int) (12 * getResources().getDisplayMetrics().density);
                chip.setPadding(pad, pad, pad, pad);
                chip.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setItemSelected(v.getId());
                    }
                });
                addView(chip, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                paint(chip, false);
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Cannot read menu " + menuRes, e);
        } finally {
            parser.close();
        }
    }

    private static void paint(TextView chip, boolean selected) {
        chip.setBackgroundColor(selected ? Color.parseColor("#E91E63") : Color.TRANSPARENT);
        chip.setTextColor(selected ? Color.WHITE : Color.parseColor("#212121"));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItemSelected(int id) {
        setItemSelected(id, true);
    }

    public void setItemSelected(int id, boolean isSelected) {
        if (isSelected) {
            selectedId = id;
        } else if (selectedId == id) {
            selectedId = View.NO_ID;
        }
        for (int i = 0; i < getChildCount(); i++) {
            paint((TextView) getChildAt(i), getChildAt(i).getId() == selectedId);
        }
        if (isSelected && listener != null) {
            listener.onItemSelected(id);
        }
    }

    public int getSelectedItemId() {
        return selectedId;
    }
}
