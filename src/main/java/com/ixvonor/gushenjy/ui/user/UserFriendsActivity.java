/*
 * Loads the current user's dating profile from the server, shows it as three checkable grids
 * (personality, interest, place) plus a declaration text, and posts the edited values back.
 * onPreOnCreate starts getMemberFriendDetail; when it succeeds, getInitVIew copies the server's
 * choices into the boolean flag arrays, or the defaults are kept, and initGridView then builds the
 * grids from them. The grid lists stay empty until that happens, so saving before a successful
 * load only shows a toast. On save, each grid's checked names are joined with newlines and sent by
 * updateFriendsinfo, and the screen closes when the server answers with code "1". The declaration
 * text is edited in another activity and comes back through onActivityResult.
 */
package com.ixvonor.gushenjy.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.ListEntity;
import com.ixvonor.gushenjy.adapter.MyAdapter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.MemberFriendDetailEntity;
import com.ixvonor.gushenjy.task.HttpMemberFriendDetailTask;
import com.ixvonor.gushenjy.task.HttpUpdateInvestmentTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.widget.CustomGridView;

import java.util.ArrayList;

/**
 * initTitle uses the injected fields below from inside onPreOnCreate, so injection must be done by
 * the time that method runs.
 */
@ContentView(R.layout.user_friends_view)
public class UserFriendsActivity extends BaseActivity {
    @ViewInject(R.id.title_back)
    ImageView title_back;
    @ViewInject(R.id.title_name)
    TextView title_name;
    @ViewInject(R.id.title_meun)
    TextView title_meun;
    @ViewInject(R.id.interest_grid)
    CustomGridView interest_grid;
    @ViewInject(R.id.place_grid)
    CustomGridView place_grid;
    @ViewInject(R.id.personality_grid)
    CustomGridView personality_grid;
    @ViewInject(R.id.uev_text_two)
    TextView uev_text_two;
    @ViewInject(R.id.uf_scrollview)
    ScrollView uf_scrollview;
    /**
     * Request code used to open the declaration editor and to match its reply in onActivityResult.
     */
    private static final int UFONE = 1501;

    /**
     * Reassigned once per grid in initGridView, so only the last (place) adapter is held here; the
     * other two are reachable only through their grids.
     */
    private MyAdapter adapter;
    /**
     * Starts as an empty entity and is replaced by the first element of the server's list when the
     * load returns any rows.
     */
    private MemberFriendDetailEntity memberFriendDetailEntity = new MemberFriendDetailEntity();

    @Override
    public void onPreOnCreate( Bundle savedInstanceState ) {
        initTitle();
        // The grids are not built here; they are built only when this request's response arrives.
        getMemberFriendDetail( FileManagement.getUser().getUserid() );
    }

    private void initTitle() {
        this.title_back.setImageResource( R.drawable.back_img );
        this.title_name.setText( "交友资料" );
        this.title_meun.setText( "完成" );
    }

    @Override
    public void releaseMemory() {
    }

    @OnClick( { R.id.title_back, R.id.title_meun, R.id.uev_text_two } )
    private void onClick( View view ) {
        switch ( view.getId() ) {
            case R.id.title_back:
                finish();
                break;
            // 保存按钮事件
            case R.id.title_meun:
                // The list is filled only by initGridView, so an empty list means the profile load
                // has not succeeded and there is nothing to save.
                if ( personalityList.isEmpty() ) {
                    showShortToast( "请检查网络" );
                    break;
                }
                // Each field is a run of checked names, each followed by "\n". Checking 稳重 and 聪明
                // gives "稳重\n聪明\n", which getInitVIew splits back into two names.
                StringBuffer sb = new StringBuffer();
                for ( int i = 0; i < personalityList.size(); i++ ) {
                    if ( personalityList.get( i ).isCheck() ) {
                        sb.append( personalityList.get( i ).getName().toString() ).append( "\n" );
                    }
                }
                StringBuffer sbTwo = new StringBuffer();
                for ( int j = 0; j < interestList.size(); j++ ) {
                    if ( interestList.get( j ).isCheck() ) {
                        sbTwo.append( interestList.get( j ).getName().toString() ).append( "\n" );
                    }
                }
                StringBuffer sbThree = new StringBuffer();
                for ( int k = 0; k < placeList.size(); k++ ) {
                    if ( placeList.get( k ).isCheck() ) {
                        sbThree.append( placeList.get( k ).getName().toString() ).append( "\n" );
                    }
                }
                // The builders are passed in parameter order: place is sbThree, personality is sb
                // and interest is sbTwo.
                updateFriendsinfo( FileManagement.getUser().getUserid(), uev_text_two.getText().toString(), sbThree.toString(), sb.toString(), sbTwo.toString() );
                break;
            // 交友宣言
            case R.id.uev_text_two:
                Bundle bundleTwo = new Bundle();
                bundleTwo.putString( "title", "交友宣言" );
                // The edited text comes back under request code UFONE.
                openActivityResult( UserEditBasicAutographActivity.class, bundleTwo, UFONE );
                break;
        }
    }

