/*
 * Shows bundled question pages for paper sets in a WebView and lets the user move between sets,
 * question types and answer pages. It also gates answer pages on a points balance from
 * YoumiPointsManager. The fields pager (set 1 to maxpager) and currentTmlx (KA, KB or KC) are the
 * shared state from which every asset URL is built, as a type letter plus the set number plus
 * ".sno". Most page loads first call ShowPdDialog, and MyWebChromeClient closes that dialog when
 * progress reaches 100. Two SharedPreferences files hold a registration string and the date used
 * for periodic point deduction. The menu grid dialog is built lazily on first use.
 */
package com.welreno;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CacheManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.youmi.android.AdManager;
import net.youmi.android.appoffers.CheckStatusNotifier;
import net.youmi.android.appoffers.YoumiOffersManager;
import net.youmi.android.appoffers.YoumiPointsManager;

/**
 * Registers itself as the CheckStatusNotifier passed to YoumiOffersManager.checkStatus, so the two
 * callbacks at the end of the class receive that check's result.
 */
public class MainActivity extends Activity implements CheckStatusNotifier {
	
	 
    /**
     * Held so the anonymous dialog listeners can use the activity as a Context and call finish
     * without writing MainActivity.this.
     */
    private Activity activity = this;
    public final static String PREFERENCE_NAME = "SaveSetting";
    public final static String POINTS_NAME = "PointsSetting";
	
    private WebView webView;
    public final static String ERROR_URL    = "file:///android_asset/error.sno";
    public final static String FLASH_URL    = "file:///android_asset/help.sno";
    public final static String UPDATE_URL   = "http://app-host.example/update.html";
    public final static String BUY_URL      = "http://app-host.example/index.html";
    /**
     * Access mode passed to getSharedPreferences for both preference files, PREFERENCE_NAME and
     * POINTS_NAME; it is static and not final, so it is shared by every instance.
     */
    public static int MODE                  = Context.MODE_PRIVATE;
    private ProgressDialog pdDialog;
    private TextView imagebarpre;
    private TextView imagebarnext;
    private TextView imagebarselect;
    private TextView imagebarmore;
    private TextView editblank;
    private TextView editmodi;
    private TextView editprg;
    private TextView editkey;

    
    /**
     * isFirst tracks whether the top bar is showing for the Menu-key toggle in onKeyDown, and
     * isScreen marks full-screen mode entered through screendialog.
     */
    boolean isFirst                         = true;
    boolean isScreen                        = false;
    boolean isMenuClick                     = false;
    boolean isFlash                         =false;
    boolean isBuyPage                       = true;
    
    /**
     * Current paper set, kept in 1..maxpager by the previous/next handlers and by inputdialog; it
     * is also part of the window title.
     */
    int pager                           = 1;
    int maxpager                        =20;
    /**
     * Number of days computed by Util.getPointsDays from the stored points date; it is read once
     * in onCreate, before that date may be written.
     */
    long getpointsdays                  = 0;
    /**
     * Once getpointsdays exceeds this many days and the balance is at least OKPOINTS, onCreate
     * spends 10 points and resets the stored date.
     */
    int spendpointdays                  =30;
    /**
     * Minimum points balance at which the answer page opens; below it the points dialog is shown
     * instead.
     */
    int OKPOINTS                        =150;
    int sydays                          =1000;
    /**
     * Question-type prefix for answer pages, set by the three type buttons. The loaders test it
     * with contains, so the default KA loads A pages and the answer page KA plus pager.
     */
    String currentTmlx                  ="KA";
  
    AlertDialog mainMenuDialog;
    GridView mainMenuGrid;
    View mainMenuView;
    /**
     * Labels and icons line up by index with the positions handled in the grid's onItemClick
     * switch, so reordering one array means reordering the other and the switch.
     */
    String[] main_menu_itemName = {"使用说明", "我的贡献","活动支持", "关于软件", "全屏浏览", "退出系统"};
    int[] main_menu_itemSource = {R.drawable.menu_help, R.drawable.menu_update, R.drawable.menu_netreg, R.drawable.menu_contact, R.drawable.menu_screen, R.drawable.menu_exit};
    

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Both managers are initialised before any call to queryPoints, spendPoints, showOffers or
        // checkStatus later in this class.
        AdManager.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET", 30, false);
  		YoumiOffersManager.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET");
        
