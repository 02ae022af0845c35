/*
 * Robolectric tests that drive MainActivity through its bars, dialogs, key presses and WebView
 * shadows, checking titles, loaded asset URLs, toasts and saved preferences. Most tests build a
 * fresh activity with start(). Every click or button press is followed by idling the main looper
 * so that work the listener posted has run before the assertions. Points are seeded into the same
 * preferences file the points manager reads, before the activity starts, when a test needs a
 * balance.
 */
package com.welreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import net.youmi.android.appoffers.YoumiPointsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * URLs of files under the app's assets folder; page() is compared against this prefix plus a
	 * file name.
	 */
	private static final String ASSET = "file:///android_asset/";

	private final Application app = RuntimeEnvironment.getApplication();

	private MainActivity start() {
		// setup runs create, start, postCreate, resume and visible, so the first page has been
		// requested by the time this returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void idle() {
		// Runs the tasks already due on the main looper without moving the clock; delayed tasks
		// stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(MainActivity activity, int id) {
		// performClick runs the listener synchronously, and the idle that follows drains anything
		// it posted.
		activity.findViewById(id).performClick();
		idle();
	}

	private static String page(MainActivity activity) {
		return ((WebView) activity.findViewById(R.id.myWebView)).getUrl();
	}

	private static AlertDialog dialog() {
		// Read right after the action that opens a dialog, so the latest one is the dialog that
		// action produced.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	private static int background(MainActivity activity, int id) {
		// The resource id the background drawable was created from, which lets a bar's highlight
		// be compared with R.drawable ids.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private void setPoints(int points) {
		// commit writes synchronously, so an activity started next sees this balance at once.
		app.getSharedPreferences(YoumiPointsManager.PREFERENCES, Context.MODE_PRIVATE).edit()
				.putInt(YoumiPointsManager.POINTS, points).commit();
	}

	private SharedPreferences pointsSetting() {
		return app.getSharedPreferences(MainActivity.POINTS_NAME, Context.MODE_PRIVATE);
	}

	private static String daysAgo(int days) {
		// The long literal keeps the product from overflowing int: 31 × 86,400,000 is
		// 2,678,400,000, above Integer.MAX_VALUE.
		return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - days * 86400000L));
	}

	@Test
	public void startFromLauncherShowsHelpPageAndChecksStatus() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage("com.welreno");
		// The manifest's launcher entry must be MainActivity before the activity is built with
		// that same intent.
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

		assertEquals("二级VB上机全真模拟 第1套试题", activity.getTitle());
		assertEquals(ASSET + "help.sno", page(activity));
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		WebView webView = activity.findViewById(R.id.myWebView);
		// Reporting 100 percent through the chrome client is what must dismiss the loading dialog
		// shown at start.
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		assertFalse(progress.isShowing());

		// One second of simulated time lets the delayed status work run; afterwards the loading
		// toast is shown and the activity stays open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("正在加载试题,请稍后...", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void statusCheckWithoutNetworkShowsErrorDialogWhoseConfirmFinishes() throws Exception {
		MainActivity activity = start();
		// The network is removed only after start; the status check still sees it, because it runs
		// during the idled second that follows.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		AlertDialog error = dialog();
		assertEquals("系统说明", title(error));
		// The positive button of the error dialog finishes the activity.
		press(error, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void typeBarsLoadTheirPagesAndMarkTheChosenBar() throws Exception {
		MainActivity activity = start();
		// The arrays are parallel: each bar loads the page with the prefix at the same index.
		int[] bars = {R.id.bottombarblank, R.id.bottombarmodi, R.id.bottombarprg};
		String[] prefixes = {"A", "B", "C"};
		for (int i = 0; i < bars.length; i++) {
			click(activity, bars[i]);
			assertEquals(ASSET + prefixes[i] + "1.sno", page(activity));
			// Exactly one bar carries the highlight after each click, namely the one just chosen.
			for (int bar : bars) {
				assertEquals(bar == bars[i] ? R.drawable.bottom_high : R.drawable.bottombar_bg, background(activity, bar));
			}
		}
		// Papers 1 to 20 must exist for the three question prefixes and the three answer prefixes;
		// open throws IOException for a missing asset, which fails the test.
		for (int n = 1; n <= 20; n++) {
			for (String prefix : new String[] {"A", "B", "C", "KA", "KB", "KC"}) {
				activity.getAssets().open(prefix + n + ".sno").close();
			}
		}
	}

	@Test
	public void answerBarAsksForSupportBelow150PointsAndShowsTheAnswerFrom150() {
		MainActivity activity = start();
		// With the default balance of 0, the answer bar opens the support dialog and leaves the
		// help page loaded.
		click(activity, R.id.bottombarkey);
		AlertDialog support = dialog();
		assertEquals("支持免费软件", title(support));
		assertTrue(shadowOf(support).getMessage().toString().contains("您的贡献为:0积分"));
		assertEquals(ASSET + "help.sno", page(activity));
		press(support, DialogInterface.BUTTON_POSITIVE);
		// showOffers logs under this tag, so a non-empty log proves the positive button asked for
		// the offers wall.
		assertFalse(ShadowLog.getLogsForTag("YoumiOffersManager").isEmpty());

		// At exactly 150 points the answer bar loads the answer for the current type and paper,
		// here B and paper 1, hence KB1.
		setPoints(150);
		click(activity, R.id.bottombarmodi);
		click(activity, R.id.bottombarkey);
		assertEquals("当前显示的是简单应用题答案！", ShadowToast.getTextOfLatestToast());
		assertEquals(ASSET + "KB1.sno", page(activity));
	}

	private static int progressShowing() {
		// Counts loading dialogs still visible; after several page loads exactly one is expected.
		int showing = 0;
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown instanceof ProgressDialog && shown.isShowing()) {
				showing++;
			}
		}
		return showing;
	}

	@Test
	public void previousAndNextStopAtTheFirstAndLastPaper() {
		MainActivity activity = start();
		click(activity, R.id.bottombarprg);
		click(activity, R.id.topbarnext);
		assertEquals("二级VB上机全真模拟 第2套试题", activity.getTitle());
		assertEquals(ASSET + "C2.sno", page(activity));
		assertEquals(1, progressShowing());

		click(activity, R.id.topbarpre);
		// Going back from paper 2 to paper 1 shows no toast; only a further press at paper 1 does.
		assertEquals(0, ShadowToast.shownToastCount());
		click(activity, R.id.topbarpre);
		assertEquals("当前为第一套试卷,不能再往前翻！", ShadowToast.getTextOfLatestToast());
		assertEquals(ASSET + "C1.sno", page(activity));

		// From paper 1, 19 presses reach paper 20 and the 20th shows the last-paper toast while
		// staying there.
		for (int i = 0; i < 20; i++) {
			click(activity, R.id.topbarnext);
		}
		assertEquals("当前为最后一套试题,不能再往后翻！", ShadowToast.getTextOfLatestToast());
		assertEquals("二级VB上机全真模拟 第20套试题", activity.getTitle());
		assertEquals(ASSET + "C20.sno", page(activity));
	}

	private static void pickPaper(MainActivity activity, String number) {
		// The pick dialog's positive button reads the number typed into etnumber.
		click(activity, R.id.topbarselect);
		AlertDialog pick = dialog();
		assertEquals("抽取试题", title(pick));
		((EditText) pick.findViewById(R.id.etnumber)).setText(number);
		press(pick, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void pickPaperGoesToTheNumberCapsAt20AndIgnoresAnEmptyField() {
		MainActivity activity = start();
		pickPaper(activity, "7");
		assertEquals("二级VB上机全真模拟 第7套试题", activity.getTitle());
		assertEquals(ASSET + "A7.sno", page(activity));

		pickPaper(activity, "25");
		// Two toasts have been shown by now, the latest being the notice that the number was
		// capped at 20.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("提示：第20套试题！", ShadowToast.getTextOfLatestToast());
		assertEquals("二级VB上机全真模拟 第20套试题", activity.getTitle());
		assertEquals(ASSET + "A20.sno", page(activity));

		click(activity, R.id.bottombarmodi);
		// An empty field changes nothing: paper 20 stays current and type B stays chosen, so B20
		// is loaded.
		pickPaper(activity, "");
		assertEquals("二级VB上机全真模拟 第20套试题", activity.getTitle());
		assertEquals(ASSET + "B20.sno", page(activity));
	}

	private static AlertDialog menuItem(MainActivity activity, int position) {
		// Opens the more menu, checks its six-item grid and clicks a position as a tap would. It
		// returns the latest dialog afterwards, which is still the menu itself when the item opens
		// none.
		click(activity, R.id.topbarmore);
		GridView grid = dialog().findViewById(R.id.gridview);
		assertEquals(6, grid.getAdapter().getCount());
		// The item view is passed as null; the grid's click listener receives the position and id.
		grid.performItemClick(null, position, position);
		idle();
		return dialog();
	}

	@Test
	public void menuItemsOpenTheirPagesDialogsAndFullScreen() {
		MainActivity activity = start();
		click(activity, R.id.bottombarblank);
		menuItem(activity, 0);
		assertEquals(ASSET + "help.sno", page(activity));
		assertEquals("支持免费软件", title(menuItem(activity, 1)));
		menuItem(activity, 2);
		assertFalse(ShadowLog.getLogsForTag("YoumiOffersManager").isEmpty());
		assertEquals("关于软件", title(menuItem(activity, 3)));

		// Position 4 switches to full screen: both bars are hidden and FLAG_FULLSCREEN is set on
		// the window.
		menuItem(activity, 4);
		assertEquals(View.GONE, activity.findViewById(R.id.topmenuid).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.bottommenuid).getVisibility());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals("提示：按Menu键退出全屏浏览模式！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyGoesBackInTheWebViewElseAsksToExit() {
		MainActivity activity = start();
		WebView webView = activity.findViewById(R.id.myWebView);
		// Two history entries make canGoBack true, so Back calls goBack instead of asking to exit.
		shadowOf(webView).pushEntryToHistory(ASSET + "help.sno");
		shadowOf(webView).pushEntryToHistory(ASSET + "A1.sno");
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());

		// After the reset, a dialog can only be found if this second Back opened one; having gone
		// back once, it now asks to exit.
		ShadowAlertDialog.reset();
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals("系统提示", title(dialog()));
	}

	@Test
	public void exitDialogCancelClosesIt() {
		MainActivity activity = start();
		AlertDialog exit = menuItem(activity, 5);
		assertEquals("您确认要退出吗？", shadowOf(exit).getMessage().toString());
		// The negative button only closes the dialog; the activity keeps running.
		press(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void menuKeyTogglesTheTypeBarsAndLeavesFullScreen() {
		MainActivity activity = start();
		View typeBars = activity.findViewById(R.id.topmenuid);
		// Outside full screen, each menu key press toggles the top type bars.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		assertEquals(View.GONE, typeBars.getVisibility());
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		assertEquals(View.VISIBLE, typeBars.getVisibility());

		menuItem(activity, 4);
		// From full screen the menu key restores both bars and clears the flag instead of
		// toggling.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		assertEquals(View.VISIBLE, typeBars.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bottommenuid).getVisibility());
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Test
	public void pointsUpkeepSavesTheDateAndSpendsTenPointsAfter30Days() {
		setPoints(150);
		// The first start with a balance saves today's date under pointsdate.
		start();
		assertEquals(Util.getCurrentDate(), pointsSetting().getString("pointsdate", ""));

		// A date 31 days back is past the 30-day limit, so the next start spends 10 points, 150 −
		// 10 = 140, and resets the date to today.
		pointsSetting().edit().putString("pointsdate", daysAgo(31)).commit();
		MainActivity activity = start();
		assertEquals(140, activity.GetMyPoints());
		assertEquals(Util.getCurrentDate(), pointsSetting().getString("pointsdate", ""));
	}

	@Test
	public void pointsDaysCountsWholeDaysAndIsZeroForNoDate() {
		assertEquals(31, Util.getPointsDays(daysAgo(31)));
		// The empty string fails strict parsing, so the result is 0.
		assertEquals(0, Util.getPointsDays(""));
	}

	@Test
	public void registrationSavesTheTypedCodeAndStaysUnregisteredForAWrongOne() {
		MainActivity activity = start();
		// Opened directly; the user code field is prefilled.
		activity.regdialog();
		AlertDialog reg = dialog();
		assertEquals("系统升级", title(reg));
		assertEquals("WH2012AWD0927", ((EditText) reg.findViewById(R.id.et_usersn)).getText().toString());
		((EditText) reg.findViewById(R.id.et_regsn)).setText("wrong");
		press(reg, DialogInterface.BUTTON_POSITIVE);

		// The code is saved as typed, yet the reopened dialog shows it upper-cased, and its title
		// still names the points trial because the code was not accepted.
		assertEquals("wrong", activity.loadSaveSetting());
		AlertDialog again = dialog();
		assertEquals("系统升级", title(again));
		assertEquals("WRONG", ((EditText) again.findViewById(R.id.et_regsn)).getText().toString());
		assertTrue(((TextView) again.findViewById(R.id.tv_title)).getText().toString().contains("积分试用版"));
	}

	@Test
	public void otherCallsOpenIntentsFollowLinksAndKeepNoCache() {
		// The controller is kept so that the same activity can be paused and resumed later.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		activity.updatedialog();
		Intent update = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, update.getAction());
		assertEquals(MainActivity.UPDATE_URL, update.getDataString());

		WebView webView = activity.findViewById(R.id.myWebView);
		// The download listener starts a VIEW intent for the file's URL.
		shadowOf(webView).getDownloadListener().onDownloadStart("http://localhost/a.apk", "", "", "", 1);
		assertEquals("http://localhost/a.apk", shadowOf(activity).getNextStartedActivity().getDataString());
		// Returning true means the activity loads the URL itself in the same WebView.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, ASSET + "B3.sno"));
		assertEquals(ASSET + "B3.sno", page(activity));

		// The cache mode is changed before pause and resume to show that resuming sets
		// LOAD_NO_CACHE again.
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		controller.pause().resume();
		assertEquals(WebSettings.LOAD_NO_CACHE, webView.getSettings().getCacheMode());

		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		assertTrue(activity.isNetworkInfo());
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
			// With mobile and wifi both reported disconnected, isNetworkInfo turns false; before
			// this, the default network counted as connected.
			shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		assertFalse(activity.isNetworkInfo());

		activity.invaliddialog();
		AlertDialog invalid = dialog();
		assertEquals("软件更新信息", title(invalid));
		// Confirming the invalid-software dialog finishes the activity.
		press(invalid, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
