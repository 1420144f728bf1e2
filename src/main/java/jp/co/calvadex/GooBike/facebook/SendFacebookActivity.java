/*
 * Shares a vehicle link on Facebook: onCreate reads the car name, page URL and image path from the
 * launching intent, then calls login and share in that order. login initializes the SDK and
 * creates the callbackManager that login results are reported through, and a successful result
 * runs share again. onActivityResult forwards every result to that manager and then closes the
 * screen. share builds link content only when the share dialog can show it. onResume and onPause
 * turn app event logging on and off.
 */
package jp.co.calvadex.GooBike.facebook;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.BaseActivity;

public class SendFacebookActivity extends BaseActivity {

    private static final String TAG = SendFacebookActivity.class.getSimpleName();   // Tag

    private String pcUrl = ""; // URL
    private String carName = ""; // Carの名前
    private String imagePath = ""; // Imageのパス

    // Facebook用
    private CallbackManager callbackManager;

    /**
     * Intentの生成
     *
     * @param context コンテキスト
     * @return Intent
     */
    public static Intent newIntent(Context context) {
        // Carries no extras, so onCreate's getStringExtra calls return null unless the caller adds
        // car_name, pc_url and image_path.
        return new Intent(context, SendFacebookActivity.class);
    }

    /**
     * Facebook認証
     */
    private void login() {

        // Must run before the callback manager is created; onCreate calls login first so
        // callbackManager is set before any onActivityResult reaches it.
        FacebookSdk.sdkInitialize(getApplicationContext());

        // Facebook Share
        callbackManager = CallbackManager.Factory.create();

        // Registering on the LoginManager singleton ties login results to this callbackManager;
        // only onSuccess goes on, by sharing, while cancel and error only log.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.e(TAG, "onSuccess");
                share();
            }

            @Override
            public void onCancel() {
                Log.e(TAG, "onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e(TAG, "onError");
            }
        });
    }

    /**
     * Facebook共有
     */
    private void share() {
        // Nothing is shared when the dialog can't show link content; otherwise the same content is
        // shown in the dialog and also passed to ShareApi, whose callback only logs.
        if(ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content;
            // imagePath is null when the intent had no image_path extra, and only then is the
            // image URL left off the content.
            if(imagePath == null ) {
                content =  new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(pcUrl))
                        .setContentTitle(carName)
                        .build();
            } else {
                content =  new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(pcUrl))
                        .setContentTitle(carName)
                        .setImageUrl(Uri.parse(imagePath))
                        .build();
            }
            ShareDialog.show(this, content);
            ShareApi.share(content, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Log.e(TAG, "Dialog_onSuccess");
                }

                @Override
                public void onCancel() {
                    Log.e(TAG, "Dialog_onCancel");
                }

                @Override
                public void onError(FacebookException error) {
                    Log.e(TAG, "Dialog_onError");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // callbackManager was created by login in onCreate; after it handles the result the
        // activity finishes, whatever the outcome.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6_activity_facebook);

        Intent intent = getIntent();
        carName = intent.getStringExtra("car_name");
        pcUrl = intent.getStringExtra("pc_url");
        imagePath = intent.getStringExtra("image_path");

        login();
        share();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }
}
