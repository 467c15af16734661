/*
 * Backs a grid of images that ends with an "add" tile until count images are present. The update
 * overloads replace the list and optionally the code and type switches, then trigger a redraw.
 * getCount and getView read that shared state. getView recycles cells through ViewHolder, draws
 * the add tile at index size(), and for real images picks among a URL load, a decode from a local
 * path, or an in-memory bitmap. The list is null until the first update call, so that call must
 * precede the grid's first count request.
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

public class MCBaseAdapter extends BaseAdapter {
	private LayoutInflater inflater; // 视图容器  
	private int count;
	private List<ImageItem> listImageItems;
	/**
	 * Image source for image cells: "init" loads the item's URL, any other non-null value decodes
	 * the item's local image path, and null uses the item's bitmap.
	 */
	private String code = null;
	/**
	 * Close icon rule: "3" shows it, any other non-null value hides it, and null shows it.
	 */
	private String type = null;
	private Context context;
	public class ViewHolder { 
		public ImageView image; 
		public ImageView closeImage;
	} 
	public MCBaseAdapter(Context context,int count){
        inflater = LayoutInflater.from( context);
        this.context=context;
        this.count=count;
    }
	
	/**
	 * Keeps the caller's list by reference and leaves code and type as earlier calls set them.
	 */
	public void update(List<ImageItem> listImageItems){
        this.listImageItems = listImageItems;
        notifyDataSetChanged();
    }
	public void update(List<ImageItem> listImageItems,String code){
        this.listImageItems = listImageItems;
        this.code=code;
        notifyDataSetChanged();
    }
	public void update(List<ImageItem> listImageItems,String code,String type){
        this.listImageItems = listImageItems;
        this.code=code;
        this.type=type;
        notifyDataSetChanged();
    }
	@Override
	public int getCount() {
		// one extra cell for the "add" button until the limit is reached
		if (listImageItems.size()==count) {
			return count;
		}
		return listImageItems.size()+1;
    }
	 @Override
	    public Object getItem(int arg0) {

	        // Valid only for image indices; the add tile at index size() has no entry.
	        return listImageItems.get(arg0);
	    }

	    @Override
	    public long getItemId(int arg0) {

	        return arg0;
	    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null; 
        if (convertView == null) 
        { 
            convertView = inflater.inflate(R.layout.gridview_item, parent, false); 
            holder = new ViewHolder(); 
            holder.image = (ImageView) convertView.findViewById(R.id.addimg);
            holder.closeImage=(ImageView) convertView.findViewById(R.id.closeimg);

            convertView.setTag(holder); 
        } 
        else 
        { 
            holder = (ViewHolder)convertView.getTag(); 
        } 
        // Index size() is reachable only while the list is below the cap, so this is the add tile,
        // drawn without a close icon.
        if (position ==listImageItems.size()) 
        {   holder.image.setImageBitmap(BitmapUtil.getBitmap(context,R.drawable.addbg)); 
        	holder.closeImage.setVisibility(View.GONE);
        	holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        	
        	if (position == count) 
        	{
        		holder.image.setVisibility(View.GONE); 
			}
        }
        else 
        { 
        	if (code!=null) {
				if (code.equals("init")) {
					ImageItem imageItem=listImageItems.get(position);
					ImageUtils.loadImage(Tools.getPhotoOption(), holder.image, imageItem.getImgUrl(), null);
					
				}else{

					// Decodes from the item's local path each time the cell is bound.
					holder.image.setImageBitmap(BitmapUtil.getBitmap(listImageItems.get(position).getImagePath())); 
				}
			}else{
	        	holder.image.setImageBitmap(listImageItems.get(position).getBitmap()); 
			}
            // Reset on every bind because a recycled cell may last have shown the add tile with
            // FIT_XY.
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (type !=null) {
				if (type.equals("3")) {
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

}
