/*
 * Drives TTMCActivity under Robolectric the way a user would. A PcHelper server on a loopback port
 * answers its commands, and an UpdateSite HTTP server answers its update checks. Before each test,
 * PcHelper gets a free port and pairing code 123456, and save writes that address into the
 * "savedInfos" preferences. Each test presses a view by its numeric id and then calls settle.
 * settle waits for the app's network threads to end and idles the main looper, so posted results
 * reach the UI. The tests then read the status line, the latest toast or dialog, and the lines
 * PcHelper printed.
 */
package cn.fj.mrlixirong.ttmc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TimePicker;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import pchelper.PcHelper;
import updatesite.UpdateSite;

import com.sun.net.httpserver.HttpServer;

/** The app's jobs, driven through TTMCActivity as a user would, against the stand-ins on loopback */
@RunWith(RobolectricTestRunner.class)
public class TTMCActivityTest {
	static final String ANSWERED = "\u547d\u4ee4\u5df2\u7ecf\u53d1\u51fa\uff0c\u54cd\u5e94\u6210\u529f";

	Context context = RuntimeEnvironment.getApplication();
	/**
	 * PcHelper prints one line for each command it echoes. pcActions polls this buffer for those
	 * lines.
	 */
	ByteArrayOutputStream pcOut = new ByteArrayOutputStream();
	PcHelper pc;
	ActivityController<? extends Activity> controller;
	TTMCActivity a;

	@Before
	public void pcHelper() throws Exception {
		// Port 0 lets the system pick a free port. getPort reports it, so save can point the app
		// at it.
		pc = new PcHelper(0, "123456", new PrintStream(pcOut, true));
		pc.start();
		save("127.0.0.1", String.valueOf(pc.getPort()), "123456");
	}

	@After
	public void stop() throws Exception {
		// Closing the server socket makes PcHelper's accept throw. Its loop then ends because
		// isClosed is true.
		pc.close();
		// updateSite sets these properties for the whole JVM. Clearing them keeps later tests from
		// sending HTTP to a stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	void save(String ip, String port, String code) {
		// commit writes synchronously, so the values are in place before the next press.
		context.getSharedPreferences("savedInfos", Context.MODE_PRIVATE).edit()
				.putString("ipString", ip).putString("portString", port)
				.putString("codeString", code).commit();
	}

