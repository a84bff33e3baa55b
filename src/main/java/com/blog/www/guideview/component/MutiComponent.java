/*
 * Supplies a guide-layer component whose view is a vertical LinearLayout holding one ImageView
 * showing the resource in resid. Its offsets are always zero, and its fit position and anchor are
 * public mutable values returned exactly as set. Callers set resid, mFitPosition, mAnchor and fix
 * before calling getView, because getView reads them at call time.
 */
package com.blog.www.guideview.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.blog.www.guideview.Component;

public class MutiComponent implements Component {

    /**
     * Drawable resource id; when it is 0 the image view is left empty.
     */
    public int resid;

    public int mFitPosition = 32;
    public int mAnchor = 2;
    /**
     * When true, getView raises the layout's minimum width to 10000 pixels.
     */
    public boolean fix = true;

    public MutiComponent(){

    }

    public MutiComponent(int resid){
        this.resid = resid;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(lp);
        ImageView iv=new ImageView(inflater.getContext());
        // If setting the resource fails, the error is only logged and the layout is still
        // returned, with a blank image.
        try{
            if(resid!=0){
                iv.setImageResource(resid);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        layout.removeAllViews();
        layout.addView(iv);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(v.getContext(),"引导层被点击了",Toast.LENGTH_SHORT).show();
            }
        });
        if(fix){
            layout.setMinimumWidth(10000);
        }

        return layout;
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
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
