/*
 * Lists gift records in either the received or the sent direction, as chosen by the type passed to
 * update. Each row shows the other user's avatar and name, the gift count, the message, and a
 * time. The time is the clock time for a record from today and the date otherwise. A gift icon is
 * picked by matching the gift's name against fixed strings.
 */
package com.ixvonor.gushenjy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.entity.InOutGift;
import com.ixvonor.gushenjy.utils.DateUtil;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.widget.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InOutGiftAdapter extends BaseAdapter{
	private LayoutInflater inflater; // 视图容器
	/**
	 * Starts empty, so the list shows no rows until update supplies data.
	 */
	private List<InOutGift> list = new ArrayList<InOutGift>();
	private int type ;
	/**
	 * A round avatar placeholder covers loading, empty and failed URLs. Images are cached in
	 * memory and on disk, and RGB_565 uses two bytes per pixel instead of four.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.pic_avatarimg_round)
	.showImageForEmptyUri(R.drawable.pic_avatarimg_round)
	.showImageOnFail(R.drawable.pic_avatarimg_round)
	.cacheInMemory(true).cacheOnDisk(true)
	.imageScaleType(ImageScaleType.EXACTLY)
	.bitmapConfig(Bitmap.Config.RGB_565).build();
	public InOutGiftAdapter(Context context) {
		 inflater = LayoutInflater.from(context);
	}
	/**
	 * 更新ListItems
	 */
	public void update(List<InOutGift> list,int type) {
		// The caller's list is kept by reference, and the type is stored alongside it for getView.
		this.list = list;
		this.type = type;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The row is inflated with no parent, so the layout's root gets no layout params from
			// the list.
			convertView = inflater.inflate(R.layout.inoutgift_item, null);
			viewHolder.user_head_portrait = (RoundImageView) convertView
					.findViewById(R.id.user_head_portrait);
			viewHolder.istrueImageView = (ImageView) convertView
					.findViewById(R.id.istrueImageView);
			viewHolder.me_name = (TextView) convertView
					.findViewById(R.id.me_name);
			viewHolder.friend_name = (TextView) convertView
					.findViewById(R.id.friend_name);
			viewHolder.gift_num = (TextView) convertView
					.findViewById(R.id.gift_num);
			viewHolder.gift_time = (TextView) convertView
					.findViewById(R.id.gift_time);
			viewHolder.gift_mtv = (TextView) convertView
					.findViewById(R.id.gift_mtv);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		InOutGift model = list.get(position);
		// Type 1 shows the other user as the sender ("name 送给我"); any other type shows the current
		// user as the sender ("我送给 name").
		if(type == 1){
			viewHolder.me_name.setText(model.getUsername());
			viewHolder.friend_name.setText("送给我");
		}else{
			viewHolder.me_name.setText("我送给");
			viewHolder.friend_name.setText(model.getUsername());
		}
		viewHolder.gift_num.setText(model.getPresent_num());
		String date = DateUtil.getDateStr(model.getCreate_time());
		// Today's date is formatted as yyyy-MM-dd for each row. Only when getDateStr yields the
		// same text does the row show getDateTime instead of the date.
		Date d=new Date();
		SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
		String dayStyr=df.format(d);
		if(dayStyr.equals(date)){
			viewHolder.gift_time.setText(DateUtil.getDateTime(model.getCreate_time()));
		}else{
			viewHolder.gift_time.setText(date);
		}
		viewHolder.gift_mtv.setText(model.getMesg());
		ImageUtils.loadImage(options, viewHolder.user_head_portrait, model.getUrl(), null);
		// The icon is chosen by the gift's name. A name that matches none of these shows no icon.
		viewHolder.istrueImageView.setImageDrawable(null);
		if(model.getPresent_name().equals("鲜花")){			
			viewHolder.istrueImageView.setImageResource(R.drawable.gift_hua);
		}
		if(model.getPresent_name().equals("苹果")){			
			viewHolder.istrueImageView.setImageResource(R.drawable.gift_apple);
		}
		if(model.getPresent_name().equals("蛋糕")){			
			viewHolder.istrueImageView.setImageResource(R.drawable.gift_dangao);
		}
		if(model.getPresent_name().equals("大福袋")){			
			viewHolder.istrueImageView.setImageResource(R.drawable.gift_jinbi);
		}
		if(model.getPresent_name().equals("大吉大利")){			
			viewHolder.istrueImageView.setImageResource(R.drawable.gift_djdl);
		}
		if(model.getPresent_name().equals("金元宝")){			
			viewHolder.istrueImageView.setImageResource(R.drawable.gift_yuanbao);
		}
		return convertView;
	}

	/**
	 * Holds the row's views, found once at inflation and reused through the row's tag.
	 */
	class ViewHolder {
		RoundImageView user_head_portrait;// 用户头像
		TextView me_name;// 自己名字
		TextView friend_name;// 好友名字
		TextView gift_num;// 礼物数量
		TextView gift_time;// 时间
		TextView gift_mtv;// 备注
		ImageView istrueImageView;//礼物
	}
}
