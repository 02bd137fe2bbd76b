/*
 * Feeds a Gallery with bitmaps looked up by position, turning each position into its string key.
 */
package com.example.farmmachineryhousekeeper.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.HashMap;

/**
 * 照片预览：photoMap 的键是序号 "0"、"1"……，与照片目录里的文件顺序一致。
 */
public class MediaGalleryAdapter extends BaseAdapter {
	private Context context;
	private HashMap<String, Bitmap> photoMap;

	public MediaGalleryAdapter(Context context, HashMap<String, Bitmap> photoMap) {
		this.context = context;
		this.photoMap = photoMap;
	}

	public int getCount() {
		return photoMap.size();
	}

	public Object getItem(int position) {
		// Position 3 looks up the key "3"; if a key is missing, that position returns null even
		// though getCount still counts it.
		return photoMap.get("" + position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled view when it is an ImageView, and every row gets a fixed 256 by 144
		// pixel frame, cropped from the centre.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		imageView.setLayoutParams(new Gallery.LayoutParams(256, 144));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageBitmap(photoMap.get("" + position));
		return imageView;
	}
}
