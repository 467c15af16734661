/*
 * Collects the basic details of a new contest. Each row opens an entry screen for a result; the
 * returned text is shown in its view and copied into the CreateGame object cg. The prize grid is
 * rebuilt from the local addprize table. Values go out through one shared bundle and come back
 * through onActivityResult, keyed by the "type" extra. The next button moves on only once sponsor,
 * title, contact name, mobile and email are set and at least one prize row exists. It then saves
 * cg through SharedPrefsUtil and opens the rules screen.
 */
package com.ixvonor.gushenjy.ui.newgame;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.PrizeAdapter;
import com.ixvonor.gushenjy.app.vo.CreateGame;
import com.ixvonor.gushenjy.app.vo.Prize;
import com.ixvonor.gushenjy.db.AddPrizeDB;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.wealthcenter.MTVActivity;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建比赛
 */
@ContentView(R.layout.activity_gameingformation)
public class GameInformationActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_meun)
	TextView title_meun;
	@ViewInject(R.id.game_sponsor)
	TextView game_sponsor;
	@ViewInject(R.id.contact_name)
	TextView contact_name;
	@ViewInject(R.id.contact_mobile)
	TextView contact_mobile;
	@ViewInject(R.id.contact_email)
	TextView contact_email;
	@ViewInject(R.id.game_title)
	TextView game_title;
	@ViewInject(R.id.game_intro)
	TextView game_intro;

	@ViewInject(R.id.PrizeGridView)
	GridView PrizeGridView;

	/**
	 * Holds the last "type" extra read from a returned result, which picks the field or refresh
	 * that onActivityResult handles.
	 */
	private String type = null;

	/**
	 * Current text values, sent back to the entry screen so it can prefill its input; each stays
	 * null until a value is returned.
	 */
	private String Game_sponsor = null;
	private String Contact_name = null;
	private String Contact_mobile = null;
	private String Contact_email = null;
	private String Game_title = null;
	private String Game_intro = null;

	/**
	 * One bundle is shared by every click handler and the prize click listener, so keys put by an
	 * earlier click stay in it and travel with later screens too.
	 */
	private Bundle bundle;
	/**
	 * Contest being built; its setters run only from onActivityResult and query, so the
	 * next-button check sees exactly what has come back so far.
	 */
	private CreateGame cg;
	/**
	 * Prize rows read by query(); the grid adapter and cg's prize list are both handed this same
	 * list object.
	 */
	private List<Prize> listpz;
	private PrizeAdapter adapter;

	@Override
	@OnClick({ R.id.click07, R.id.click06, R.id.click05, R.id.click04,
			R.id.click03, R.id.click02, R.id.click01, R.id.title_back,
			R.id.title_meun, R.id.submit })
	public void onClick(View v) {
		switch (v.getId()) {

		// Opens the prize screen without the shared bundle, so no Prize or "code" extra is passed,
		// unlike a grid item click.
		case R.id.click07:
			// 添加奖品
			openActivityResult(AddPrizeActivity.class);
			break;
		// Each text row sends its title, a type code from 1 to 6 and the current value; the same
		// type code comes back in the result and picks the field to fill.
		case R.id.click06:
			// 比赛介绍
			bundle.putString("Game_intro", Game_intro);
			bundle.putString("title", "比赛介绍");
			bundle.putString("type", "6");
			openActivityResult(MTVActivity.class, bundle);
			break;

		case R.id.click05:
			// 比赛名称
			bundle.putString("title", "比赛名称");
			bundle.putString("type", "5");
			bundle.putString("Game_title", Game_title);
			openActivityResult(InformationInputActivity.class, bundle);
			break;

		case R.id.click04:
			// 电子邮箱
			bundle.putString("title", "电子邮箱");
			bundle.putString("Contact_email", Contact_email);
			//small信息输入界面
			bundle.putString("type", "4");
			openActivityResult(InformationInputActivity.class, bundle);
			break;
		case R.id.click03:
			// 联系电话
			bundle.putString("Contact_mobile", Contact_mobile);

			bundle.putString("title", "联系电话");
			//small信息输入界面
			bundle.putString("type", "3");
			openActivityResult(InformationInputActivity.class, bundle);

			break;
		case R.id.click02:
			// 联系人
			bundle.putString("title", "联系人");

			//small信息输入界面
			bundle.putString("type", "2");
			bundle.putString("Contact_name", Contact_name);
			openActivityResult(InformationInputActivity.class, bundle);

			break;
		case R.id.click01:
			// 主办方名称
			// 证明是主办方
			bundle.putString("title", "主办方名称");

			bundle.putString("type", "1");
			bundle.putString("Game_sponsor", Game_sponsor);

			openActivityResult(InformationInputActivity.class, bundle);

			break;

		case R.id.title_back:
			finish();
			break;
		// Intro is not required here; the other five fields must each have come back in a result,
		// since only onActivityResult sets them on cg.
		case R.id.title_meun:
			//判断是不是走全全部搞定以后的再走下一步
			if (cg.getGame_sponsor() != null && cg.getGame_title() != null && cg.getContact_email() != null
					&&cg.getContact_mobile() !=null&&cg.getContact_name()!=null&&cg.getGame_sponsor()!=null) {
				//判断是否添加了奖品
				if(querys()){
					// cg, with the prize list query() gave it, is saved under the "CreateGame" key
					// so it outlives this screen, which finishes right after opening the rules
					// screen.
					SharedPrefsUtil sp = new SharedPrefsUtil(this);
					sp.sava("CreateGame", "CreateGame", cg);

					openActivityResult(GameInformationRulesActivity.class);
					finish();
				}else{
					MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast,
							"请添加奖品", 0);
				}

			} else {
				MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast,
						"请完善比赛信息", 0);
			}

			break;



		default:
			break;
		}
	}

	/**
	 * 判断有没有奖品
	 */
	private boolean querys(){
		// Only answers whether addprize has any row; the loop sets the flag on each row, so a
		// single row is enough for true.
		boolean hasPrize = false;
		AddPrizeDB addprizedb = new AddPrizeDB(this);
		SQLiteDatabase db = addprizedb.getReadableDatabase();
		// Null columns and no selection read every row and column of the table.
		Cursor c = db.query("addprize", null, null, null, null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				hasPrize= true;
			}
			c.close();
		}
		db.close();

		return  hasPrize;
	}



	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		title_name.setText("比赛基本信息");
		title_back.setImageResource(R.drawable.back_img);
		title_meun.setText("下一步");
		// Bundle, cg, list and adapter are created before query() runs, because query() writes
		// into all of them.
		bundle = new Bundle();
		cg = new CreateGame();
		listpz = new ArrayList<Prize>();
		adapter = new PrizeAdapter(this);
		PrizeGridView.setAdapter(adapter);
		PrizeGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		//显示出设置好的信息
		query();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The tapped position indexes straight into listpz, which lines up with the grid only
		// because query() hands the adapter that same list.
		this.PrizeGridView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						Prize p = listpz.get(position);
						// The tapped Prize and an update code go into the shared bundle, and both
						// keys stay there for later clicks that send the bundle.
						bundle.putSerializable("Prize", p);
						bundle.putString("code", "update");
						openActivityResult(AddPrizeActivity.class, bundle);
					}
				});

	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only data is checked and the result code is ignored; a screen closed with its back
		// button returns no data, so every field keeps its old value.
		if (data != null) {
			type = data.getStringExtra("type");
			// Each field case sets the kept string, the shown text and cg from one extra; e.g.
			// type "3" with "Contact_mobile" fills contact_mobile and cg's mobile.
			if (type.equals("1")) {
				Game_sponsor = data.getStringExtra("Game_sponsor");
				game_sponsor.setText(data.getStringExtra("Game_sponsor"));
				cg.setGame_sponsor(game_sponsor.getText().toString());
			}
			if (type.equals("2")) {
				Contact_name = data.getStringExtra("Contact_name");
				contact_name.setText(data.getStringExtra("Contact_name"));
				cg.setContact_name(contact_name.getText().toString());
			}
			if (type.equals("3")) {
				Contact_mobile = data.getStringExtra("Contact_mobile");
				contact_mobile.setText(data.getStringExtra("Contact_mobile"));
				cg.setContact_mobile(contact_mobile.getText().toString());
			}
			if (type.equals("4")) {
				Contact_email = data.getStringExtra("Contact_email");
				contact_email.setText(data.getStringExtra("Contact_email"));
				cg.setContact_email(contact_email.getText().toString());
			}
			if (type.equals("5")) {
				Game_title = data.getStringExtra("Game_title");
				game_title.setText(data.getStringExtra("Game_title"));
				cg.setGame_title(game_title.getText().toString());
			}
			if (type.equals("6")) {
				Game_intro = data.getStringExtra("Game_intro");
				game_intro.setText(data.getStringExtra("Game_intro"));
				cg.setGame_intro(game_intro.getText().toString());
			}
			// 获得数据库里面的数据
			if (type.equals("7")) {
				// The list is replaced before query() because query() appends to listpz; keeping
				// the old list would show each prize twice.
				listpz = new ArrayList<Prize>();
				query();
			}
			// 去获取数据
			if (type.equals("delete")) {
				listpz = new ArrayList<Prize>();
				query();
			}
			// 去获取数据
			if (type.equals("update")) {
				listpz = new ArrayList<Prize>();
				query();
			}

		}

	}

	@Override
	public void releaseMemory() {

	}

	private void query() {
		// Turns each addprize row into a Prize, appends it to listpz and hands the list to the
		// adapter and cg; e.g. two rows give a grid and prize list of two.
		boolean isdate = false;
		// 去获得数据库的数据
		AddPrizeDB addprizedb = new AddPrizeDB(this);
		SQLiteDatabase db = addprizedb.getReadableDatabase();
		Cursor c = db.query("addprize", null, null, null, null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				isdate = true;
				String title = c.getString(c.getColumnIndex("title"));
				String type = c.getString(c.getColumnIndex("type"));
				String prize = c.getString(c.getColumnIndex("prize"));
				String image = c.getString(c.getColumnIndex("image"));
				String rank = c.getString(c.getColumnIndex("rank"));
				String imagePath = c.getString(c.getColumnIndex("imagePath"));

				// The integer id column is stored on Prize as a string.
				int ids = c.getInt(c.getColumnIndex("id"));
				Prize p = new Prize();
				p.setId(ids + "");
				p.setTitle(title);
				p.setType(type);
				p.setPrize(prize);
				p.setImage(image);
				p.setImagePath(imagePath);
				p.setRank(rank);
				listpz.add(p);
				adapter.update(listpz);
				/**
				 * 放入到比赛信息中
				 */
				cg.setPrizeList(listpz);

			}
			c.close();
		}
		// 证明数据为空
		if (!isdate) {
			// With no rows the grid is cleared with a fresh empty list, while cg's prize list is
			// left as it was.
			listpz = new ArrayList<Prize>();
			adapter.update(listpz);
		}
		// 关闭了数据库
		db.close();
	}
	

}
