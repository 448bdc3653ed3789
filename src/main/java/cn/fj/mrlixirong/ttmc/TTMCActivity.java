/*
 * Builds, entirely in code, a two-tab remote control screen that sends numeric commands over TCP
 * to a PC program and reports the outcome in a status line at the top. Button taps, a hard shake
 * of the phone and the shutdown dialogs each create a SocketThread, which reloads the saved
 * address, port and pairing code, sends a fixed prefix plus code plus command number, and hands
 * the open socket to a SocketListenerThread that expects the same text echoed back, while a
 * SocketWaitThread closes the socket after five seconds without a reply. Worker threads write the
 * shared info, makeText and delayTime fields and then post a message number to the main-thread
 * handler, which shows the text and re-enables the controls; FourSecondThread later hides the text
 * unless a newer message has raised showInfoCount. Menu dialogs edit and persist the connection
 * settings and shake sensitivity, and CheckUpdateThread downloads a JSON version record that the
 * update dialog displays.
 */
package cn.fj.mrlixirong.ttmc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.TimeZone;

import net.youmi.android.AdManager;
import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.banner.AdViewLinstener;
import net.youmi.android.spot.SpotManager;

import org.json.JSONObject;

public class TTMCActivity extends Activity {

	/** Counter of shown info messages; a hide request only applies to the latest one */
	static int showInfoCount = 0;

	/**
	 * Gives the anonymous listeners and inner thread classes a short name for the activity, used
	 * as the Context for toasts, preferences, dialogs and the ad calls.
	 */
	public TTMCActivity ttmca = this;
	TabHost tabHost = null;
	TabWidget tabWidget = null;
	FrameLayout frameLayout = null;

	private RelativeLayout tabView;

	/** Music control page */
	private RelativeLayout mcView;
	/** PC control page */
	private RelativeLayout pcView;

	private ImageView logoView;
	private ImageView logoImageView;

	private TextView sloganTextView;

	private LinearLayout mpcLayout;
	private LinearLayout mvcLayout;
	private TextView mLineTextView1;
	private TextView mLineTextView2;

	private LinearLayout mtcLayout;

	private ImageView backImageView;
	private ImageView advanceImageView;
	private ImageView mcLogoImageView;

	private ImageView forwardImageView;
	private ImageView playImageView;
	private ImageView nextImageView;

	private ImageView subImageView;
	private ImageView plusImageView;
	private ImageView mmuteImageView;
	private TextView textView;

	private Button timingSDButton;
	private Button nowSDButton;
	private TextView pcLineTextView1;
	private ImageView pcMuteImageView;
	private ImageView pcSubImageView;
	private ImageView pcPlusImageView;

	/** Status line shown at the top of the screen */
	private TextView actionInfoTextView;

	private LinearLayout adViewLayout;

	private SensorManager sm;
	private SensorEventListener sel;

	private AlertDialog exitDialog;
	private AlertDialog settingDialog;
	private AlertDialog aboutDialog;
	private AlertDialog updateDialog;
	private AlertDialog thanksDialog;
	private AlertDialog supportDialog;
	private AlertDialog nowSDDialog;
	private AlertDialog timingSDDialog;

	/**
	 * Connection settings as last read by ipcString_init. The settings dialog assigns typed text
	 * here before validating it, but SocketThread reloads from preferences for every command, so
	 * rejected input never reaches the socket.
	 */
	private String ipString;
	private String portString;
	private String codeString;

	private Handler handler;
	/** Text for the toast shown by handler message 3 */
	private String makeText;
	/** Text for the status line */
	private String info;
	/**
	 * How long the current info text stays visible, in milliseconds. FourSecondThread copies it in
	 * its field initializer when the thread object is constructed, so each writer sets it before
	 * creating that thread.
	 */
	private long delayTime;

	/**
	 * Local record of the player state only. It starts true, so the first tap on the play button
	 * sends command 1 and the second sends 0.
	 */
	private boolean isPlay = true;
	/** False while a shake is being debounced */
	private boolean isEffect = true;
	/**
	 * Argument that handler message 1 passes to setAllControl. The SocketThread constructor sets
	 * it true; after a successful send it becomes false for every command except the press codes 9
	 * and 11, so the controls stay disabled until a reply, a timeout or an error message
	 * re-enables them.
	 */
	private boolean isControl = false;
	/**
	 * Switches the support texts, the support toasts and the extra submenu item; this class only
	 * assigns it at its declaration.
	 */
	boolean isJifenqiang = false;
	private ScrollView helpView;
	/** 0 = tab pages, 1 = help page */
	private int currentViewIndex = 0;

	/**
	 * Filled by CheckUpdateThread from the downloaded JSON. newVersionCode still being 0 means no
	 * check has completed, which makes updateDialog_init start one; name, content and URL are
	 * stored only when the remote code is higher than the installed one.
	 */
	String updateURL = null;
	String newVersionName = null;
	String updateContent = null;
	int newVersionCode = 0;
	/** True while an update check is running */
	boolean iscutThread = false;
	/**
	 * Shake sensitivity from the settings seek bar, 0..100 with a default of 20; the sensor
	 * listener turns it into a threshold of shakeProgress * 15 + 500 on the squared acceleration.
	 */
	int shakeProgress = 20;

	/**
	 * Set once the banner reports a loaded ad. Every place that shows a full-screen spot ad checks
	 * it first, so no spot ad appears before a banner has loaded.
	 */
	boolean isReceivedAd = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads the saved address, port and code into the fields; tabHost_init then builds the
		// whole view tree, both tab pages included, before it becomes the content view.
		ipcString_init();
		tabHost_init();
		setContentView(tabHost);
		// Initializes the ad SDK first and then preloads spot ads, which the menu, tab and dialog
		// handlers later show with showSpotAds.
		AdManager.getInstance(ttmca).init("YOUMI_APP_ID",
				"YOUMI_APP_SECRET", false);
		SpotManager.getInstance(ttmca).loadSpotAds();
		sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		sel = new SensorEventListener() {
			public void onAccuracyChanged(Sensor arg0, int arg1) {}

			public void onSensorChanged(SensorEvent arg0) {
				// Uses the squared magnitude of the acceleration, gravity included, so no square
				// root is needed. With the default level 20 the threshold is 20 * 15 + 500 = 800,
				// a magnitude of about 28.3 m/s², while a phone lying still gives about 9.8² ≈ 96.
				// The seek bar range 0..100 spans thresholds from 500 to 2000.
				float x = arg0.values[0];
				float y = arg0.values[1];
				float z = arg0.values[2];
				// a shake strong enough for the configured level skips to the next song
				if (x * x + y * y + z * z > shakeProgress * 15 + 500
						&& isEffect == true) {
					// isEffect gates the listener so one shake sends a single command 3, the same
					// one the next button sends; GThread sets it back after one second and every
					// sensor event in between is ignored.
					isEffect = false;
					new SocketThread(3).start();
					new GThread().start();
				}
			}
		};
		sm.registerListener(sel, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		// The listener is registered before the handler exists; that works because sensor events
		// registered without a Handler are delivered on the main thread, which stays busy in
		// onCreate until handler_init has assigned it.
		handler_init();
		// The shake level lives in its own preferences file, separate from the connection settings
		// stored in savedInfos.
		SharedPreferences sp = ttmca.getSharedPreferences("shakeProgress",
				Context.MODE_PRIVATE);
		shakeProgress = sp.getInt("shakeProgress", 20);
		// The support dialog appears on every start until the user ticks its checkbox, which
		// stores false under this key; passing true makes supportDialog_init add that checkbox.
		if (ttmca.getSharedPreferences("isShowSupportDialog", Context.MODE_PRIVATE)
				.getBoolean("isShowSupportDialog", true)) {
			supportDialog_init(true);
			supportDialog.show();
		}
	}

