/*
 * Starts the NewRelic agent, app setup and tracking when the process is created, and exposes a
 * static handle to itself. As a process lifecycle observer, each start registers on the default
 * EventBus and creates a fresh BannerController whose fetchBanners() is handed through a
 * single-thread executor back to the main thread. Each stop unregisters both. While registered,
 * onEvent(ConfigHolder) files each incoming NamedImage under a per-screen field that the getters
 * read. startBackgroundCheck() and stopBackgroundCheck() set and clear the public inBackground
 * flag with a one-shot timer.
 */
package jp.co.calvadex.GooBike.manager;

import app.banner.BannerController;
import app.manager.PreferenceStore;
import app.model.NamedImage;

import analytics.AiquaTracker;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.newrelic.agent.android.NewRelic;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.calvadex.GooBike.common.EventBus.ConfigHolder;
import de.greenrobot.event.EventBus;
import setup.AppSetup;

/**
 * Registers itself as a lifecycle observer in onCreate; onStart() and onStop() below pair the registration
 * and release of this object and its BannerController.
 */
public class GooBikeApplication extends Application implements DefaultLifecycleObserver {
    
    /**
     * Static default is null until onCreate() assigns it.
     */
    private static GooBikeApplication instance;
	/**
	 * Set true by the timer task, and reset to false only by stopBackgroundCheck().
	 */
	public boolean inBackground;
    private TimerTask backgroundCheckTask;
	private Timer backgroundTimer;

	/**
	 * These per-screen slots are filled only by onEvent(ConfigHolder), and each stays null until a
	 * config with the matching name arrives.
	 */
	private NamedImage topData;
    private NamedImage exhaustSelectData;
	private NamedImage typeSelectData;
	private NamedImage bikeListTopData;
	private NamedImage bikeListMiddleData;
	private NamedImage bikeDetailData;
	public NamedImage getBikeDetailData() {
		return bikeDetailData;
	}

	public NamedImage getTypeSelectData() {
		return typeSelectData;
	}

	public NamedImage getExhaustSelectData() {
		return exhaustSelectData;
	}

	public NamedImage getBikeListMiddleData() {
		return bikeListMiddleData;
	}
	public NamedImage getShopDetailData() {
		return shopDetailData;
	}

	private NamedImage shopListData;
    private NamedImage shopDetailData;

	/**
	 * Replaced on every onStart(). The posted Runnable reads this field when it runs, so it uses
	 * whichever controller is current at that moment.
	 */
	private BannerController locationManager;

    public static GooBikeApplication getInstance() {
    	return instance;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
		NewRelic.withApplicationToken(
				"YOUR_NEW_RELIC_APPLICATION_TOKEN"
		).start(this.getApplicationContext());
		// Process-wide lifecycle, so onStart/onStop below fire when the app as a whole enters or
		// leaves the foreground, not per activity.
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
		AppSetup.init(this);
    	// Assigned after AppSetup.init(this), so anything inside that call that uses getInstance()
    	// gets null.
    	GooBikeApplication.instance = this;

		PreferenceStore.getInstance();
        AiquaTracker.initAiqua(this);
    }

