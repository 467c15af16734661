/*
 * Holds the app's server addresses and endpoint URLs as static strings, plus getRole for turning a
 * role id into a label. Most endpoints are HTTPHOST, which already ends in '?', followed by a
 * module=user&do=<action> query, so each is a complete URL with module and action already in it. A
 * few URLs point at separate hosts with their own query. Every field is a final String built only
 * from literals, so each is a compile-time constant copied into the classes that use it; changing
 * a value means rebuilding those classes too.
 */
package com.ixvonor.gushenjy.utils;

/**
 * 常量
 */
public class Constants {

	/** 服务器地址 */
	public static final String HTTPHOST = "http://api.example/api/app?";

	/**
	 * These three hold plain literal values and, unlike the endpoint fields, are not built from
	 * HTTPHOST.
	 */
	public static final String OPENIMUSER_ID = "YOUR_OPENIM_USER_ID";

	public static final String OPENIMPASSWORD = "YOUR_OPENIM_PASSWORD";
	public static final String OPENIMAPPKEY = "YOUR_OPENIM_APP_KEY";

	// 大赛管理
	public static final String userCompetitionRanking = "http://rank.game.example/?app=1"; // 排名
	/**
	 * The concatenation is done at compile time and adds no separator, since HTTPHOST supplies the
	 * '?'. WealthCenterManageActivity does not go through these fields: it posts to the same base
	 * path without the '?' and sends module and do as form parameters.
	 */
	public static final String createVipOrder = HTTPHOST
			+ "module=user&do=createVipOrder";
	public static final String getFeeInfo = HTTPHOST + "module=user&do=getFeeInfo";

	public static final String gameRecord = "http://user.game.example/game?app=1";

	public static final String brikerList = "http://broker.game.example/?app=1";

	public static final String ALIBAICHUANID = "user@mail.example";

	/**
	 * From here on each constant is one user-module action. Search by the do= value, since some
	 * constant names are spelled differently from the action they send, e.g.
	 * REVIKESHOWORDERLIKENUM sends revokeShowOrderlikenum and UPLOADYSERICON sends uploadUsericon.
	 */
	public static final String HANDLEFRIEND = HTTPHOST
			+ "module=user&do=handleFriend";

	public static final String SAVEWEBLOGDETAIL = HTTPHOST
			+ "module=user&do=saveWeblogDetail";

	public static final String APPLYLIVE = HTTPHOST + "module=user&do=applyLive";

	public static final String REVIKESHOWORDERLIKENUM = HTTPHOST
			+ "module=user&do=revokeShowOrderlikenum";

	public static final String GETNEWFRIENDAPPLYCOUNT = HTTPHOST
			+ "module=user&do=getNewFriendApplyCount";

	public static final String SAVECOVER = HTTPHOST + "module=user&do=saveCover";

	public static final String DELALBUM = HTTPHOST + "module=user&do=delAlbum";

	public static final String GETFRIENDDETAIL = HTTPHOST
			+ "module=user&do=getFriendDetail";

	public static final String UPDATESCHOOLINFO = HTTPHOST
			+ "module=user&do=updateSchoolinfo";

	public static final String DELETEWEBLOG = HTTPHOST
			+ "module=user&do=deleteWeblog";

	public static final String ADDPIC2ALBUM = HTTPHOST
			+ "module=user&do=addPic2Album";

	public static final String getUserinfoByGroupid = HTTPHOST
			+ "module=user&do=getUserinfoByGroupid";

	public static final String PUBLISHCOOP = HTTPHOST
			+ "module=user&do=publishCoop";

	public static final String GETNEWFRIENDAPPLYLIST = HTTPHOST
			+ "module=user&do=getNewFriendApplyList";

	public static final String SEARCHUSERLISTBYROLE = HTTPHOST
			+ "module=user&do=searchUserListByRole";

	public static final String MODIFYSHOWORDER = HTTPHOST
			+ "module=user&do=modifyShowOrder";

	public static final String GETUSERDETAOLINFO = HTTPHOST
			+ "module=user&do=getUserdetailinfo";

	public static final String PUBLISHSHOWORDER = HTTPHOST
			+ "module=user&do=publishShowOrder";

	public static final String DELCOOP = HTTPHOST + "module=user&do=delCoop";

	public static final String GETMYFOCUSLIST = HTTPHOST
			+ "module=user&do=getMyFocusList";

	public static final String GETPICLISTBYALBUMID = HTTPHOST
			+ "module=user&do=getPicListByAlbumId";

	public static final String SEARCHUSERBYCOOP = HTTPHOST
			+ "module=user&do=searchUserByCoop";

	public static final String SEARCHSHOWORDER = HTTPHOST
			+ "module=user&do=searchShowOrder";

	public static final String GETSHOWORDERDETAIL = HTTPHOST
			+ "module=user&do=getShowOrderDetail";

	public static final String GETMEMBERBASICDETAIL = HTTPHOST
			+ "module=user&do=getMemberBasicDetail";

	public static final String GETMEMBEREDUDETAIL = HTTPHOST
			+ "module=user&do=getMemberEduDetail";

	public static final String GETMEMBEREXPERIENCEDETAIL = HTTPHOST
			+ "module=user&do=getMemberExperienceDetail";

	public static final String GETMEMBERFRIENDDATAIL = HTTPHOST
			+ "module=user&do=getMemberFriendDetail";

