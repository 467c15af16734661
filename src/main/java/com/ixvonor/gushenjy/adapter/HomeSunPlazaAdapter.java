/*
 * Binds a list of posts (TheSunEntity) into list rows. Each row shows the poster's avatar, name,
 * role label and badge icons, then the post text, its date, up to three thumbnails and the view,
 * comment and like counts. getView fills a recycled row through an annotation-injected holder and
 * then attaches click listeners: the avatar and name open a user page, and the like icon either
 * sends the user to login or starts a like or unlike request. Each request shows a progress
 * dialog. Its main-thread callback dismisses the dialog, edits the shared items list in place and
 * calls notifyDataSetChanged, so getView redraws the row.
 */
package com.ixvonor.gushenjy.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lyn.wkxannotationlib.utils.Utils;
import com.lyn.wkxannotationlib.view.ViewUtils;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.TheSunEntity;
import com.ixvonor.gushenjy.task.HttpTheSunTask;
import com.ixvonor.gushenjy.ui.user.UserLoginActivity;
import com.ixvonor.gushenjy.ui.user.UserMyPageActivity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.TimeFormat;
import com.ixvonor.gushenjy.utils.Tools;
import com.ixvonor.gushenjy.widget.RoundImageView;

import java.util.ArrayList;

public class HomeSunPlazaAdapter extends BaseAdapter {

    Context context;
    /**
     * getView reads this list and the like callbacks change it in place. Listeners store positions
     * into it when they are built.
     */
    ArrayList<TheSunEntity> items;
    /**
     * getView sets this for each row just before it builds that row's like listener. The listener
     * keeps its own copy of the value, so later rows that overwrite the field do not change
     * earlier listeners.
     */
    private boolean islike = false;
    /**
     * Holds only the most recently shown dialog, because each showProgressDialog call replaces it.
     */
    private Dialog progressDialog;

