package com.android.xici.ui;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.android.xici.R;
import com.android.xici.api.board.BoardAuthRequest;
import com.android.xici.api.board.BoardBookRequest;
import com.android.xici.api.board.BoardDetailRequest;
import com.android.xici.api.board.ClubSortRequest;
import com.android.xici.api.board.DocAuthRequest;
import com.android.xici.api.board.HomeInfoRequest;
import com.android.xici.api.board.PostStructRequest;
import com.android.xici.api.board.ThreadsRequest;
import com.android.xici.api.favorites.FavoritesApi;
import com.android.xici.api.friends.FriendsApi;
import com.android.xici.api.icons.IconsApi;
import com.android.xici.api.location.LocationProvider;
import com.android.xici.api.logon.AutoLogonApi;
import com.android.xici.api.logon.LogonApi;
import com.android.xici.api.token.TokenLogoutRequest;
import com.android.xici.api.user.PingRequest;
import com.android.xici.api.user.SendMailLiteRequest;
import com.android.xici.api.user.UserMailRequest;
import com.android.xici.api.user.UserMailsRequest;
import com.android.xici.api.search.SearchRequest;
import com.android.xici.api.system.TimestampRequest;
import com.android.xici.upload.UploadRequest;
import com.android.xici.config.AppConfig;
import com.android.xici.service.request.TimeSyncTask;
import com.android.xici.ui.index.AlleyActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Developer screen where each button fires one API call with fixed sample arguments, and replies
 * arrive at TestApiHandler. Each field is bound by the id passed to findViewById, not by its name.
 */
public class TestAPI extends BaseActivity implements OnClickListener {
	
	private Button alleyButton;
	
	private Button loginButton;
	
	private Button requestButton;
	
	private Button pingButton;
	
	private Button boardListButton;
	
	private Button threadListButton;
	
	private Button locationButton;
	
	private Button cityButton;
	
	private Button sysInfoButton; //friendsApi
	
	private Button pushButton;
	
	private Button testButton;
	
	private Button boardButton;
	
	private Button postButton;
	
	private Button inboxListButton;
	
	private Button messageListButton;
	
	private Button loginUserButton;
	
	private Button mailButton;
	
	private Button threadButton;
	
	private Button forumButton;
	
	private Button boardDetailButton;
	
	private Button profileButton;
	
	private Button uploadButton;
	
	private Button timestampButton;
	
	private Button homeButton;
	
	/**
	 * latitude, longitude, lastLocation and the managers are package-private so
	 * LocationUpdateListener can update them.
	 */
	double latitude = 0;
	
	double longitude = 0;
	
	public boolean enabled = true;
	
	boolean sessionExpired = false;
	
	private Handler handler = new TestApiHandler(this);
	
