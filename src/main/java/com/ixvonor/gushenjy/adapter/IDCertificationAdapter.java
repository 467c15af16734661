/*
 * Feeds a grid of images that ends in one add cell while fewer than count images are present.
 * update supplies the list, and optionally a code. It must run before the grid asks for a count,
 * because listImageItems starts unset. getView shows the add drawable in the cell just past the
 * images. Image cells show a local bitmap when no code is set; otherwise they show a URL image
 * loaded through ImageUtils, with the code deciding whether the close icon shows.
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

public class IDCertificationAdapter extends BaseAdapter {
	
	private Context context;
	private List<ImageItem> listImageItems;
	/**
	 * Stays null until the two-argument update sets it; the one-argument update leaves any earlier
	 * code in place.
	 */
	private String code = null;
	private int count;
	private LayoutInflater inflater; // 视图容器
	
	public IDCertificationAdapter(Context context,int count) {
		 inflater = LayoutInflater.from(context);
		 this.context = context;
		 this.count = count;
	}
	
	/**
	 * 更新ListItems
	 */
	public void update(List<ImageItem> listImageItems) {
		this.listImageItems = listImageItems;
		notifyDataSetChanged();
	}
	
	public void update(List<ImageItem> listImageItems,String code) {
		this.listImageItems = listImageItems;
		this.code = code;
		notifyDataSetChanged();
	}

	/**
	 * For example, with count 3: no images gives 1 cell, two images give 3 cells, and three images
	 * give exactly 3, so the add cell drops out once the grid is full.
	 */
	public int getCount() {
		// 未满 count 张时多出一格添加按钮
		return (listImageItems.size() == count) ? count:listImageItems.size()+1;
	}

	public Object getItem(int position) {
		return listImageItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public class ViewHolder {
		public ImageView image;
		public ImageView closeImage;
	}

	/**
	 * ListView Item设置
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridview_item, parent,false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.addimg);
			holder.closeImage = (ImageView) convertView.findViewById(R.id.closeimg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置资源
		
				if (position == listImageItems.size()) {
					// The cell just past the last image is the add button, and it has no close
					// icon.
					holder.image.setImageBitmap(BitmapUtil.getBitmap(context,
							R.drawable.addbg));
					holder.closeImage.setVisibility(View.GONE);
					holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
					if (position == count) {
						holder.image.setVisibility(View.GONE);
					}
				} else {
					ImageItem imageItem = listImageItems.get(position);
					
					if(code == null)
					{
						// With no code the item's bitmap is shown directly, without a URL load.
						holder.image.setImageBitmap(imageItem.getBitmap());
						holder.closeImage.setVisibility(View.VISIBLE);
					}else{
						
						// Codes "0", "1" and "3" show the remote image with a close icon, and "2"
						// shows it without one. Any other code sets neither, so a recycled cell
						// keeps its earlier content.
						if(code.equals("1")){
							ImageUtils.loadImage(Tools.getPhotoOption(),holder.image,imageItem.getImgUrl(),null);
							holder.closeImage.setVisibility(View.VISIBLE);
						}
						
						if(code.equals("2")){
							ImageUtils.loadImage(Tools.getPhotoOption(),holder.image,imageItem.getImgUrl(),null);
							holder.closeImage.setVisibility(View.GONE);
						}
						
						if(code.equals("3")){
							ImageUtils.loadImage(Tools.getPhotoOption(),holder.image,imageItem.getImgUrl(),null);
							holder.closeImage.setVisibility(View.VISIBLE);
						}
						
						if(code.equals("0")){
							ImageUtils.loadImage(Tools.getPhotoOption(),holder.image,imageItem.getImgUrl(),null);
							holder.closeImage.setVisibility(View.VISIBLE);
						}
						
						
					}
					
				
				}
		return convertView;
	}

}
