/*
 * Lists the sub-menu entries of the SuperMenuEntity passed in the "entity" extra, under a
 * non-selectable header that shows the super-menu name. Tapping a row hands that entry to the
 * adapter. When getView redraws the matching row, it copies the entry's name into the entity,
 * returns the entity as the result with RESULT_OK and finishes. Tapping the header text returns
 * RESULT_OK with intentAction as it stands.
 */
package com.ixvonor.gushenjy.ui.simulate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lyn.wkxannotationlib.app.LynActivityManager;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.entity.SubMenuEntity;
import com.ixvonor.gushenjy.entity.SuperMenuEntity;

@SuppressLint("InflateParams")
public class SubListMenuTypeActivity extends Activity {

	TextView submit;
	TextView cloce;
	private ListView listMenu;
	private LayoutInflater inflater;
	private View headview;
	private TextView headviewStr;

	private SuperMenuEntity entity;
	private MenuTypeAdapter adapter;
	/**
	 * The result Intent is reused for both exits; it gains the "entity" extra only when a
	 * selection is drawn.
	 */
	private Intent intentAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		LynActivityManager.getScreenManager().pushActivity(this);
		setContentView(R.layout.activity_listmenutype);

		cloce = (TextView) findViewById(R.id.cloce);
		submit = (TextView) findViewById(R.id.submit);
		// The submit and close views of this layout are not used here.
		submit.setVisibility(View.GONE);
		cloce.setVisibility(View.GONE);

		listMenu = (ListView) findViewById(R.id.listMenu);
		inflater = LayoutInflater.from(this);
		headview = inflater.inflate(R.layout.headview_title, null);
		headviewStr = (TextView) headview.findViewById(R.id.headstr);
		// isSelectable false keeps the header out of item clicks, but it still takes list position
		// 0.
		listMenu.addHeaderView(headview, null, false);

		// The "entity" extra is required; the header text and every row come from it.
		entity = (SuperMenuEntity) getIntent().getExtras().getSerializable(
				"entity");
		headviewStr.setText(entity.getSuperMenuName());
		adapter = new MenuTypeAdapter(this);
		// A null sub entry means no row matches, so the first draw only lists the names. update
		// must come before setAdapter because getCount reads superMenuEntity.
		adapter.update(null, entity);
		listMenu.setAdapter(adapter);
		intentAction = new Intent();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listeners are set in onResume, each time replacing the previous ones.
		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position is offset by one because of the header view
				SubMenuEntity subEntity = (SubMenuEntity) entity
						.getListSubMenuEntities().get(position - 1);
				// For example, tapping the second row gives position 2 and entry 1;
				// notifyDataSetChanged makes the list redraw, and drawing that row ends the
				// activity.
				adapter.update(subEntity, entity);
			}
		});

		headviewStr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If no row was chosen, the result carries no extras.
				SubListMenuTypeActivity.this.setResult(Activity.RESULT_OK,
						intentAction);
				SubListMenuTypeActivity.this.finish();
			}
		});

	}

	class MenuTypeAdapter extends BaseAdapter {
		private SubMenuEntity subentity;
		private SuperMenuEntity superMenuEntity;
		private LayoutInflater inflater;

		class ViewHolder {
			TextView subMenuTextView;
			TextView supermenuStr02;
			TextView menuStr01;
			ImageView subMenuImageView;
			RelativeLayout superMenu;
			RelativeLayout subMenu;

		}

		public MenuTypeAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update(SubMenuEntity subentity, SuperMenuEntity entity) {
			this.subentity = subentity;
			superMenuEntity = entity;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return this.superMenuEntity.getListSubMenuEntities().size();
		}

		@Override
		public Object getItem(int posiiton) {
			return this.superMenuEntity.getListSubMenuEntities().get(posiiton);
		}

		@Override
		public long getItemId(int position) {

			// Row ids are simply positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflated rows keep a ViewHolder in their tag, so recycled rows skip the findViewById
			// lookups.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.superlistmenu_itme,
						null);
				viewHolder.superMenu = (RelativeLayout) convertView
						.findViewById(R.id.superMenu);
				viewHolder.subMenu = (RelativeLayout) convertView
						.findViewById(R.id.subMenu);
				viewHolder.supermenuStr02 = (TextView) convertView
						.findViewById(R.id.supermenuStr02);
				viewHolder.menuStr01 = (TextView) convertView
						.findViewById(R.id.menuStr01);
				viewHolder.subMenuTextView = (TextView) convertView
						.findViewById(R.id.subMenuTextView);

				viewHolder.subMenuImageView = (ImageView) convertView
						.findViewById(R.id.subMenuImageView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();

			}
			// The row layout has super- and sub-menu parts; only the sub part is shown here.
			viewHolder.superMenu.setVisibility(View.GONE);
			viewHolder.subMenu.setVisibility(View.VISIBLE);
			viewHolder.subMenuTextView
					.setText(((SubMenuEntity) superMenuEntity
							.getListSubMenuEntities().get(position))
							.getSubMenuName());

			// once the selected item is drawn, return it as the result
			if (subentity != null
					&& subentity.equals(superMenuEntity
							.getListSubMenuEntities().get(position))) {
				viewHolder.subMenuImageView.setVisibility(View.VISIBLE);
				// Matching uses SubMenuEntity.equals; the activity's entity is changed in place,
				// with its sub-menu name set to the chosen one, before it is returned.
				SubListMenuTypeActivity.this.entity.setSubMenuName(subentity
						.getSubMenuName());

				Bundle bundle = new Bundle();
				bundle.putSerializable("entity",
						SubListMenuTypeActivity.this.entity);
				intentAction.putExtras(bundle);
				SubListMenuTypeActivity.this.setResult(Activity.RESULT_OK,
						intentAction);
				SubListMenuTypeActivity.this.finish();

			}

			return convertView;
		}
	}

}