	@Override
	public void onStart(@NonNull LifecycleOwner owner) {
		// m(this) runs only when g(this) is false, so repeated calls do not repeat it; onStop() mirrors
		// this with p(this).
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// A new BannerController is made on every call; onStop() unregisters the current one.
		locationManager = new BannerController(getApplicationContext());
		locationManager.register();

		// The executor thread only hands the fetch back to the main looper, so fetchBanners() runs
		// on the main thread after onStart() has returned.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						locationManager.fetchBanners();
					}
				});
			}
		});
	}

	@Override
	public void onCreate(@NonNull LifecycleOwner owner) {
		DefaultLifecycleObserver.super.onCreate(owner);
	}

	@Override
	public void onResume(@NonNull LifecycleOwner owner) {
		DefaultLifecycleObserver.super.onResume(owner);
	}

	@Override
	public void onStop(@NonNull LifecycleOwner owner) {
		// Requires onStart() to have run first, since locationManager is only assigned there.
		locationManager.unregister();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onPause(@NonNull LifecycleOwner owner) {
		DefaultLifecycleObserver.super.onPause(owner);
	}

	@Override
	public void onDestroy(@NonNull LifecycleOwner owner) {
		DefaultLifecycleObserver.super.onDestroy(owner);
	}

    /**
     * Each namespace names its own private preferences file, and the same name yields the same
     * store.
     */
    public SharedPreferences getPreferences(String namespace) {
        Context context = getApplicationContext();
        return context.getSharedPreferences(namespace, MODE_PRIVATE);
    }
    
    // After a short delay, marks the app as in background if its process is no longer in the foreground.
    public void startBackgroundCheck() {
        // Each Timer owns a background thread, so the check below runs off the main thread.
        backgroundTimer = new Timer();
        
        backgroundCheckTask = new TimerTask() {
            @Override
            public void run() {
                ActivityManager manager = (ActivityManager) GooBikeApplication.this.getSystemService(GooBikeApplication.this.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();

                if (processes != null) {
                    for (ActivityManager.RunningAppProcessInfo running : processes) {
                        // Only the entry whose process name equals this app's package is examined.
                        if (running.processName.equals(GooBikeApplication.this.getPackageName())) {
                            switch (running.importance) {
                            // Foreground importance leaves the flag unchanged, while any other
                            // importance value (visible, service, cached and so on) sets
                            // inBackground to true.
                            case ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND:
                                break;
                            default:
                                GooBikeApplication.this.inBackground = true;
                                if (backgroundCheckTask != null) {
                                    backgroundCheckTask.cancel();
                                }
                                break;
                            }
                        }
                    }
                }
            }
        };
        // One-shot: the check runs once, 2000 ms (two seconds) after scheduling, and does not
        // repeat.
        backgroundTimer.schedule(backgroundCheckTask, 2000);
    }
    
    /**
     * Can be called before startBackgroundCheck(), since both fields are null-checked. A cancelled
     * Timer cannot schedule again, which is why startBackgroundCheck() builds a new one each time.
     */
    public void stopBackgroundCheck() {
        if (backgroundCheckTask != null) {
            backgroundCheckTask.cancel();
        }
        if (backgroundTimer != null) {
            backgroundTimer.cancel();
        }
        inBackground = false;
    }
    
    public NamedImage getTopData() {
    	return topData;
    }
    public NamedImage getBikeListTopData() {
    	return bikeListTopData;
    }
    public NamedImage getShopListData() {
    	return shopListData;
    }


	/**
	 * A single thread, so tasks submitted from onStart() run in submission order.
	 */
	private final ExecutorService executor  = Executors.newSingleThreadExecutor();

	/**
	 * Bound to the main looper, so Runnables posted to it run on the UI thread.
	 */
	private final Handler mainHandler  = new Handler(Looper.getMainLooper());


	// Keeps each received config under the screen it is meant for (its name is the slot).
	public void onEvent(ConfigHolder holder) {
		// A name not listed leaves every slot unchanged, and a repeated name overwrites the
		// earlier config in its slot.
		switch (holder.getConfig().getName()) {
			case "top":
				topData = holder.getConfig();
				break;
				case "exhaust_select":
				exhaustSelectData = holder.getConfig();
				break;
			case "type_select":
				typeSelectData = holder.getConfig();
				break;
			case "bike_list_top":
				bikeListTopData = holder.getConfig();
				break;
			case "bike_list_middle":
				bikeListMiddleData = holder.getConfig();
				break;
			case "bike_detail":
				bikeDetailData = holder.getConfig();
				break;
			case "shop_list":
				shopListData = holder.getConfig();
				break;
			case "shop_detail":
				shopDetailData = holder.getConfig();
				break;
		}
	}
}
