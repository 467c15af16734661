/*
 * Lets the user pick a buy fraction (all, 1/2, 1/3, 1/4 or 1/5) from a grid and hands the choice
 * back to the calling screen. onPreOnCreate reads the incoming "code" extra, fills listitem
 * through init and binds the inner adapter, which reads listitem directly instead of keeping its
 * own copy. A grid tap marks the item in the adapter, returns the chosen text and the unchanged
 * code in the result intent, and closes the activity.
 */
package com.ixvonor.gushenjy.ui.simulate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_buytype)
public class BuyTypeActivity extends BaseActivity implements View.OnClickListener {
	
	@ViewInject(R.id.buytypegv)
	GridView buytypegv;
	BuyTypeAdapter adapter;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.title_back)
	ImageView title_back;
	private List<String> listitem;
	private String code;
	
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		if(getIntent()!=null){
			// The code is not used on this screen; it is only carried through so the caller gets
			// it back with the chosen fraction.
			code=getIntent().getStringExtra("code");
		}
		adapter=new BuyTypeAdapter(this);
		// A transparent selector (colour 0) stops the grid drawing its default press highlight;
		// the adapter shows the selection instead.
		buytypegv.setSelector(new ColorDrawable(0));
		listitem=new ArrayList<String>();
		title_name.setText("买入");
		title_back.setImageResource(R.drawable.back_img);
		// init must fill listitem before the grid asks the adapter for its count.
		init();	
		buytypegv.setAdapter(adapter);
		buytypegv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String item=listitem.get(position);
				adapter.update(item);
			Intent intent =new Intent(BuyTypeActivity.this, BuyActivity.class);
			intent.putExtra("item", item);
			intent.putExtra("code", code);
			// Result code 0 carries "item" and "code"; the caller reads both from the returned
			// intent.
			setResult(0,intent);
			finish();
			}
		});
	}

	@Override
	@OnClick({ R.id.title_back })
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}

	}
	private void init(){
		String s1=new String("全部");
		String s2=new String("1/2");
		String s3=new String("1/3");
		String s4=new String("1/4");
		String s5=new String("1/5");
		listitem.add(s1);
		listitem.add(s2);
		listitem.add(s3);
		listitem.add(s4);
		listitem.add(s5);
	}

	@SuppressLint("InflateParams")
	class BuyTypeAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public BuyTypeAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		/**
		 * Text of the selected entry, or null before any tap, in which case every cell renders
		 * unselected.
		 */
		private String item;
		public void update(String item){
			this.item=item;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return listitem.size();
		}

		@Override
		public Object getItem(int position) {
			return listitem.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Cells are recycled through the tag-held ViewHolder, so both branches must set the text
		 * colour and the check-image visibility; without the else branch a reused cell would keep
		 * a stale orange mark. Matching is by string equality: after update("1/3"), only the third
		 * cell shows orange text and the check image.
		 */
		@SuppressLint("ViewHolder") @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String item=listitem.get(position);
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.buytype_item_view, null);
				viewHolder.istrueImageView = (ImageView) convertView.findViewById(R.id.istrueImageView);
				viewHolder.friend_role = (TextView) convertView.findViewById(R.id.friend_role);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.friend_role.setText(item);
			if(this.item!=null&&this.item.equals(item)){
				viewHolder.friend_role.setTextColor(Color.rgb(255, 175, 50));
				viewHolder.istrueImageView.setVisibility(View.VISIBLE);
			}else{
				viewHolder.friend_role.setTextColor(Color.rgb(0, 0, 0));
				viewHolder.istrueImageView.setVisibility(View.GONE);
			}
			return convertView;
		}

	}

	/**
	 * Holds the two child views of one grid cell so findViewById runs only when the cell is first
	 * inflated.
	 */
	class ViewHolder {
		ImageView istrueImageView;
		TextView friend_role;
	}

	@Override
	public void releaseMemory() {
		
	}

}
