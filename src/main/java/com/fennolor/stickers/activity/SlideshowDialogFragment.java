/*
 * A full-screen dialog fragment shows the image strings in GloableVariable as swipeable pages,
 * each loaded by Glide, and opens at the stored position without animation. The list and the
 * position are read once, in onCreateView, so both must be set in GloableVariable before the
 * fragment is shown.
 */
package com.fennolor.stickers.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.fennolor.stickers.model.GloableVariable;
import com.viztushar.stickers.R;

import java.util.ArrayList;

/** Full-screen pages of GloableVariable's image list, opened at GloableVariable's position. */
public class SlideshowDialogFragment extends DialogFragment {

    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why it is in onCreate; this
        // platform theme has no title bar and fills the screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_slider, container, false);
        // The adapter keeps this reference, so getCount and instantiateItem both read the list
        // handed over at creation.
        final ArrayList<String> images = GloableVariable.getImageList();
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The page is inflated without attaching and then added by hand, because
                // PagerAdapter requires instantiateItem to add its own view; the returned view is
                // the key that isViewFromObject and destroyItem compare.
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.image_fullscreen_preview, container, false);
                Glide.with(container.getContext()).load(images.get(position)).into((ImageView) page.findViewById(R.id.image_preview));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // ViewPager calls this for pages that fall outside its offscreen limit, so only a
                // few pages stay inflated.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // ViewPager clamps an index past the end to the last page, and false jumps there without
        // smooth scrolling.
        viewPager.setCurrentItem(GloableVariable.getPos(), false);
        return view;
    }
}