	public static final String GETMEMBERINVESTDETAIL = HTTPHOST
			+ "module=user&do=getMemberInvestDetail";

	public static final String ADDSHOWORDERLOOKNUM = HTTPHOST
			+ "module=user&do=addShowOrderlooknum";

	public static final String REVIEWSHOWORDER = HTTPHOST
			+ "module=user&do=reviewShowOrder";

	public static final String GETMYVIPINFO = HTTPHOST
			+ "module=user&do=getMyVipInfo";

	/**
	 * Sends addShowOrderlikenum, the counterpart of the revoke action above.
	 */
	public static final String ADDSHOWIRDERLIKENUM = HTTPHOST
			+ "module=user&do=addShowOrderlikenum";

	public static final String GETALBUMLIST = HTTPHOST
			+ "module=user&do=getAlbumList";

	public static final String GETLIVELISTBYLIVEROOMID = HTTPHOST
			+ "module=user&do=getLiveListByLiveRoomId";

	public static final String GETMYFANSLIST = HTTPHOST
			+ "module=user&do=getMyFansList";

	public static final String ADDALBUM = HTTPHOST + "module=user&do=addAlbum";

	public static final String ADDVISITOR = HTTPHOST
			+ "module=user&do=addVisitor";

	public static final String GETMYVISITORLIST = HTTPHOST
			+ "module=user&do=getMyVisitorList";

	public static final String GETSAFESCORENUM = HTTPHOST
			+ "module=user&do=getSafeScoreNum";

	public static final String GETMYVISITEDLIST = HTTPHOST
			+ "module=user&do=getMyVisitedList";

	public static final String UPDATEINVESTMENT = HTTPHOST
			+ "module=user&do=updateInvestment";

	public static final String GETMYBLACKLIST = HTTPHOST
			+ "module=user&do=getMyBlackList";

	public static final String GETCOOPDETAIL = HTTPHOST
			+ "module=user&do=getCoopDetail";

	public static final String GETFRIENDLIST = HTTPHOST
			+ "module=user&do=getFriendList";

	public static final String PUBLISHLIVECONTENT = HTTPHOST
			+ "module=user&do=publishLiveContent";

	public static final String GETCOOPLIST = HTTPHOST
			+ "module=user&do=getCoopList";

	public static final String APPLYFRIEND = HTTPHOST
			+ "module=user&do=applyFriend";

	public static final String SENDSMS = HTTPHOST + "module=user&do=sendsms";

	public static final String UPDATEWORKINFO = HTTPHOST
			+ "module=user&do=updateWorkinfo";

	public static final String DELSHOWORDER = HTTPHOST
			+ "module=user&do=delShowOrder";

	public static final String DELSHOWORDERREVIEW = HTTPHOST
			+ "module=user&do=delShowOrderReview";

	public static final String UPLOADYSERICON = HTTPHOST
			+ "module=user&do=uploadUsericon";

	public static final String GETWEBLOGLIST = HTTPHOST
			+ "module=user&do=getWeblogList";

	public static final String GETWEBLOGDETAIL = HTTPHOST
			+ "module=user&do=getWeblogDetail";

	public static final String ADDFRIEND2BLACK = HTTPHOST
			+ "module=user&do=addFriend2Black";

	public static final String SEARCHLIVESHOW = HTTPHOST
			+ "module=user&do=searchLiveShow";

	public static final String UPDATEFRIENDSINFO = HTTPHOST
			+ "module=user&do=updateFriendsinfo";

	public static final String UPDATEUSERBASICINFO = HTTPHOST
			+ "module=user&do=updateUserbasicinfo";

	/**
	 * The action sent is getAppInfo; nothing in the query names a version.
	 */
	public static final String CHECKVERSION = HTTPHOST
			+ "module=user&do=getAppInfo";

	public static final String DELPIC = HTTPHOST + "module=user&do=delPic";

	public static final String ADDFOCUS = HTTPHOST + "module=user&do=addFocus";

	public static final String CHECKCODE = HTTPHOST
			+ "module=user&do=checkcode";

	public static final String USERLOGIN = HTTPHOST + "module=user&do=login";

	public static final String MODIFYCOOPDETAIL = HTTPHOST
			+ "module=user&do=modifyCoopDetail";

	public static final String DELETELIVECONTENT = HTTPHOST
			+ "module=user&do=deleteLiveContent";

	public static final String DELFRIEND = HTTPHOST + "module=user&do=delFriend";

	public static final String PUBLISHWEBLOG = HTTPHOST
			+ "module=user&do=publishWeblog";

	/**
	 * This and delFriendBlack use lower-camel names but are built exactly like the upper-case
	 * constants.
	 */
	public static final String updateUserlocation = HTTPHOST
			+ "module=user&do=updateUserlocation"; // 用户经纬度上传

	public static final String delFriendBlack = HTTPHOST
			+ "module=user&do=delFriendBlack"; // 解除黑名单

	/******************************** 图片尺寸 **************************************/
	
	public static final String IMAGESIZE_300_250 = "@300w_250h_1e";

	/** h5 服务器地址 */
	public static final String H5HTTPHOST = "http://wap.mobile.example/";
	
	/**
	 * Only the exact string "1" yields 高手; any other value, e.g. "2", yields 金主. A null roleid
	 * throws NullPointerException, since equals is called on it.
	 */
	public static String getRole(String roleid) {
		return roleid.equals("1") ? "高手" : "金主";
	}

}
