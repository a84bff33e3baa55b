/*
 * Builds a guide-layer component by inflating guide_func_layer1_layout, putting resid on its first
 * image and optionally showing its second image. It reports the anchor, fit position and offsets
 * exactly as stored. The constructor used decides which defaults change, and only the
 * three-argument form sets showIv2. The chained setOffsetX and setOffsetY calls must run before
 * the guide reads getXOffset or getYOffset.
 */
package com.blog.www.guideview.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.blog.www.guideview.Component;
import com.zalsafen.babyfamily.R;

public class SimpleComponent implements Component {
    public int resid;
    public int offsetX,offsetY;
    public int mFitPosition = 48;
    public int mAnchor = 4;
    public boolean showIv2 = false;
    /**
     * Hold the views from the latest inflation; each getView call replaces them.
     */
    private ImageView mIvs,mIv2s;
    public SimpleComponent(){

    }

    public SimpleComponent(int resid){
        this.resid = resid;
    }
    public SimpleComponent(int mAnchor,int resid){
        this.mAnchor = mAnchor;
        this.resid = resid;
    }
    /**
     * Besides overriding the fit position and anchor, this constructor turns on the second image.
     */
    public SimpleComponent(int mFitPosition,int mAnchor,int resid){
        this.mFitPosition = mFitPosition;
        this.mAnchor = mAnchor;
        this.resid = resid;
        showIv2 = true;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.guide_func_layer1_layout, null);
        mIvs=ll.findViewById(R.id.ivs);
        mIv2s=ll.findViewById(R.id.ivs2);

        try{
            // The second image becomes visible only when resid is nonzero and showIv2 is true. If
            // setting the image fails, the error is logged and the layout is still returned.
            if(resid!=0){
                mIvs.setImageResource(resid);
                if(showIv2){
                    mIv2s.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(v.getContext(),"引导层被点击了",Toast.LENGTH_SHORT).show();
            }
        });
        return ll;
    }

    @Override
    public int getFitPosition() {
        return mFitPosition;
    }


    @Override
    public int getAnchor() {
        return mAnchor;
    }



    @Override
    public int getXOffset() {
        return offsetX;
    }

    public SimpleComponent setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public SimpleComponent setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    @Override
    public int getYOffset() {
        return offsetY;
    }
}