        setContentView(R.layout.main);
        webView = (WebView) findViewById(R.id.myWebView);
        
        //设置WEBVIEW相关参数
        webView.setInitialScale(0);
		// JavaScript is on and wide viewport is used so the bundled pages scale to the screen
		// width. LOAD_NO_CACHE is set here and set again in onResume.
		WebSettings webSettings = webView.getSettings(); 
		webSettings.setJavaScriptEnabled(true); 
		webView.getSettings().setUseWideViewPort(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		//设置WebViewClient事件监听器
		webView.setWebViewClient(new MyWebViewClient());
		// The chrome client drives pdDialog, so ShowPdDialog must create that dialog before the
		// first loadUrl below, or onProgressChanged would dereference null.
		webView.setWebChromeClient(new MyWebChromeClient());
		
		//设置程序标题为当前套试卷
		this.setTitle("二级VB上机全真模拟 第" + pager + "套试题");
		
		//显示进度对话框
		ShowPdDialog();
		
		//加载使用说明页面
		webView.loadUrl(FLASH_URL);
		
		//设置下载事件监听器
		webView.setDownloadListener(new MyWebViewDownLoadListener());
        
    	//读取积分领取日期
		getpointsdays= Util.getPointsDays(LoadPointsDate());
        
		// Top bar holds previous, next, pick-a-set and menu; bottom bar holds the three question
		// types and the answer key. Each click highlights its own view with bottom_high and resets
		// the others in its bar.
		imagebarpre = (TextView) findViewById(R.id.topbarpre);
		imagebarnext = (TextView) findViewById(R.id.topbarnext);
		imagebarselect= (TextView) findViewById(R.id.topbarselect);
		imagebarmore= (TextView) findViewById(R.id.topbarmore);
		editblank= (TextView) findViewById(R.id.bottombarblank);
		editmodi= (TextView) findViewById(R.id.bottombarmodi);
		editprg= (TextView) findViewById(R.id.bottombarprg);
		editkey= (TextView) findViewById(R.id.bottombarkey);
	
		//选择基本操作题
		editblank.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				editblank.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_high));
				editmodi.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
				editprg.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
				editkey.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
                // Spinner first, then the type is recorded, then page A plus the current set is
                // loaded; the later pager changes reuse currentTmlx to reload the same type.
                ShowPdDialog();
        		currentTmlx="KA";
        		webView.loadUrl("file:///android_asset/A" + pager + ".sno");
        		}
		});
		
		//选择简单应用题
		editmodi.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				editmodi.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_high));
				editblank.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
				editprg.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
				editkey.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
                ShowPdDialog();
        		currentTmlx="KB";
        		webView.loadUrl("file:///android_asset/B" + pager + ".sno");
			}
		});
		
		//选择综合应用题
		editprg.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				editmodi.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
				editblank.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
				editprg.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_high));
				editkey.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
                ShowPdDialog();
        		currentTmlx="KC";
    			webView.loadUrl("file:///android_asset/C" + pager + ".sno");
			}
		});
		
		//显示答案
		editkey.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				editkey.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_high));
				
				// GetMyPoints returns 0 when the query throws, so a failed query also leads to the
				// points dialog rather than the answer.
				if (GetMyPoints()<OKPOINTS){
					myjfdialog();
				} else {
				
				if (currentTmlx.contains("KA")){Toast.makeText(MainActivity.this,"当前显示的是基本操作题答案！",Toast.LENGTH_SHORT).show();}
				if (currentTmlx.contains("KB")){Toast.makeText(MainActivity.this,"当前显示的是简单应用题答案！",Toast.LENGTH_SHORT).show();}
				if (currentTmlx.contains("KC")){Toast.makeText(MainActivity.this,"当前显示的是综合应用题答案！",Toast.LENGTH_SHORT).show();}
				
				webView.loadUrl("file:///android_asset/" + currentTmlx + pager + ".sno");
				}
			}
		});
		imagebarpre.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Decrement then clamp: from set 1 pager becomes 0, is reset to 1 and a toast is
				// shown, and set 1 is reloaded anyway.
				pager--;
				if(pager<1){pager=1;
				                      Toast.makeText(MainActivity.this,"当前为第一套试卷,不能再往前翻！",Toast.LENGTH_SHORT).show();}
				setTitle("二级VB上机全真模拟 第" + pager + "套试题");
				ShowPdDialog();
				// Only one of the three contains tests can match the values the buttons assign, so
				// exactly one page loads.
				if (currentTmlx.contains("KA")){webView.loadUrl("file:///android_asset/A" + pager + ".sno");}
				if (currentTmlx.contains("KB")){webView.loadUrl("file:///android_asset/B" + pager + ".sno");}
				if (currentTmlx.contains("KC")){webView.loadUrl("file:///android_asset/C" + pager + ".sno");}
				imagebarpre.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_high));
				imagebarnext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
				imagebarselect.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
				imagebarmore.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
			}

		});
		imagebarnext.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				pager++;
				// Same clamp at the upper end: from set 20 pager becomes 21, is set back to
				// maxpager (20), and set 20 reloads with a toast.
				if(pager>maxpager){pager=maxpager; Toast.makeText(MainActivity.this,"当前为最后一套试题,不能再往后翻！",Toast.LENGTH_SHORT).show();}
				setTitle("二级VB上机全真模拟 第" + pager + "套试题");
				ShowPdDialog();
				if (currentTmlx.contains("KA")){webView.loadUrl("file:///android_asset/A" + pager + ".sno");}
				if (currentTmlx.contains("KB")){webView.loadUrl("file:///android_asset/B" + pager + ".sno");}
				if (currentTmlx.contains("KC")){webView.loadUrl("file:///android_asset/C" + pager + ".sno");}
				imagebarpre.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
				imagebarnext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_high));
				imagebarselect.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
				imagebarmore.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
			}

		});
		imagebarselect.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//抽取试卷
				imagebarpre.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
				imagebarnext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
				imagebarselect.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_high));
				imagebarmore.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
				// The set number is applied only when the user confirms in inputdialog; this click
				// just highlights the button.
				inputdialog();
			}

		});
		

		imagebarmore.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//菜单功能
				imagebarpre.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
				imagebarnext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
				imagebarselect.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
				imagebarmore.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_high));
				// loadMainMenuDialog builds mainMenuDialog only on the first call, so show is safe
				// on every click after it.
				loadMainMenuDialog();
				mainMenuDialog.show();
			}

		});

		
		//检查是否需要更新积分领取日期
		if (GetMyPoints()>=OKPOINTS){
			// Fewer than 8 characters is treated as no stored date, which covers the empty default
			// from LoadPointsDate; the date is recorded only once the balance reaches OKPOINTS.
			if (LoadPointsDate().length()<8){
				
				try
				{
					SavePointsDate(Util.getCurrentDate());
				} catch(Exception et){}
			}}
			
		//超过积分周期时扣除积分并重新记录日期
		if (GetMyPoints()>=OKPOINTS && getpointsdays>spendpointdays){
			
			// With enough points and more than spendpointdays days since the stored date (e.g. 31
			// greater than 30), 10 points are spent and the date restarts, so deduction recurs at
			// most once per period. Any exception is ignored and the date is then left unchanged.
			try
			{
				YoumiPointsManager.spendPoints (this,10);
				SavePointsDate(Util.getCurrentDate());
			} catch(Exception e){}
			
		}
		
		// Runs one second after onCreate on the main thread. checkStatus reports back through
		// onCheckStatusConnectionFailed or onCheckStatusResponse below.
		new Handler().postDelayed( 
			     new Runnable() { 
			          public void run() { 
			              try {
			            Toast.makeText(MainActivity.this,"正在加载试题,请稍后...",Toast.LENGTH_SHORT).show();
			    		YoumiOffersManager.checkStatus(MainActivity.this, MainActivity.this);
			            }catch(Exception e){}
			         } 
			     }, 
			     1000); 
        
    }
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

    @Override  
    public void onResume() {  
    	// Cache mode is reapplied each time the activity resumes, before the superclass call.
    	webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);        
        super.onResume();  
    }
	
	/**
	 * Every link is loaded inside this WebView instead of an external browser; returning true
	 * tells WebView the load has been handled.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int progress) {
			// Feeds load progress into the current pdDialog and cancels it at 100; the dialog is
			// replaced by each ShowPdDialog call.
			pdDialog.setProgress(progress);
			if (progress == 100) {
				pdDialog.cancel();
			}
		}
	}

	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Downloads are handed to the system as a VIEW intent on the download URL rather than
			// saved by the WebView.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	public void ShowPdDialog() {
		// 显示进度对话框
		if (pdDialog != null) {pdDialog.cancel();}
		// A fresh dialog is created each time after cancelling any previous one, so only one
		// spinner is showing at a time and pdDialog always refers to the newest one.
		pdDialog = new ProgressDialog(this);
		pdDialog.setMessage("数据加载中，请稍候...");
		pdDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pdDialog.setMax(100);
		pdDialog.setProgress(0);
		pdDialog.show();
	}

	public void setFullScreen() {
		// 设置全屏
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void quitFullScreen() {
		// 声明取消全屏的变量
		final WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Clears the full-screen bit in the window attributes, then also clears
		// FLAG_LAYOUT_NO_LIMITS so the layout returns to normal bounds.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	public void clearCache() {
		try {
			// Deletes the files directly inside the WebView cache directory, then the directory
			// itself; any exception, such as listFiles returning null, is swallowed.
			File file = CacheManager.getCacheFileBaseDir();
			if (file != null && file.exists() && file.isDirectory()) {
				for (File item : file.listFiles()) {
					item.delete();
				}
				file.delete();
			}
		} catch (Exception e) {
			;
		}
	}

	/**
	 * Back goes back in WebView history, or asks to exit when there is none. Menu restores the
	 * bars if in full screen, otherwise toggles the top bar using isFirst. Other keys go to the
	 * superclass, and handled keys return true.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((webView != null) && (keyCode == KeyEvent.KEYCODE_BACK)
				&& webView.canGoBack()) {
			webView.goBack();
		} else if ((webView != null) && (keyCode == KeyEvent.KEYCODE_BACK)
				&& !webView.canGoBack()) {
			exitdialog();
		} else if (isScreen && (keyCode == KeyEvent.KEYCODE_MENU)) {
			// Leaving full screen shows both bars and sets isFirst to true, so the next Menu press
			// hides the top bar again.
			findViewById(R.id.bottommenuid).setVisibility(View.VISIBLE);
			findViewById(R.id.topmenuid).setVisibility(View.VISIBLE);
			quitFullScreen();
			isScreen = false;
			isFirst = true;
		} else if (isFirst && (keyCode == KeyEvent.KEYCODE_MENU)) {
			findViewById(R.id.topmenuid).setVisibility(View.GONE);
			isFirst = false;
		} else if (!isFirst && (keyCode == KeyEvent.KEYCODE_MENU)) {
			findViewById(R.id.topmenuid).setVisibility(View.VISIBLE);
			isFirst = true;
		} else {
			// Reached for every key that is neither Back with a WebView nor Menu.
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * The device identifier is wrapped with fixed "NE" and "21" and upper-cased. If the lookup
	 * throws (no telephony service, missing permission or a null id), a fixed fallback string is
	 * used instead.
	 */
	public String getPhoneSN() {
		String PhoneSN;
		try {
			TelephonyManager tm = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			PhoneSN = "NE" + tm.getDeviceId().toUpperCase() + "21";
		} catch (Exception es) {
			PhoneSN = ("WH2012AWD0927").toUpperCase();
		}
		return PhoneSN;
	}

	/**
	 * Confirming clears the WebView cache, finishes the activity and ends the process with
	 * System.exit; cancelling only dismisses the dialog.
	 */
	protected void exitdialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("您确认要退出吗？");
		builder.setTitle("系统提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Toast.makeText(activity,"提示：您已经成功退出！",Toast.LENGTH_SHORT).show();
						clearCache();
						activity.finish();
						System.exit(0);
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}

	protected void softhelp() {
		ShowPdDialog();
		webView.loadUrl(FLASH_URL);
	}

	/**
	 * Reads the set number typed in the dialog layout. Non-numeric input is caught and ignored,
	 * values below 1 change nothing, and values above maxpager are clamped to it.
	 */
	protected void inputdialog() {
		LayoutInflater inflater = getLayoutInflater();
		final View layout = inflater.inflate(R.layout.dialog,
				(ViewGroup) findViewById(R.id.dialog));
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("抽取试题");
		builder.setView(layout);
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						EditText etnumber = (EditText) layout
								.findViewById(R.id.etnumber);
						String strnumber = etnumber.getText().toString();
						try {
							int number = Integer.parseInt(strnumber);
							
							// Clamped branch: e.g. 35 becomes 20, pager is set and the current
							// type's page reloads, without opening a progress dialog.
							if(number>maxpager) {number = maxpager;pager=number;

							setTitle("二级VB上机全真模拟 第" + pager + "套试题");
							Toast.makeText(activity,"提示：第" + number + "套试题！",Toast.LENGTH_SHORT).show();
							
							if (currentTmlx.contains("KA")){webView.loadUrl("file:///android_asset/A" + pager + ".sno");}
							if (currentTmlx.contains("KB")){webView.loadUrl("file:///android_asset/B" + pager + ".sno");}
							if (currentTmlx.contains("KC")){webView.loadUrl("file:///android_asset/C" + pager + ".sno");}
							
							
							
							}
							
							else if ( number>=1 && number<=maxpager) {

							// In-range branch: pager takes the typed value, the title updates, and
							// the spinner opens before the page for the current type loads.
							pager = number;
							setTitle("二级VB上机全真模拟 第" + pager + "套试题");
							Toast.makeText(activity,"提示：您选择的是第" + number + "套试题！",Toast.LENGTH_SHORT).show();
							
							ShowPdDialog();
							if (currentTmlx.contains("KA")){webView.loadUrl("file:///android_asset/A" + pager + ".sno");}
							if (currentTmlx.contains("KB")){webView.loadUrl("file:///android_asset/B" + pager + ".sno");}
							if (currentTmlx.contains("KC")){webView.loadUrl("file:///android_asset/C" + pager + ".sno");}
							}
						} catch (Exception ex) {
						}
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

	/**
	 * Hides both bars and sets full-screen flags only when not already in full screen; onKeyDown's
	 * Menu branch undoes all three.
	 */
	protected void screendialog() {
		if (!isScreen) {
			findViewById(R.id.bottommenuid).setVisibility(View.GONE);
			findViewById(R.id.topmenuid).setVisibility(View.GONE);
			isScreen = true;
			setFullScreen();
			Toast.makeText(activity,"提示：按Menu键退出全屏浏览模式！",Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * Shows a fixed contact message; confirming finishes the activity.
	 */
	protected void invaliddialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		String invalid_system_title = "您好，系统检测到软件有更新版本，请通过QQ号或电子邮件联系我们，我们将及时免费为您发送最新版本！\n\n";
		String invalid_system_info=invalid_system_title+"联系方式:\n实时在线QQ:10000001 \nEmail：contact@mail.example\n\n";
		String invalid_system_bbjs = "您的留言或邮件24小时内回复，谢谢您的支持！";
		String invalid_system_bq = "\n\n 示例团队出品   2012";
		invalid_system_info = invalid_system_info + invalid_system_bbjs
				+ invalid_system_bq;

		builder.setMessage(invalid_system_info);
		builder.setTitle("软件更新信息");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		builder.create().show();
	}

	/**
	 * Shows the current balance and the OKPOINTS target; if queryPoints throws, the message has no
	 * number. Confirming opens the offers wall, where points are earned.
	 */
	protected void myjfdialog() {

		String pointsdialog_title = "亲~ 您的拥有源自开发者的辛勤付出.\n您的贡献为:";
		try {
			pointsdialog_title = pointsdialog_title+ YoumiPointsManager.queryPoints(this) +"积分 .\n";
		} catch (Exception ex) {
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		String pointsdialog_info=pointsdialog_title + "\n请支持免费软件,您贡献"+OKPOINTS+"积分后可翻阅全部答案,无限制使用本软件!\n请免费获取积分,感谢您的支持,我们将为您提供更多优秀的免费软件!";

		builder.setMessage(pointsdialog_info);
		builder.setTitle("支持免费软件");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						YoumiOffersManager.showOffers(activity,0);
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}

	protected void contactdialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		String contactdialog_title = "   本软件为全国计算机等级考试（安徽考区）二级VB手机版学习软件，收录全部最新上机模拟题库，为您提供方便快捷的学习体验。";
		String contactdialog_tk = "\n\n   感谢您对免费软件的支持！";
		String contactdialog_info=contactdialog_title+contactdialog_tk;

		builder.setMessage(contactdialog_info);
		builder.setTitle("关于软件");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}

	/**
	 * Shown when the status check cannot connect; confirming finishes the activity.
	 */
	protected void errordialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		String errordialog_title = "   亲~ 系统检测到您的网络连接不可用，无法加载试题，请重新开启网络连接，";
		String errordialog_tk = "   感谢您对本软件的支持！";
		String errordialog_bq = "";
		String errordialog_info=errordialog_title+errordialog_tk+errordialog_bq;

		builder.setMessage(errordialog_info);
		builder.setTitle("系统说明");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});

		builder.create().show();
	}

	public void pointsdialog() {	
		YoumiOffersManager.showOffers(activity,0);
	}

	/**
	 * Opens UPDATE_URL in whichever app handles a VIEW intent for it.
	 */
	protected void updatedialog() {

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(UPDATE_URL);
		intent.setData(content_url);
		startActivity(intent);

	}

	/**
	 * The user field shows getPhoneSN and cannot be edited. The second field shows the stored
	 * string upper-cased, and the title text depends on isSoftReg.
	 */
	protected void regdialog() {

		String noreg_system_title = "版本：2012 积分试用版  \n提示：请升级为正式版。\n\n升级方法: 联系代理客服。\n在线QQ:  10000001 ";
		String reg_system_title = "全国计算机等级考试二级VB上机考试手机版学习软件\n\n版本：2012  正版授权 \n";

		LayoutInflater inflater = getLayoutInflater();
		final View layout = inflater.inflate(R.layout.regdialog,
				(ViewGroup) findViewById(R.id.regdialoglayout));
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("系统升级");
		builder.setView(layout);

		EditText etusersn = (EditText) layout.findViewById(R.id.et_usersn);
		etusersn.setText(getPhoneSN());
		etusersn.setFocusable(false);
		etusersn.setClickable(false);

		EditText etmyregsn = (EditText) layout.findViewById(R.id.et_regsn);
		etmyregsn.setText(loadSaveSetting().toUpperCase());

		TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);

		if (isSoftReg()) {
			builder.setTitle("升级成功");
			tv_title.setText(reg_system_title);
		} else
			tv_title.setText(noreg_system_title);

		builder.setPositiveButton("注册",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						EditText etinput = (EditText) layout
								.findViewById(R.id.et_regsn);
						String strinput = etinput.getText().toString();
						try {
							// The typed text is stored under regsn whether or not it equals the
							// md5 of getPhoneSN; registration status is decided only later by
							// isSoftReg.
							String validsn = Util.md5str(getPhoneSN());
							if (strinput.equalsIgnoreCase(validsn)) {
								editSaveSetting(strinput);
							} else {
								editSaveSetting(strinput);
							}
						} catch (Exception e) {
						}
						dialog.dismiss();
						// Reopening the dialog after saving rebuilds it, so the title reflects the
						// new stored value.
						regdialog();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.show();
	}

	/**
	 * Returns the empty string when nothing has been stored under regsn.
	 */
	public String loadSaveSetting() {
		SharedPreferences sp = getSharedPreferences(PREFERENCE_NAME, MODE);
		String regsn;
		regsn = sp.getString("regsn", "");
		return regsn;
	}

	public void editSaveSetting(String um) {
		SharedPreferences sp = getSharedPreferences(PREFERENCE_NAME, MODE);
		SharedPreferences.Editor spe = sp.edit();
		spe.putString("regsn", um);
		// commit writes synchronously, so a following loadSaveSetting or isSoftReg call sees the
		// new value.
		spe.commit();
	}

	/**
	 * Stores the date string from Util.getCurrentDate that Util.getPointsDays later reads back in
	 * onCreate.
	 */
	public void SavePointsDate(String um) {
		SharedPreferences sp = getSharedPreferences(POINTS_NAME, MODE);
		SharedPreferences.Editor spe = sp.edit();
		spe.putString("pointsdate", um);
		spe.commit();
	}

	/**
	 * Returns the empty string before any date is saved, which the length check in onCreate treats
	 * as missing.
	 */
	public String LoadPointsDate() {
		SharedPreferences sp = getSharedPreferences(POINTS_NAME, MODE);
		String pointsdate;
		pointsdate = sp.getString("pointsdate", "");
		return pointsdate;
	}

	/**
	 * Registered means the stored string equals, ignoring case, the md5 of getPhoneSN as computed
	 * by Util.md5str.
	 */
	private boolean isSoftReg() {
		String usersn = getPhoneSN();
		String regsn = Util.md5str(usersn);
		String sysregsn = loadSaveSetting();
		return regsn.equalsIgnoreCase(sysregsn);
	}

	
	/**
	 * Reports a connection unless both the mobile and wifi states print as "Disconnected"; states
	 * such as CONNECTING or UNKNOWN count as connected. It assumes getNetworkInfo returns non-null
	 * for both types.
	 */
	public boolean isNetworkInfo(){   
		
        ConnectivityManager conMan =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);   
   
        //mobile 3G   
        NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();    
        String g3 = mobile.toString();
   
        //wifi       
        NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();    
        String swf = wifi.toString();
   
        boolean mobileConnected = !g3.equalsIgnoreCase("Disconnected");//true 3G有连接
        boolean wifiConnected =  !swf.equalsIgnoreCase("Disconnected");//true wifi有连接 
    
        return mobileConnected || wifiConnected;
    }
	
	/**
	 * Builds one map per menu entry, pairing an icon with a label by index, and binds them to
	 * item_image and item_text. The icon array must be at least as long as the name array.
	 */
	private SimpleAdapter getMenuAdapter(String[] menuNameArray,
			int[] imageResourceArray) {
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < menuNameArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", imageResourceArray[i]);
			map.put("itemText", menuNameArray[i]);
			data.add(map);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, data,
				R.layout.item_menu, new String[] { "itemImage", "itemText" },
				new int[] { R.id.item_image, R.id.item_text });
		return simpleAdapter;
	}
	
	private void loadMainMenuDialog() {
		// The view, dialog, grid and adapter are created once and kept in fields; later calls
		// reuse them.
		if (mainMenuDialog == null) {
			mainMenuView = LayoutInflater.from(this).inflate(
					R.layout.main_menu_grid, null);
			mainMenuDialog = new AlertDialog.Builder(this)
					.setView(mainMenuView).create();
			mainMenuGrid = (GridView) mainMenuView.findViewById(R.id.gridview);

			SimpleAdapter menuAdapter = getMenuAdapter(main_menu_itemName,
					main_menu_itemSource);
			mainMenuGrid.setAdapter(menuAdapter);
			mainMenuGrid
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Positions follow main_menu_itemName. Cases 1 and 5 leave the menu
							// open under the dialog they show; the other cases dismiss it first.
							switch (position) {
							case 0:
								mainMenuDialog.dismiss();
								softhelp();
								break;
							case 1:
								myjfdialog();
								break;
							case 2:
								mainMenuDialog.dismiss();
								pointsdialog();
								break;
							case 3:
								mainMenuDialog.dismiss();
								contactdialog();
								break;
							case 4:
								mainMenuDialog.dismiss();
								screendialog();
								break;
							case 5:
								exitdialog();
								break;
							default:
								break;
							}
						}
					});
		}
	}
	
	/**
	 * Returns 0 if the points query throws, and callers compare this result against OKPOINTS.
	 */
	public int GetMyPoints(){
		int points=0;
		try {
			points=YoumiPointsManager.queryPoints(this);
		}catch (Exception ep){}
		
		return points;
		
	}
	
	/**
	 * Errors while building the dialog, for example if the activity is already finishing, are
	 * swallowed.
	 */
	@Override
	public void onCheckStatusConnectionFailed(Context context) {
		try{errordialog();} catch (Exception ep) {}
	}

	/**
	 * The check's result flags are received but not acted on.
	 */
	@Override
	public void onCheckStatusResponse(Context context, boolean isAppInvalid, boolean isInTestMode,
			boolean isDeviceInvalid) {
		
	}
	

	
  

}
