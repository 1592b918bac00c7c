/*
 * Shows the logged-in user's own profile page and routes taps on it to other screens.
 * refreshUserInfo starts a sign-in status query and a profile load through two UserService
 * objects. Their results come back through the ResultCallback methods, which end the
 * pull-to-refresh spinner; sign-in results are posted to the handler so that handleMessage updates
 * the sign-in views, and profiles go straight to fillProfile. The profile field is shared with
 * ProfileUpdateReceiver, and lastActionTime with the two dialog listeners. Receivers are
 * registered in onStart and removed in onStop.
 */
package com.zalviro.sns.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.BaseActivity;
import com.zalviro.sns.activity.BindYetAcitivity;
import com.zalviro.sns.activity.DingYueListActivity;
import com.zalviro.sns.activity.GuanZhuOrFansListActivity;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.MensesActivity;
import com.zalviro.sns.activity.MyExperienceActivity;
import com.zalviro.sns.activity.MyOrderActivy;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.MyShopAddressActivity;
import com.zalviro.sns.activity.SettingSharedActivity;
import com.zalviro.sns.activity.SettingsActivity;
import com.zalviro.sns.activity.ShouCangListActivity;
import com.zalviro.sns.activity.ShowphotoActivity;
import com.zalviro.sns.activity.bean.MyProfileBean;
import com.zalviro.sns.activity.callback.NetworkUtil;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.FaceService;
import com.zalviro.sns.activity.loader.UserAccountRequest;
import com.zalviro.sns.activity.loader.UserService;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.dialog.ViewDialog;
import com.zalviro.lib.widget.pulltorefreshview.PullToRefreshView;
import com.zalviro.sns.util.AppLog;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileFragment extends BaseFragment implements
View.OnClickListener, ResultCallback {
  
  // ~ EVENTS
  @OnClick({ R.id.guanzhu_textview,
    R.id.settings_tv,
    R.id.friendsCount_layer,
    R.id.fansCount_layer,
    R.id.iv_black,
    R.id.threadsCount_layer,
    R.id.tvSc,
    R.id.guanzhu_textview,
    R.id.Integral_layer,
    R.id.avatar_badge,
    R.id.iv_avatar,
    R.id.mcount_layer_right_3_tv,
    R.id.my_experience_bar_parent_rl,
    R.id.rl_signIn,
    R.id.mineApprove_rl,
    R.id.threadsCount_layer,
    R.id.Integral_shopAddress_layer,
    R.id.login_tv_right,
    R.id.my_scorel_rl,
    R.id.iv_avatar,
    R.id.Integral_exchangeOrder_llO
  })
  @Override
  public final void onClick( final View view ) {
    final MyProfileBean mpb = this.profile;
    SharedPreferences prefs = this.app.getSharedPreferences ( "zalviro", 0 );
    final String string = prefs.getString("toKen", "");
    // With no stored token, the tap opens the login screen and returns, unless it came from
    // rl_tellfriend or myPanel_share.
    if ( string.equals( "" ) && ((view.getId() != R.id.rl_tellfriend) && (view.getId() != R.id.myPanel_share)) ) {
      startActivity( LoginRegisterActivity.createIntent( getActivity() ) );
      return ;
    }
    switch ( view.getId() ) {
      case R.id.iv_avatar: {
        // The profile's face value goes to ShowphotoActivity as the "uri" extra; the tap does
        // nothing until a profile has loaded.
        if ( this.profile == null ) {
          break;
        }
        Intent i = new Intent( getActivity(), ShowphotoActivity.class );
        i.putExtra( "uri", this.profile.getFace() );
        startActivity( i );
    
        break;
      }
      // Both ids open MyProfileActivity for the current userId.
      case R.id.avatar_badge:
      case R.id.threadsCount_layer: {
        // 我的主页
        this.activity.startAnimatedActivity( MyProfileActivity.createIntent( this.app, this.userId ) );
        
        break;
      }
      case R.id.Integral_shopAddress_layer: {
        // 收货地址
        if ( !UiUtils.isWithinTimeout( this.lastActionTime, 1000L ) ) {
          this.activity.openActivity( MyShopAddressActivity.class );
        }
        
        this.lastActionTime = System.currentTimeMillis();
        
        break;
      }
      case R.id.my_scorel_rl : {
        String receiverStr = this.getResourcesSafe().getString( R.string.hasbindphone );
        String mobileStr = this.mobileText.getText().toString();
        // When mobileText still equals the hasbindphone string, the bind screen opens with that
        // text; otherwise a toast reports the trimmed number as already bound.
        if ( receiverStr.equals(mobileStr) ) {
          this.activity.startActivity ( BindYetAcitivity.createIntent( this.getActivity(), this.mobileText.getText().toString() . trim () ));
        } else {
          UiUtils.showToast( this.getActivity(), "您已经绑定手机号" + this.mobileText.getText().toString() . trim () );
        }          
        break;
      }
      case R.id.Integral_layer: {
        // 订阅
        this.activity.startAnimatedActivity( DingYueListActivity.createCommandIntent(this.getActivity(), this.userId, 12, this.pageNo, ""));
        
        break;
      }
      case R.id.tvSc: {
        // The favourites list opens only once a profile has loaded.
        if ( this.profile != null ) {
          this.activity.startAnimatedActivity( ShouCangListActivity.createIntent( this.getActivity() ) );
        }
        break;
      }
      case R.id.mineApprove_rl : {
        // 月经周期
        this.activity.openActivity ( MensesActivity.class );
        break ;
      }
      case R.id.fansCount_layer: {
        // 粉丝
        this.activity.startAnimatedActivity( GuanZhuOrFansListActivity.createIntent(
            this.getActivity(),
            this.userId,
            2,
            this.pageNo) );
        
        break;
      }
      case R.id.friendsCount_layer:{
        // 好友
      	  if (!UiUtils.isWithinTimeout(this.lastFollowClickTime, 2000L)) {
            this.activity
                .startAnimatedActivity(GuanZhuOrFansListActivity
                    .createIntent(this.getActivity(), this.userId,
                        1,
                        this.pageNo));
        }
        this.lastFollowClickTime = System.currentTimeMillis();
        break;
      }
      case R.id.my_experience_bar_parent_rl: {
        // 经验
      	if ( mpb != null && mpb.getLevel() != 0 && mpb.getNextlevel() != 0) {
          this.activity.startAnimatedActivity(
              MyExperienceActivity.createIntent(this.activity, mpb) );
      	}
        break;
      }
      case R.id.rl_signIn: {
        // 签到
        if ( !UiUtils.isWithinTimeout(this.lastActionTime, 1000L) ) {
          // requestType 0 marks the coming 2901 result as a user sign-in, so handleMessage shows
          // the experience dialog instead of only refreshing the sign-in views.
          this.requestType = 0;
          this.friendsRequest.signIn(0, this.token);
        }
        
        this.lastActionTime = System.currentTimeMillis();
        
        break;
      }
      case R.id.settings_tv: {
        this.activity.openActivity(SettingsActivity.class);
        break;
      }
      case R.id.Integral_exchangeOrder_llO: {
      	// 兑换中心
      	this.activity.openActivity(MyOrderActivy.class);
      	break;
      }
      case R.id.mcount_layer_right_3_tv: {
        final BaseActivity baseActivity = this.activity;
        baseActivity.startActivity( new Intent( baseActivity.context, SettingSharedActivity.class ) );
        break;
      }
      default: {
        break;
      }
    }
  }
  
  // ~ DIALOG
  private void showExperienceDialog( final int number ) {
    // Builds a ViewDialog from dialog_user_experience that shows msg_experience formatted with
    // number (for example, 5 from a sign-in result). The right button closes it through
    // DismissDialogListener, which also clears lastActionTime.
    final View contentView = LayoutInflater.from( this.getActivity() )
                                           .inflate( R.layout.dialog_user_experience, null );
    final TextView textView = (TextView) contentView.findViewById( R.id.text );
    final ViewDialog dialog =
      new ViewDialog( this.getActivity(), R.style.CustomDialog, contentView );
    
    textView.setText(
      this.getResourcesSafe().getString( R.string.msg_experience, number ) );
    
    dialog.show();
    ( (Button) contentView.findViewById( R.id.right_btn ) )
                .setOnClickListener( new DismissDialogListener( this, dialog ) );
  }
  
  // ~ Handler Message
  @Override
  public final boolean handleMessage( final Message message ) {
    boolean isSignedIn;
    
    // onSuccess and onError post here with what set to 2901 (sent as 0xB55), 401 or 500 (0x1F4).
    // Every case then falls through to super.handleMessage, whose result is returned.
    switch ( message.what ) {
      case 401: {
        // Removing the stored token makes later taps and onActivityCreated treat the user as
        // logged out before the login screen opens.
        this . app. getSharedPreferences ( "zalviro", 0 ) . edit (). remove ( "toKen" ) . commit () ;
        this.startActivity ( LoginRegisterActivity.createIntent( this.getActivity() ) );
        
        break;
      }
      case 0x1F4: {
        UiUtils.showToast(
          this.getActivity(),
          this.getResourcesSafe().getString(R.string.http_error_500));

        break;
      }
      case 2901: {
        
        // 签到成功
        
        if ( this.requestType == 2 ) {
          try {
            JSONObject b2 = new JSONObject( (String) message.obj );
            String info = b2.optString("result");
            JSONObject infoObj = new JSONObject (info) ;
            isSignedIn = infoObj.optBoolean( "signin" );
            this.signInIcon.setVisibility( isSignedIn ? View.GONE : View.VISIBLE );
            this.signedInLabel.setVisibility( isSignedIn ? View.VISIBLE : View.GONE );
          }
          catch ( JSONException exce ) {
  
            // Parse failures are printed and leave the views unchanged; a missing "result" gives
            // an empty string, which fails to parse and ends up here.
            exce.printStackTrace();
          }
        }
      else {
          try {
            // Any other requestType, such as 0 from a sign-in tap, reads "experience" from the
            // same nested object, shows the dialog and switches to the signed-in views.
            JSONObject b = new JSONObject( (String) message.obj );
            String info = b.optString("result");
            JSONObject infoObj = new JSONObject ( info ) ;
            int experience = infoObj.optInt( "experience" );

            this.showExperienceDialog( experience );
            this.signInIcon.setVisibility( View.GONE );
            this.signedInLabel.setVisibility( View.VISIBLE );
            this.applySignInIcon();
          }
          catch ( final JSONException exce ) {
            exce.printStackTrace();
          }
        }
        break;
      }
      default: {
        break;
      }
    }
    
    return super.handleMessage( message );
  }
  
  private void applySignInIcon() {
    // Puts head_back_bg above signInButton's text. setCompoundDrawables needs explicit bounds, so
    // they are set to the drawable's minimum size.
    final Drawable icon =
      this.getResourcesSafe().getDrawable( R.drawable.head_back_bg );
    icon.setBounds( 0, 0, icon.getMinimumWidth(), icon.getMinimumHeight() );
    this.signInButton.setCompoundDrawables( null, icon, null, null );
  }
  
  // ~ CallBacks
  @Override
  public final void onCancelled( final int requestCode ) {
    refreshView.refreshComplete();
  }
  
  @Override
  public final void onSuccess( final int requestCode, final Object resultInfo ) {
    refreshView.refreshComplete();
    switch ( requestCode ) {
      case 2901: {
        
        // SIGN_IN
        
        final Message message = Message.obtain();
        message.obj = resultInfo;
        message.what = 0xB55;
        this.handler.sendMessage( message );
        
        break;
      }
      case 6000: {
        
        // 填充我的详细资料
        
        refreshView.refreshComplete();
        final MyProfileBean mpb = (MyProfileBean) resultInfo;
        if ( mpb != null ) {
          // A page-1 profile is cached on the activity under "UserInfoCenterFragment", which
          // refreshUserInfo reads back when offline; its friends and favourite counts are also
          // written to prefs.
          if ( this.pageNo == 1 ) {
            this.getBaseActivity().saveData( 
              "UserInfoCenterFragment", mpb );
            SharedPreferences.Editor edit = this.app.getSharedPreferences ( "zalviro", 0 ) . edit () ;
            edit. putInt ( "guanZhuCount", mpb.getFriends () );
            edit. putInt ( "favCount", mpb . getTfavtimes () ) ;
            edit. commit () ;
          }
          
          // Stored before drawing so that ProfileUpdateReceiver and showChannelGuide see the
          // latest bean.
          this.profile = mpb;
          fillProfile( mpb );
        }
        
        break;
      }
      default: {
        break;
      }
    }
  }
  
  @Override
  public final void onError( final int requestCode, final Exception exception ) {
    this. refreshView. refreshComplete () ;
    // Failures are sorted by the exception message text. A "401:" substring takes priority;
    // otherwise "500:" and "400:" are checked separately, so a message holding both gets both
    // treatments.
    if ( exception.getMessage().contains("401:") ) {
      this.handler.sendEmptyMessage( 401 );
    }
    else {
      if ( exception.getMessage().contains("500:") ) {
        this.handler.sendEmptyMessage( 0x1F4 );
      }
      // A 400 is treated as already signed in: the signed-in views are shown, and a one-off
      // activity_once dialog appears whose go button cancels it through CancelDialogListener.
      if ( exception.getMessage().contains("400:") ) {
        this.signedInLabel.setVisibility ( View.VISIBLE ) ;
        this.signInIcon.setVisibility ( View.GONE ) ;
        this.applySignInIcon ();
        final Dialog dialog = new Dialog( this.activity, R.style.OnceDialog );
        final View view = LayoutInflater.from( this.activity ).inflate(
            R.layout.activity_once, null );
        view. findViewById ( R. id. id_once_bt_go ) . setOnClickListener ( new CancelDialogListener( this, dialog ) ) ;
        dialog.setContentView ( view ) ;
        dialog.show () ;
      }
    }
  }
  
  // ~ Dynamic Filled UI
  
  void fillProfile( final MyProfileBean profile ) {
    // An empty face, nickname or mobile leaves that view as it was, while the counts, level,
    // talent and integral are rewritten on every call.
    if (!TextUtils.isEmpty(profile.getFace())) {
      ImageLoaderHelper.displayPlaceholderImage(
          profile.getFace(),
          this.avatarView,
          this.avatarView.getLayoutParams().width,
          R.drawable.default_pic);
      this.avatarView.setBackgroundResource ( R. drawable. icon_pic_bg ) ;
    }
    
    if (!TextUtils.isEmpty(profile.getNickname()))
      this.nicknameView.setText(profile.getNickname());
    
    if (!TextUtils.isEmpty(profile.getMobile()))
        this.mobileText.setText(profile.getMobile());
        
    this.threadsCountView.setText ( Html.fromHtml ( this.getResourcesSafe ().getString (
            R.string.threads_count, profile.getThreads () ) ) ) ;
    this.fansCountView.setText ( Html.fromHtml ( this.getResourcesSafe ().getString (
            R.string.fans_count, profile.getFans () ) ) ) ;
    this.friendsCountView.setText ( Html.fromHtml (
        this.getResourcesSafe().getString(R.string.friends_count,
            profile.getFriends())));
    
    // The level icon hides only when talent_level and vip are both 0. A vip of 1 shows the vip
    // drawable; otherwise the image level is the talent level, so vip 0 with talent 2 gives image
    // level 2 and a visible talentText.
    this.levelIcon.setVisibility ( profile.getTalent_level() == 0 && profile.getVip() == 0 ? View.GONE : View.VISIBLE ) ;
    int talentLevel = profile.getTalent_level();
    if(profile.getVip() == 1){
    	levelIcon.setImageResource(R.drawable.vip);
    }else {
    	levelIcon.setImageLevel(talentLevel);
	}
    this.levelText.setText("Lv" + profile.getLevel());
    if(talentLevel > 0){
        this.talentText.setText(profile.getTalent());
    }
    this.talentText.setVisibility( talentLevel > 0 ? View.VISIBLE : View.GONE);
    this.integralText. setText ( profile.getIntegral () + "分" ) ;
    

    // 判断是否引导页已显示
    boolean isDisplay = YnApplication.getInstance().getSharedPreferences( "zalviro", Context.MODE_PRIVATE ) . getBoolean ( "CHANNEL_ISFRIST", false ) ;

    // The guide is considered only while HomeActivity's selected tab is 3 and CHANNEL_ISFRIST is
    // false. A user with threads has it hidden; a user with none sees it, has the flag set so
    // later calls skip it, and has it hidden after 1500 ms.
    if ( this.guideView != null && 3 == ((HomeActivity) this.getActivity()).getSelectedTab() && ! isDisplay ) {
      if ( profile.getThreads() > 0 ) {
        this.guideView.setVisibility( View.GONE );
      }
      else {
        this.guideView.setVisibility( View.VISIBLE );
        YnApplication.getInstance().getSharedPreferences( "zalviro", Context.MODE_PRIVATE ) . edit().putBoolean ( "CHANNEL_ISFRIST", true ).commit () ;
        this . hideGuideDelayed () ;
      }
    }
  }
  
  private void hideGuideDelayed() {
    // Posted on the fragment's handler, so the hide runs on that handler's thread.
    this.handler.postDelayed( new HideGuideRunnable( this ), 1500L );
  }
  
  /**
   * Online with a token, this sets requestType to 2 before the status query so the 2901 result
   * only updates views, then loads the profile. Online without a token, it just ends the spinner.
   * Offline, it draws the cached page-1 bean if there is one.
   */
  public final void refreshUserInfo() {
    this.userId = YnApplication.getInstance().getSharedPreferences( "zalviro", Context.MODE_PRIVATE ) . getInt ( "uId", 0 ) ;
    if ( NetworkUtil.isNetworkConnected ( this.getActivity () ) ) {
      if (!TextUtils.isEmpty(this.token) ) {
        this.requestType = 2;
        this.fansRequest.signIn( requestType, this.token );
        this.friendsRequest.loadProfile( this.userId, this.token );
      }
      else {
        this.refreshView.refreshComplete();
      }
    }
    else {
      MyProfileBean mpb = (MyProfileBean) this.getBaseActivity().getData(
          "UserInfoCenterFragment");
      if ( mpb != null ) {
        fillProfile( mpb );
      }
      this.refreshView.refreshComplete();
    }
  }
  
  // ~ Life Cycle
  @Override
  public final void onActivityCreated( final Bundle savedInstanceState ) {
    super.onActivityCreated( savedInstanceState );
    SharedPreferences prefs =  this.app.getSharedPreferences ( "zalviro", 0 );
    // Logged-out layout: hides the avatar and badge, zeroes the three counts, shows the login tips
    // and hides the level and sign-in views.
    if ( prefs.getString("toKen", "").equals( "" ) ) {
      //登陆状态页面设置 
      this.avatarView.setVisibility ( View.GONE ) ;
      this.avatarBadge.setVisibility ( View.GONE ) ;
      this . threadsCountView. setText ( Html.fromHtml ( this.getResources () . getString (
              R.string.threads_count, 0 ) ) ) ;
      this . fansCountView. setText ( Html.fromHtml ( this.getResources () . getString (
        R.string.fans_count, 0 ) ) ) ;
      this . friendsCountView. setText ( Html.fromHtml ( this.getResources () . getString (
        R.string.friends_count, 0 ) ) ) ;
      this . loginTipLeft. setVisibility ( View.VISIBLE ) ;
      this . loginTipRight. setVisibility ( View.VISIBLE ) ;
      this . levelText. setVisibility ( View.GONE ) ;
      this . signedInLabel. setVisibility ( View.GONE ) ;
      this . signInIcon. setVisibility ( View.GONE ) ;
    }
    // Both UserService objects must exist before refreshUserInfo calls them. Once a profile is
    // held, later passes redraw it instead of reloading.
    this.friendsRequest = new UserService( this, this.getActivity() );
    this.fansRequest = new UserService( this, this.getActivity() );

    if ( this.profile == null ) {
      this.refreshUserInfo();
    }
    else {
      this.fillProfile( this.profile );
    }
  }
  
  private BaseActivity activity;
  private UserAccountRequest dataRequest;
  private FaceService profilePresenter;
  /**
   * Looked up in the activity's layout rather than this fragment's, so it may be null;
   * package-private so HideGuideRunnable can hide it.
   */
  View guideView;
  private TextView signInButton;
  private UserService friendsRequest;
  private UserService fansRequest;
  /**
   * Set by refreshUserInfo from "uId", with 0 when none is stored.
   */
  public int userId;
  
  // ~ Photo Capture
  private String picFilePath;
  
  @Override
public final View onCreateView( final LayoutInflater inflater,
                                  final ViewGroup container,
                                  final Bundle savedInstanceState ) {
    final View view =
      LayoutInflater.from( this.app ).inflate(R.layout.fragment_profile, null);
    
    // refreshView is used right below, so the injection has to run first.
    ViewUtils.inject( this, view );
    ViewUtils.inject( this, this.getActivity() );
    
    this.signInButton = (TextView)
      view.findViewById( R.id.signin_layout );
    this.refreshView
      .setBackgroundColor( this.getResourcesSafe().getColor( R.color.divider ) );
    this.refreshView.setOnRefreshListener( new RefreshCallback( this ) );
    
    this.guideView = this.getActivity().findViewById( R.id.CHANNEL_GUIDE );
    
    return view;
  }
  
  /**
   * Uses the same show-once rule as fillProfile, but only with a HomeActivity host and a loaded
   * profile that has no threads; in every other case a present guide view is hidden.
   */
  public final void showChannelGuide() {
    if ( getActivity() instanceof HomeActivity ) {
      final HomeActivity homeActivity = (HomeActivity) this.getActivity();
      if ( this.guideView != null ) {
        boolean isDisplay = YnApplication.getInstance().getSharedPreferences( "zalviro", Context.MODE_PRIVATE ) . getBoolean ( "CHANNEL_ISFRIST", false ) ;
        if ( this.profile != null && this.profile.getThreads() <= 0 && 3 == homeActivity.getSelectedTab() && ! isDisplay ) {
          this.guideView.setVisibility( View.VISIBLE );
          YnApplication.getInstance().getSharedPreferences( "zalviro", Context.MODE_PRIVATE ) . edit().putBoolean ( "CHANNEL_ISFRIST", true ) . commit () ;
          this . hideGuideDelayed () ;
        }
        else {
          this.guideView.setVisibility( View.GONE );
        }
      }
    }
  }
  
  /**
   * Throttle stamp for the friends-list tap only.
   */
  private long lastFollowClickTime;
  
  public static ProfileFragment newInstance() {
    return new ProfileFragment();
  }
  
  @Override
  public final void onCreate( final Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );
    
    // Held as a BaseActivity for openActivity and startAnimatedActivity in onClick; a host of any
    // other type makes this cast throw ClassCastException.
    this.activity = (BaseActivity) this.getActivity();
    this.dataRequest =
      new UserAccountRequest( this, this.getActivity() );
    this.profilePresenter =
      new FaceService( this, this.getActivity() );
  }
  
  /**
   * The same receiver instances are registered in onStart and unregistered in onStop.
   */
  private BroadcastReceiver profileUpdateReceiver = new ProfileUpdateReceiver( this );
  
  // 照片更新
  private BroadcastReceiver photoUpdateReceiver = new PhotoUpdateReceiver( this );
  
  @Override
  public final void onStart() {
    super.onStart();
    
    // 注册头像更新广播
    final IntentFilter profileFilter = new IntentFilter();
    profileFilter.addAction( "COM.MYPROFILE.UPDATE.PHOTO.ACTION" );
    // Registered on the host activity; onStop undoes both registrations.
    this.getActivity().registerReceiver( photoUpdateReceiver, profileFilter );
    
    final IntentFilter updateFilter = new IntentFilter();
    updateFilter.addAction ( "COM.MYPROFILE.UPDATE.ACTION" );
    this.getActivity()
        .registerReceiver( // 注册个人资料更新广播的receiver
          this.profileUpdateReceiver, updateFilter);
  }
  
  public final void loadPhotoFromIntent( final Intent intent ) {
    this.picFilePath = intent.getStringExtra( "picFile" );
    // An empty or missing "picFile" is ignored. Otherwise cached entries with that path prefix are
    // cleared before the path is displayed, so a file replaced at the same path is drawn again.
    if ( !TextUtils.isEmpty(this.picFilePath) ) {
      ImageLoaderHelper.removeCachedImagesWithPrefix( this.picFilePath );
      ImageLoaderHelper.displayImage( this.picFilePath, this.avatarView );
    }
  }
  
  @Override
  public final void onStop() {
    super.onStop();
    // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
    // the catch only logs it.
    try {
      this.getActivity().unregisterReceiver( photoUpdateReceiver );
      this.getActivity().unregisterReceiver( profileUpdateReceiver );
    }
    catch ( Exception e ) {
      AppLog.debug( this.tag, "广播没有注册" );
    }
  }
  
  @Override
  public final void onResume() {
    super.onResume();
    
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.FILL_PARENT,
        RelativeLayout.LayoutParams.FILL_PARENT);

    // Gives the activity's tab_holder a 55 dp bottom margin while this page shows, and profile
    // data is reloaded on every resume.
    layoutParams.setMargins( 0, 0, 0,
      UiUtils.dpToPx( this.getActivity(), 55.0F ) );
    this.getActivity().findViewById(R.id.tab_holder).setLayoutParams(layoutParams);
    this . refreshUserInfo () ;
    MobclickAgent.onResume( this.getActivity() );
  }
  
  @Override
  public final void onPause() {
    super.onPause();
    MobclickAgent.onPause( this.getActivity() );
  }
  
  @Override
  public final void onHiddenChanged( final boolean hidden ) {
    if ( !hidden ) {
      super.onHiddenChanged( hidden );
    }
  }
  
  /**
   * Never reassigned in this class, so it stays 1; it is passed to the list screens and gates
   * caching in onSuccess.
   */
  private int pageNo = 1;
  /**
   * 2 marks the status query from refreshUserInfo and 0 a user sign-in tap; handleMessage branches
   * on it.
   */
  private int requestType = 2;
  /**
   * Null until the first profile load; package-private so ProfileUpdateReceiver can adjust and
   * redraw it.
   */
  MyProfileBean profile;
  /**
   * Shared throttle stamp for the address and sign-in taps; both dialog listeners reset it to 0.
   */
  long lastActionTime;

  @ViewInject (R.id.iv_avatar )
  private ImageView avatarView;
  @ViewInject (R. id. login_tv_left) // 尚未登录
  private TextView loginTipLeft ;
  @ViewInject (R. id. login_tv_right) // 马上登录
  private TextView loginTipRight ;
  @ViewInject (R.id.tv_nickname )
  private TextView nicknameView;
  @ViewInject (R. id. friendsCount_layer )
  private TextView friendsCountView;
  @ViewInject (R. id. fansCount_layer )
  private TextView fansCountView;
  @ViewInject (R.id.threadsCount_layer )
  private TextView threadsCountView;
  @ViewInject (R.id.signin_layout_b )
  private TextView signedInLabel;
  @ViewInject (R.id.pull_to_refresh )
  private PullToRefreshView refreshView;
  @ViewInject (R. id. my_experience_bar_lv )
  private ImageView levelIcon;
  @ViewInject(R.id.my_experience_bar_lv_t)
  private TextView levelText;
  @ViewInject(R.id.my_authenticated_tv)
  private TextView talentText;
  @ViewInject (R. id. Integral_myScore_txt) // 积分
  private TextView integralText ;
  @ViewInject(R.id.tv_mobile) // 手机
  private TextView mobileText;
  @ViewInject(R.id.avatar_badge)
  private ImageView avatarBadge;
  @ViewInject (R. id. signin_btn) // 签到
  private ImageView signInIcon ;
}