    public HomeSunPlazaAdapter(Context context, ArrayList<TheSunEntity> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, not a value taken from the entity.
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        final TheSunEntity tse = items.get(position);
        HomePageSgridHolder homePageSgridHolder;
        // A new row is inflated and its holder injected only when the list has no view to reuse.
        // Otherwise the holder stored in the tag is reused, so every field below must be set on
        // every call or values from another post stay visible.
        if (v == null) {
            v = Utils.LoadXmlView(context, R.layout.home_sun_plaza_item_view);
            homePageSgridHolder = new HomePageSgridHolder();
            ViewUtils.inject(homePageSgridHolder, v);
            v.setTag(homePageSgridHolder);
        } else {
            homePageSgridHolder = (HomePageSgridHolder) v.getTag();
        }
        // Expects getUserinfo to hold at least one entry. Only the first entry is used for the
        // avatar, name, role and badges.
        ImageUtils.loadImage(Tools.getPhotoOption(),
                homePageSgridHolder.homt_sun_plaza_img,
                tse.getUserinfo().get(0).getUserinfo_usericon(), null);
        homePageSgridHolder.homt_sun_plaza_name.setText(tse.getUserinfo()
                .get(0).getUserinfo_username());
        // Role "1" selects the first label and the expert badge rules. Any other value falls to
        // the sponsor branch.
        if (tse.getUserinfo().get(0).getUserinfo_role().equals("1")) {
            homePageSgridHolder.homt_sun_plaza_role.setText("高手");
            bindExpertIcons(homePageSgridHolder, tse);
        } else {
            homePageSgridHolder.homt_sun_plaza_role.setText("金主");
            bindSponsorIcons(homePageSgridHolder, tse);
        }
        homePageSgridHolder.homt_sun_plaza_content.setText(tse.getContent());
        // dateline is formatted by TimeFormat with a date-only pattern.
        homePageSgridHolder.homt_sun_plaza_time.setText(TimeFormat.timeStamp2Date(tse.getDateline(), "yyyy-MM-dd"));
        // The image field is a semicolon-separated list; for example "a.jpg;b.jpg" splits into two
        // entries and takes the two-image branch. Each shown URL gets the same size suffix
        // appended before loading. A value made only of semicolons splits into zero entries,
        // because String.split drops trailing empty strings, and so reaches the last branch.
        String[] img = tse.getImage().split(";");
        if (img.length == 1) {
            ImageUtils.loadImage(Tools.getPhotoOption(),
                    homePageSgridHolder.homt_sun_plaza_tp_one, img[0] + "@300w_250h_1e", null);
            // With one image, the second slot is set to INVISIBLE and keeps its space, while the
            // layout for the third image is removed with GONE.
            homePageSgridHolder.homt_sun_plaza_tp_two.setVisibility(View.INVISIBLE);
            homePageSgridHolder.homt_sun_plaza_two_layout.setVisibility(View.GONE);
        } else if (img.length == 2) {
            ImageUtils.loadImage(Tools.getPhotoOption(),
                    homePageSgridHolder.homt_sun_plaza_tp_one, img[0] + "@300w_250h_1e", null);
            ImageUtils.loadImage(Tools.getPhotoOption(),
                    homePageSgridHolder.homt_sun_plaza_tp_two, img[1] + "@300w_250h_1e", null);
            homePageSgridHolder.homt_sun_plaza_tp_two.setVisibility(View.VISIBLE);
            homePageSgridHolder.homt_sun_plaza_two_layout.setVisibility(View.GONE);
        } else if (img.length >= 3) {
            ImageUtils.loadImage(Tools.getPhotoOption(),
                    homePageSgridHolder.homt_sun_plaza_tp_one, img[0] + "@300w_250h_1e", null);
            ImageUtils.loadImage(Tools.getPhotoOption(),
                    homePageSgridHolder.homt_sun_plaza_tp_two, img[1] + "@300w_250h_1e", null);
            ImageUtils.loadImage(Tools.getPhotoOption(),
                    homePageSgridHolder.homt_sun_plaza_tp_three, img[2] + "@300w_250h_1e", null);
            homePageSgridHolder.homt_sun_plaza_tp_two.setVisibility(View.VISIBLE);
            homePageSgridHolder.homt_sun_plaza_tp_three.setVisibility(View.VISIBLE);
            homePageSgridHolder.homt_sun_plaza_two_layout.setVisibility(View.VISIBLE);
        } else {
            homePageSgridHolder.homt_sun_plaza_two_layout.setVisibility(View.GONE);
        }
        // The counts are strings and are set as text directly, so setText shows them rather than
        // treating them as resource ids.
        homePageSgridHolder.homt_sun_plaza_looknum.setText(tse.getLooknum());
        homePageSgridHolder.homt_sun_plaza_commentnum.setText(tse.getCommentnum());
        homePageSgridHolder.homt_sun_plaza_likenum.setText(tse.getLikenum());
        // islike "0" means not liked; any other value counts as liked and shows the filled icon.
        // The same result decides whether a click sends a revoke or an add request.
        if (tse.getIslike().equals("0")) {
            islike = false;
            homePageSgridHolder.homt_sun_plaza_likenum_img.setImageResource(R.drawable.like_no);
        } else {
            islike = true;
            homePageSgridHolder.homt_sun_plaza_likenum_img.setImageResource(R.drawable.like_yes);
        }
        // The avatar and the name both open the same page with the poster's uid and user id.
        homePageSgridHolder.homt_sun_plaza_img.setOnClickListener(startMyIndex(tse.getUserinfo().get(0).getUserinfo_uid(), tse.getUser_id()));
        homePageSgridHolder.homt_sun_plaza_name.setOnClickListener(startMyIndex(tse.getUserinfo().get(0).getUserinfo_uid(), tse.getUser_id()));
        // Passes the position so the callback can update the same entry in items after the request
        // returns.
        homePageSgridHolder.homt_sun_plaza_likenum_img.setOnClickListener(isLike(tse.getId(), islike, position));
        return v;
    }

