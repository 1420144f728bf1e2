package app.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.models.Entity.BikeDetail;
import jp.co.calvadex.GooBike.views.fragments.AlertDialogFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.fragments.FragmentEventListener;

/**
 * Base activity of the app's screens. Hosts the fragments in R.id.contentFrame, each added under
 * its simple class name as tag and back-stack name, and shows the dialogs the fragments ask for.
 * The back key goes to onBackKeyPressed.
 */
public class AppConfig extends AppCompatActivity
        implements BaseToolbarFragment.ChangeFragmentListener, BaseToolbarFragment.ChangeToolBarListener {

    private static final String DIALOG_TAG_PREFIX = "dialog_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after the fragment manager's own callback, so it is asked first.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackKeyPressed();
            }
        });
    }

    /**
     * Pops the current screen, or finishes when nothing is stacked.
     */
    protected void onBackKeyPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    private FragmentTransaction beginTransaction(int animType) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // 0: none, 1: push, 3: modal
        if (animType == 1 || animType == 3) {
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        return ft;
    }

    private static String tagOf(Fragment fragment) {
        return fragment.getClass().getSimpleName();
    }

    /**
     * The first screen: replaces the content without a back-stack entry.
     */
    public void showInitialFragment(Fragment fragment, int animType) {
        beginTransaction(animType)
                .replace(R.id.contentFrame, fragment, tagOf(fragment))
                .commitAllowingStateLoss();
    }

    @Override
    public void showFragment(BaseToolbarFragment fragment, int animType) {
        showInitialFragment(fragment, animType);
    }

    @Override
    public void addFragment(BaseToolbarFragment fragment, int animType) {
        beginTransaction(animType)
                .add(R.id.contentFrame, fragment, tagOf(fragment))
                .addToBackStack(tagOf(fragment))
                .commitAllowingStateLoss();
    }

    public void replaceFragment(BaseToolbarFragment fragment, int animType) {
        beginTransaction(animType)
                .replace(R.id.contentFrame, fragment, tagOf(fragment))
                .addToBackStack(tagOf(fragment))
                .commitAllowingStateLoss();
    }

    public void switchFragment(BaseToolbarFragment fragment, int animType) {
        replaceFragment(fragment, animType);
    }

    public void changeFragment(BaseToolbarFragment fragment, int animType) {
        addFragment(fragment, animType);
    }

    public void onChangeFragment(BaseToolbarFragment fragment, int animType) {
        addFragment(fragment, animType);
    }

    /**
     * Adds fragment2 over fragment1 and hands fragment2 the request code under the result key
     * "key_search_condition"; fragment2 answers under "key_bike_model".
     */
    @Override
    public void swapFragments(BaseToolbarFragment fragment1, BaseToolbarFragment fragment2, int animType, int requestCode) {
        addFragment(fragment2, animType);
        Bundle request = new Bundle();
        request.putInt("request_code", requestCode);
        getSupportFragmentManager().setFragmentResult("key_search_condition", request);
    }

    @Override
    public void removeFragment(String fragmentSimpleName) {
        // The screen in the content frame: a dialog that the screen shows under its own tag stays.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragmentSimpleName.equals(fragment.getTag()) && fragment.getId() == R.id.contentFrame) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Removes the screen named by tag: its back-stack entry and everything above it.
     */
    public void changeFragment(String fragmentSimpleName) {
        popFragment(fragmentSimpleName);
    }

    public void popFragment(String fragmentSimpleName) {
        FragmentManager fm = getSupportFragmentManager();
        if (hasBackStackEntry(fragmentSimpleName)) {
            fm.popBackStack(fragmentSimpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            removeFragment(fragmentSimpleName);
        }
    }

    private boolean hasBackStackEntry(String name) {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void popBackStack() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Pops the entry named tag and everything above it; does nothing when it is not stacked.
     */
    @Override
    public void popBackStackToTag(String tag) {
        getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Brings a stacked screen back to the top by popping everything above it.
     */
    @Override
    public void showExistingFragment(String fragmentSimpleName) {
        getSupportFragmentManager().popBackStack(fragmentSimpleName, 0);
    }

    /**
     * Pops every stacked screen, back to the first one.
     */
    @Override
    public void returnToTop() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Clears the stacked screens (the menu included) at once, before a deep link shows its screen.
     */
    public void prepareForDeepLink() {
        closeDialogs();
        returnToTop();
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public boolean hasFragment(String fragmentSimpleName) {
        return getSupportFragmentManager().findFragmentByTag(fragmentSimpleName) != null;
    }

    @Override
    public void showCustomDialog(String title, String message, FragmentEventListener listener, int listenerType, String tag) {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(title, message, listenerType);
        dialog.setEventListener(listener);
        dialog.show(getSupportFragmentManager(), DIALOG_TAG_PREFIX + tag);
    }

    @Override
    public void showDialogByType(int type, String tag) {
        String title;
        String message;
        switch (type) {
            case BaseToolbarFragment.DIALOG_TYPE_NETWORK_ERROR:
            case BaseToolbarFragment.DIALOG_TYPE_WEB_VIEW_NETWORK_ERROR:
                title = getString(R.string.dialog_title_offline_error);
                message = getString(R.string.dialog_message_offline_error);
                break;
            case BaseToolbarFragment.DIALOG_TYPE_DEBUG_MODE:
                title = "デバッグモード";
                message = "デバッグモードで動作しています。";
                break;
            case BaseToolbarFragment.DIALOG_TYPE_API_ERROR:
            default:
                title = "エラー";
                message = "データ取得に失敗しました。";
                break;
        }
        showCustomDialog(title, message, null, 1, tag);
    }

    @Override
    public void showTelephoneDialog(String tel, int callTelType, String tag) {
        showCustomDialog("", tel + " に電話をかけますか？", new FragmentEventListener() {
            @Override
            public void onDataChanged() {
                call(tel);
            }

            @Override
            public void onScrollToTop() {
            }
        }, 4, tag);
    }

    @Override
    public void showTelephoneBikeDetail(String tel, int callTelType, String tag, BikeDetail bikeDetail) {
        showTelephoneDialog(tel, callTelType, tag);
    }

    /**
     * Places the call when CALL_PHONE is granted, else opens the dialer with the number.
     */
    private void call(String tel) {
        Uri uri = Uri.parse("tel:" + tel);
        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        startActivity(new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, uri));
    }

    /**
     * Hands the listener to the alert dialog that is showing, if any.
     */
    @Override
    public boolean showDialogFragment(FragmentEventListener listener) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlertDialogFragment) {
                ((AlertDialogFragment) fragment).setEventListener(listener);
                return true;
            }
        }
        return false;
    }

    public void closeDialogs() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    public void setTitle2(String title) {
        setTitle(title);
    }

    @Override
    public void setToolBarTitleText(String title) {
        setTitle2(title);
    }

    @Override
    public void setKeywordViewVisible(boolean isVisible) {
    }

    public Drawable getDrawableById(int id) {
        return ContextCompat.getDrawable(this, id);
    }
}
