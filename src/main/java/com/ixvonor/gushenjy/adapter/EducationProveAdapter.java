/*
 * Backs a grid of images plus a trailing add tile, capped at count cells. update sets the image
 * list and optionally a code, then refreshes; getView draws the add tile at the position just past
 * the list and image tiles elsewhere. With no code, images come from in-memory bitmaps; with a
 * code, they are loaded from each item's URL and the code decides whether the close icon shows.
 */
package com.ixvonor.gushenjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.utils.BitmapUtil;
import com.ixvonor.gushenjy.utils.ImageItem;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.Tools;

import java.util.List;

public class EducationProveAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int count;
	/**
	 * Starts null, so an update call must come before the grid asks for its count.
	 */
	private List<ImageItem> listImageItems;
	private String code = null;
	private String type = null;
	private Context context;

	public EducationProveAdapter(Context context, int count) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.count = count;
	}

	public void update(List<ImageItem> listData) {
		listImageItems = listData;
		notifyDataSetChanged();
	}

	public void update(List<ImageItem> listData, String code) {
		listImageItems = listData;
		this.code = code;
		notifyDataSetChanged();
	}

	public void update(List<ImageItem> listData, String code, String type) {
		listImageItems = listData;
		this.code = code;
		this.type = type;
		notifyDataSetChanged();
	}

	/**
	 * With count 3, two images give 3 cells, the last being the add tile; three images give
	 * exactly 3 cells and no add tile.
	 */
	@Override
	public int getCount() {
		// 相加后已经超过限制count的就不返回加图图标
		return listImageItems.size() == count ? count : listImageItems.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return listImageItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridview_item, parent,
					false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.addimg);
			holder.closeImage = (ImageView) convertView
					.findViewById(R.id.closeimg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cell just past the last image is the add tile, shown without a close button and
		// stretched to fill.
		if (position == listImageItems.size()) {
			holder.image.setImageBitmap(BitmapUtil.getBitmap(context, R.drawable.addbg));
			holder.closeImage.setVisibility(View.GONE);
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			if (position == count) {
				holder.image.setVisibility(View.GONE);
			}
		} else {
			ImageItem imageItem = listImageItems.get(position);
			// A null code means the images are local bitmaps, shown with the close icon.
			if (code == null) {
				holder.image.setImageBitmap(imageItem.getBitmap());
				holder.closeImage.setVisibility(View.VISIBLE);
			} else {
				if (code.equals("1")) {
					ImageUtils.loadImage(
							Tools.getPhotoOption(),
							holder.image, imageItem.getImgUrl(),null);
					holder.closeImage.setVisibility(View.VISIBLE);
				}
				// Code "2" loads from the URL like the others but hides the close icon; "0", "1"
				// and "3" show it, and any other code sets neither image nor icon.
				if (code.equals("2")) {
					ImageUtils.loadImage(
							Tools.getPhotoOption(),
							holder.image, imageItem.getImgUrl(),null);
					holder.closeImage.setVisibility(View.GONE);
				}
				if (code.equals("3")) {
					ImageUtils.loadImage(
							Tools.getPhotoOption(),
							holder.image, imageItem.getImgUrl(),null);
					holder.closeImage.setVisibility(View.VISIBLE);
				}
				if (code.equals("0")) {
					ImageUtils.loadImage(
							Tools.getPhotoOption(),
							holder.image, imageItem.getImgUrl(),null);
					holder.closeImage.setVisibility(View.VISIBLE);
				}
			}
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView image;
		public ImageView closeImage;
	}

}
