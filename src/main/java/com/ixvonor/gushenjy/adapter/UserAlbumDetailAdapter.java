/*
 * Shows the pictures inside one album, using the same user_album_item_view layout and holder
 * pattern as the album grid but reading AlbumListDetailEntity items. A picture titled "add"
 * becomes the add tile with its title hidden. Any other item loads its file path with the size
 * suffix and shows its title.
 */
package com.ixvonor.gushenjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.utils.Utils;
import com.lyn.wkxannotationlib.view.ViewUtils;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.entity.AlbumListDetailEntity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.Tools;

import java.util.ArrayList;

public class UserAlbumDetailAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AlbumListDetailEntity> albumList;

	public UserAlbumDetailAdapter(Context context, ArrayList<AlbumListDetailEntity> albumList) {
		this.context = context;
		this.albumList = albumList;
	}

	@Override
	public int getCount() {
		return albumList.size();
	}

	@Override
	public Object getItem(int position) {
		return albumList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumListDetailEntity alEntity = albumList.get(position);
		HomePageSgridHolder holder = null;
		if (convertView == null) {
			convertView = Utils.LoadXmlView(context,
					R.layout.user_album_item_view);
			holder = new HomePageSgridHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (HomePageSgridHolder) convertView.getTag();
		}
		
		// Every item other than "add" is loaded from getFilepath with no check for an empty path.
		// The title text is written only in this branch; the add branch just hides it.
		if(alEntity.getTitle().equals("add")) {
			holder.user_album_item_img.setImageResource(R.drawable.addimg);
			holder.user_album_item_title.setVisibility(View.GONE);
			holder.user_album_item_img.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			ImageUtils.loadImage(Tools.getPhotoOption(), holder.user_album_item_img, alEntity.getFilepath()+ "@300w_250h_1e", null);
			holder.user_album_item_title.setText(alEntity.getTitle());
			holder.user_album_item_title.setVisibility(View.VISIBLE);
			holder.user_album_item_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		return convertView;
	}

	/**
	 * ViewUtils.inject assigns each field from the id in its annotation when the cell is first
	 * inflated, and getView reads the holder back from the tag afterwards.
	 */
	class HomePageSgridHolder {
		@ViewInject(R.id.user_album_item_img)
		public ImageView user_album_item_img;
		@ViewInject(R.id.user_album_item_title)
		public TextView user_album_item_title;
	}
}
