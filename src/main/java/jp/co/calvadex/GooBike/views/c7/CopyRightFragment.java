/*
 * Builds a license screen from text assets. It lists the asset folder named by a string resource,
 * reads each file as UTF-8 with readStream, and adds one padded, grey-backed TextView per
 * non-empty file to the layout, in listing order. Any exception stops the loop and puts an error
 * message in the title; views added before the failure stay.
 */
package jp.co.calvadex.GooBike.views.c7;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

public class CopyRightFragment extends BaseToolbarFragment {

    @BindView(R.id.copy_right_page)
    LinearLayout mCopyRightLayout;

    @BindView(R.id.main_body_title)
    TextView mMainBodyTitle;

    /**
     * Used as top and bottom padding in pixels.
     */
    @BindDimen(R.dimen.dimen_5)
    int mTopBottomDimension;

    /**
     * Used as left and right padding in pixels.
     */
    @BindDimen(R.dimen.dimen_10)
    int mLeftRightDimension;

    @BindString(R.string.folder_copy_right)
    String mFolderPath;

    public static CopyRightFragment newInstance() {
        CopyRightFragment fragment = new CopyRightFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCurrentFragment() {
        this.isGAScreenSent = !this.isGAScreenSent;
    }

    /**
     * Joins the lines with "\n" after each one, so "a\r\nb" becomes "a\nb\n". Line endings are
     * normalized, and an empty file yields "".
     */
    public String readStream(InputStream inputStream) throws Exception {

        BufferedReader inputReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder outputStrBuilder = new StringBuilder();
        // On a read error this holds the last line that was read
        String inputStr = "";

        try {
            while ((inputStr = inputReader.readLine()) != null) {
                outputStrBuilder.append(inputStr).append("\n");
            }
            inputStr = outputStrBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the reader also closes the wrapped stream.
                inputReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return inputStr;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_copy_right, container, false);
        ButterKnife.bind(this, view);
        setUpToolBar(ToolBarType.HOME_BUTTON, view, getString(R.string.toolbar_title_copy_right));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textView;

        try {

            AssetManager assetManager = getResources().getAssets();
            // Files are shown in the order the asset manager returns them.
            List<String> copyRightFiles = Arrays.asList(assetManager.list(mFolderPath));

            InputStream inputStream;
            String copyRightContent;

            for (int i = 0; i < copyRightFiles.size(); i++) {

                textView = new TextView(getActivity());

                inputStream = assetManager.open(mFolderPath + "/" + copyRightFiles.get(i));
                copyRightContent = readStream(inputStream);

                // Empty files get no TextView.
                if (StringUtils.isNotEmpty(copyRightContent)) {
                    textView.setText(copyRightContent);
                    textView.setLayoutParams(layoutParams);
                    textView.setPadding(mLeftRightDimension, mTopBottomDimension, mLeftRightDimension, mTopBottomDimension);
                    textView.setBackgroundResource(R.drawable.grey_rectangle_background);
                    mCopyRightLayout.addView(textView);
                }
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mMainBodyTitle.setText(getString(R.string.error_load_data));
        }
        // The view is returned through attachToSwipeBack rather than directly.
        return attachToSwipeBack(view);
    }
}
