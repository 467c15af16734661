/*
 * Shows one of two paged lists, chosen by the intent extra "type". When it is "1", it loads the
 * current user's orders for one stock code from the query module and shows them with
 * ContentAdapter. Otherwise it loads a ranking of users from the moni rank call and shows it with
 * the inner SubscribeAdapter. Tapping a ranking row opens FriendOtherIndexActivity, and the user
 * and string it returns are handed back to that adapter. Both loaders append each parsed page to a
 * list held by the activity and then pass that list to the adapter. Pull-to-refresh clears the
 * list and reloads page 1, while load-more asks for the next page from a counter kept in
 * MyListener.
 */
package com.ixvonor.gushenjy.ui.simulate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.ixvonor.gushenjy.adapter.ContentAdapter;
import com.ixvonor.gushenjy.app.vo.CancellationsStocks;
import com.ixvonor.gushenjy.app.vo.RankTmp;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.friend.FriendOtherIndexActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;
import com.ixvonor.gushenjy.widget.PullableGridView;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 撤单委托
 */
@ContentView(R.layout.activity_content)
public class ContentActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.title_back)
    ImageView title_back;

    @ViewInject(R.id.title_name)
    TextView  title_name;

    @ViewInject(R.id.content_view)
    PullableGridView listGridView;

    @ViewInject(R.id.refresh_view)
    PullToRefreshLayout refresh_view;

    /**
     * Picks the mode for the whole screen: "1" means the order list, and any other value means the
     * ranking list. It is read again in each refresh and load-more callback.
     */
    private String type           = null;
    private String code           = null;
    /**
     * pm and count are taken from the inner ranking response on every successful page.
     */
    private String pm             = null;
    private String count          = null;
    private ContentAdapter adapter;
    /**
     * Only one of these two lists is created, depending on the mode. Each one grows across pages
     * until a refresh clears it.
     */
    private List<CancellationsStocks> list;
    private List<RankTmp> listRankTmp;
    /**
     * Shared by every response handler and overwritten each time. The ranking and relation
     * handlers first store the outer envelope in it and then the inner data object.
     */
    private Map<String, Object> resultMap = null;
    private SubscribeAdapter subscribeAdapter;
    private String game_id ;

    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {

        // getExtras() must be non-null and must carry "type"; otherwise the equals call below
        // throws a NullPointerException.
        this.type = this.getIntent().getExtras().getString("type");
        if (type.equals("1")) {
            game_id = this.getIntent().getExtras().getString("game_id");
            this.code = this.getIntent().getExtras().getString("code");
            list = new ArrayList<CancellationsStocks>();
            adapter = new ContentAdapter(ContentActivity.this, 1);
            listGridView.setAdapter(adapter);
            // Loads the first page at once; later pages come only from MyListener.
            reqeust(1);
        } else {
            listRankTmp = new ArrayList<RankTmp>();
            subscribeAdapter = new SubscribeAdapter(ContentActivity.this);
            listGridView.setAdapter(subscribeAdapter);
            // Sets a one-pixel gap between ranking rows.
            listGridView.setVerticalSpacing(1);
            this.getIntent().getExtras();
            game_id = this.getIntent().getExtras().getString("game_id");
            requestuserCount(1);

            // The position indexes listRankTmp, which is the same list the adapter was given, so
            // rows and data stay aligned. Request code 0 routes the reply to onActivityResult.
            listGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // 把选中用户的信息传给主页
                    Bundle bundle = new Bundle();
                    RankTmp rt = listRankTmp.get(position);
                    Intent intent = new Intent(ContentActivity.this, FriendOtherIndexActivity.class);
                    bundle.putSerializable("RankTmp", rt);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                }

            });
        }
        // The title extra and the back icon apply to both modes.
        String title = this.getIntent().getExtras().getString("title");
        title_name.setText(title);
        title_back.setImageResource(R.drawable.back_img);
        // The listener keeps its own page counter, starting at 1 to match the initial request.
        refresh_view.setOnRefreshListener(new MyListener());

    }

    /**
     * Fetches one ranking page of 20 rows. The parameters are serialized with params.toString()
     * into the URL query, and the POST is sent without a separate body.
     */
    private void requestuserCount(int page) {
        showProgressDialog();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("module", "moni");
        params.put("uid", FileManagement.getUser().getUid());
        params.put("page", String.valueOf(page));
        params.put("pagesize", "20");
        params.put("do", "rank");
        if(game_id!=null){
            params.put("game_id", game_id);
        }
        // 同时返回关注信息
        params.put("get_relation", "1");

        String url = "http://open.stockgame.example/api/app?" + params.toString();
        client.post(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                closeProgressDialog();
                // A "code" of "1" marks success. Here "data" is itself a JSON string, so it is
                // parsed a second time below. Any data text containing "msg", such as
                // {"msg":"..."}, is treated as a message with no rows, and the list is left
                // unchanged.
                resultMap = JsonUtil.getMapForJson(content);
                if (resultMap.get("code").toString().equals("1")) {
                    // data 本身又是一个json字符串
                    String result = resultMap.get("data").toString();
                    if (result.indexOf("msg") != -1) {
                        return;
                    }
                    resultMap = JsonUtil.getMapForJson(result);
                    // The inner object supplies pm and count, and its "datas" entry holds the row
                    // array.
                    pm = resultMap.get("pm").toString();
                    count = resultMap.get("count").toString();
                    //最终想要的那部分json字符串
                    result = resultMap.get("datas").toString();

                    // The anonymous TypeToken subclass keeps the generic type List<RankTmp>, so
                    // Gson builds RankTmp objects instead of generic maps.
                    Type listType = new TypeToken<List<RankTmp>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<RankTmp> users = gson.fromJson(result, listType);
                    // Rows are appended so that load-more adds to what is shown; only refresh
                    // empties the list first.
                    for (RankTmp data : users) {
                        listRankTmp.add(data);
                    }

                    // Hands over the list reference itself, which the adapter then keeps.
                    subscribeAdapter.update(listRankTmp);

                }
            }
        });
    }

    @Override
    public void releaseMemory() {

    }

    /**
     * Handles clicks through both the annotation and the listener interface. Only the back button
     * has an effect, and it closes the screen.
     */
    @OnClick(R.id.title_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Each callback posts an empty message with a 1000 ms delay to a Handler on the calling
     * thread's Looper and does its work when the message arrives. The finish signal to the layout
     * is sent right after the request starts, not after its response arrives.
     */
    private class MyListener implements PullToRefreshLayout.OnRefreshListener {
        private int page = 1;

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Resets the counter so the next load-more asks for page 2.
                    page = 1;
                    if (type.equals("1")) {
                        list.clear();
                        reqeust(1);
                    } else {
                        // In ranking mode the adapter is told at once, so the old rows disappear
                        // before the new page arrives.
                        listRankTmp.clear();
                        subscribeAdapter.notifyDataSetChanged();
                        requestuserCount(1);
                    }
                    // 千万别忘了告诉控件刷新完毕了哦！
                    pullToRefreshLayout.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 1000);

        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    // Starting from 1, the first load-more requests page 2, the next one page 3,
                    // and so on.
                    page++;
                    if (type.equals("1")) {
                        reqeust(page);
                    } else {
                        requestuserCount(page);
                    }
                    // 千万别忘了告诉控件加载完毕了哦！
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Fetches one page of orders for this.code. The where clause is URL-encoded as a single value,
     * so its own & and = characters do not split it into separate parameters. For example,
     * stock_code=600000 and uid=42 produce
     * status%3D1%26stock_type%3D1%26stock_code%3D600000%26uid%3D42. The catch covers the checked
     * UnsupportedEncodingException from URLEncoder.encode and only prints the trace.
     */
    private void reqeust(int page) {
        try {
            showProgressDialog();
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("module", "query");
            params.put("model", "stock");
            params.put("page", String.valueOf(page));
            if(game_id!=null){
                params.put("game_id", game_id);
            }
            params.put("do", "get");
            params.put("where", URLEncoder.encode("status=1&stock_type=1&stock_code=" + this.code + "&uid=" + FileManagement.getUser().getUid(), "utf-8"));

            String url = "http://open.stockgame.example/api/app?" + params.toString();
            client.post(url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    closeProgressDialog();
                    resultMap = JsonUtil.getMapForJson(content);
                    // Unlike the ranking call, "data" here is the row array itself, so it is not
                    // unwrapped a second time. A "msg" inside it still means there are no rows.
                    if (resultMap.get("code").toString().equals("1")) {
                        String result = resultMap.get("data").toString();
                        if (result.indexOf("msg") != -1) {
                            return;
                        }
                        Type listType = new TypeToken<List<CancellationsStocks>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<CancellationsStocks> users = gson.fromJson(result, listType);
                        for (CancellationsStocks data : users) {
                            list.add(data);
                        }

                        adapter.update(list);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any non-null result, whatever the request or result code, supplies a RankTmp and a
     * resultStr, and both are passed to subscribeAdapter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            RankTmp rankTmp = (RankTmp) data.getExtras().getSerializable("RankTmp");
            String resultStr = data.getExtras().getString("resultStr");
            subscribeAdapter.update(rankTmp, resultStr);
        }
    }

    /**
     * Renders RankTmp rows. Its list starts empty, so the grid shows nothing until the first
     * update.
     */
    class SubscribeAdapter extends BaseAdapter {
        private RankTmp rankTmp;
        private String resultStr;
        private List<RankTmp> list = new ArrayList<RankTmp>();
        private LayoutInflater inflater;

        public SubscribeAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Keeps the caller's list reference instead of copying it.
         */
        public void update(List<RankTmp> list) {
            this.list = list;
            this.notifyDataSetChanged();

        }

        /**
         * Stores the user and string returned from the profile screen, then triggers a redraw.
         */
        public void update(RankTmp rt, String resultStr) {
            this.rankTmp = rt;
            this.resultStr = resultStr;
            this.notifyDataSetChanged();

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

        /**
         * Uses the view-holder pattern. A new row is inflated with a null parent, its child views
         * are looked up once, and the holder is stored as the tag. A recycled row reuses the
         * holder from its tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.totalnumber_item_view,
                        null);
                viewHolder.daydeal_type = (TextView) convertView
                        .findViewById(R.id.daydeal_type);
                viewHolder.daydeal_name = (TextView) convertView
                        .findViewById(R.id.daydeal_name);
                viewHolder.daydeal_type_img = (ImageView) convertView
                        .findViewById(R.id.daydeal_type_img);
                viewHolder.count = (TextView) convertView
                        .findViewById(R.id.count);
                viewHolder.daycount = (TextView) convertView
                        .findViewById(R.id.daycount);
                viewHolder.zhoucount = (TextView) convertView
                        .findViewById(R.id.zhoucount);
                viewHolder.chichangcount = (TextView) convertView
                        .findViewById(R.id.chichangcount);
                viewHolder.zican = (TextView) convertView
                        .findViewById(R.id.zican);
                viewHolder.daydeal_name_type = (TextView) convertView
                        .findViewById(R.id.daydeal_name_type);
                viewHolder.submit = (TextView) convertView
                        .findViewById(R.id.submit);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final RankTmp item = list.get(position);
            viewHolder.daydeal_name
                    .setText("	" + item.getNick_name());
            // Role "1" and role "2" each get a tab-prefixed label, and role "0" clears the label.
            if (item.getRole().equals("1"))
                viewHolder.daydeal_name_type.setText("	高手");
            if (item.getRole().equals("2"))
                viewHolder.daydeal_name_type.setText("	金主");
            if (item.getRole().equals("0"))
                viewHolder.daydeal_name_type.setText("");
            // Rates arrive as numeric strings and must parse as doubles, or parseDouble throws. A
            // negative value is drawn green and zero or positive is drawn red; for example, "-1.5"
            // is green and "0" is red. Each branch sets a color, so recycled rows never keep the
            // previous color.
            if(Double.parseDouble(item.getGame_bilv())<0){
                viewHolder.count.setTextColor(Color.rgb(37,200,0));
            }else{
                viewHolder.count.setTextColor(Color.rgb(254,0,2));
            }
            if(Double.parseDouble(item.getDay_bilv())<0){
                viewHolder.daycount.setTextColor(Color.rgb(37, 200, 0));
            }else{
                viewHolder.daycount.setTextColor(Color.rgb(254, 0, 2));
            }
            if(Double.parseDouble(item.getWeek_bilv())<0){
                viewHolder.zhoucount.setTextColor(Color.rgb(37, 200, 0));
            }else{
                viewHolder.zhoucount.setTextColor(Color.rgb(254, 0, 2));
            }
            // Each value is shown with a leading tab, and the three rates get a trailing percent
            // sign.
            viewHolder.daycount.setText("	" + item.getDay_bilv()
                    + "%");
            viewHolder.zhoucount.setText("	"
                    + item.getWeek_bilv() + "%");
            viewHolder.count.setText("	" + item
                    .getGame_bilv() + "%");

            viewHolder.zican.setText("	" + item
                    .getTotal_money());
            viewHolder.chichangcount.setText("	"
                    + item.getStock_name());
            // Ranks "1" to "3" show a medal image and hide the text. Any other rank shows its text
            // and hides the image; for example, "4" appears as the text 4. Both visibilities are
            // set in every branch because recycled rows keep their old state.
            String rank = item.getRank();
            if (rank.equals("1")) {
                viewHolder.daydeal_type_img.setVisibility(View.VISIBLE);
                viewHolder.daydeal_type.setVisibility(View.GONE);
                viewHolder.daydeal_type_img
                        .setImageResource(R.drawable.one);
            } else if (rank.equals("2")) {
                viewHolder.daydeal_type_img.setVisibility(View.VISIBLE);
                viewHolder.daydeal_type.setVisibility(View.GONE);
                viewHolder.daydeal_type_img

                        .setImageResource(R.drawable.two);

            } else if (rank.equals("3")) {
                viewHolder.daydeal_type_img.setVisibility(View.VISIBLE);
                viewHolder.daydeal_type.setVisibility(View.GONE);
                viewHolder.daydeal_type_img

                        .setImageResource(R.drawable.three);
            } else {
                viewHolder.daydeal_type.setVisibility(View.VISIBLE);
                viewHolder.daydeal_type_img.setVisibility(View.GONE);
                viewHolder.daydeal_type.setText(rank
                );

            }

            return convertView;
        }

        /**
         * Caches a row's child views. request1relation writes to this holder's submit view, so it
         * changes only the row that the holder is attached to.
         */
        class ViewHolder {
            TextView daydeal_type, daydeal_name, count, daycount, zhoucount,
                    chichangcount, zican, daydeal_name_type, submit;
            ImageView daydeal_type_img;

            /**
             * 关注或取消关注高手或股手
             *
             * @param type
             * @param toUserId
             */
            private void request1relation(final String type, final String toUserId) {
                showProgressDialog();
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                params.put("module", "moni");
                params.put("to_user_id", toUserId);//被关注的用户id
                params.put("do", "relation");
                params.put("type", type);        //操作类型（add:加关注）
                params.put("uid", FileManagement.getUser().getUid());// 用户id（主动方）

                Log.v("out_info", "http://open.stockgame.example/api/app?" + params.toString());
                client.post("http://open.stockgame.example/api/app", params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        closeProgressDialog();

                        resultMap = JsonUtil.getMapForJson(content);
                        String code = resultMap.get("code").toString();
                        if (code.equals("1")) {
                            String result = resultMap.get("data").toString();
                            resultMap = JsonUtil.getMapForJson(result);
                            String msg = resultMap.get("msg").toString();
                            MyAlertdialogUtil.showAlertdialog(ContentActivity.this, 0, msg, 0);
                            if (type.equals("add")) {
                                submit.setText("已订阅");
                                submit.setBackgroundResource(R.drawable.button_bg);
                            } else {
                                submit.setText("订阅");
                                submit.setBackgroundResource(R.drawable.button_color);
                            }
                        }

                    }
                });

            }
        }
    }
}
