/*
 * Thin wrappers that load a URL or a drawable resource into an ImageView through Glide, either
 * plain, cropped to a circle, or with rounded corners. Every loader returns at once when the view
 * or context is null, caches all variants on disk, and swallows any exception raised while
 * starting the request, so a failed call leaves the view as it was with nothing logged. Short
 * overloads only supply the default drawable: ic_default_pic for plain and rounded images,
 * my_default_head for circles.
 */
package com.zalsafen.babyfamily.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalsafen.babyfamily.R;

public class GlideUtils {

	public static void loadImage(Context context, String url, ImageView imageView){
		loadImage(context, url, imageView, R.drawable.ic_default_pic);
	}

	public static void loadImage(Context context, String url, ImageView imageView, int defaultImgId){
		if(imageView == null || context == null){
			return;
		}
		// Glide.with throws for an Activity that has already been destroyed, and the empty catch
		// absorbs that.
		try{
			// Only this loader also sets an error drawable; the others set just a placeholder.
			Glide.with(context)
					.load(url)
					.apply(new RequestOptions()
							.placeholder(defaultImgId)
							.error(defaultImgId)
							.dontAnimate()
							.diskCacheStrategy(DiskCacheStrategy.ALL))
					.into(imageView);
		}catch(Exception e){

		}
	}

	public static void loadImage(Context context, int resourceId, ImageView imageView){
		loadImage(context, resourceId, imageView, R.drawable.ic_default_pic);
	}


	public static void loadImage(Context context, int resourceId, ImageView imageView,
								 int defaultImgId){
		if(imageView == null || context == null){
			return;
		}
		try{
			Glide.with(context)
					.load(resourceId)
					.apply(new RequestOptions()
							.placeholder(defaultImgId)
							.diskCacheStrategy(DiskCacheStrategy.ALL))
					.into(imageView);
		}catch(Exception e){

		}
	}


	public static void loadCircleImage(Context context,String url,ImageView imageView){
		loadCircleImage(context, url, imageView, R.drawable.my_default_head);
	}

	public static void loadCircleImage(Context context,String url,ImageView imageView,int drawable){
		if(imageView == null || context == null){
			return;
		}
		try{
			// CircleCrop scales the image to a centered square and masks it to a circle.
			Glide.with(context)
					.load(url)
					.apply(new RequestOptions()
							.transform(new CircleCrop())
							.placeholder(drawable)
							.diskCacheStrategy(DiskCacheStrategy.ALL))
					.into(imageView);
		}catch(Exception e){

		}
	}


	public static void loadCircleImage(Context context, int id, ImageView imageView){
		loadCircleImage(context, id, imageView, R.drawable.my_default_head);
	}

	public static void loadCircleImage(Context context, int id, ImageView imageView,int drawable){
		if(imageView == null || context == null){
			return;
		}
		try{
			Glide.with(context)
					.load(id)
					.apply(new RequestOptions()
							.transform(new CircleCrop())
							.placeholder(drawable)
							.diskCacheStrategy(DiskCacheStrategy.ALL))
					.into(imageView);
		}catch(Exception e){

		}
	}


	/**
	 * 圆角
	 * @param context
	 * @param url
	 * @param imageView
	 * @param roundSize dp
	 */
	public static void loadRoundImage(Context context,String url,ImageView imageView,int roundSize){
		loadRoundImage(context, url, imageView, roundSize, R.drawable.ic_default_pic);
	}

	public static void loadRoundImage(Context context, String url, ImageView imageView, int roundSize, int defaultImageDrawable){
		if(imageView == null || context == null){
			return;
		}
		try{
			// The radius is converted from dp to pixels first, so 8 dp on a 3x density screen
			// gives 24 px.
			Glide.with(context)
					.load(url)
					.apply(new RequestOptions()
							.centerCrop()
							.transform(new CenterCropRoundCornerTransform(SizeUtils.dp2px(roundSize)))
							.placeholder(defaultImageDrawable)
							.diskCacheStrategy(DiskCacheStrategy.ALL))
					.into(imageView);
		}catch(Exception e){

		}
	}

	public static void loadRoundImage(Context context, int id, ImageView imageView, int roundSize){
		loadRoundImage(context, id, imageView, roundSize, R.drawable.ic_default_pic);
	}
	public static void loadRoundImage(Context context, int id, ImageView imageView, int roundSize,
									  int defaultImageDrawable){
		if(imageView == null || context == null){
			return;
		}
		try{
			// The resource form uses Glide's own RoundedCorners, with no center crop applied
			// before it.
			Glide.with(context)
					.load(id)
					.apply(new RequestOptions()
							.transform(new RoundedCorners(SizeUtils.dp2px(roundSize)))
							.placeholder(defaultImageDrawable)
							.diskCacheStrategy(DiskCacheStrategy.ALL))
					.into(imageView);
		}catch(Exception e){

		}
	}
}