	@Override
	public void onResume() {
		// Paired with the unregister in onPause, so shakes are detected only while the activity is
		// in the foreground and the accelerometer is released otherwise.
		if (sm != null && sel != null) {
			sm.registerListener(sel,
					sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		if (sm != null && sel != null) {
			sm.unregisterListener(sel);
		}
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// temp stays true for keys handled here, so Back and Menu on the help page are reported as
		// consumed without reaching super. On the tab pages every key gets the default Activity
		// behavior.
		boolean temp = true;
		if (currentViewIndex == 1) {
			// Back leaves the help page, Menu is swallowed there
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Putting the same tabHost object back as content keeps the selected tab and all
				// widget states from before the help page was opened.
				currentViewIndex = 0;
				setContentView(tabHost);
				if (isReceivedAd) {
					SpotManager.getInstance(ttmca).showSpotAds(ttmca);
				}
			} else if (keyCode != KeyEvent.KEYCODE_MENU) {
				temp = super.onKeyDown(keyCode, event);
			}
		} else {
			temp = super.onKeyDown(keyCode, event);
		}
		return temp;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids drive onOptionsItemSelected: 1 is the settings item, 2 a submenu whose entries
		// use ids 21 to 26, and 3 the exit item.
		MenuItem s = menu.add(Menu.FIRST, 1, 1, "\u8bbe\u7f6e");
		s.setIcon(android.R.drawable.ic_menu_manage);
		SubMenu sm = menu.addSubMenu(Menu.FIRST, 2, 2, "\u5e2e\u52a9&\u5173\u4e8e");
		sm.setIcon(android.R.drawable.ic_menu_info_details);
		sm.add(2, 21, 21, "\u5e2e\u52a9");
		sm.add(2, 22, 22, "\u5173\u4e8e");
		sm.add(2, 23, 23, "\u66f4\u65b0");
		sm.add(2, 24, 24, "\u9e23\u8c22");
		sm.add(2, 25, 25, "\u652f\u6301\u4f5c\u8005");
		if (isJifenqiang) {
			sm.add(2, 26, 26, "\u66f4\u591a\u514d\u8d39\u7cbe\u54c1\u8f6f\u4ef6");
		}
		MenuItem h = menu.add(Menu.FIRST, 3, 3, "\u9000\u51fa");
		h.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each case rebuilds its dialog right before showing it, so the dialog reflects current
		// state such as the saved settings or the fetched version data.
		switch (item.getItemId()) {
		case 1:
			settingDialog_init();
			settingDialog.show();
			break;
		case 21:
			// The help page is built once and reused; currentViewIndex = 1 tells onKeyDown that
			// Back has to return to the tabs.
			if (helpView == null) {
				helpView_init();
			}
			setContentView(helpView);
			currentViewIndex = 1;
			break;
		case 22:
			aboutDialog_init();
			aboutDialog.show();
			break;
		case 23:
			updateDialog_init();
			updateDialog.show();
			break;
		case 24:
			thanksDialog_init();
			thanksDialog.show();
			break;
		case 25:
			supportDialog_init(false);
			supportDialog.show();
			break;
		case 3:
			exitDialog_init();
			exitDialog.show();
			break;
		}
		return false;
	}

	/**
	 * Builds the TabHost without XML. tabView must be added as a child before setup(), because
	 * setup() looks up the children with ids android.R.id.tabs and android.R.id.tabcontent, which
	 * tabWidget_init and frameLayout_init assign.
	 */
	void tabHost_init() {
		tabHost = new TabHost(this, null);
		LinearLayout.LayoutParams lp_tabHost = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		tabHost.setLayoutParams(lp_tabHost);
		tabView_init();
		tabHost.addView(tabView);
		tabHost.setup();
		// setContent by id makes each tab show a view that already sits inside the tab content
		// frame: mcView carries id 1 and pcView id 910.
		TabHost.TabSpec mcTabSpec = tabHost
				.newTabSpec("tag1")
				.setIndicator("\u97f3\u4e50\u63a7\u5236",
						getResources().getDrawable(R.drawable.logo3232))
				.setContent(mcView.getId());
		tabHost.addTab(mcTabSpec);
		TabHost.TabSpec pcTabSpec = tabHost
				.newTabSpec("tag2")
				.setIndicator("\u7535\u8111\u63a7\u5236",
						getResources().getDrawable(R.drawable.pc32))
				.setContent(pcView.getId());
		tabHost.addTab(pcTabSpec);
		// Switching to the second tab, tag2, shows a spot ad, but only after a banner ad has
		// loaded.
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			public void onTabChanged(String arg0) {
				if (tabHost.getCurrentTabTag().equals("tag2")) {
					if (isReceivedAd) {
						SpotManager.getInstance(ttmca).showSpotAds(ttmca);
					}
				}
			}
		});
	}

	/**
	 * Init order matters: adViewLayout and tabWidget must exist before frameLayout_init, which
	 * places the frame BELOW the ad row and ABOVE the tab bar using their ids; reversing it would
	 * call getId on null fields. actionInfoTextView is added last so it is drawn over the ad row
	 * at the top.
	 */
	void tabView_init() {
		tabView = new RelativeLayout(this);
		LinearLayout.LayoutParams lp_tabView = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		tabView.setLayoutParams(lp_tabView);
		adView_init();
		tabWidget_init();
		frameLayout_init();
		actionInfoTextView_init();
		tabView.addView(adViewLayout);
		tabView.addView(tabWidget);
		tabView.addView(frameLayout);
		tabView.addView(actionInfoTextView);
	}

	void tabWidget_init() {
		tabWidget = new TabWidget(this);
		tabWidget.setId(android.R.id.tabs);
		RelativeLayout.LayoutParams lp_tabWidget = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Anchors the tab bar to the bottom of the screen instead of the usual top.
		lp_tabWidget.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tabWidget.setLayoutParams(lp_tabWidget);
		tabWidget.setBackgroundColor(Color.WHITE);
	}

	void adView_init() {
		adViewLayout = new LinearLayout(this);
		// A fixed id is needed so frameLayout can be positioned BELOW this row through a
		// RelativeLayout rule.
		adViewLayout.setId(10);
		RelativeLayout.LayoutParams lp_adViewLayout = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp_adViewLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adViewLayout.setLayoutParams(lp_adViewLayout);
		adViewLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// The banner's listener only records success; failures and ad switches are ignored, so
		// isReceivedAd stays false until a first ad arrives.
		AdView adView = new AdView(this, AdSize.SIZE_320x50);
		adView.setAdListener(new AdViewLinstener() {
			public void onReceivedAd(AdView arg0) {
				isReceivedAd = true;
			}

			public void onFailedToReceivedAd(AdView arg0) {}

			@Override
			public void onSwitchedAd(AdView arg0) {}
		});
		adViewLayout.addView(adView);
	}

	/** The tab content container must use android.R.id.tabcontent */
	void frameLayout_init() {
		frameLayout = new FrameLayout(this);
		frameLayout.setId(android.R.id.tabcontent);
		RelativeLayout.LayoutParams lp_frameLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		lp_frameLayout.addRule(RelativeLayout.ABOVE, tabWidget.getId());
		lp_frameLayout.addRule(RelativeLayout.BELOW, adViewLayout.getId());
		frameLayout.setLayoutParams(lp_frameLayout);
		mcView_init();
		pcView_init();
		frameLayout.addView(mcView);
		frameLayout.addView(pcView);
	}

	/**
	 * mpcLayout is created first because both separator lines are placed relative to its id, and
	 * the volume and track rows relative to the lines. Only the init order matters; the result
	 * from top to bottom is volume row, line, seek row, line, track row.
	 */
	void mcView_init() {
		mcView = new RelativeLayout(this);
		mcView.setId(1);
		mcView.setBackgroundColor(Color.WHITE);
		mpcLayout_init();
		mLineTextView1_init();
		mLineTextView2_init();
		mvcLayout_init();
		mtcLayout_init();
		mcView.addView(mvcLayout);
		mcView.addView(mLineTextView1);
		mcView.addView(mpcLayout);
		mcView.addView(mLineTextView2);
		mcView.addView(mtcLayout);
	}

	/** Volume row above the first separator */
	void mvcLayout_init() {
		mvcLayout = new LinearLayout(this);
		// Ids 121 to 134 name the music page views so the RelativeLayout rules can refer to them.
		mvcLayout.setId(127);
		RelativeLayout.LayoutParams lp_mvcLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Stacks this row above the first separator, which itself sits above the vertically
		// centered seek row.
		lp_mvcLayout.addRule(RelativeLayout.ABOVE, mLineTextView1.getId());
		lp_mvcLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mvcLayout.setLayoutParams(lp_mvcLayout);
		mvcLayout.setOrientation(LinearLayout.HORIZONTAL);
		mvcLayout.setGravity(Gravity.CENTER_VERTICAL);
		subImageView_init();
		mmuteImageView_init();
		plusImageView_init();
		mvcLayout.addView(subImageView);
		mvcLayout.addView(mmuteImageView);
		mvcLayout.addView(plusImageView);
	}

	void plusImageView_init() {
		plusImageView = new ImageView(this);
		plusImageView.setId(124);
		LinearLayout.LayoutParams lp_plusImageView = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		plusImageView.setLayoutParams(lp_plusImageView);
		plusImageView.setImageResource(R.drawable.mplus6060);
		plusImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// Tap sends command 6. The touch listener below only paints an orange background while
		// pressed and returns false, so the click is still delivered.
		plusImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				new SocketThread(6).start();
			}
		});
		plusImageView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					arg0.setBackgroundColor(Color.rgb(255, 127, 0));
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					arg0.setBackgroundColor(Color.TRANSPARENT);
				}
				return false;
			}
		});
	}

	void mmuteImageView_init() {
		mmuteImageView = new ImageView(this);
		mmuteImageView.setId(126);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The 20 px side margins space the mute icon from the minus and plus icons next to it.
		lp.setMargins(20, 0, 20, 0);
		mmuteImageView.setLayoutParams(lp);
		mmuteImageView.setImageResource(R.drawable.mmute6060);
		mmuteImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mmuteImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Mute sends 8; in this row plus sends 6 and minus 7.
				new SocketThread(8).start();
			}
		});
		mmuteImageView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					arg0.setBackgroundColor(Color.rgb(255, 127, 0));
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					arg0.setBackgroundColor(Color.TRANSPARENT);
				}
				return false;
			}
		});
	}

	void subImageView_init() {
		subImageView = new ImageView(this);
		subImageView.setId(125);
		subImageView.setImageResource(R.drawable.msub6060);
		subImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LinearLayout.LayoutParams lp_subImageView = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		subImageView.setLayoutParams(lp_subImageView);
		subImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				new SocketThread(7).start();
			}
		});
		subImageView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					arg0.setBackgroundColor(Color.rgb(255, 127, 0));
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					arg0.setBackgroundColor(Color.TRANSPARENT);
				}
				return false;
			}
		});
	}

	/** Separator line above the seek row */
	void mLineTextView1_init() {
		mLineTextView1 = new TextView(this);
		mLineTextView1.setId(128);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 2);
		lp.setMargins(20, 10, 20, 10);
		// Needs mpcLayout to exist already, which is why mcView_init calls mpcLayout_init before
		// this method.
		lp.addRule(RelativeLayout.ABOVE, mpcLayout.getId());
		mLineTextView1.setLayoutParams(lp);
		mLineTextView1.setBackgroundColor(Color.BLACK);
	}

	/** Seek row in the center of the page */
	void mpcLayout_init() {
		mpcLayout = new LinearLayout(this);
		mpcLayout.setId(130);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centering this row anchors the whole music page, since every other view on it is placed
		// relative to it through the separators.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mpcLayout.setLayoutParams(lp);
		mpcLayout.setOrientation(LinearLayout.HORIZONTAL);
		mpcLayout.setGravity(Gravity.CENTER_VERTICAL);
		backImageView_init();
		mcLogoImageView_init();
		advanceImageView_init();
		mpcLayout.addView(backImageView);
		mpcLayout.addView(mcLogoImageView);
		mpcLayout.addView(advanceImageView);
	}

	/** Rewind: pressing sends 9, releasing sends 10 */
	void backImageView_init() {
		backImageView = new ImageView(this);
		backImageView.setId(131);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backImageView.setLayoutParams(lp);
		backImageView.setImageResource(R.drawable.back6060);
		backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The empty click listener makes the view clickable. Without that, the ImageView would not
		// claim the ACTION_DOWN, and its touch listener would never see the matching ACTION_UP
		// that sends command 10.
		backImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {}
		});
		backImageView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					arg0.setBackgroundColor(Color.rgb(255, 127, 0));
					// The SocketThread constructor leaves the controls enabled for codes 9 and 11,
					// so this view still receives the release and can send 10 while command 9
					// waits for its reply.
					new SocketThread(9).start();
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					arg0.setBackgroundColor(Color.TRANSPARENT);
					backImageView.clearFocus();
					new SocketThread(10).start();
				}
				return false;
			}
		});
	}

	void mcLogoImageView_init() {
		mcLogoImageView = new ImageView(this);
		mcLogoImageView.setId(132);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(20, 0, 20, 0);
		mcLogoImageView.setLayoutParams(lp);
		mcLogoImageView.setImageResource(R.drawable.logo6060);
		mcLogoImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The middle logo is decoration only and takes no input.
		mcLogoImageView.setClickable(false);
		mcLogoImageView.setEnabled(false);
	}

	/** Fast forward: pressing sends 11, releasing sends 12 */
	void advanceImageView_init() {
		advanceImageView = new ImageView(this);
		advanceImageView.setId(133);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		advanceImageView.setLayoutParams(lp);
		advanceImageView.setImageResource(R.drawable.advance6060);
		advanceImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// Same clickable setup as the rewind button, so the release that sends 12 is delivered.
		advanceImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {}
		});
		advanceImageView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					arg0.setBackgroundColor(Color.rgb(255, 127, 0));
					new SocketThread(11).start();
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					arg0.setBackgroundColor(Color.TRANSPARENT);
					advanceImageView.clearFocus();
					new SocketThread(12).start();
				}
				return false;
			}
		});
	}

	/** Separator line below the seek row */
	void mLineTextView2_init() {
		mLineTextView2 = new TextView(this);
		mLineTextView2.setId(134);
		RelativeLayout.LayoutParams lp_mLineTextView2 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 2);
		lp_mLineTextView2.setMargins(20, 10, 20, 10);
		lp_mLineTextView2.addRule(RelativeLayout.BELOW, mpcLayout.getId());
		mLineTextView2.setLayoutParams(lp_mLineTextView2);
		mLineTextView2.setBackgroundColor(Color.BLACK);
	}

	/** Track row below the second separator */
	void mtcLayout_init() {
		mtcLayout = new LinearLayout(this);
		mtcLayout.setId(129);
		RelativeLayout.LayoutParams lp_mtcLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp_mtcLayout.addRule(RelativeLayout.BELOW, mLineTextView2.getId());
		lp_mtcLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mtcLayout.setLayoutParams(lp_mtcLayout);
		mtcLayout.setOrientation(LinearLayout.HORIZONTAL);
		mtcLayout.setGravity(Gravity.CENTER_VERTICAL);
		forwardImageView_init();
		playImageView_init();
		nextImageView_init();
		mtcLayout.addView(forwardImageView);
		mtcLayout.addView(playImageView);
		mtcLayout.addView(nextImageView);
	}

	void playImageView_init() {
		playImageView = new ImageView(this);
		playImageView.setId(121);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(20, 0, 20, 0);
		playImageView.setLayoutParams(lp);
		playImageView.setImageResource(R.drawable.play_stop_6060);
		playImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		playImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// toggles between play (0) and pause (1)
				isPlay = !isPlay;
				// The flag is flipped before the test, so from the initial true the first tap
				// sends 1 and the next sends 0, alternating from then on.
				if (isPlay) {
					new SocketThread(0).start();
				} else {
					new SocketThread(1).start();
				}
			}
		});
		playImageView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					playImageView.setBackgroundColor(Color.rgb(255, 127, 0));
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					playImageView.setBackgroundColor(Color.TRANSPARENT);
				}
				return false;
			}
		});
	}

	void forwardImageView_init() {
		forwardImageView = new ImageView(this);
		forwardImageView.setId(122);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		forwardImageView.setLayoutParams(lp);
		forwardImageView.setImageResource(R.drawable.forward6060);
		forwardImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		forwardImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Command 2; the next button sends 3, the same command a shake sends.
				new SocketThread(2).start();
			}
		});
		forwardImageView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					arg0.setBackgroundColor(Color.rgb(255, 127, 0));
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					arg0.setBackgroundColor(Color.TRANSPARENT);
				}
				return false;
			}
		});
	}

	void nextImageView_init() {
		nextImageView = new ImageView(this);
		nextImageView.setId(123);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nextImageView.setLayoutParams(lp);
		nextImageView.setImageResource(R.drawable.next6060);
		nextImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		nextImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				new SocketThread(3).start();
			}
		});
		nextImageView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					arg0.setBackgroundColor(Color.rgb(255, 127, 0));
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					arg0.setBackgroundColor(Color.TRANSPARENT);
				}
				return false;
			}
		});
	}

	void pcView_init() {
		pcView = new RelativeLayout(this);
		// pcView with id 910 and its children 911 to 916 keep the PC page's ids apart from the
		// music page's.
		pcView.setId(910);
		pcView.setBackgroundColor(Color.WHITE);
		timingSDButton_init();
		nowSDButton_init();
		pcLineTextView1_init();
		pcMuteImageView_init();
		pcSubImageView_init();
		pcPlusImageView_init();
		pcView.addView(timingSDButton);
		pcView.addView(nowSDButton);
		pcView.addView(pcLineTextView1);
		pcView.addView(pcMuteImageView);
		pcView.addView(pcSubImageView);
		pcView.addView(pcPlusImageView);
	}

	void logoImageView_init() {
		logoImageView = new ImageView(this);
		logoImageView.setId(11);
		RelativeLayout.LayoutParams lp_logoImageView = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp_logoImageView.addRule(RelativeLayout.ABOVE, plusImageView.getId());
		lp_logoImageView.addRule(RelativeLayout.CENTER_HORIZONTAL);
		logoImageView.setLayoutParams(lp_logoImageView);
		logoImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		logoImageView.setImageResource(R.drawable.logo6464);
	}

	void sloganTextView_init() {
		sloganTextView = new TextView(this);
		sloganTextView.setId(13);
		RelativeLayout.LayoutParams lp_sloganTextView = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp_sloganTextView.addRule(RelativeLayout.BELOW, subImageView.getId());
		lp_sloganTextView.addRule(RelativeLayout.CENTER_HORIZONTAL);
		sloganTextView.setLayoutParams(lp_sloganTextView);
		sloganTextView.setTextColor(Color.BLACK);
		sloganTextView.setTextSize(20);
		sloganTextView.setText("\u7b80\u5355\u8f6f\u4ef6\u3000\u7b80\u5355\u751f\u6d3b");
	}

	void actionInfoTextView_init() {
		actionInfoTextView = new TextView(this);
		actionInfoTextView.setId(14);
		RelativeLayout.LayoutParams lp_actionInfoTextView = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp_actionInfoTextView.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp_actionInfoTextView.addRule(RelativeLayout.CENTER_HORIZONTAL);
		actionInfoTextView.setLayoutParams(lp_actionInfoTextView);
		actionInfoTextView.setBackgroundResource(android.R.drawable.dialog_frame);
		actionInfoTextView.setTextColor(Color.WHITE);
		actionInfoTextView.setText("");
		actionInfoTextView.setTextSize(18);
		actionInfoTextView.setVisibility(TextView.INVISIBLE);
	}

	void timingSDButton_init() {
		timingSDButton = new Button(this);
		timingSDButton.setId(911);
		RelativeLayout.LayoutParams lp_timingSDButton = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The timed shutdown button is centered on the page; the immediate shutdown button above
		// it, the separator and the volume row below are all placed from its id 911.
		lp_timingSDButton.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp_timingSDButton.addRule(RelativeLayout.CENTER_VERTICAL);
		timingSDButton.setLayoutParams(lp_timingSDButton);
		timingSDButton.setTextColor(Color.WHITE);
		timingSDButton.setTextSize(20);
		timingSDButton.setText("\u5b9a\u65f6\u5173\u95ed\u7535\u8111");
		// a108 is the normal background and a122 the pressed one; the touch listener swaps them
		// and returns false, so onClick still opens the dialog.
		timingSDButton.setBackgroundResource(R.drawable.a108);
		timingSDButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The dialog is rebuilt on every click, so the picker starts again in duration
				// mode at 00:00.
				timingSDDialog_init();
				timingSDDialog.show();
			}
		});
		timingSDButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					timingSDButton.setBackgroundResource(R.drawable.a122);
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					timingSDButton.setBackgroundResource(R.drawable.a108);
				}
				return false;
			}
		});
	}

	void nowSDButton_init() {
		nowSDButton = new Button(this);
		nowSDButton.setId(912);
		RelativeLayout.LayoutParams lp_nowSDButton = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Placed above the timed button with a 30 px gap below it.
		lp_nowSDButton.addRule(RelativeLayout.ABOVE, timingSDButton.getId());
		lp_nowSDButton.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp_nowSDButton.setMargins(0, 0, 0, 30);
		nowSDButton.setLayoutParams(lp_nowSDButton);
		nowSDButton.setTextColor(Color.WHITE);
		nowSDButton.setTextSize(20);
		nowSDButton.setText("\u7acb\u5373\u5173\u95ed\u7535\u8111");
		nowSDButton.setBackgroundResource(R.drawable.a108);
		nowSDButton.setOnClickListener(new OnClickListener() {
			// Opens a confirmation dialog instead of sending; command 1000000 goes out only after
			// the typed check in nowSDDialog_init passes.
			public void onClick(View v) {
				nowSDDialog_init();
				nowSDDialog.show();
			}
		});
		nowSDButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					nowSDButton.setBackgroundResource(R.drawable.a122);
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					nowSDButton.setBackgroundResource(R.drawable.a108);
				}
				return false;
			}
		});
	}

	/** Separator line below the shutdown buttons */
	void pcLineTextView1_init() {
		pcLineTextView1 = new TextView(this);
		pcLineTextView1.setId(913);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 2);
		lp.addRule(RelativeLayout.BELOW, timingSDButton.getId());
		lp.setMargins(10, 20, 10, 20);
		pcLineTextView1.setLayoutParams(lp);
		pcLineTextView1.setBackgroundColor(Color.BLACK);
	}

	/** PC mute button */
	void pcMuteImageView_init() {
		pcMuteImageView = new ImageView(this);
		pcMuteImageView.setId(914);
		RelativeLayout.LayoutParams lp_pcMuteImageView = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp_pcMuteImageView.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Mute is centered under the separator, and minus and plus attach to its left and right
		// with ALIGN_BOTTOM, so the three icons form one row; the 35 px side margins set the gaps.
		lp_pcMuteImageView.addRule(RelativeLayout.BELOW, pcLineTextView1.getId());
		lp_pcMuteImageView.setMargins(35, 0, 35, 0);
		pcMuteImageView.setLayoutParams(lp_pcMuteImageView);
		pcMuteImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		pcMuteImageView.setImageResource(R.drawable.pcmute6060);
		pcMuteImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// PC-side commands: 13 for mute, 5 for the minus icon and 4 for plus, distinct
				// from the music page's 8, 7 and 6.
				new SocketThread(13).start();
			}
		});
		pcMuteImageView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(Color.rgb(255, 127, 0));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(Color.TRANSPARENT);
				}
				return false;
			}
		});
	}

	void pcSubImageView_init() {
		pcSubImageView = new ImageView(this);
		pcSubImageView.setId(915);
		RelativeLayout.LayoutParams lp_pcSubImageView = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp_pcSubImageView.addRule(RelativeLayout.LEFT_OF, pcMuteImageView.getId());
		lp_pcSubImageView.addRule(RelativeLayout.ALIGN_BOTTOM, pcMuteImageView.getId());
		pcSubImageView.setLayoutParams(lp_pcSubImageView);
		pcSubImageView.setImageResource(R.drawable.pcsub6060);
		pcSubImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		pcSubImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				new SocketThread(5).start();
			}
		});
		pcSubImageView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					arg0.setBackgroundColor(Color.rgb(255, 127, 0));
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					arg0.setBackgroundColor(Color.TRANSPARENT);
				}
				return false;
			}
		});
	}

	void pcPlusImageView_init() {
		pcPlusImageView = new ImageView(this);
		pcPlusImageView.setId(916);
		pcPlusImageView.setImageResource(R.drawable.pcplus6060);
		pcPlusImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		RelativeLayout.LayoutParams lp_pcPlusImageView = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp_pcPlusImageView.addRule(RelativeLayout.RIGHT_OF, pcMuteImageView.getId());
		lp_pcPlusImageView.addRule(RelativeLayout.ALIGN_BOTTOM, pcMuteImageView.getId());
		pcPlusImageView.setLayoutParams(lp_pcPlusImageView);
		pcPlusImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				new SocketThread(4).start();
			}
		});
		pcPlusImageView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					arg0.setBackgroundColor(Color.rgb(255, 127, 0));
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					arg0.setBackgroundColor(Color.TRANSPARENT);
				}
				return false;
			}
		});
	}

	void settingDialog_init() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("\u53c2\u6570\u8bbe\u7f6e");
		// Reloads the saved values so the fields show what is stored rather than rejected input
		// left in the fields by an earlier attempt.
		ipcString_init();
		final LinearLayout settingLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp_settingLayout = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		settingLayout.setLayoutParams(lp_settingLayout);
		settingLayout.setOrientation(LinearLayout.VERTICAL);
		settingLayout.setPadding(5, 0, 5, 0);
		TextView ipTextView = new TextView(this);
		LinearLayout.LayoutParams lp_ipTextView = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ipTextView.setLayoutParams(lp_ipTextView);
		ipTextView.setText("\u8bf7\u8f93\u5165\u7535\u8111IP\u5730\u5740\uff1a");
		ipTextView.setTextColor(Color.WHITE);
		ipTextView.setTextSize(16);
		final EditText ipEditText = new EditText(this);
		LinearLayout.LayoutParams lp_ipEditText = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		ipEditText.setLayoutParams(lp_ipEditText);
		ipEditText.setSingleLine();
		ipEditText.setMaxLines(1);
		ipEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		ipEditText.setText(ipString);
		TextView portTextView = new TextView(this);
		LinearLayout.LayoutParams lp_portTextView = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		portTextView.setLayoutParams(lp_portTextView);
		portTextView.setText("\u8bf7\u8f93\u5165\u7535\u8111\u7f51\u7edc\u7aef\u53e3\u53f7\uff1a");
		portTextView.setTextColor(Color.WHITE);
		portTextView.setTextSize(16);
		final EditText portEditText = new EditText(this);
		LinearLayout.LayoutParams lp_portEditText = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		portEditText.setLayoutParams(lp_portEditText);
		portEditText.setSingleLine();
		portEditText.setMaxLines(1);
		portEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		portEditText.setText(portString);
		TextView codeTextView = new TextView(this);
		LinearLayout.LayoutParams lp_codeTextView = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		codeTextView.setLayoutParams(lp_codeTextView);
		codeTextView.setText("\u8bf7\u8f93\u5165\u4e0e\u7535\u8111\u5339\u914d\u5bc6\u7801\uff1a");
		codeTextView.setTextColor(Color.WHITE);
		codeTextView.setTextSize(16);
		final EditText codeEditText = new EditText(this);
		LinearLayout.LayoutParams lp_codeEditText = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		codeEditText.setLayoutParams(lp_codeEditText);
		codeEditText.setSingleLine();
		codeEditText.setMaxLines(1);
		codeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeEditText.setText(codeString);
		TextView shakeLevelTextView = new TextView(this);
		LinearLayout.LayoutParams lp_sltv = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		shakeLevelTextView.setLayoutParams(lp_sltv);
		shakeLevelTextView.setTextSize(16);
		shakeLevelTextView.setTextColor(Color.WHITE);
		shakeLevelTextView.setText("\u6447\u4e00\u6447\u529b\u5ea6\u8bbe\u7f6e\uff1a(\u5f31\u2192\u5f3a)");
		final SeekBar shakeLevelSeekBar = new SeekBar(this);
		// The seek bar keeps its default maximum of 100, so the stored level is in the range
		// 0..100.
		LinearLayout.LayoutParams lp_slsb = new LinearLayout.LayoutParams(120,
				LayoutParams.WRAP_CONTENT);
		shakeLevelSeekBar.setLayoutParams(lp_slsb);
		// Starts at the current level, so confirming without moving the slider keeps the threshold
		// unchanged.
		shakeLevelSeekBar.setProgress(shakeProgress);
		settingLayout.addView(ipTextView);
		settingLayout.addView(ipEditText);
		settingLayout.addView(portTextView);
		settingLayout.addView(portEditText);
		settingLayout.addView(codeTextView);
		settingLayout.addView(codeEditText);
		settingLayout.addView(shakeLevelTextView);
		settingLayout.addView(shakeLevelSeekBar);
		builder.setView(settingLayout);
		builder.setPositiveButton("\u786e\u5b9a", new Dialog.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				// The fields are assigned before validation, but nothing is persisted unless all
				// three checks return 0.
				ipString = ipEditText.getText().toString();
				portString = portEditText.getText().toString();
				codeString = codeEditText.getText().toString();
				// Checks run in order and only the first failure is reported: the IP with a
				// message chosen by SomeFunction for its nonzero code, then the port, then the
				// pairing code.
				int code = SomeFunction.ipStringCheck(ipString);
				if (code != 0) {
					Toast.makeText(ttmca, SomeFunction.getIPCheckInfo(code), Toast.LENGTH_LONG).show();
				} else if (SomeFunction.portStringCheck(portString) != 0) {
					Toast.makeText(ttmca, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u7aef\u53e3\u53f7", Toast.LENGTH_LONG).show();
				} else if (SomeFunction.codeStringCheck(codeString) != 0) {
					Toast.makeText(ttmca, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u5bc6\u7801\n", Toast.LENGTH_LONG).show();
				} else {
					ipcString_save(ipString, portString, codeString);
					// The shake level is saved only in this all-valid branch, so an invalid
					// address, port or code also discards a moved slider.
					shakeLevelSeekBar.clearFocus();
					shakeProgress = shakeLevelSeekBar.getProgress();
					SharedPreferences sp = ttmca.getSharedPreferences("shakeProgress", Context.MODE_PRIVATE);
					sp.edit().putInt("shakeProgress", shakeProgress).commit();
				}
				// A spot ad follows either button once a banner ad has loaded, whether or not the
				// settings were accepted.
				if (isReceivedAd) {
					SpotManager.getInstance(ttmca).showSpotAds(ttmca);
				}
			}
		});
		builder.setNegativeButton("\u53d6\u6d88", new Dialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				settingDialog.dismiss();
				if (isReceivedAd) {
					SpotManager.getInstance(ttmca).showSpotAds(ttmca);
				}
			}
		});
		settingDialog = builder.create();
		// Not cancelable: Back and touches outside do not close it, so one of the two button
		// handlers always runs.
		settingDialog.setCancelable(false);

	}

	/** Confirmation for an immediate shutdown; the user has to type "123" */
	void nowSDDialog_init() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("\u786e\u8ba4\u7acb\u5373\u5173\u95ed\u7535\u8111\uff1f");
		LinearLayout shutView = new LinearLayout(this);
		LinearLayout.LayoutParams lp_shutView = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		shutView.setLayoutParams(lp_shutView);
		shutView.setOrientation(LinearLayout.VERTICAL);
		TextView tv = new TextView(this);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(18);
		tv.setText("\u4e3a\u4e86\u9632\u6b62\u8bef\u64cd\u4f5c\u4e8b\u4ef6\u53d1\u751f\uff0c\u8bf7\u5728\u4e0b\u9762\u8f93\u5165\u6846\u4e2d\u8f93\u5165\u201c123\u201d\u786e\u8ba4\u7acb\u5373\u5173\u95ed\u7535\u8111\uff01\n");
		final EditText et = new EditText(this);
		LinearLayout.LayoutParams lp_et = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		et.setLayoutParams(lp_et);
		et.setMaxLines(1);
		et.setSingleLine();
		et.setInputType(InputType.TYPE_CLASS_PHONE);
		shutView.addView(tv);
		shutView.addView(et);
		builder.setView(shutView);
		builder.setPositiveButton("\u786e\u5b9a", new Dialog.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				// Only the exact text 123 sends command 1000000; anything else, an empty field
				// included, only shows a toast. The dialog closes in both cases, because
				// AlertDialog buttons dismiss it after their listener returns.
				if (et.getText().toString().equals("123")) {
					new SocketThread(1000000).start();
					nowSDDialog.dismiss();
				} else {
					Toast.makeText(ttmca, "\u9519\u8bef\uff01\u8f93\u5165\u201c123\u201d\u624d\u6709\u6548\uff01", Toast.LENGTH_LONG).show();
				}
				if (isReceivedAd) {
					SpotManager.getInstance(ttmca).showSpotAds(ttmca);
				}
			}
		});
		builder.setNegativeButton("\u53d6\u6d88", new Dialog.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				nowSDDialog.dismiss();
				if (isReceivedAd) {
					SpotManager.getInstance(ttmca).showSpotAds(ttmca);
				}
			}
		});
		nowSDDialog = builder.create();
		nowSDDialog.setCancelable(false);
	}

	/**
	 * Timed shutdown: command 11HHMM shuts down at a clock time,
	 * 111HHMM after a duration.
	 */
	void timingSDDialog_init() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("\u5b9a\u65f6\u5173\u673a\u8bbe\u7f6e");
		RelativeLayout view = new RelativeLayout(this);
		final RadioGroup rg = new RadioGroup(this);
		rg.setId(2999);
		RelativeLayout.LayoutParams lp_rg = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp_rg.addRule(RelativeLayout.CENTER_VERTICAL);
		final RadioButton rb1 = new RadioButton(this);
		rb1.setId(3000);
		rb1.setText("\u5b9a\u65f6\u523b");
		final RadioButton rb2 = new RadioButton(this);
		rb2.setId(3001);
		rb2.setText("\u5b9a\u65f6\u957f");
		// Duration mode with 00:00 is the starting state, which the confirm button rejects, so a
		// time must be picked before anything is sent.
		rb2.setChecked(true);
		rg.addView(rb1);
		rg.addView(rb2);
		final TimePicker tp = new TimePicker(this);
		tp.setId(3010);
		tp.setIs24HourView(true);
		tp.setCurrentHour(0);
		tp.setCurrentMinute(0);
		RelativeLayout.LayoutParams lp_tp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp_tp.addRule(RelativeLayout.RIGHT_OF, rg.getId());
		tp.setLayoutParams(lp_tp);
		// Switching to clock mode preloads the current time as a starting point; switching back to
		// duration resets the picker to 00:00.
		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				if (arg1 == rb1.getId()) {
					tp.setCurrentHour(Calendar.getInstance(TimeZone.getDefault()).get(Calendar.HOUR_OF_DAY));
					tp.setCurrentMinute(Calendar.getInstance(TimeZone.getDefault()).get(Calendar.MINUTE));
				} else {
					tp.setCurrentHour(0);
					tp.setCurrentMinute(0);
				}
			}
		});
		view.addView(rg);
		view.addView(tp);
		builder.setView(view);
		builder.setPositiveButton("\u786e\u5b9a", new Dialog.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				// Clearing focus makes the picker commit a value still being typed before
				// getCurrentHour and getCurrentMinute are read.
				tp.clearFocus();
				int index;
				if (rg.getCheckedRadioButtonId() == rb1.getId()) {
					// Packs 11, a mode digit and HHMM into one integer: clock mode at 22:30 gives
					// 1100000 + 2230 = 1102230, duration mode for 1 h 30 min gives 1110000 + 130 =
					// 1110130. SocketListenerThread decodes the same layout for its toast.
					index = 1100000 + (tp.getCurrentHour() * 100) + tp.getCurrentMinute();
					new SocketThread(index).start();
				} else {
					// A zero duration is refused. Clock mode has no such check, so 00:00 there
					// sends 1100000 for midnight.
					if (tp.getCurrentHour() == 0 && tp.getCurrentMinute() == 0) {
						Toast.makeText(ttmca, "\u6309\u65f6\u957f\u5b9a\u65f6\u5173\u673a\u81f3\u5c11\u9700\u8bbe\u7f6e1\u5206\u949f\u4ee5\u4e0a\u7684\u65f6\u95f4", Toast.LENGTH_LONG).show();
					} else {
						index = 1110000 + (tp.getCurrentHour() * 100) + tp.getCurrentMinute();
						new SocketThread(index).start();
					}
				}
				if (isReceivedAd) {
					SpotManager.getInstance(ttmca).showSpotAds(ttmca);
				}
			}
		});
		builder.setNegativeButton("\u53d6\u6d88", new Dialog.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				timingSDDialog.dismiss();
				if (isReceivedAd) {
					SpotManager.getInstance(ttmca).showSpotAds(ttmca);
				}
			}
		});
		timingSDDialog = builder.create();
		timingSDDialog.setCancelable(false);
	}

	void helpView_init() {
		// Built as a standalone ScrollView that replaces the tab host as the content view, not as
		// a third tab.
		helpView = new ScrollView(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		helpView.setLayoutParams(lp);
		helpView.setBackgroundColor(Color.WHITE);
		TextView helpTextView = new TextView(this);
		helpTextView.setBackgroundColor(Color.WHITE);
		helpTextView.setTextColor(Color.BLACK);
		helpTextView.setPadding(5, 5, 10, 5);
		helpTextView.setTextSize(16);
		helpTextView
				.setText("\u89c6\u9891\u6559\u7a0b\u5730\u5740www.remote-helper.example\n\n\u8f6f\u4ef6\u7b80\u4ecb\uff1a\n\u3000\u3000\u5343\u5343\u5207\u6b4c\uff0c\u5343\u5343\u9759\u542c\u597d\u5e2e\u624b\uff0c\u624b\u673a\u9065\u63a7\u7535\u8111\u3002\u8be5\u8f6f\u4ef6\u914d\u5408PC\u7aef\u201c\u5343\u5343\u9759\u542c\u8fdc\u7a0b\u52a9\u624b\u201d\u8f6f\u4ef6\uff0c\u53ef\u4ee5\u5b9e\u73b0\u624b\u673a\u9065\u63a7\u7535\u8111\u4e0a\u7684\u5343\u5343\u9759\u542c\u8f6f\u4ef6\uff0c\u53ef\u4ee5\u5bf9\u7535\u8111\u4e0a\u6b63\u5728\u64ad\u653e\u7684\u97f3\u4e50\u8fdb\u884c\u64ad\u653e\u6682\u505c\u63a7\u5236\u3001\u5feb\u8fdb\u5feb\u9000\u64cd\u4f5c\u3001\u97f3\u91cf\u8c03\u8282\u53ca\u66f2\u76ee\u5207\u6362\u7b49\u3002PC\u5ba2\u6237\u7aef\u53ef\u901a\u8fc7www.remote-helper.example\u8fdb\u5165\u4e0b\u8f7d\u3002\n\u3000\u3000\u5f53\u60a8\u8eba\u5728\u5e8a\u4e0a\u542c\u97f3\u4e50\uff0c\u542c\u5230\u4e0d\u559c\u6b22\u7684\u6b4c\u66f2\u65f6\uff0c\u53ea\u9700\u8f7b\u677e\u7684\u6447\u4e00\u6447\u624b\u673a\uff0c\u5373\u53ef\u5207\u6362\u5230\u53e6\u4e00\u9996\u3002\n\u3000\u3000\u6b64\u5916\uff0c\u8f6f\u4ef6\u8fd8\u5177\u6709\u8c03\u8282\u7535\u8111\u97f3\u91cf\u548c\u8bbe\u7f6e\u7535\u8111\u5b9a\u65f6\u5173\u673a\u7684\u529f\u80fd\u3002\u5f53\u60a8\u542c\u7740\u97f3\u4e50\u60f3\u5165\u7761\u65f6\uff0c\u4f60\u65e0\u9700\u518d\u8d77\u8eab\u53bb\u64cd\u4f5c\u7535\u8111\uff0c\u53ea\u9700\u8f7b\u677e\u6309\u4e00\u6309\u624b\u673a\uff0c\u5373\u53ef\u9065\u63a7\u7535\u8111\u5b9a\u65f6\u5173\u673a\u6216\u8005\u7acb\u5373\u5173\u673a\u3002\n\n\u4f7f\u7528\u8bf4\u660e\uff1a\n\u3000\u3000\u70b9\u51fb\u83dc\u5355\u201c\u8bbe\u7f6e\u201d\u8fdb\u5165\u53c2\u6570\u8bbe\u7f6e\u3002\u5728\u6b64\u4e4b\u524d\uff0c\u5148\u8fd0\u884cPC\u7aef\u201c\u5343\u5343\u9759\u542c\u8fdc\u7a0b\u52a9\u624b\u201d\u8f6f\u4ef6\uff0cPC\u7aef\u8f6f\u4ef6\u4e0a\u663e\u793a\u7684IP\u5730\u5740\u3001\u7f51\u7edc\u7aef\u53e3\u53f7\u548c\u5339\u914d\u5bc6\u7801\u5373\u4e3a\u624b\u673a\u4e0a\u9700\u8981\u8f93\u5165\u7684\u6570\u636e\u3002\n\u3000\u3000\u5f53\u4ee5\u4e0a\u8bbe\u7f6e\u5b8c\u6210\uff0c\u5373\u53ef\u901a\u8fc7\u4e3b\u754c\u9762\u5bf9\u5e94\u56fe\u6807\u8fdb\u884c\u64cd\u4f5c\uff0c\u5b9e\u73b0\u9065\u63a7\u6548\u679c\u3002\u8f6f\u4ef6\u652f\u6301\u901a\u8fc7\u6447\u6643\u624b\u673a\u6765\u64ad\u653e\u4e0b\u4e00\u66f2\u76ee\u7684\u529f\u80fd\uff0c\u6447\u6643\u529b\u5ea6\u53ef\u901a\u8fc7\u8bbe\u7f6e\u83dc\u5355\u8fdb\u5165\u8bbe\u7f6e\u3002\n\n\u7f51\u7edc\u8bf4\u660e\uff1a\n\u3000\u3000\u8be5\u8f6f\u4ef6\u9002\u7528\u4e8e\u624b\u673a\u548c\u7535\u8111\u5904\u4e8e\u540c\u4e00\u4e2a\u5c40\u57df\u7f51\u7684\u60c5\u51b5\u6216\u8005\u7535\u8111IP\u4e3a\u516c\u7f51IP\u7684\u60c5\u51b5\u3002\u5f53\u547d\u4ee4\u53d1\u51fa\u7535\u8111\u65e0\u54cd\u5e94\u65f6\uff0c\u8bf7\u786e\u8ba4\u8f6f\u4ef6\u4e2d\u8bbe\u7f6e\u7684IP\u5730\u5740\u3001\u7f51\u7edc\u7aef\u53e3\u53f7\u548c\u5339\u914d\u5bc6\u7801\u662f\u5426\u586b\u5199\u6b63\u786e\uff0c\u5e76\u8bf7\u786e\u8ba4\u624b\u673a\u548c\u7535\u8111\u7684\u7f51\u7edc\u662f\u5426\u6b63\u5e38\u6709\u6548\u3002");
		helpView.addView(helpTextView);
	}

	void aboutDialog_init() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("\u5173\u4e8e");
		// getPackageInfo for the app's own package declares a checked exception; the catch falls
		// back to the same text without the version line.
		try {
			builder.setMessage("\u540d\u79f0\uff1a\u5343\u5343\u5207\u6b4c\n\u7248\u672c\uff1a"
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName
					+ "\n\u9002\u914d\uff1aAndroid2.1\u4ee5\u4e0a\n\u4f5c\u8005\uff1a\u5f20\u4e09\n\u8054\u7cfb\uff1aauthor@mail.example\n\u7f51\u5740\uff1awww.remote-helper.example\n\n\u7248\u6743\u6240\u67092012-2022");
		} catch (Exception e) {
			builder.setMessage("\u540d\u79f0\uff1a\u5343\u5343\u5207\u6b4c\n\u9002\u914d\uff1aAndroid2.1\u4ee5\u4e0a\n\u4f5c\u8005\uff1a\u5f20\u4e09\n\u8054\u7cfb\uff1aauthor@mail.example\n\u7f51\u5740\uff1awww.remote-helper.example\n\n\u7248\u6743\u6240\u67092012-2022");
		}
		builder.setPositiveButton("\u77e5\u9053\u4e86", new Dialog.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				aboutDialog.dismiss();
				if (isReceivedAd) {
					SpotManager.getInstance(ttmca).showSpotAds(ttmca);
				}
			}
		});
		aboutDialog = builder.create();
		aboutDialog.setCancelable(false);
	}

	/**
	 * Without version info yet, shows a progress dialog and starts the check;
	 * afterwards shows the result.
	 */
	void updateDialog_init() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("\u68c0\u67e5\u66f4\u65b0");
		// newVersionCode is 0 until a check has completed, so the first open shows a spinner and
		// starts CheckUpdateThread, and later opens show the stored result without a new download.
		if (newVersionCode == 0) {
			builder.setMessage("\u6b63\u5728\u8054\u7f51\u2026\u2026");
			LinearLayout view = new LinearLayout(this);
			LinearLayout.LayoutParams lp_view = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(lp_view);
			ProgressBar pb = new ProgressBar(this, null, android.R.attr.progressBarStyle);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			pb.setLayoutParams(lp);
			lp.setMargins(10, 0, 0, 0);
			view.addView(pb);
			builder.setView(view);
			builder.setNegativeButton("\u53d6\u6d88", new Dialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					updateDialog.dismiss();
					if (isReceivedAd) {
						SpotManager.getInstance(ttmca).showSpotAds(ttmca);
					}
				}
			});

			// The dialog is created here but shown by the caller after this method returns. The
			// thread's dismiss message is posted to the main looper, so it cannot run before that
			// show.
			updateDialog = builder.create();
			// Opening the dialog again during a running check starts another thread, but it
			// returns at once while iscutThread is set, so only the first thread posts messages.
			CheckUpdateThread cut = new CheckUpdateThread();
			cut.start();
		} else {
			try {
				// Compares the fetched code with the installed versionCode read now from the
				// package manager.
				int nowVersionCode = ttmca.getPackageManager()
						.getPackageInfo(ttmca.getPackageName(), 0).versionCode;
				builder.setPositiveButton("\u77e5\u9053\u4e86", new Dialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						updateDialog.dismiss();
						if (isReceivedAd) {
							SpotManager.getInstance(ttmca).showSpotAds(ttmca);
						}
					}
				});
				// Only a strictly higher remote code offers the update button, which opens
				// updateURL with a VIEW intent; an equal or lower code shows the up-to-date
				// message.
				if (newVersionCode > nowVersionCode) {
					builder.setMessage(updateContent);
					builder.setNegativeButton("\u7acb\u5373\u66f4\u65b0",
							new Dialog.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									updateDialog.dismiss();
									try {
										Intent intent = new Intent();
										intent.setAction("android.intent.action.VIEW");
										Uri content_url = Uri.parse(updateURL);
										intent.setData(content_url);
										// Exceptions from parsing the URL or starting the intent
										// are swallowed, so a failure here leaves no dialog and no
										// message.
										startActivity(intent);
									} catch (Exception e) {}
								}
							});
				} else {
					builder.setMessage("\n\u5f53\u524d\u7248\u672c\u5df2\u662f\u6700\u65b0\u7248\u672c\n");
				}
				updateDialog = builder.create();
				updateDialog.setCancelable(false);
			} catch (Exception e) {}
		}

	}

	void thanksDialog_init() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("\u9e23\u8c22");
		builder.setMessage("\nUserA\nUserB\nUserC\nUserD\nUserE\n");
		// The only button leads to supportAuthor, which shows a toast. This dialog is not set
		// non-cancelable, so Back also closes it.
		builder.setPositiveButton("\u652f\u6301\u4f5c\u8005", new Dialog.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				thanksDialog.dismiss();
				supportAuthor();
			}
		});
		thanksDialog = builder.create();
	}

	/** @param isShow whether to offer the "don't show again on start" checkbox */
	void supportDialog_init(final boolean isShow) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("\u652f\u6301\u4f5c\u8005");
		if (isJifenqiang) {
			builder.setMessage("\u3000\u3000\u60a8\u597d\uff0c\u672c\u8f6f\u4ef6\u4e3a\u514d\u8d39\u8f6f\u4ef6\uff0c\u4e0d\u8fc7\u4f5c\u8005\u4e5f\u4e3a\u6b64\u4ed8\u51fa\u52aa\u529b\u3002\u5982\u679c\u60a8\u89c9\u5f97\u6b64\u8f6f\u4ef6\u6709\u7528\uff0c\u5e0c\u671b\u60a8\u4e5f\u80fd\u4e3a\u6b64\u8d21\u732e\u4e00\u4efd\u529b\u91cf\u3002\n"
					+ "\u3000\u3000\u60a8\u5728\u95f2\u6687\u4e4b\u4f59\u70b9\u51fb\u83dc\u5355\u201c\u5e2e\u52a9&\u5173\u4e8e\u201d\u8fdb\u5165\u201c\u66f4\u591a\u514d\u8d39\u7cbe\u54c1\u8f6f\u4ef6\u201d\u4e0b\u8f7d\u60a8\u559c\u6b22\u7684\u5e94\u7528\u6216\u6e38\u620f\u4fbf\u662f\u5bf9\u4f5c\u8005\u7684\u6700\u597d\u652f\u6301\u3002\n"
					+ "\u3000\u3000\u4e00\u4efd\u5fc3\u610f\uff0c\u4e00\u4efd\u9f13\u52b1!");
		} else {
			builder.setMessage("\u3000\u3000\u60a8\u597d\uff0c\u672c\u8f6f\u4ef6\u4e3a\u514d\u8d39\u8f6f\u4ef6\uff0c\u4e0d\u8fc7\u4f5c\u8005\u4e5f\u4e3a\u6b64\u4ed8\u51fa\u52aa\u529b\u3002\u5982\u679c\u60a8\u89c9\u5f97\u6b64\u8f6f\u4ef6\u6709\u7528\uff0c\u5e0c\u671b\u60a8\u4e5f\u80fd\u4e3a\u6b64\u8d21\u732e\u4e00\u4efd\u529b\u91cf\u3002\n"
					+ "\u3000\u3000\u60a8\u5728\u95f2\u6687\u4e4b\u4f59\u70b9\u51fb\u5c4f\u5e55\u4e0a\u65b9\u6240\u611f\u5174\u8da3\u7684\u6a2a\u6761\u5e7f\u544a\uff0c\u5e76\u4e0b\u8f7d\u4f60\u559c\u6b22\u7684\u5e94\u7528\u6216\u8005\u8f6f\u4ef6\u4fbf\u662f\u5bf9\u4f5c\u8005\u6700\u597d\u7684\u652f\u6301\u3002\n"
					+ "\u3000\u3000\u4e00\u4efd\u5fc3\u610f\uff0c\u4e00\u4efd\u9f13\u52b1!");
		}
		// The checkbox is built every time but placed in the dialog only when isShow is true;
		// onCreate passes true, the menu passes false.
		final CheckBox cb = new CheckBox(ttmca);
		cb.setText("\u8f6f\u4ef6\u542f\u52a8\u65f6\u4e0d\u518d\u63d0\u793a");
		cb.setTextSize(16);
		final SharedPreferences sp = ttmca.getSharedPreferences("isShowSupportDialog", Context.MODE_PRIVATE);
		if (isShow) {
			builder.setView(cb);
		}
		builder.setPositiveButton("\u77e5\u9053\u4e86", new Dialog.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				supportDialog.dismiss();
				if (isShow) {
					SharedPreferences.Editor editor = sp.edit();
					// Stores the negation: a ticked box stores false, which makes onCreate skip
					// the dialog on later starts, while an unticked box stores true and the dialog
					// keeps appearing.
					editor.putBoolean("isShowSupportDialog", !cb.isChecked()).commit();
				}
			}
		});
		builder.setNegativeButton("\u7acb\u5373\u652f\u6301^_^", new Dialog.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				supportDialog.dismiss();
				// The ad hint toast appears only when isJifenqiang is false; both buttons then
				// store the checkbox choice the same way.
				if (isJifenqiang == false) {
					Toast.makeText(ttmca, "\u90a3\u5c31\u8d76\u5feb\u70b9\u51fb\u5c4f\u5e55\u4e0a\u65b9\u7684\u5e7f\u544a\u8bd5\u8bd5\u5427^_^", Toast.LENGTH_LONG).show();
				}
				if (isShow) {
					SharedPreferences.Editor editor = sp.edit();
					editor.putBoolean("isShowSupportDialog", !cb.isChecked()).commit();
				}
			}
		});
		// Set on the builder, so Back and touches outside cannot close the dialog and one of the
		// two buttons always runs its handler.
		builder.setCancelable(false);
		supportDialog = builder.create();
	}

	void exitDialog_init() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("\u9000\u51fa");
		builder.setMessage("\u786e\u5b9a\u9000\u51fa\uff1f");
		builder.setPositiveButton("\u786e\u5b9a", new Dialog.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				// Only the activity is finished; threads already started keep running until their
				// own work ends.
				ttmca.finish();
			}
		});
		builder.setNegativeButton("\u53d6\u6d88", new Dialog.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				exitDialog.dismiss();
			}
		});
		exitDialog = builder.create();
	}

	/** Loads IP, port and pairing code from the "savedInfos" preferences */
	void ipcString_init() {
		SharedPreferences sp = ttmca.getSharedPreferences("savedInfos",
				Context.MODE_PRIVATE);
		// These defaults fill the fields until the settings dialog saves accepted values.
		ipString = sp.getString("ipString", "192.168.0.1");
		portString = sp.getString("portString", "51000");
		codeString = sp.getString("codeString", "123456");
	}

	/** Stores IP, port and pairing code in the "savedInfos" preferences */
	void ipcString_save(String ipString, String portString, String codeString) {
		SharedPreferences sp = ttmca.getSharedPreferences("savedInfos",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("ipString", ipString);
		editor.putString("portString", portString);
		editor.putString("codeString", codeString);
		// commit writes the three values together in one synchronous edit.
		editor.commit();
	}

	/** Enables or disables every remote control button */
	void setAllControl(boolean is) {
		// Touches views directly, so it must run on the main thread: callers are the main handler
		// and the SocketThread constructor, which runs inside click, dialog and sensor callbacks.
		// A disabled view also stops passing events to its touch listener, so press highlights and
		// press commands stop too.
		subImageView.setClickable(is);
		mmuteImageView.setClickable(is);
		plusImageView.setClickable(is);
		backImageView.setClickable(is);
		advanceImageView.setClickable(is);
		forwardImageView.setClickable(is);
		playImageView.setClickable(is);
		nextImageView.setClickable(is);
		nowSDButton.setClickable(is);
		timingSDButton.setClickable(is);
		pcSubImageView.setClickable(is);
		pcMuteImageView.setClickable(is);
		pcPlusImageView.setClickable(is);

		subImageView.setEnabled(is);
		mmuteImageView.setEnabled(is);
		plusImageView.setEnabled(is);
		backImageView.setEnabled(is);
		advanceImageView.setEnabled(is);
		forwardImageView.setEnabled(is);
		playImageView.setEnabled(is);
		nextImageView.setEnabled(is);
		nowSDButton.setEnabled(is);
		timingSDButton.setEnabled(is);
		pcSubImageView.setEnabled(is);
		pcMuteImageView.setEnabled(is);
		pcPlusImageView.setEnabled(is);
	}

	/**
	 * UI updates from the worker threads: 1 = send result, 2 = response,
	 * 3 = toast, 4 = response timeout, 5 = hide info and re-enable, 6 = hide info.
	 */
	void handler_init() {
		// Created in onCreate on the main thread, so handleMessage runs there. Workers set info,
		// makeText and delayTime first and post only the number; messages 1, 2 and 4 differ only
		// in what they pass to setAllControl.
		handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				switch (message.what) {
				case 1:
					// After a successful send of an ordinary command isControl is false, so the
					// controls stay off until message 2 or 4 arrives; after a failure it is still
					// true from the constructor and they return at once.
					setAllControl(isControl);
					// alternate the text color so repeated messages are noticeable
					if (actionInfoTextView.getTextColors().getDefaultColor() == Color.WHITE) {
						actionInfoTextView.setTextColor(Color.YELLOW);
					} else {
						actionInfoTextView.setTextColor(Color.WHITE);
					}
					actionInfoTextView.setText(info);
					actionInfoTextView.setVisibility(TextView.VISIBLE);
					break;
				case 2:
					setAllControl(true);
					if (actionInfoTextView.getTextColors().getDefaultColor() == Color.WHITE) {
						actionInfoTextView.setTextColor(Color.YELLOW);
					} else {
						actionInfoTextView.setTextColor(Color.WHITE);
					}
					actionInfoTextView.setText(info);
					actionInfoTextView.setVisibility(TextView.VISIBLE);
					break;
				case 3:
					Toast.makeText(ttmca, makeText, Toast.LENGTH_LONG).show();
					break;
				case 4:
					setAllControl(true);
					if (actionInfoTextView.getTextColors().getDefaultColor() == Color.WHITE) {
						actionInfoTextView.setTextColor(Color.YELLOW);
					} else {
						actionInfoTextView.setTextColor(Color.WHITE);
					}
					actionInfoTextView.setText(info);
					actionInfoTextView.setVisibility(TextView.VISIBLE);
					break;
				case 5:
					// Message 5 comes from FourSecondThread only while its index is still the
					// latest; message 6 comes from each new SocketThread to clear the previous
					// text immediately.
					actionInfoTextView.setVisibility(TextView.INVISIBLE);
					setAllControl(true);
					break;
				case 6:
					actionInfoTextView.setVisibility(TextView.INVISIBLE);
					break;
				}
				super.handleMessage(message);
			}
		};
	}

	/** Re-arms the shake detection after one second */
	class GThread extends Thread {
		@Override
		public void run() {
			try {
				// isEffect is written here and read by the sensor callback on the main thread; the
				// one-second sleep is the whole debounce window.
				Thread.sleep(1000);
				isEffect = true;
			} catch (Exception e) {}
		}
	}

	/** Sends one command to the PC */
	public class SocketThread extends Thread {
		private int messageCode;

		/**
		 * Runs on the creating thread, not the new one: it marks isControl, reloads the saved
		 * settings so the latest stored values are used, disables the controls and hides the old
		 * info text before run starts.
		 */
		SocketThread(int code) {
			isControl = true;
			messageCode = code;
			ipcString_init();
			if (code == 9 || code == 11) {
				/* press events keep the controls enabled so the release can still be sent */
			} else {
				setAllControl(false);
			}
			Message msg = new Message();
			msg.what = 6;
			handler.sendMessage(msg);
		}

		@Override
		public void run() {
			// Every outcome assigns info, and every failure also sets delayTime; message 1 at the
			// end shows whichever text was set.
			ConnectivityManager cm = (ConnectivityManager) ttmca
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				info = "\u9519\u8bef\uff0c\u624b\u673a\u65e0\u8fde\u63a5\u8bbe\u5907";
				delayTime = 5000;
			} else {
				NetworkInfo ni = cm.getActiveNetworkInfo();
				if (ni == null) {
					info = "\u65e0\u6fc0\u6d3b\u7684\u7f51\u7edc\uff0c\u8bf7\u6fc0\u6d3b\u7f51\u7edc";
					delayTime = 5000;
				} else {
					int type = ni.getType();
					if (type == ConnectivityManager.TYPE_MOBILE
							|| type == ConnectivityManager.TYPE_WIFI) {
						// mobile networks go through the carrier proxy
						if (type != ConnectivityManager.TYPE_WIFI) {
							try {
								// These are JVM system properties, so once set they remain in
								// effect for the whole process.
								System.getProperties().setProperty("proxySet", "true");
								System.getProperties().setProperty("http.proxyHost", Proxy.getDefaultHost());
								System.getProperties().setProperty("http.proxyPort", String.valueOf(Proxy.getDefaultPort()));
							} catch (Exception e) {
								System.getProperties().setProperty("proxySet",
										"false");
							}
						}
					}
					// protocol: fixed prefix + pairing code + command code; the PC echoes it back
					String msg = "19871022" + codeString + String.valueOf(messageCode);
					// With pairing code 4321 and command 3 the payload is the fixed prefix
					// followed by 43213; the PC is expected to send this same string back.
					Socket socket = new Socket();
					final InetSocketAddress isa = new InetSocketAddress(
							ipString, Integer.parseInt(portString));
					SocketListenerThread slt = null;
					try {
						// Connect waits at most 5000 ms; a failure there lands in the outer catch,
						// which uses the longer 10000 ms display time.
						socket.connect(isa, 5000);
						OutputStream os = null;
						try {
							os = socket.getOutputStream();
							try {
								os.write(msg.getBytes("UTF-8"));
								try {
									os.flush();
									info = "\u547d\u4ee4\u5df2\u53d1\u51fa\uff0c\u7b49\u5f85\u54cd\u5e94";
									// a press stays enabled while waiting, so its release is still delivered
									isControl = messageCode == 9 || messageCode == 11;
									// The listener takes over the socket and closes it; after this
									// point this thread no longer touches it.
									slt = new SocketListenerThread(
											socket, msg, messageCode);
									slt.start();
								} catch (IOException e1) {
									e1.printStackTrace();
									info = "\u9519\u8bef\uff0c\u8bbe\u5907\u4e0d\u652f\u6301\u7f51\u7edc\u8f93\u51fa\u6d41\u5f3a\u5236\u8f93\u51fa";
									delayTime = 5000;
								}
							} catch (UnsupportedEncodingException e1) {
								e1.printStackTrace();
								info = "\u9519\u8bef\uff0c\u60a8\u7684\u624b\u673a\u4e0d\u652f\u6301UTF-8\u7f16\u7801";
								delayTime = 5000;
							} catch (IOException e1) {
								e1.printStackTrace();
								info = "\u9519\u8bef\uff0c\u7f51\u7edc\u8f93\u51fa\u6d41\u5199\u5165\u5f02\u5e38";
								delayTime = 5000;
							}
						} catch (IOException e1) {
							e1.printStackTrace();
							info = "\u9519\u8bef\uff0c\u7f51\u7edc\u8f93\u51fa\u6d41\u6253\u5f00\u5f02\u5e38";
							delayTime = 5000;
						}
					} catch (IOException e) {
						e.printStackTrace();
						info = "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u786e\u8ba4\u6240\u8bbe\u7f6e\u7684IP\u5730\u5740\u3001\u7f51\u7edc\u7aef\u53e3\u53f7\u662f\u5426\u4e0ePC\u7aef\u8f6f\u4ef6\u5339\u914d\uff0c\u5e76\u786e\u8ba4\u624b\u673a\u7f51\u7edc\u4e0e\u7535\u8111\u7f51\u7edc\u662f\u5426\u6b63\u5e38";
						delayTime = 10000;
					}
					if (slt == null) {
						// the command failed: no listener will close the socket
						try {
							socket.close();
						} catch (IOException e) {}
					}
				}
			}
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
			// Compares against the exact text set after a successful flush. In that case no hide
			// timer starts here, because the listener or the timeout posts a newer message with
			// its own timer; every failure text gets its timer right away.
			if (info.equals("\u547d\u4ee4\u5df2\u53d1\u51fa\uff0c\u7b49\u5f85\u54cd\u5e94") == false) {
				showInfoCount++;
				FourSecondThread fst = new FourSecondThread(showInfoCount);
				fst.start();
			}
		}
	}

	/** Closes the socket if no response arrived within five seconds */
	class SocketWaitThread extends Thread {
		private Socket socket;
		/** Cleared by the listener once a response has been read */
		private boolean isWaiting = true;

		SocketWaitThread(Socket s) {
			socket = s;
		}

		@Override
		public void run() {
			try {
				// The five seconds are counted from when the listener started, which is just after
				// the command was flushed.
				Thread.sleep(5000);
				if (isWaiting) {
					info = "\u7b49\u5f85\u54cd\u5e94\u8d85\u65f6";
					delayTime = 5000;
					try {
						// Closing the socket makes the listener's blocked read fail; the listener
						// then sees isClosed() and returns without posting, so only this thread
						// reports the timeout.
						socket.close();
					} catch (IOException e) {
						e.printStackTrace();
						info = "\u9519\u8bef10012\uff0c\u7b49\u5f85\u8d85\u65f6\uff0c" + e.getMessage();
						delayTime = 5000;
					}
					Message msg = new Message();
					// Message 4 re-enables all controls and shows the timeout text, which the new
					// FourSecondThread hides after delayTime.
					msg.what = 4;
					handler.sendMessage(msg);
					showInfoCount++;
					FourSecondThread fst = new FourSecondThread(showInfoCount);
					fst.start();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				info = "\u9519\u8bef10013\uff0c3\u79d2\u5ef6\u8fdf\u5b9a\u65f6\u5f02\u5e38";
				delayTime = 5000;
			}
		}
	}

	/** Reads the PC's echo of a sent command and reports the result */
	class SocketListenerThread extends Thread {
		private Socket socket;
		private InputStream is;
		/** The message that was sent, expected back unchanged */
		private String message;
		private int messageCode;

		SocketListenerThread(Socket s, String msg, int code) {
			socket = s;
			message = msg;
			messageCode = code;
		}

		@Override
		public void run() {
			// The watchdog starts before the blocking read and does nothing when it wakes if
			// isWaiting was cleared in time.
			SocketWaitThread swt = new SocketWaitThread(socket);
			swt.start();
			byte[] buf;
			try {
				is = socket.getInputStream();
				buf = new byte[256];
				// Reads one chunk into a zeroed 256-byte buffer and cuts it at the first zero
				// byte, scanning at most 128 bytes. For a 17-byte echo, buf[0..16] hold the data
				// and buf[17] is 0, so i stops at 17 and the string has 17 characters.
				is.read(buf);
				int i = 0;
				for (; buf[i] != 0 && i < 128; i++);
				String returnMessage = new String(buf, 0, i);
				// Clearing the flag keeps the watchdog from closing this socket later; if the
				// watchdog woke first it has already closed it and the read threw instead.
				swt.isWaiting = false;
				if (message.equals(returnMessage)) {
					// Codes 0 to 13 are the buttons and the shake, 1000000 is immediate shutdown,
					// and 1100000 to 1119998 covers both timed modes built in timingSDDialog_init.
					if (messageCode > -1 && messageCode < 14) {
						info = "\u547d\u4ee4\u5df2\u7ecf\u53d1\u51fa\uff0c\u54cd\u5e94\u6210\u529f";
						delayTime = 4000;
					} else if (messageCode == 1000000) {
						info = "\u7acb\u5373\u5173\u673a\u547d\u4ee4\u54cd\u5e94\u6210\u529f";
						delayTime = 4000;
					} else if (messageCode > 1099999 && messageCode < 1119999) {
						info = "\u5b9a\u65f6\u5173\u673a\u547d\u4ee4\u54cd\u5e94\u6210\u529f";
						delayTime = 4000;
						// decode 11SHHMM: S = 0 clock time, 1 duration
						int style = (messageCode % 100000) / 10000;
						// For 1110130: 1110130 % 100000 = 10130 and / 10000 gives style 1; % 10000
						// = 130 and / 100 gives hour 1; % 100 gives minute 30. For 1102230 the
						// same steps give style 0, hour 22 and minute 30.
						int hour = (messageCode % 10000) / 100;
						int minute = messageCode % 100;
						String hourStr = String.valueOf(hour);
						String minuteStr = String.valueOf(minute);
						if (style == 0) {
							// Numbers are not zero-padded, so 22:05 appears as 22 and 5.
							makeText = "\u60a8\u7684\u7535\u8111\u5c06\u4e8e" + hourStr + "\u70b9" + minuteStr + "\u5206\u8fdb\u884c\u81ea\u52a8\u5173\u673a";
						} else if (style == 1) {
							makeText = "\u60a8\u7684\u7535\u8111\u8ddd\u79bb\u81ea\u52a8\u5173\u673a\u8fd8\u5269" + hourStr + "\u5c0f\u65f6" + minuteStr + "\u5206";
						}
						// The toast text goes through makeText and message 3 because a Toast has
						// to be shown from the main thread.
						Message msgx = new Message();
						msgx.what = 3;
						handler.sendMessage(msgx);
					}
				} else {
					info = "\u54cd\u5e94\u9519\u8bef";
					delayTime = 5000;
				}
				socket.close();
			} catch (IOException e) {
				if (socket.isClosed()) {
					return; // closed by SocketWaitThread, which reports the timeout
				}
				// Any read failure not caused by the watchdog is reported with the exception text
				// and then takes the same message 2 path below.
				e.printStackTrace();
				info = "\u9519\u8bef10011" + e.getLocalizedMessage();
				delayTime = 5000;
			}
			// a fast answer can come before SocketThread's message 1, which must not disable the controls again
			isControl = true;
			Message msg = new Message();
			// Message 2 re-enables the controls whatever the reply was, and the new
			// FourSecondThread hides its text after delayTime.
			msg.what = 2;
			handler.sendMessage(msg);
			showInfoCount++;
			FourSecondThread fst = new FourSecondThread(showInfoCount);
			fst.start();
		}
	}

	/** Hides the info line after the message's delay unless a newer message was shown */
	class FourSecondThread extends Thread {
		private int showIndex = 0;
		/** The delay set with the message that this thread is to hide */
		private long showTime = delayTime;

		FourSecondThread(int index) {
			showIndex = index;
		}

		@Override
		public void run() {
			try {
				Thread.sleep(showTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Only the latest message may hide the line. A connect error takes index 5 with 10000
			// ms; a command two seconds later clears it with message 6, and its reply takes index
			// 6 with 4000 ms. At about 6 s the index 6 timer hides the text; at 10 s the index 5
			// timer sees 5 != 6 and does nothing.
			if (showIndex == showInfoCount) {
				Message msg = new Message();
				msg.what = 5;
				handler.sendMessage(msg);
			}
		}
	}

	/** Downloads the version info and reopens the update dialog with the result */
	class CheckUpdateThread extends Thread {
		boolean isSuccess = false;

		@Override
		public void run() {
			// The flag makes a check started while another is running return without posting any
			// message.
			if (!iscutThread) {
				iscutThread = true;
				try {
					ConnectivityManager cm = (ConnectivityManager) ttmca.getSystemService(Context.CONNECTIVITY_SERVICE);
					if (cm != null) {
						NetworkInfo ni = cm.getActiveNetworkInfo();
						if (ni != null) {
							int type = ni.getType();
							// The proxy properties are set only on mobile networks; on other
							// network types the request goes out without them.
							if (type == ConnectivityManager.TYPE_MOBILE) {
								try {
									System.getProperties().setProperty(
											"proxySet", "true");
									System.getProperties()
											.setProperty(
													"http.proxyHost",
													Proxy.getDefaultHost());
									System.getProperties()
											.setProperty(
													"http.proxyPort",
													String.valueOf(Proxy
															.getDefaultPort()));
								} catch (Exception e) {
									System.getProperties().setProperty(
											"proxySet", "false");
								}
							}
							// The connection waits at most 5 s to connect before throwing, which
							// is handled as a failed check.
							URL url = new URL("http://remote-helper.example/data/ttmc.akt");
							URLConnection connection = url.openConnection();
							connection.setConnectTimeout(5000);
							InputStream is = connection.getInputStream();
							BufferedReader br = new BufferedReader(
									new InputStreamReader(is));
							// Rejoins the body line by line with newlines and parses it as one
							// JSON object; invalid JSON or a missing key throws and ends in the
							// failure path.
							StringBuffer sb = new StringBuffer();
							while (true) {
								String line = br.readLine();
								if (line == null) {
									break;
								}
								sb.append(line).append("\n");
							}
							br.close();
							String result = sb.toString();
							JSONObject jo = new JSONObject(result);
							int nowVersionCode = ttmca.getPackageManager()
									.getPackageInfo(ttmca.getPackageName(), 0).versionCode;
							// Written before the comparison, so even an up-to-date result counts
							// as a completed check and later menu opens show it without
							// downloading again.
							newVersionCode = jo.getInt("versionCode");
							if (newVersionCode > nowVersionCode) {
								newVersionName = jo.getString("versionName");
								updateContent = jo.getString("updateContent");
								updateURL = jo.getString("updateURL");
							}
							// Success posts 1 to close the spinner dialog, then 3 to rebuild
							// updateDialog, which now takes the result branch because
							// newVersionCode is no longer 0.
							isSuccess = true;
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
							Message msgy = new Message();
							msgy.what = 3;
							handler.sendMessage(msgy);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// No connectivity service, no active network or any exception leaves isSuccess
				// false, which posts 1 and then 2 for the failure dialog. When the failure
				// happened before versionCode was read, newVersionCode is still 0 and the next
				// open checks again.
				if (!isSuccess) {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
					Message msgx = new Message();
					msgx.what = 2;
					handler.sendMessage(msgx);
				}
				// Cleared last, after the messages are posted, so a new check can start once this
				// one has finished.
				iscutThread = false;
			}
		}

		/** 1 = close the progress dialog, 2 = show failure, 3 = show result */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The field initializer runs when updateDialog_init constructs the thread on the
				// main thread, so this Handler belongs to the main looper and may touch dialogs.
				switch (msg.what) {
				case 1:
					try {
						// Dismissing and nulling lets the next step build a fresh dialog; the
						// catch covers updateDialog already being null.
						updateDialog.dismiss();
						updateDialog = null;
					} catch (Exception ex) {}
					break;
				case 2:
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								ttmca);
						builder.setTitle("\u68c0\u67e5\u66f4\u65b0");
						builder.setMessage("\n\u8054\u7f51\u5931\u8d25\uff01\n");
						builder.setNegativeButton("\u53d6\u6d88",
								new Dialog.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										updateDialog.dismiss();
									}
								});
						// The failure dialog replaces updateDialog, so its cancel button dismisses
						// this new dialog.
						updateDialog = builder.create();
						updateDialog.show();
					} catch (Exception ex) {}
					break;
				case 3:
					// Re-entering updateDialog_init with newVersionCode set builds the result
					// dialog, which is shown here rather than by the menu handler.
					updateDialog_init();
					updateDialog.show();
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	void supportAuthor() {
		// Chooses one of two toasts by isJifenqiang; it is called from the button in the thanks
		// dialog.
		if (isJifenqiang) {
			Toast.makeText(ttmca, "\u5728\u7cbe\u54c1\u5e94\u7528\u4e2d\u4e0b\u8f7d\u4e00\u4e2a\u60a8\u559c\u6b22\u7684\u8f6f\u4ef6\u5e76\u5b89\u88c5\uff0c\u4fbf\u662f\u5bf9\u4f5c\u8005\u6700\u597d\u7684\u652f\u6301\n", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(ttmca, "\u70b9\u51fb\u5c4f\u5e55\u4e0a\u65b9\u4f60\u6240\u611f\u5174\u8da3\u7684\u6a2a\u6761\u5e7f\u544a\uff0c\u4e0b\u8f7d\u5e76\u5b89\u88c5\u4f60\u6240\u611f\u5174\u8da3\u5e94\u7528\u6216\u8005\u6e38\u620f\uff0c\u4fbf\u662f\u5bf9\u4f5c\u8005\u6700\u597d\u7684\u652f\u6301\n", Toast.LENGTH_LONG).show();
		}
	}
}
