/*
 * Shows an array of image paths as grid cells. The entries "addPicbtn" and "camera_default" both
 * show the sctpan drawable as an add-picture cell. Any other path is loaded through ImageManager2
 * at 100 by 100, with sctpan as its placeholder.
 */
package com.seldetor.kfgrapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.utils.BitmapCache;
import com.seldetor.kfgrapp.utils.ImageManager2;

public class PhotoWallAdapterUpdate extends BaseAdapter {
	
	@SuppressWarnings("unused")
	private LayoutInflater mInflater;
	private String[] images;
	private Context mContext;
	private ImageLoader imageLoader;

	public PhotoWallAdapterUpdate(Context context, String[] images) {
		this.images = images;
		mContext = context;
		
		RequestQueue requestQueue = Volley.newRequestQueue(mContext);
		imageLoader = new ImageLoader(requestQueue,new BitmapCache());

	}
	
	public String[] getImages() {
		return images;
	}


	public void setImages(String[] images) {
		this.images = images;
	}


	@Override
	public int getCount() {
		// A null array gives an empty grid.
		return images!=null ? images.length:0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the path string; the item id is simply the position.
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		String path=images[position];
		// convertView is ignored, so every call inflates a new cell.
		View mImage = LayoutInflater.from(mContext).inflate(R.layout.imageview_greed, null);
		ImageView imv=(ImageView) mImage.findViewById(R.id.imageview);
		// Both placeholders become the add-picture entry and skip displayImage.
		if (path.equals("addPicbtn") || path.equals("camera_default")) {
			path="addPicbtn";
		}else{
			ImageManager2.from(mContext).displayImage(imv, path,
					R.drawable.sctpan, 100, 100);
		}
		Log.e("path", "path:"+path+"::position"+position);
		// After the normalisation above this is true for both placeholders, and also for any real
		// path that contains "addPicbtn".
		if (path.contains("addPicbtn")) {
			imv.setImageResource(R.drawable.sctpan);
		}
		
		
		return mImage;
	}

	
}
