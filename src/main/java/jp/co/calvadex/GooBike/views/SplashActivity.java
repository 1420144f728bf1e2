/*
 * Opens the splash screen: onCreate shows a SplashFragment on a fresh start and, on Android 13 or
 * later, may ask for notification permission.
 */
package jp.co.calvadex.GooBike.views;

import android.Manifest.permission;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.base.AppConfig;

import app.manager.PreferenceStore;

import app.provider.SplashFragment;

import jp.co.calvadex.GooBike.R;

public class SplashActivity extends AppConfig {

    /*
     * 画面起動時の初期処理
     *
     * @param savedInstanceState 保存された状態
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // After recreation the fragment manager restores the existing SplashFragment, so adding
        // one only when the bundle is null avoids a duplicate.
        if (savedInstanceState == null) {
            showInitialFragment(SplashFragment.newInstance(), 0);
        }

        // 通知の権限が未許可なら権限を要求する
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            // The request is made only while the permission is still missing and PreferenceStore's
            // consumePermissionNotification returns true; 4 is the request code.
            if (PreferenceStore.getInstance().consumePermissionNotification()) {
                String[] permissions = {permission.POST_NOTIFICATIONS};
                ActivityCompat.requestPermissions(this, permissions, 4);
            }
        }
    }
}
