/*
 * Feeds a grid of picked images followed by a trailing add cell. The caller hands in the list
 * through one of the update overloads, which store it with the optional code and type and then
 * call notifyDataSetChanged. update has to run before the grid first asks for its count, since
 * getCount reads the list. code chooses where each image is read from, type decides whether its
 * close icon shows, and count caps how many images the grid holds.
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

public class GridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ImageItem> listImageItems;
	private String code = null;
	private Context context;
	private String type = null;
	/**
	 * Maximum number of images; once the list reaches this size the add cell is dropped.
	 */
	private int count;
	
	public GridAdapter(Context mContext, int count) {
		inflater = LayoutInflater.from(mContext);
		this.context = mContext;
		this.count = count;
	}
	
	
	public void update(List<ImageItem> listImageItems) {
		this.listImageItems = listImageItems;
		notifyDataSetChanged();
	}
	
	public void update(List<ImageItem> listImageItems,String code) {
		this.listImageItems = listImageItems;
		this.code = code;
		notifyDataSetChanged();
	}

	public void update(List<ImageItem> listImageItems,String code, String type) {
		this.listImageItems = listImageItems;
		this.code = code;
		this.type = type;
		notifyDataSetChanged();
	}
	
	// one extra cell for the "add" button until the limit is reached
	public int getCount() {
		// With count 9, a list of 3 gives 4 cells (positions 0 to 2 are images, 3 is the add
		// cell), and a list of 9 gives exactly 9.
		return (listImageItems.size() == count) ? count : (listImageItems.size()+1);
	}

	public Object getItem(int position) {
		return listImageItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridview_item, parent,
					false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.addimg);
			holder.closeImage = (ImageView) convertView.findViewById(R.id.closeimg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position equal to the list size is the add cell, which shows the addbg drawable
		// stretched to fit and hides the close icon.
		if(position ==listImageItems.size()){
			holder.image.setImageBitmap(BitmapUtil.getBitmap(context, R.drawable.addbg) );
			holder.closeImage.setVisibility(View.GONE);
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			if(position == count){
				holder.image.setVisibility(View.GONE);
			}
		}else{
			// A null code means each ImageItem already carries a Bitmap; "idinit" loads the item's
			// URL through ImageUtils, and any other code decodes the file at the item's image
			// path.
			if(code != null){
				if(code.equals("idinit")){
					ImageItem imageItem = listImageItems.get(position);
					ImageUtils.loadImage(Tools.getPhotoOption(), holder.image, imageItem.getImgUrl(), null);
				}else{
					holder.image.setImageBitmap(BitmapUtil.getBitmap(listImageItems.get(position).getImagePath()));
				}
			}else{
				holder.image.setImageBitmap(listImageItems.get(position).getBitmap());
			}
			// Image cells set CENTER_CROP on every call because a recycled view may still carry
			// the add cell's FIT_XY.
			holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// A null type shows the close icon, "2" shows it too, and any other type hides it.
			if(type != null){
				if(type.equals("2")){
					holder.closeImage.setVisibility(View.VISIBLE);
				}else{
					holder.closeImage.setVisibility(View.GONE);
				}
			}else{
				holder.closeImage.setVisibility(View.VISIBLE);
			}
			
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView image;
		public ImageView closeImage;
	}
}