	/** Starts the launcher activity that the manifest names, up to onCreate */
	void create() throws Exception {
		// Resolving the launcher intent tests the manifest's launcher entry. The cast below fails
		// if that entry names another activity.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
		controller = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).create();
		a = (TTMCActivity) controller.get();
	}

	void start() throws Exception {
		create();
		controller.start().postCreate(null).resume().visible();
	}

	/** Waits until the app's network threads are done, then runs what they posted */
	void settle() throws Exception {
		// Polls every 10 ms for at most 1000 rounds. A thread that never ends stops the wait after
		// about ten seconds.
		for (int i = 0; i < 1000 && busy(); i++) {
			Thread.sleep(10);
		}
		// With the main looper paused, what the threads posted to it runs only when the looper is
		// idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	boolean busy() {
		// The ten spare slots allow for threads started between activeCount and enumerate. copyOf
		// trims the array to the count that enumerate filled.
		Thread[] threads = new Thread[Thread.activeCount() + 10];
		for (Thread t : Arrays.copyOf(threads, Thread.enumerate(threads))) {
			// Only the app's three thread classes count, so PcHelper's own accept loop never keeps
			// settle waiting.
			if (t instanceof TTMCActivity.SocketThread || t instanceof TTMCActivity.SocketListenerThread
					|| t instanceof TTMCActivity.CheckUpdateThread) {
				return true;
			}
		}
		return false;
	}

	void press(int id) throws Exception {
		// performClick returns true only when a click listener ran, so a view without one fails
		// here.
		assertTrue(a.findViewById(id).performClick());
		settle();
	}

	void touch(int id, int action) throws Exception {
		// Position and times are zero; only the action differs between calls.
		a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
		settle();
	}

	String status() {
		// View 14 is the status line that the command tests read.
		return ((android.widget.TextView) a.findViewById(14)).getText().toString();
	}

	/** The lines the PC stand-in printed, once it printed n of them */
	String pcActions(int n) throws Exception {
		// Splitting with limit -1 keeps the empty part after the last newline. So n printed lines
		// give n + 1 parts: "a\nb\n" gives 3 parts for n = 2. The loop waits up to 500 × 10 ms.
		for (int i = 0; i < 500 && pcOut.toString().split("\n", -1).length <= n; i++) {
			Thread.sleep(10);
		}
		// trim drops the final newline, so the expected text joins lines with \n and has no
		// trailing break.
		return pcOut.toString().trim();
	}

	AlertDialog menu(int id) {
		// The item comes from the menu the activity built, so the id must exist in that menu.
		a.onOptionsItemSelected(shadowOf(a).getOptionsMenu().findItem(id));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs what the listener posted before the test checks toasts or preferences.
		shadowOf(Looper.getMainLooper()).idle();
	}

	String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void launcherActivityStartsWithTwoTabs() throws Exception {
		// This is stored before start, so a.shakeProgress is expected to come back as 50.
		context.getSharedPreferences("shakeProgress", Context.MODE_PRIVATE).edit()
				.putInt("shakeProgress", 50).commit();
		start();
		assertNotNull(shadowOf(a.tabHost).getSpecByTag("tag1"));
		assertNotNull(shadowOf(a.tabHost).getSpecByTag("tag2"));
		assertEquals("tag1", a.tabHost.getCurrentTabTag());
		assertEquals(View.VISIBLE, a.findViewById(1).getVisibility());
		a.tabHost.setCurrentTabByTag("tag2");
		assertEquals(View.VISIBLE, a.findViewById(910).getVisibility());
		ViewGroup banner = (ViewGroup) a.findViewById(10);
		assertTrue(banner.getChildAt(0) instanceof net.youmi.android.banner.AdView);
		assertEquals(View.INVISIBLE, a.findViewById(14).getVisibility());
		assertEquals(50, a.shakeProgress);
		shadowOf(Looper.getMainLooper()).idle();
		// Layout happens only when the looper is idled. A positive height shows that the tab
		// content got space.
		assertTrue(a.findViewById(android.R.id.tabcontent).getHeight() > 0);
	}

	/** Opens the settings dialog and types these values into its form */
	LinearLayout settings(String ip, String port, String code) {
		// Fields sit at children 1, 3 and 5, and the seek bar at 7. The even children are not
		// touched.
		LinearLayout form = (LinearLayout) shadowOf(menu(1)).getView();
		((EditText) form.getChildAt(1)).setText(ip);
		((EditText) form.getChildAt(3)).setText(port);
		((EditText) form.getChildAt(5)).setText(code);
		return form;
	}

	@Test
	public void settingsAreSavedAndShownAgain() throws Exception {
		start();
		((SeekBar) settings("127.0.0.1", "51001", "654321").getChildAt(7)).setProgress(70);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		SharedPreferences saved = context.getSharedPreferences("savedInfos", Context.MODE_PRIVATE);
		assertEquals("51001", saved.getString("portString", null));
		assertEquals("654321", saved.getString("codeString", null));
		assertEquals(70, context.getSharedPreferences("shakeProgress", Context.MODE_PRIVATE)
				.getInt("shakeProgress", 0));
		// A newly opened dialog must come back filled with the values that were just saved.
		LinearLayout form = (LinearLayout) shadowOf(menu(1)).getView();
		assertEquals("127.0.0.1", ((EditText) form.getChildAt(1)).getText().toString());
		assertEquals("51001", ((EditText) form.getChildAt(3)).getText().toString());
		assertEquals(70, ((SeekBar) form.getChildAt(7)).getProgress());
	}

	@Test
	public void settingsRefuseWrongInputWithItsMessage() throws Exception {
		start();
		// Each row holds ip, port, code and the toast expected. Only the first row's message comes
		// from getIPCheckInfo, where 300 gives code 3.
		String[][] cases = { { "300.1.1.1", "51000", "123456", SomeFunction.getIPCheckInfo(3) },
				{ "127.0.0.1", "70000", "123456", "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u7aef\u53e3\u53f7" },
				{ "127.0.0.1", "51000", "12a", "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u5bc6\u7801\n" } };
		for (String[] c : cases) {
			settings(c[0], c[1], c[2]);
			click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			// The saved port must still be the one from @Before, so a refused form has not
			// overwritten it.
			assertEquals(String.valueOf(pc.getPort()), context.getSharedPreferences("savedInfos",
					Context.MODE_PRIVATE).getString("portString", null));
		}
	}

	@Test
	public void musicCommandsAreAnswered() throws Exception {
		start();
		// 121 is pressed twice. Per the expected lines, the first press sends pause and the second
		// sends play.
		int[] controls = { 121, 121, 122, 123, 124, 125, 126 };
		for (int id : controls) {
			press(id);
			assertEquals(ANSWERED, status());
			// Checked after each answer, so the button is usable again once a command completes.
			assertTrue(a.findViewById(121).isEnabled());
		}
		assertEquals("pause\nplay\nprevious song\nnext song\nplayer volume up\nplayer volume down\nplayer mute",
				pcActions(controls.length));
	}

	@Test
	public void seekButtonsSendPressAndRelease() throws Exception {
		start();
		for (int id : new int[] { 131, 133 }) {
			touch(id, MotionEvent.ACTION_DOWN);
			assertEquals(ANSWERED, status());
			touch(id, MotionEvent.ACTION_UP);
			assertEquals(ANSWERED, status());
		}
		assertEquals("rewind start\nrewind stop\nfast forward start\nfast forward stop", pcActions(4));
		// the finger is lifted while the PC has not answered the press yet
		ServerSocket slow = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		// accept fails after 3 s instead of hanging if the app never connects.
		slow.setSoTimeout(3000);
		save("127.0.0.1", String.valueOf(slow.getLocalPort()), "123456");
		View back = a.findViewById(131);
		back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Socket press = slow.accept();
		// The message is the fixed prefix, the pairing code, then command 9 (rewind start in
		// PcHelper's table). That is 8 + 6 + 1 = 15 bytes. The release sends 10, which makes 16
		// bytes.
		assertEquals("198710221234569", new String(press.getInputStream().readNBytes(15), "UTF-8"));
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// A second connection arrives for the release while the press is still unanswered, so the
		// pending press does not hold the release back.
		Socket release = slow.accept();
		assertEquals("1987102212345610", new String(release.getInputStream().readNBytes(16), "UTF-8"));
		// Closing the sockets ends the app's waits, and settle lets those threads finish before
		// the test ends.
		press.close();
		release.close();
		slow.close();
		settle();
	}

	@Test
	public void pcVolumeCommandsAreAnswered() throws Exception {
		start();
		// The order is 916, 915, 914, which match up, down and mute in the expected lines.
		for (int id : new int[] { 916, 915, 914 }) {
			press(id);
			assertEquals(ANSWERED, status());
		}
		assertEquals("PC volume up\nPC volume down\nPC mute", pcActions(3));
	}

	@Test
	public void shakeSkipsToTheNextSongOncePerSecond() throws Exception {
		create();
		SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(accelerometer);
		// The accelerometer is added after create but before start and resume run.
		controller.start().postCreate(null).resume().visible();
		// shake level 20: x*x + y*y + z*z must pass 20 * 15 + 500 = 800
		float[][] readings = { { 16, 16, 16 }, { 30, 0, 0 }, { 30, 0, 0 } };
		for (float[] values : readings) {
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(values).build());
			settle();
		}
		assertEquals(ANSWERED, status());
		assertEquals("next song", pcActions(1));
		// After more than a second, the same reading skips again.
		Thread.sleep(1100);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(readings[1]).build());
		settle();
		assertEquals("next song\nnext song", pcActions(2));
	}

	@Test
	public void commandOutcomesShowInTheStatusLine() throws Exception {
		start();
		// With a wrong pairing code, PcHelper closes the connection without an echo, so the app
		// shows an error status.
		save("127.0.0.1", String.valueOf(pc.getPort()), "111111");
		press(123);
		assertEquals("\u54cd\u5e94\u9519\u8bef", status());
		// Never calling accept still lets connections complete through the backlog, but nothing
		// ever answers, which leads to the timeout status.
		ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		save("127.0.0.1", String.valueOf(silent.getLocalPort()), "123456");
		press(123);
		assertEquals("\u7b49\u5f85\u54cd\u5e94\u8d85\u65f6", status());
		silent.close();
		// With the socket closed the connection itself fails, so only the status prefix is
		// checked.
		press(123);
		assertTrue(status().startsWith("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38"));
		assertTrue(a.findViewById(123).isEnabled());
		// None of the three presses reached a matching command, so PcHelper printed nothing.
		assertEquals("", pcOut.toString());
	}

	@Test
	public void shutDownNowNeeds123() throws Exception {
		start();
		a.findViewById(912).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText confirm = (EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(1);
		// "12" is refused with a toast. Only "123" sends the command, which PcHelper reads as code
		// 1000000.
		confirm.setText("12");
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("\u9519\u8bef\uff01\u8f93\u5165\u201c123\u201d\u624d\u6709\u6548\uff01", ShadowToast.getTextOfLatestToast());
		confirm.setText("123");
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		settle();
		assertEquals("\u7acb\u5373\u5173\u673a\u547d\u4ee4\u54cd\u5e94\u6210\u529f", status());
		assertEquals("shut down now", pcActions(1));
	}

	AlertDialog timingDialog(int hour, int minute, boolean atClockTime) {
		a.findViewById(911).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		View form = shadowOf(dialog).getView();
		// Radio 3000 selects a clock time. Left unchecked, the picker's value is a duration.
		if (atClockTime) {
			((RadioButton) form.findViewById(3000)).setChecked(true);
		}
		TimePicker tp = (TimePicker) form.findViewById(3010);
		tp.setCurrentHour(hour);
		tp.setCurrentMinute(minute);
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		return dialog;
	}

	@Test
	public void timedShutdownAtAClockTimeOrAfterADuration() throws Exception {
		start();
		// A duration of 0 h 0 min is refused with a toast, and nothing is sent.
		timingDialog(0, 0, false);
		assertEquals("\u6309\u65f6\u957f\u5b9a\u65f6\u5173\u673a\u81f3\u5c11\u9700\u8bbe\u7f6e1\u5206\u949f\u4ee5\u4e0a\u7684\u65f6\u95f4",
				ShadowToast.getTextOfLatestToast());
		// For 22:30 at a clock time, PcHelper must get 1102230: 1102230 / 10000 = 110, 2230 / 100
		// = 22, and 2230 % 100 = 30.
		timingDialog(22, 30, true);
		settle();
		assertEquals("\u5b9a\u65f6\u5173\u673a\u547d\u4ee4\u54cd\u5e94\u6210\u529f", status());
		assertEquals("\u60a8\u7684\u7535\u8111\u5c06\u4e8e22\u70b930\u5206\u8fdb\u884c\u81ea\u52a8\u5173\u673a",
				ShadowToast.getTextOfLatestToast());
		// For a duration of 1 h 5 min the code is 1110105: 1110105 / 10000 = 111, hour 105 / 100 =
		// 1, minute 5.
		timingDialog(1, 5, false);
		settle();
		assertEquals("\u60a8\u7684\u7535\u8111\u8ddd\u79bb\u81ea\u52a8\u5173\u673a\u8fd8\u5269"
				+ "1\u5c0f\u65f65\u5206", ShadowToast.getTextOfLatestToast());
		assertEquals("shut down at 22:30\nshut down in 1 h 5 min", pcActions(2));
	}

	@Test
	public void helpPageOpensAndBackReturnsToTheTabs() throws Exception {
		start();
		// Item 21 replaces the content with a ScrollView. Back must put the tab host back without
		// finishing the activity.
		menu(21);
		ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof ScrollView);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertSame(a.tabHost, content.getChildAt(0));
		assertFalse(a.isFinishing());
	}

	@Test
	public void aboutShowsTheVersionName() throws Exception {
		start();
		assertTrue(message(menu(22)).contains("\u7248\u672c\uff1a1.0\n"));
	}

	/** Serves a version file with this version code, the JVM's proxy pointing at the update site stand-in */
	HttpServer updateSite(int versionCode) throws Exception {
		// The temporary folder mirrors the site's paths. data/ttmc.akt is the file served for that
		// request path.
		Path site = Files.createTempDirectory("site");
		Files.createDirectories(site.resolve("data"));
		Files.write(site.resolve("data/ttmc.akt"), ("{\"versionCode\":" + versionCode
				+ ",\"versionName\":\"9.0\",\"updateContent\":\"new\",\"updateURL\":\"http://remote-helper.example/t.apk\"}")
				.getBytes("UTF-8"));
		HttpServer server = UpdateSite.start(0, site);
		// The app's update URL is fixed, so its HTTP requests reach this server as their proxy.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	AlertDialog checkForUpdate() throws Exception {
		start();
		menu(23);
		settle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void updateCheckOffersANewerVersion() throws Exception {
		// Version code 2 counts as newer and 1 as current, as the two update tests show.
		HttpServer site = updateSite(2);
		AlertDialog dialog = checkForUpdate();
		// The server is stopped as soon as settle has let the check finish; the dialog is already
		// built.
		site.stop(0);
		assertEquals("new", message(dialog));
		// The negative button opens the file's updateURL as an ACTION_VIEW intent.
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://remote-helper.example/t.apk", view.getDataString());
	}

	@Test
	public void updateCheckSaysLatestOrConnectionFailed() throws Exception {
		HttpServer site = updateSite(1);
		assertEquals("\n\u5f53\u524d\u7248\u672c\u5df2\u662f\u6700\u65b0\u7248\u672c\n", message(checkForUpdate()));
		// Once the site is stopped, the same check shows the connection-failed message instead.
		site.stop(0);
		assertEquals("\n\u8054\u7f51\u5931\u8d25\uff01\n", message(checkForUpdate()));
	}

	@Test
	public void thanksButtonAsksForSupport() throws Exception {
		start();
		AlertDialog dialog = menu(24);
		assertEquals("\u9e23\u8c22", shadowOf(dialog).getTitle().toString());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("\u70b9\u51fb\u5c4f\u5e55\u4e0a\u65b9"));
	}

	@Test
	public void supportDialogFromTheMenu() throws Exception {
		start();
		AlertDialog dialog = menu(25);
		// The menu's support dialog has no custom view, while the one shown at start holds a check
		// box.
		assertNull(shadowOf(dialog).getView());
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("\u90a3\u5c31\u8d76\u5feb\u70b9\u51fb\u5c4f\u5e55\u4e0a\u65b9\u7684\u5e7f\u544a\u8bd5\u8bd5\u5427^_^",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void supportDialogAtStartUntilTicked() throws Exception {
		// Left unticked, the dialog returns on the next start; once ticked, it does not. reset
		// clears the latest dialog so each start is judged alone.
		for (boolean tick : new boolean[] { false, true }) {
			start();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			((CheckBox) shadowOf(dialog).getView()).setChecked(tick);
			click(dialog, AlertDialog.BUTTON_POSITIVE);
			ShadowAlertDialog.reset();
		}
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void exitFinishesAfterConfirmation() throws Exception {
		start();
		AlertDialog dialog = menu(3);
		// The negative button keeps the activity running; only the positive one finishes it.
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(a.isFinishing());
		click(menu(3), AlertDialog.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}
}
