// Stand-in for ZoomPreviewPicture's preview screen (not served by any registry here).
package com.previewlibrary;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.MySimpleTarget;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Full-screen pager over the images of GPreviewBuilder, loaded through the loader registered
 * with ZoomMediaLoader, with a "2/5" indicator. A tap on an image closes the screen.
 */
public class GPreviewActivity extends FragmentActivity {
    private ArrayList<IThumbViewInfo> mData;
    private TextView mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mData = getIntent().getParcelableArrayListExtra(GPreviewBuilder.KEY_DATA);
        if (mData == null) {
            mData = new ArrayList<>();
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                PhotoFragment fragment = new PhotoFragment();
                Bundle args = new Bundle();
                // Only getUrl() is read from each entry; getBounds() and getVideoUrl() are ignored
                // in this stub, unlike ZoomPreviewPicture, which uses the thumbnail bounds to
                // animate the image in from and back to its thumbnail.
                args.putString(PhotoFragment.KEY_URL, mData.get(position).getUrl());
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return mData.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        root.addView(pager);
        mIndicator = new TextView(this);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setTextSize(16);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        mIndicator.setPadding(pad, pad, pad, pad);
        root.addView(mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        int index = getIntent().getIntExtra(GPreviewBuilder.KEY_INDEX, 0);
        pager.setCurrentItem(index, false);
        showIndicator(index);
    }

    private void showIndicator(int position) {
        mIndicator.setText(mData.isEmpty() ? "" : String.format(Locale.US, "%d/%d", position + 1, mData.size()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZoomMediaLoader.getInstance().getLoader().clearMemory(this);
    }

    /**
     * One page: the image, with a spinner until the loader reports back.
     */
    public static class PhotoFragment extends Fragment {
        static final String KEY_URL = "url";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout page = new FrameLayout(inflater.getContext());
            // A plain ImageView scaled to fit. This stub offers no pinch or double-tap zoom and no
            // drag-to-close, which the ZoomPreviewPicture pages provide. A tap simply finishes the
            // activity without an exit animation.
            final ImageView image = new ImageView(inflater.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            page.addView(image);
            final ProgressBar progress = new ProgressBar(inflater.getContext());
            page.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            String url = getArguments().getString(KEY_URL);
            MySimpleTarget target = new MySimpleTarget() {
                @Override
                public void onResourceReady() {
                    progress.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    progress.setVisibility(View.GONE);
                    if (errorDrawable != null) {
                        image.setImageDrawable(errorDrawable);
                    }
                }
            };
            if (url != null && url.toLowerCase(Locale.US).endsWith(".gif")) {
                ZoomMediaLoader.getInstance().getLoader().displayGifImage(this, url, image, target);
            } else {
                ZoomMediaLoader.getInstance().getLoader().displayImage(this, url, image, target);
            }
            return page;
        }

        @Override
        public void onStop() {
            super.onStop();
            ZoomMediaLoader.getInstance().getLoader().onStop(this);
        }
    }
}