	/**
	 * Chooses between two fixes. If their times differ by more than 30000 ms (30 s), the newer
	 * wins outright. Otherwise a more accurate fix wins. A newer fix also wins if it is not less
	 * accurate, or if it is at most 200 m worse and comes from the same provider. Example: a fix
	 * 20 s newer and 150 m worse from the same provider returns true; from another provider it
	 * returns false.
	 */
	protected static boolean isBetterLocation(Location location, Location currentBestLocation) {
	    if (currentBestLocation == null) {
	        return true;
	    }
	    long timeDelta = location.getTime() - currentBestLocation.getTime();
	    boolean isSignificantlyNewer = timeDelta > 30000;
	    boolean isSignificantlyOlder = timeDelta < -30000;
	    boolean isNewer = timeDelta > 0;
	    if (isSignificantlyNewer) {
	        return true;
	    } else if (isSignificantlyOlder) {
	        return false;
	    }
	    // Accuracy difference in metres, truncated to int. A positive value means the new fix is
	    // worse.
	    int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
	    boolean isLessAccurate = accuracyDelta > 0;
	    boolean isMoreAccurate = accuracyDelta < 0;
	    boolean isSignificantlyLessAccurate = accuracyDelta > 200;
	    String provider = location.getProvider();
	    String lastProviderl = currentBestLocation.getProvider();
	    // Two null providers count as the same provider.
	    boolean isFromSameProvider = (provider == null) ? (lastProviderl == null) : provider.equals(lastProviderl);
	    if (isMoreAccurate) {
	        return true;
	    } else if (isNewer && !isLessAccurate) {
	        return true;
	    } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
	        return true;
	    }
	    return false;
	}
	
	private LocationListener gpsListener = null;
	
	LocationManager gpsManager;
	
	private LocationListener networkListener = null;
	
	LocationManager networkManager;
	
	Location lastLocation;
	
	@Override
	public void onClick(View v) {
		// Numeric case labels are raw resource ids and must equal the ids passed to findViewById
		// in onCreate.
		switch (v.getId()) { 
			case R.id.boardList_Button:
				String categoryId = "14308";
				String boardGroup = "0";
				String boardCount = "20";
				String categoryCount = "1";
				String indexType = "BOARD";
				ThreadsRequest.getInstance().fetchThreads(handler, categoryId, boardGroup, boardCount, categoryCount, indexType);
				break;
				
			case R.id.postList_Button:
				String postId = "169479342";
				String postGroup = "0";
				String postCount = "1";
				String sortType = "index";
				String order = "Asc";
				String sortRanges = "2";
				String pn = "50";
				String f = "0";
				PostStructRequest.getInstance().fetchPostStruct(handler, postId, postGroup, postCount, sortType, order, sortRanges, pn, f);
				break;
				
			case R.id.pingInbox_Button:
				PingRequest.getInstance().ping(handler);
				break;
				
			case R.id.login_Button:
				String user = "demo_user";
				String pwd = "<password>";
				boolean autoLogin = false;
				LogonApi.getInstance().logon(handler, user, pwd, autoLogin);
				break;
				
			case R.id.requestSessionGen_Button:
				// Auto logon runs only with an existing session and passes the stored user token
				// as its url argument.
				if (AppConfig.currentUser != null) {
					String url = AppConfig.autoLogon;
					AutoLogonApi.getInstance().autoLogon(handler, url);
				}
				break;
				
			case R.id.alley_Button:
				Intent intent = new Intent(this, AlleyActivity.class);
				startActivity(intent);
				break;
				
			case R.id.logout_Button:
				TokenLogoutRequest.getInstance().logout(handler);
				break;
				
			case R.id.boradHome_Button:
				HomeInfoRequest.getInstance().fetchHomeInfo(handler);
				break;
				
			case R.id.boardNav_Button:
				ClubSortRequest.getInstance().sortClubs(handler);
				break;
				
			case R.id.threadInit_Button:
				String bid = "1370136";
				BoardBookRequest.getInstance().bookBoard(handler, bid);
				break;
				
			case R.id.boradName_Button:
				String name = "1370136";
				String type = "Board";
				BoardAuthRequest.getInstance().authBoard(handler, name, type);
				break;
				
			case 2131099962:
				String boardId = "151693";
				BoardDetailRequest.getInstance().fetchBoardDetail(handler, boardId);
				break;
				
			case 2131099957:
				String user2 = AppConfig.currentUser == null ? null : AppConfig.currentUser.name;
				FavoritesApi.getInstance().fetchFavorites(handler, "2", "2", null);
				break;
				
			case R.id.request_Button:
				String categoryIds = "10227863";
				List<String> list = new ArrayList<String>();
				list.add(categoryIds);
				String iconSize = "m";
				IconsApi.getInstance().fetchIcons(handler, list, iconSize);
				break;
				
			case R.id.inboxList_Button:
				String boxId = "Inbox";
				String index = "1";
				String size = "20";
				String sid = "2";
				UserMailsRequest.getInstance().fetchMails(handler, boxId, index, size, sid);
				break;
				
			case R.id.messageList_Button:
				String type2 = "inbox";
				String oid = "24";
				UserMailRequest.getInstance().fetchMail(handler, type2, oid);
				break;
				
			case R.id.loginUser_Button:
				String to = "sample_user_19";
				String content = "123456";
				SendMailLiteRequest.getInstance().sendMailLite(handler, to, content);
				break;
				
			case R.id.uploadImage_Button:
				// An IOException from the upload is only printed; no message reaches the handler.
				try {
					String path = "/sdcard/long1.jpg";
					UploadRequest.getInstance().uploadFile(handler, path);
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
				
			case R.id.profile_Button:
				String docId = "170919393";
				DocAuthRequest.getInstance().authDoc(handler, docId);
				break;
				
			case 2131099952:
				// The sync itself goes through TimeSyncTask; the getInstance result is not used.
				TimestampRequest.getInstance();
				String serviceUrl = AppConfig.apiUrl + "?method=xici.system.gettimestamp&uptype=AND";
				TimeSyncTask timeSyncTask = new TimeSyncTask(handler, serviceUrl);
				timeSyncTask.send();
				break;
				
			case 2131099968:
				// LocationProvider may return null, and then no toast is shown.
				Location location = LocationProvider.getInstance().getLocation();
				if (location != null) {
					Toast.makeText(TestAPI.this, location.getLatitude() + "---" + location.getLongitude(), Toast.LENGTH_SHORT).show();
				}
		        break;
			case R.id.connectionInfo_Button:  
				FriendsApi.getInstance().fetchFriends(handler);
	            break;
			case 2131099927:
				SearchRequest.getInstance().search(handler, "abc", "1", "1", "1");
				break;
			}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
		
		AppConfig.currentActivity = this;
		
		alleyButton = (Button)findViewById(R.id.alley_Button);
		alleyButton.setOnClickListener(this);
		
		loginButton = (Button)findViewById(R.id.login_Button);
		loginButton.setOnClickListener(this);
		
		requestButton = (Button)findViewById(R.id.logout_Button);
		requestButton.setOnClickListener(this);
		
		boardListButton = (Button)findViewById(R.id.boardList_Button);
		boardListButton.setOnClickListener(this);
		
		threadListButton = (Button)findViewById(R.id.postList_Button);
		threadListButton.setOnClickListener(this);
		
		locationButton = (Button)findViewById(2131099968);
		locationButton.setOnClickListener(this);
		
		cityButton = (Button)findViewById(2131099957);
		cityButton.setOnClickListener(this);
		
		sysInfoButton = (Button)findViewById(R.id.connectionInfo_Button);
		sysInfoButton.setOnClickListener(this);
		
		pushButton = (Button)findViewById(R.id.pingInbox_Button);
		pushButton.setOnClickListener(this);
		
		testButton = (Button)findViewById(2131099927);
		testButton.setOnClickListener(this);
		
		boardButton = (Button)findViewById(R.id.boradHome_Button);
		boardButton.setOnClickListener(this);
		
		postButton = (Button)findViewById(R.id.boardNav_Button);
		postButton.setOnClickListener(this);
		
		inboxListButton = (Button)findViewById(R.id.inboxList_Button);
		inboxListButton.setOnClickListener(this);
		
		messageListButton = (Button)findViewById(R.id.messageList_Button);
		messageListButton.setOnClickListener(this);
		
		loginUserButton = (Button)findViewById(R.id.loginUser_Button);
		loginUserButton.setOnClickListener(this);
		
		mailButton = (Button)findViewById(R.id.request_Button);
		mailButton.setOnClickListener(this);
		
		threadButton = (Button)findViewById(R.id.threadInit_Button);
		threadButton.setOnClickListener(this);
		
		forumButton = (Button)findViewById(2131099962);
		forumButton.setOnClickListener(this);
		
		boardDetailButton = (Button)findViewById(R.id.boradName_Button);
		boardDetailButton.setOnClickListener(this);
		
		profileButton = (Button)findViewById(R.id.profile_Button);
		profileButton.setOnClickListener(this);
		
		uploadButton = (Button)findViewById(R.id.uploadImage_Button);
		uploadButton.setOnClickListener(this);
		
		pingButton = (Button)findViewById(R.id.requestSessionGen_Button);
		pingButton.setOnClickListener(this);
		
		timestampButton = (Button)findViewById(2131099952);
		timestampButton.setOnClickListener(this);
		
		homeButton = (Button)findViewById(2131099951);
		homeButton.setOnClickListener(this);
		
		// Both managers are the same system service. Separate listeners let each provider be
		// removed on its own. Updates are requested every 2000 ms or 2 m.
		gpsManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		networkManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		gpsListener = new LocationUpdateListener(this);
		gpsManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000L,
				2.0F, gpsListener);
		networkListener = new LocationUpdateListener(this);
		networkManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
				2000L, 2.0F, networkListener);
		// The last GPS fix is preferred and the network fix is the fallback; lastLocation may
		// still be null afterwards.
		lastLocation = gpsManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (lastLocation == null) {
			lastLocation = networkManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A listener may already have unregistered itself after its first fix.
		if (gpsListener != null) {
			gpsManager.removeUpdates(gpsListener);
			gpsListener = null;
		}
		if (networkListener != null) {
			networkManager.removeUpdates(networkListener);
			networkListener = null;
		}
	}
}
