/*
 * Shows a list of game filter groups and returns the sub-options the user picked. The group data
 * is a JSON string cached in shared preferences under file and key "game"; when it is missing or
 * "-1", it is fetched by request, and either way getsuperMenu parses it into up to four
 * SuperMenuEntity groups for MenuTypeAdapter. Tapping a group opens SubListMenuTypeActivity for a
 * result. onActivityResult keeps one pick per group in addStr and marks the pick on its row.
 * Submit hands addStr back to the caller in the result intent, with a target activity chosen by
 * the "code" extra.
 */
package com.ixvonor.gushenjy.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.vo.game;
import com.ixvonor.gushenjy.entity.SubMenuEntity;
import com.ixvonor.gushenjy.entity.SuperMenuEntity;
import com.ixvonor.gushenjy.ui.simulate.SimulateHomeActivity;
import com.ixvonor.gushenjy.ui.simulate.SimulateIndexActivity;
import com.ixvonor.gushenjy.ui.simulate.SubListMenuTypeActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.SharedPrefsUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@ContentView(R.layout.activity_listmenutype)
public class ListMenuTypeActivty  extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.listMenu)
    ListView listMenu;
    @ViewInject(R.id.cloce)
    TextView cloce;
    @ViewInject(R.id.submit)
    TextView submit;
    @ViewInject(R.id.button_lly01)
    LinearLayout button_lly01;
    @ViewInject(R.id.button_lly02)
    LinearLayout button_lly02;
    /**
     * Taken from the launching intent's "code" extra. Submit compares it with "1", "2" and "3" to
     * choose the target class.
     */
    private String code = null;
    private MenuTypeAdapter adapter;
    /**
     * The group row last tapped; it is passed whole to the sub-list activity.
     */
    private SuperMenuEntity entity;
    private SharedPrefsUtil spPrefsUtil = null;
    /**
     * Filled by getsuperMenu. Row clicks index into it by position, so it has to match what the
     * adapter shows.
     */
    private List<SuperMenuEntity> listSuperMenu;
    /**
     * The result intent, made in onPreOnCreate and filled on submit.
     */
    Intent intentAction= null;
    /**
     * Picked sub-menu names, at most one per group, in the order they were picked.
     */
    private List<String> addStr=null;
    @OnClick({R.id.submit, R.id.cloce})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // For code "1" the target is SimulateIndexActivity and no code is put in the bundle.
            // For "2" and "3" the target is SimulateHomeActivity, and the code is passed along as
            // "code".
            case R.id.submit:
                Bundle bundle = new Bundle();
                if(code.equals("1"))
                    intentAction.setClass(this,SimulateIndexActivity.class);
                if(code.equals("2"))
                {
                    bundle.putString("code", "2");
                    intentAction.setClass(this,SimulateHomeActivity.class);
                }

                if(code.equals("3"))
                {
                    bundle.putString("code", "3");
                    intentAction.setClass(this,SimulateHomeActivity.class);
                }
                // The picks travel as a Serializable list under "game". addStr is an ArrayList, so
                // the cast holds.
                bundle.putSerializable("game", (Serializable) addStr);
                intentAction.putExtras(bundle);
                // The result code is always 0, and the caller gets the picks from the extras.
                this.setResult(0, intentAction);
                finish();
                break;

            case R.id.cloce:
                // Closes the screen without calling setResult, so the caller receives no pick
                // list.
                finish();
                break;
        }
    }
    @Override
    public void releaseMemory() {

    }

    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {

        intentAction = new Intent();
        code = this.getIntent().getStringExtra("code");/** 获取Intent中的传递的数据* */
        addStr = new ArrayList<String>();
        //获取比赛选项
        spPrefsUtil = new SharedPrefsUtil(this);
        // Cached under file "game" and key "game". Null means never fetched and "-1" a failed
        // fetch; either way a request is made. Any other value is parsed.
        String result = (String) spPrefsUtil.readObject("game", "game");
        // When the fetch is needed, request runs on a new thread, and the menu is built later in
        // its success callback.
        if (result == null || result.equals("-1")){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    request();
                }
            }).start();
        }else {
            getsuperMenu(result);
        }

        // Groups come from getsuperMenu, so each one always has a sub-list, possibly empty. A row
        // without one would be ignored.
        listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle = new Bundle();
                entity = listSuperMenu.get(position);
                if (entity.getListSubMenuEntities() != null) {
                    bundle.putSerializable("entity", entity);
                    openActivityResult(SubListMenuTypeActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Posts the three form fields and expects a JSON object whose "code" and "data" entries are
     * both present.
     */
    private void request(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("do","get_select");
        params.put("module","moni");
        params.put("select_type","game");
        client.post("http://open.service.example/api/app", params, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The "data" value is kept as a string. It is cached unchanged and parsed again by
                // getsuperMenu.
                Map<String, Object> map = JsonUtil.getMapForJson(content);
                String code = map.get("code").toString();
                String data = map.get("data").toString();
                // On success the data is cached and shown. Any other code caches "-1", so the next
                // open asks again.
                if (code.equals("1")) {
                    spPrefsUtil.sava("game", "game", data);
                    getsuperMenu(data);
                }else{
                    spPrefsUtil.sava("game", "game", "-1");
                }
            }
        });
    }


    /**
     * Builds the groups in a fixed order with ids 1 to 4, one for each of "game_event",
     * "game_progress", "game_creator" and "game_type" that is present. Example: with only
     * "game_event" and "game_type" the list holds two groups, ids 1 and 4, in that order. A "-1"
     * input skips the parse and leaves the list empty with no adapter set.
     */
    private void getsuperMenu(String result){
        listSuperMenu = new ArrayList<SuperMenuEntity>();
        List<SubMenuEntity> listSubMenu;
        SuperMenuEntity suEntity;
        Gson gson;
        Type listType;
        String resultMapStr;
        List<game> users ;
        Iterator iterator;
        //解析数据
        listType = new TypeToken<List<game>>() {
        }.getType();
        gson = new Gson();
        if (!result.equals("-1")){
            Map<String, Object> resultMap = JsonUtil.getMapForJson(result);
            Log.v("out_info",resultMap.toString()+"|resultMap");
            //比赛内容
            if (resultMap.get("game_event") != null){
                resultMapStr = resultMap.get("game_event").toString();
                listSubMenu = new ArrayList<SubMenuEntity>();
                suEntity = new SuperMenuEntity();
                suEntity.setId(1);
                suEntity.setSuperMenuName("比赛内容");
                listSuperMenu.add(suEntity);
                // Gson reads the entry's text as a JSON array of game objects. Only each name is
                // copied, into a SubMenuEntity, keeping array order.
                users = gson.fromJson(resultMapStr , listType);
                iterator = users.iterator();
                SubMenuEntity subMenuEntity;
                while (iterator.hasNext()) {
                    game game = (game) iterator.next();
                    subMenuEntity = new SubMenuEntity();
                    subMenuEntity.setSubMenuName(game.getName());
                    listSubMenu.add(subMenuEntity);
                }
                suEntity.setListSubMenuEntities(listSubMenu);
            }
            //比赛状态
            if (resultMap.get("game_progress") != null){
                // Same steps as above for the id 2 group.
                resultMapStr = resultMap.get("game_progress").toString();
                listSubMenu = new ArrayList<SubMenuEntity>();
                suEntity = new SuperMenuEntity();
                suEntity.setId(2);
                suEntity.setSuperMenuName("比赛状态");
                listSuperMenu.add(suEntity);
                users = gson.fromJson(resultMapStr , listType);
                iterator = users.iterator();
                SubMenuEntity subMenuEntity;
                while (iterator.hasNext()) {
                    game game = (game) iterator.next();
                    subMenuEntity = new SubMenuEntity();
                    subMenuEntity.setSubMenuName(game.getName());
                    listSubMenu.add(subMenuEntity);
                }
                suEntity.setListSubMenuEntities(listSubMenu);
            }
            //比赛模式
            if (resultMap.get("game_creator") != null){
                // Same steps for the id 3 group.
                resultMapStr = resultMap.get("game_creator").toString();
                listSubMenu = new ArrayList<SubMenuEntity>();
                suEntity = new SuperMenuEntity();
                suEntity.setId(3);
                suEntity.setSuperMenuName("比赛模式");
                listSuperMenu.add(suEntity);
                users = gson.fromJson(resultMapStr , listType);
                iterator = users.iterator();
                SubMenuEntity subMenuEntity;
                while (iterator.hasNext()) {
                    game game = (game) iterator.next();
                    subMenuEntity = new SubMenuEntity();
                    subMenuEntity.setSubMenuName(game.getName());
                    listSubMenu.add(subMenuEntity);
                }
                suEntity.setListSubMenuEntities(listSubMenu);
            }
            //比赛性质
            if (resultMap.get("game_type") != null){
                // Same steps for the id 4 group.
                resultMapStr = resultMap.get("game_type").toString();
                listSubMenu = new ArrayList<SubMenuEntity>();
                suEntity = new SuperMenuEntity();
                suEntity.setId(4);
                suEntity.setSuperMenuName("比赛性质");
                listSuperMenu.add(suEntity);
                users = gson.fromJson(resultMapStr , listType);
                iterator = users.iterator();
                SubMenuEntity subMenuEntity;
                while (iterator.hasNext()) {
                    game game = (game) iterator.next();
                    subMenuEntity = new SubMenuEntity();
                    subMenuEntity.setSubMenuName(game.getName());
                    listSubMenu.add(subMenuEntity);
                }
                suEntity.setListSubMenuEntities(listSubMenu);
            }

            // A new adapter is made for each parse, starting with no selected entry.
            adapter = new MenuTypeAdapter(ListMenuTypeActivty.this);
            adapter.update(listSuperMenu, null);
            listMenu.setAdapter(adapter);
        }
    }



    /**
     * One row per group. Each row shows the group name and, on the row matching the last returned
     * pick, that pick's sub-menu name.
     */
    class MenuTypeAdapter extends BaseAdapter {
        private List<SuperMenuEntity> superMenuEntity = new ArrayList<SuperMenuEntity>();// 所有菜单项
        private LayoutInflater inflater;
        private SuperMenuEntity entity;

        /***
         * 构造函数
         */
        public MenuTypeAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /***
         * 更新菜单数据及选中项
         */
        public void update(List<SuperMenuEntity> superMenuEntity,SuperMenuEntity entity) {
            this.superMenuEntity = superMenuEntity;
            this.entity = entity;
            notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            return superMenuEntity.size();
        }

        @Override
        public Object getItem(int position) {
            return superMenuEntity.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Rows are reused through ViewHolder, which is stored as the view's tag, so
            // findViewById runs only when a row is first inflated.
            final SuperMenuEntity menuEntity = (SuperMenuEntity) superMenuEntity.get(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.superlistmenu_itme, null);
                viewHolder.superMenu = (RelativeLayout) convertView.findViewById(R.id.superMenu);
                viewHolder.subMenu = (RelativeLayout) convertView.findViewById(R.id.subMenu);
                viewHolder.supermenuStr02 = (TextView) convertView.findViewById(R.id.supermenuStr02);
                viewHolder.menuStr01 = (TextView) convertView.findViewById(R.id.menuStr01);
                viewHolder.subMenuTextView = (TextView) convertView.findViewById(R.id.subMenuTextView);
                viewHolder.subMenuImageView = (ImageView) convertView.findViewById(R.id.subMenuImageView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The inline sub-menu area is always hidden; sub-options open in a separate activity.
            viewHolder.subMenu.setVisibility(View.GONE);
            viewHolder.menuStr01.setText(menuEntity.getSuperMenuName());
            if (entity != null) {
                // Rows are matched by group name, not by position or id.
                if (entity.getSuperMenuName().equals(superMenuEntity.get(position).getSuperMenuName())) {
                    viewHolder.supermenuStr02.setText(entity.getSubMenuName());
                }
            }

            return convertView;
        }

        class ViewHolder {
            TextView menuStr01;
            TextView supermenuStr02;
            TextView subMenuTextView;
            ImageView subMenuImageView;
            RelativeLayout superMenu;
            RelativeLayout subMenu;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (data==null || data.getExtras()==null){return;}
        // Example: addStr is ["A","B"] and "A" belongs to this group. A new pick "C" first removes
        // "A", then appends "C", giving ["B","C"].
        SuperMenuEntity entity=(SuperMenuEntity) data.getExtras().getSerializable("entity");
        // An earlier pick in the same group gives way to this one.
        for (SubMenuEntity sub : entity.getListSubMenuEntities()) {
            addStr.remove(sub.getSubMenuName());
        }
        // Picking "未开始" only clears the group's earlier pick and adds nothing.
        if (!entity.getSubMenuName().equals("未开始")){
            addStr.add(entity.getSubMenuName());
            // Deduplicated after every add.
            removeDuplicateWithOrder(addStr);
        }
        // Redraws with this pick marked on its group row.
        adapter.update(listSuperMenu,entity);
    }

    /**
     * List 去重，保留原有顺序
     */
    public static void removeDuplicateWithOrder(List list) {
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            Object element = iter.next();
            if (set.add(element)) {
                newList.add(element);
            }
        }
        // The list is refilled in place, so the caller's reference (addStr here) sees the result.
        list.clear();
        list.addAll(newList);
    }
}
