/*
 * Fills an album grid from AlbumListEntity items, reusing each inflated user_album_item_view
 * through a holder injected by the annotation library. An album named "add" becomes an add tile
 * with no title. Other albums show their cover, or album_default when the cover string is empty,
 * with the album name underneath.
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
import com.ixvonor.gushenjy.entity.AlbumListEntity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.Tools;

import java.util.ArrayList;

public class UserAlbumAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<AlbumListEntity> albumList;

	public UserAlbumAdapter(Context context, ArrayList<AlbumListEntity> albumList) {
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
		AlbumListEntity alEntity = albumList.get(position);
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
		
		// Both branches set image, scale type and title visibility, so a cell recycled from the
		// other branch is fully overwritten.
		if(alEntity.getAlbumname().equals("add")) {
			holder.user_album_item_img.setImageResource(R.drawable.addimg);
			holder.user_album_item_img.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.user_album_item_title.setVisibility(View.GONE);
		} else {
			// An empty cover path shows the local default stretched with FIT_XY. Otherwise the
			// remote cover is loaded with the size suffix and cropped to fill. A null cover throws
			// on equals.
			if(alEntity.getCoverpic().equals("")) {
				holder.user_album_item_img.setImageResource(R.drawable.album_default);
				holder.user_album_item_img.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				ImageUtils.loadImage(Tools.getPhotoOption(), holder.user_album_item_img, alEntity.getCoverpic() + "@300w_250h_1e", null);
				holder.user_album_item_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			holder.user_album_item_title.setText(alEntity.getAlbumname());
			holder.user_album_item_title.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	class HomePageSgridHolder {
		@ViewInject(R.id.user_album_item_img)
		public ImageView user_album_item_img;
		@ViewInject(R.id.user_album_item_title)
		public TextView user_album_item_title;
	}
}