    /**
     * 展示金主
     *
     * @param homePageSgridHolder
     * @param tse
     */
    private void bindSponsorIcons(HomePageSgridHolder homePageSgridHolder, TheSunEntity tse) {
        // Sponsor rows never show the fifth badge. Each other badge follows a userinfo flag: it is
        // hidden when the flag is "0", or when mobile is the literal text "null", and shown for
        // any other value. Every badge's visibility is set each time because the row may be
        // recycled from an expert row.
        homePageSgridHolder.homt_sun_plaza_img_five.setVisibility(View.GONE);
        if (tse.getUserinfo().get(0).getUserinfo_mobile().equals("null")) {
            homePageSgridHolder.homt_sun_plaza_img_one.setVisibility(View.GONE);
        } else {
            homePageSgridHolder.homt_sun_plaza_img_one.setVisibility(View.VISIBLE);
        }
        if (tse.getUserinfo().get(0).getUserinfo_is_idcard().equals("0")) {
            homePageSgridHolder.homt_sun_plaza_img_two.setVisibility(View.GONE);
        } else {
            homePageSgridHolder.homt_sun_plaza_img_two.setVisibility(View.VISIBLE);
        }
        if (tse.getUserinfo().get(0).getUserinfo_is_edu().equals("0")) {
            homePageSgridHolder.homt_sun_plaza_img_three.setVisibility(View.GONE);
        } else {
            homePageSgridHolder.homt_sun_plaza_img_three.setVisibility(View.VISIBLE);
        }
        // Sponsors get a different drawable for the fourth badge than experts do. The drawable is
        // set before the visibility, so a recycled row never keeps the other role's image.
        homePageSgridHolder.homt_sun_plaza_img_four.setImageResource(R.drawable.home_index_item_img_seven);
        if (tse.getUserinfo().get(0).getUserinfo_is_money().equals("0")) {//是否信誉等级
            homePageSgridHolder.homt_sun_plaza_img_four.setVisibility(View.GONE);
        } else {
            homePageSgridHolder.homt_sun_plaza_img_four.setVisibility(View.VISIBLE);
        }
        if (tse.getUserinfo().get(0).getUserinfo_is_peixun().equals("0")) {
            homePageSgridHolder.homt_sun_plaza_img_six.setVisibility(View.GONE);
        } else {
            homePageSgridHolder.homt_sun_plaza_img_six.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展开高手
     *
     * @param homePageSgridHolder
     * @param tse
     */
    private void bindExpertIcons(HomePageSgridHolder homePageSgridHolder, TheSunEntity tse) {
        // Made visible here but overwritten by the is_work check below, so the final state depends
        // only on that flag.
        homePageSgridHolder.homt_sun_plaza_img_five.setVisibility(View.VISIBLE);
        if (tse.getUserinfo().get(0).getUserinfo_mobile().equals("null")) {
            homePageSgridHolder.homt_sun_plaza_img_one.setVisibility(View.GONE);
        } else {
            homePageSgridHolder.homt_sun_plaza_img_one.setVisibility(View.VISIBLE);
        }
        if (tse.getUserinfo().get(0).getUserinfo_is_idcard().equals("0")) {
            homePageSgridHolder.homt_sun_plaza_img_two.setVisibility(View.GONE);
        } else {
            homePageSgridHolder.homt_sun_plaza_img_two.setVisibility(View.VISIBLE);
        }
        if (tse.getUserinfo().get(0).getUserinfo_is_edu().equals("0")) {
            homePageSgridHolder.homt_sun_plaza_img_three.setVisibility(View.GONE);
        } else {
            homePageSgridHolder.homt_sun_plaza_img_three.setVisibility(View.VISIBLE);
        }
        homePageSgridHolder.homt_sun_plaza_img_four.setImageResource(R.drawable.home_index_item_img_four);
        if (tse.getUserinfo().get(0).getUserinfo_is_money().equals("0")) {
            homePageSgridHolder.homt_sun_plaza_img_four.setVisibility(View.GONE);
        } else {
            homePageSgridHolder.homt_sun_plaza_img_four.setVisibility(View.VISIBLE);
        }
        if (tse.getUserinfo().get(0).getUserinfo_is_work().equals("0")) {//是否项目师
            homePageSgridHolder.homt_sun_plaza_img_five.setVisibility(View.GONE);
        } else {
            homePageSgridHolder.homt_sun_plaza_img_five.setVisibility(View.VISIBLE);
        }
        if (tse.getUserinfo().get(0).getUserinfo_is_peixun().equals("0")) {//是否培训
            homePageSgridHolder.homt_sun_plaza_img_six.setVisibility(View.GONE);
        } else {
            homePageSgridHolder.homt_sun_plaza_img_six.setVisibility(View.VISIBLE);
        }
    }

    class HomePageSgridHolder {
        @ViewInject(R.id.homt_sun_plaza_img)
        RoundImageView homt_sun_plaza_img;
        @ViewInject(R.id.homt_sun_plaza_name)
        TextView homt_sun_plaza_name;
        @ViewInject(R.id.homt_sun_plaza_role)
        TextView homt_sun_plaza_role;
        @ViewInject(R.id.homt_sun_plaza_img_one)
        ImageView homt_sun_plaza_img_one;//手机
        @ViewInject(R.id.homt_sun_plaza_img_two)
        ImageView homt_sun_plaza_img_two;//身份证
        @ViewInject(R.id.homt_sun_plaza_img_three)
        ImageView homt_sun_plaza_img_three;//学历
        @ViewInject(R.id.homt_sun_plaza_img_four)
        ImageView homt_sun_plaza_img_four;//诚信
        @ViewInject(R.id.homt_sun_plaza_img_five)
        ImageView homt_sun_plaza_img_five;//项目师
        @ViewInject(R.id.homt_sun_plaza_img_six)
        ImageView homt_sun_plaza_img_six;//培训
        @ViewInject(R.id.homt_sun_plaza_content)
        TextView homt_sun_plaza_content;
        @ViewInject(R.id.homt_sun_plaza_time)
        TextView homt_sun_plaza_time;
        @ViewInject(R.id.homt_sun_plaza_tp_one)
        ImageView homt_sun_plaza_tp_one;
        @ViewInject(R.id.homt_sun_plaza_tp_two)
        ImageView homt_sun_plaza_tp_two;
        @ViewInject(R.id.homt_sun_plaza_tp_three)
        ImageView homt_sun_plaza_tp_three;
        @ViewInject(R.id.homt_sun_plaza_looknum)
        TextView homt_sun_plaza_looknum;//浏览量
        @ViewInject(R.id.homt_sun_plaza_commentnum)
        TextView homt_sun_plaza_commentnum;//留言量
        @ViewInject(R.id.homt_sun_plaza_commentnum_img)
        ImageView homt_sun_plaza_commentnum_img;
        @ViewInject(R.id.homt_sun_plaza_likenum_img)
        ImageView homt_sun_plaza_likenum_img;//点赞
        @ViewInject(R.id.homt_sun_plaza_likenum)
        TextView homt_sun_plaza_likenum;//点赞量
        @ViewInject(R.id.homt_sun_plaza_two_layout)
        LinearLayout homt_sun_plaza_two_layout;
    }

    /**
     * Builds the like-icon listener with the post id, like state and position fixed at bind time.
     * With no logged-in user it opens the login screen and sends nothing. Otherwise it revokes
     * when the stored state is liked and adds a like when it is not, reading the user id from
     * FileManagement.getUser at click time.
     */
    private View.OnClickListener isLike(final String showid, final boolean islike, final int index) {
        View.OnClickListener xingyond = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FileManagement.getUser() == null) {
                    Intent intent = new Intent(context,
                            UserLoginActivity.class);
                    context.startActivity(intent);
                } else {
                    if (islike) {
                        revokeShowOrderlikenum(showid, FileManagement.getUser()
                                .getUserid(), index);
                    } else {
                        addShowOrderlikenum(showid, FileManagement.getUser()
                                .getUserid(), index);
                    }
                }
            }
        };
        return xingyond;
    }

    /**
     * Opens UserMyPageActivity with both ids as extras under the keys "userid" and "uid", which
     * the receiving activity must read by the same keys.
     */
    private View.OnClickListener startMyIndex(final String uid, final String user_id) {
        View.OnClickListener ONO = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context,
                        UserMyPageActivity.class);
                intent.putExtra("userid", user_id);
                intent.putExtra("uid", uid);
                context.startActivity(intent);
            }
        };
        return ONO;
    }

    /**
     * Sends the like request. On a reply whose code is "1", it marks the entry liked and adds one
     * to its count. The handler is bound to the main looper, so the list edit and
     * notifyDataSetChanged run on the UI thread. The dialog is closed on any reply that reaches
     * the handler, whether it succeeded or not.
     */
    public void addShowOrderlikenum(final String showid, String user_id,
                                    final int index) {
        showProgressDialog();
        HttpTheSunTask httpTheSunTask = new HttpTheSunTask(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                closeProgressDialog();
                // The task passes itself as msg.obj, and its code field carries the server result.
                HttpTheSunTask theSunTask = (HttpTheSunTask) msg.obj;
                if (theSunTask.getCode().equals("1")) {
                    TheSunEntity te = items.get(index);
                    te.setIslike("1");
                    // likenum must parse as a decimal integer; for example "12" becomes "13". The
                    // redraw then shows the filled icon and binds a revoke request for that row.
                    int n = Integer.parseInt(te.getLikenum());
                    n++;
                    te.setLikenum("" + n);
                    HomeSunPlazaAdapter.this.notifyDataSetChanged();
                }
            }
        }, 1);
        // The query string is built by concatenation, so showid and user_id are sent exactly as
        // given, without URL encoding.
        String uri = "http://open.sunplaza.example/api/app?" + "module=user" + "&do=addShowOrderlikenum"
                + "&showid=" + showid + "&user_id=" + user_id;
        httpTheSunTask.sendRequest(uri, 1, new String[]{}, new Object[]{}, null);
    }

    /**
     * Works like addShowOrderlikenum in reverse: on code "1" it marks the entry not liked and
     * subtracts one from its count, so "13" becomes "12".
     */
    public void revokeShowOrderlikenum(final String showid, String user_id,
                                       final int index) {
        showProgressDialog();
        HttpTheSunTask revokeShowOrderlikenumAction = new HttpTheSunTask(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                closeProgressDialog();
                HttpTheSunTask theSunTask = (HttpTheSunTask) msg.obj;
                if (theSunTask.getCode().equals("1")) {
                    TheSunEntity te = items.get(index);
                    te.setIslike("0");
                    int n = Integer.parseInt(te.getLikenum());
                    n--;
                    te.setLikenum("" + n);
                    HomeSunPlazaAdapter.this.notifyDataSetChanged();
                }
            }
        }, 1);
        String uri = "http://open.sunplaza.example/api/app?" + "module=user"
                + "&do=revokeShowOrderlikenum" + "&showid=" + showid
                + "&user_id=" + user_id;
        revokeShowOrderlikenumAction.sendRequest(uri, 1, new String[]{}, new Object[]{}, null);
    }

    /**
     * Dismisses only the dialog currently held in the field, and does nothing if no dialog has
     * been shown yet.
     */
    protected void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Creates a fresh dialog on every call with the progress style and layout. The window
     * background is transparent, so only the layout content shows. The back key can cancel the
     * dialog, but nothing here links that to the request, which keeps running.
     */
    protected void showProgressDialog() {
        progressDialog = new Dialog(context, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.dialog);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        progressDialog.show();
    }
}