    /**
     * Built from personalityStr and personalityBl index by index. The two arrays must stay the
     * same length (18 each), because the build loop indexes the flag array by the name array's
     * length.
     */
    private ArrayList<ListEntity> personalityList = new ArrayList<ListEntity>();

    private String[] personalityStr = new String[] { "稳重", "好斗", "敏感", "幽默/机智", "冒险/疯狂", "艺术气质", "聪明", "爽快", "简单", "武断/霸道", "踏实/实际", "浪漫脱俗", "保守", "深沉", "冲动", "自由", "认真/负责", "理想主义" };
    /**
     * Only the first entry is checked by default. This holds when the server has no personality
     * value; otherwise getInitVIew overwrites every flag.
     */
    private boolean[] personalityBl = new boolean[] { true,
            false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false };

    private ArrayList<ListEntity> interestList = new ArrayList<ListEntity>();

    /**
     * 44 names, matched one to one by interestBl; a length mismatch throws in initGridView.
     */
    private String[] interestStr = new String[] { "情感", "文学", "时尚", "读书", "家庭", "休闲", "灌水", "笑话", "校园", "性爱", "图片", "外语", "娱乐", "职业", "健康", "旅游", "聚会", "音乐", "公益", "运动",
            "商业", "生活", "影视", "K歌", "摄影", "八卦", "游戏", "美食", "酒吧", "购物", "厨艺", "聊天", "网恋", "书法", "追星", "彩票", "车友", "宠物", "钓鱼", "IT", "股票基金", "志愿者", "交友活动",
            "爱情故事" };
    private boolean[] interestBl = new boolean[] { true,
            false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false,
            false, false, false };

    private ArrayList<ListEntity> placeList = new ArrayList<ListEntity>();
    private String[] placeStr = new String[] { "咖啡厅", "茶馆", "餐厅", "酒店", "办公室", "其他" };
    /**
     * Six places with six flags, first preselected as the default.
     */
    private boolean[] placeBl = new boolean[] { true, false, false, false, false, false };

    /**
     * Each ListEntity takes its name and check flag at build time, so the flag arrays must be
     * final before this runs; later changes to the arrays don't reach the grids.
     */
    private void initGridView() {
        for ( int i = 0; i < this.personalityStr.length; i++ ) {
            ListEntity le = new ListEntity();
            le.setName( this.personalityStr[ i ] );
            le.setCheck( this.personalityBl[ i ] );
            personalityList.add( le );
        }
        this.adapter = new MyAdapter( this, personalityList );
        this.personality_grid.setAdapter( this.adapter );
        this.adapter.notifyDataSetChanged();

        for ( int i = 0; i < this.interestStr.length; i++ ) {
            ListEntity le = new ListEntity();
            le.setName( this.interestStr[ i ] );
            le.setCheck( this.interestBl[ i ] );
            interestList.add( le );
        }
        this.adapter = new MyAdapter( this, interestList );
        this.interest_grid.setAdapter( this.adapter );
        this.adapter.notifyDataSetChanged();

        for ( int i = 0; i < this.placeStr.length; i++ ) {
            ListEntity le = new ListEntity();
            le.setName( this.placeStr[ i ] );
            le.setCheck( this.placeBl[ i ] );
            placeList.add( le );
        }
        this.adapter = new MyAdapter( this, placeList );
        this.place_grid.setAdapter( this.adapter );
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Only a RESULT_OK reply is handled, and for UFONE the returned Intent must carry the text
     * under "content".
     */
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        if ( resultCode == Activity.RESULT_OK ) {
            switch ( requestCode ) {
                // 交友宣言
                case UFONE:
                    uev_text_two.setText( data.getStringExtra( "content" ) );
                    uf_scrollview.smoothScrollTo( 0, 20 );
                    break;
            }
        }
    }

