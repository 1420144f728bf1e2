/*
 * A title-less dialog that shows the argument message as HTML and closes through a bound close
 * view. newInstance stores the message under key_message_text and sets the target fragment with
 * request code 0. onCreateDialog inflates the layout, binds the views, then builds the dialog.
 * show prefixes the tag with dialog_ and returns without showing if the manager already holds a
 * fragment with that tag, so only one copy is shown per tag.
 */
package jp.co.calvadex.GooBike.views.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;

import jp.co.calvadex.GooBike.R;

@Instrumented
public class DescriptionTitleDialogFragment extends DialogFragment
  implements TraceFieldInterface {
  public final String tag = this.getClass()
    .getSimpleName();
  @BindView(R.id.tv_content)
  TextView mTvContent;
  
  public static DescriptionTitleDialogFragment newInstance(
    Fragment targetFragment,
    String message) {
    DescriptionTitleDialogFragment frag = new DescriptionTitleDialogFragment();
    frag.setTargetFragment(
      targetFragment,
      0);
    Bundle arguments = new Bundle();
    arguments.putString(
      "key_message_text",
      message);
    frag.setArguments(arguments);
    return frag;
  }
  
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Inflated with no parent, as the dialog window attaches it later; the root's own layout
    // params are not applied.
    View root = this.getActivity()
      .getLayoutInflater()
      .inflate(
        R.layout.dialog_description_title,
        null,
        false);
    // Binding must come before mTvContent is written below.
    ButterKnife.bind(
      this,
      root);
    Dialog dialog = new Dialog(this.getActivity());
    // It must be requested before setContentView, or the window throws.
    dialog.getWindow()
      .requestFeature(Window.FEATURE_NO_TITLE);
    // Compact mode separates block elements with single line breaks.
    Spanned spanned = HtmlCompat.fromHtml(
      this.getArguments()
        .getString("key_message_text"),
      HtmlCompat.FROM_HTML_MODE_COMPACT);
    this.mTvContent.setText(spanned);
    dialog.setContentView(root);
    return dialog;
  }
  
  @Override
  public void show(
    FragmentManager manager,
    String tag) {
    // Example: tag info becomes dialog_info, and a null tag becomes dialog_null.
    tag = String.format(
      "dialog_%s",
      tag);
    // The duplicate check only sees fragments the manager has already added under that tag.
    if (manager.findFragmentByTag(tag) != null) {
      return;
    }
    super.show(
      manager,
      tag);
  }
  
  /**
   * The binding class attaches this to the close_dialog view.
   */
  @OnClick
  void onClickClose() {
    this.dismiss();
  }
  
  @Override
  public void onStart() {
    super.onStart();
  }
  
  @Override
  public void onStop() {
    super.onStop();
  }
}
