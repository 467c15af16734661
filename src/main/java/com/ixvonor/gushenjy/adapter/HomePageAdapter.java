/*
 * Supplies home-page list rows from HomeListEntity records, inflating home_page_item_view only for
 * a fresh row and caching its child views in a HomePageSgridHolder kept as the row's tag. getView
 * fills the shared fields (avatar, name, location and annualized rate) and then hands the holder
 * to one of two binders chosen by the signed-in user. bindDemandView runs when
 * FileManagement.getUser() has role "1", and bindDefaultView runs when no user is signed in or the
 * role is anything else. The two binders differ in the rate label text, the fourth badge's
 * drawable and whether the fifth badge can show.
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
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.HomeListEntity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.Tools;
import com.ixvonor.gushenjy.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends BaseAdapter {

	Context context;
	/**
	 * Holds the same list reference the caller passed in, so the caller's later changes appear
	 * after notifyDataSetChanged.
	 */
	List<HomeListEntity> list;

	public HomePageAdapter(Context context, ArrayList<HomeListEntity> list) {
		this.context = context;
		this.list = list;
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
		// The position doubles as the id, so ids shift when records are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeListEntity bean = list.get(position);
		HomePageSgridHolder holder = null;

		// Inflation and lookup happen only for a fresh row; a recycled row gets its holder back
		// from the tag set below.
		if (convertView == null) {
			convertView = Utils
					.LoadXmlView(context, R.layout.home_page_item_view);
			holder = new HomePageSgridHolder();

			ViewUtils.inject(holder, convertView);

			convertView.setTag(holder);
		} else {
			holder = (HomePageSgridHolder) convertView.getTag();
		}
		ImageUtils.loadImage(Tools.getPhotoOption(), holder.user_head_portrait,bean.getUsericon(), null);
		holder.home_page_name.setText(bean.getUsername());
		// Joins province, city and district with single spaces; a null part appears as the text
		// "null" through string concatenation.
		holder.home_page_address.setText(bean.getResideprovince() + " "
				+ bean.getResidecity() + " " + bean.getResidedist());

		// Rejects both a null reference and the literal text "null", and clears the field
		// otherwise, so a recycled row never keeps the previous record's rate.
		if (bean.getNianhua() != null && !bean.getNianhua().equals("null"))
			holder.home_page_shouyilv.setText(bean.getNianhua());
		else
			holder.home_page_shouyilv.setText("");
		// A missing user and any role other than "1" both fall through to the default layout; for
		// example, role "2" goes to bindDefaultView.
		if (FileManagement.getUser() == null) {
			bindDefaultView(holder, bean);
		} else if (FileManagement.getUser().getRole().equals("1")) {
			bindDemandView(holder, bean);
		} else {
			bindDefaultView(holder, bean);
		}

		return convertView;
	}

	/**
	 * Layout for role "1": the fifth badge is always hidden and the fourth badge uses
	 * home_index_item_img_seven. A badge hides when its value is empty or equals its marker
	 * ("null" for mobile, "0" for the flags). Because equals is called on the returned strings,
	 * the getters must not return null.
	 */
	private void bindDemandView(HomePageSgridHolder holder, HomeListEntity bean) {
		holder.home_page_shouyilv_text.setText("需求年化收益率：");
		holder.home_page_img_five.setVisibility(View.GONE);

		if (bean.getMobile().equals("") || bean.getMobile().equals("null"))
			holder.home_page_img_one.setVisibility(View.GONE);
		else
			holder.home_page_img_one.setVisibility(View.VISIBLE);
		if (bean.getIs_idcard().equals("") || bean.getIs_idcard().equals("0"))
			holder.home_page_img_two.setVisibility(View.GONE);
		else
			holder.home_page_img_two.setVisibility(View.VISIBLE);
		if (bean.getIs_edu().equals("") || bean.getIs_edu().equals("0"))
			holder.home_page_img_three.setVisibility(View.GONE);
		else
			holder.home_page_img_three.setVisibility(View.VISIBLE);
		// The drawable is set on every bind because a recycled row may still carry the other
		// layout's image.
		holder.home_page_img_four.setImageResource(R.drawable.home_index_item_img_seven);
		if (bean.getIs_money().equals("") || bean.getIs_money().equals("0"))
			holder.home_page_img_four.setVisibility(View.GONE);
		else
			holder.home_page_img_four.setVisibility(View.VISIBLE);

		if (bean.getIs_peixun().equals("") || bean.getIs_peixun().equals("0"))
			holder.home_page_img_six.setVisibility(View.GONE);
		else
			holder.home_page_img_six.setVisibility(View.VISIBLE);
	}

	/**
	 * Layout for no user or a role other than "1": the fourth badge uses home_index_item_img_four
	 * and the fifth badge follows is_work.
	 */
	private void bindDefaultView(HomePageSgridHolder holder, HomeListEntity bean) {
		holder.home_page_shouyilv_text.setText("年化收益率：");
		// The is_work check below sets this badge's final visibility; for example, is_work "0"
		// leaves it GONE.
		holder.home_page_img_five.setVisibility(View.VISIBLE);

		if (bean.getMobile().equals("") || bean.getMobile().equals("null"))
			holder.home_page_img_one.setVisibility(View.GONE);
		else
			holder.home_page_img_one.setVisibility(View.VISIBLE);
		if (bean.getIs_idcard().equals("") || bean.getIs_idcard().equals("0"))
			holder.home_page_img_two.setVisibility(View.GONE);
		else
			holder.home_page_img_two.setVisibility(View.VISIBLE);
		if (bean.getIs_edu().equals("") || bean.getIs_edu().equals("0"))
			holder.home_page_img_three.setVisibility(View.GONE);
		else
			holder.home_page_img_three.setVisibility(View.VISIBLE);
		holder.home_page_img_four.setImageResource(R.drawable.home_index_item_img_four);
		if (bean.getIs_money().equals("") || bean.getIs_money().equals("0"))
			holder.home_page_img_four.setVisibility(View.GONE);
		else
			holder.home_page_img_four.setVisibility(View.VISIBLE);
		
		// Only this layout reads is_work; bindDemandView keeps the fifth badge hidden whatever the
		// flag holds.
		if (bean.getIs_work().equals("") || bean.getIs_work().equals("0"))
			holder.home_page_img_five.setVisibility(View.GONE);
		else
			holder.home_page_img_five.setVisibility(View.VISIBLE);
		if (bean.getIs_peixun().equals("") || bean.getIs_peixun().equals("0"))
			holder.home_page_img_six.setVisibility(View.GONE);
		else
			holder.home_page_img_six.setVisibility(View.VISIBLE);
	}

	class HomePageSgridHolder {
		@ViewInject(R.id.user_head_portrait)
		public RoundImageView user_head_portrait;

		@ViewInject(R.id.home_page_name)
		public TextView home_page_name;

		@ViewInject(R.id.home_page_address)
		public TextView home_page_address;

		@ViewInject(R.id.home_page_shouyilv_text)
		public TextView home_page_shouyilv_text;

		@ViewInject(R.id.home_page_shouyilv)
		public TextView home_page_shouyilv;

		@ViewInject(R.id.home_page_img_one)
		public ImageView home_page_img_one;

		@ViewInject(R.id.home_page_img_two)
		public ImageView home_page_img_two;

		@ViewInject(R.id.home_page_img_three)
		public ImageView home_page_img_three;

		@ViewInject(R.id.home_page_img_four)
		public ImageView home_page_img_four;

		@ViewInject(R.id.home_page_img_five)
		public ImageView home_page_img_five;

		@ViewInject(R.id.home_page_img_six)
		public ImageView home_page_img_six;
	}

}