    /**
     * 请求网络接口:交友资料<br>
     */
    public void updateFriendsinfo( String user_id, String show_word, String place, String personality, String interest ) {
        showProgressDialog();
        // The handler runs on the main looper, so the toasts and finish() happen on the UI thread.
        HttpUpdateInvestmentTask messageTask = new HttpUpdateInvestmentTask( new Handler( Looper.getMainLooper() ) {
            @Override
            public void handleMessage( Message msg ) {
                super.handleMessage( msg );
                closeProgressDialog();
                HttpUpdateInvestmentTask userTask = ( HttpUpdateInvestmentTask ) msg.obj;
                // Both code and message being null is treated as no response at all.
                if ( userTask.getCode() == null && userTask.getErrormsg() == null ) {
                    showShortToast( "请检查网络" );
                } else if ( userTask.getCode() != null && userTask.getCode().equals( "1" ) ) {
                    showShortToast( "信息保存成功" );
                    finish();
                } else {
                    String erromsg = "";
                    // A failure code with an empty message falls back to the generic network
                    // toast.
                    if ( userTask.getErrormsg().equals( "" ) ) {
                        erromsg = "请检查网络";
                    } else {
                        erromsg = userTask.getErrormsg();
                    }
                    showShortToast( erromsg );
                }
            }
        }, 1 );
        // The five values go as parallel name/value arrays; their positions must match.
        messageTask.sendRequest( "http://api.example/api/app?module=user&do=updateFriendsinfo", 2,
                new String[] { "user_id", "show_word", "place", "personality", "interest" },
                new Object[] { user_id, show_word, place, personality, interest }, null );
    }

    /**
     * 请求网络接口:获取用户交友资料详情信息<br>
     */
    public void getMemberFriendDetail( String user_id ) {
        showProgressDialog();
        HttpMemberFriendDetailTask messageTask = new HttpMemberFriendDetailTask( new Handler( Looper.getMainLooper() ) {
            @Override
            public void handleMessage( Message msg ) {
                super.handleMessage( msg );
                closeProgressDialog();
                HttpMemberFriendDetailTask userTask = ( HttpMemberFriendDetailTask ) msg.obj;
                if ( userTask.getCode() == null && userTask.getErrormsg() == null ) {
                    showShortToast( "请检查网络" );
                } else if ( userTask.getCode() != null && userTask.getCode().equals( "1" ) ) {
                    // An empty result list means the user has no saved profile yet, so the grids
                    // are built from the default flags.
                    ArrayList<MemberFriendDetailEntity> mList = userTask.getBasicDetailEntity();
                    if ( mList.size() > 0 ) {
                        memberFriendDetailEntity = mList.get( 0 );
                        getInitVIew();
                    } else {
                        initGridView();
                    }
                } else {
                    String erromsg = "";
                    if ( userTask.getErrormsg().equals( "" ) ) {
                        erromsg = "请检查网络";
                    } else {
                        erromsg = userTask.getErrormsg();
                    }
                    showShortToast( erromsg );
                }
            }
        }, 1 );
        // The user id goes in the query string, so the name/value arrays are empty.
        messageTask.sendRequest( "http://api.example/api/app?module=user&do=getMemberFriendDetail&user_id=" + user_id, 1,
                new String[] {}, new Object[] {}, null );
    }

    /**
     * For each non-empty server field, it clears all flags and then sets those whose name equals a
     * split piece exactly. Unknown names are ignored, and an empty field keeps the default where
     * only the first item is checked. For example, "简单\n保守\n" sets personalityBl[8] and
     * personalityBl[12].
     */
    private void getInitVIew() {
        uev_text_two.setText( memberFriendDetailEntity.getShow_word() );

        if ( !memberFriendDetailEntity.getPersonality().equals( "" ) ) {
            String[] type = memberFriendDetailEntity.getPersonality().split( "\n" );
            for ( int i = 0; i < personalityBl.length; i++ ) {
                personalityBl[ i ] = false;
            }
            for ( int j = 0; j < type.length; j++ ) {
                for ( int k = 0; k < personalityStr.length; k++ ) {
                    if ( type[ j ].equals( personalityStr[ k ] ) ) {
                        personalityBl[ k ] = true;
                    }
                }
            }
        }
        if ( !memberFriendDetailEntity.getInterest().equals( "" ) ) {
            String[] type = memberFriendDetailEntity.getInterest().split( "\n" );
            for ( int i = 0; i < interestBl.length; i++ ) {
                interestBl[ i ] = false;
            }
            for ( int j = 0; j < type.length; j++ ) {
                for ( int k = 0; k < interestStr.length; k++ ) {
                    if ( type[ j ].equals( interestStr[ k ] ) ) {
                        interestBl[ k ] = true;
                    }
                }
            }
        }
        if ( !memberFriendDetailEntity.getPlace().equals( "" ) ) {
            String[] type = memberFriendDetailEntity.getPlace().split( "\n" );
            for ( int i = 0; i < placeBl.length; i++ ) {
                placeBl[ i ] = false;
            }
            for ( int j = 0; j < type.length; j++ ) {
                for ( int k = 0; k < placeStr.length; k++ ) {
                    if ( type[ j ].equals( placeStr[ k ] ) ) {
                        placeBl[ k ] = true;
                    }
                }
            }
        }
        // Runs last so the grids are built from the flags just restored.
        initGridView();
    }
}
