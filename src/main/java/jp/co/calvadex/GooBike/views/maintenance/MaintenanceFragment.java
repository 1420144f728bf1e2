package jp.co.calvadex.GooBike.views.maintenance;

import app.model.Announcement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

public class MaintenanceFragment extends BaseToolbarFragment {
  /**
   * The shown title and body are kept in the fragment arguments, so one re-created by the system
   * still shows them.
   */
  private static final String ARG_TITLE = "maintenance_title";
  private static final String ARG_BODY = "maintenance_body";
  @BindView(R.id.maintenance_body_text)
  TextView maintenanceBodyText;
  @BindView(R.id.maintenance_title_text)
  TextView maintenanceTitleText;
  
  public MaintenanceFragment() {
    // Required empty public constructor
  }
  
  public static MaintenanceFragment newInstance (Announcement contentString) {
    MaintenanceFragment fragment = new MaintenanceFragment();
    Bundle args = new Bundle();
    args.putCharSequence(ARG_TITLE, contentString.getMessageTitle());
    args.putCharSequence(ARG_BODY, contentString.getMessageBody());
    fragment.setArguments(args);
    return fragment;
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_maintenance, container, false);
    // Binding must come before the setText calls below, since both TextView fields are null until
    // then.
    ButterKnife.bind(this, view);
    
    // Requires newInstance to have set the arguments before the view is created.
    Bundle args = getArguments();
    maintenanceTitleText.setText(args.getCharSequence(ARG_TITLE));
    maintenanceBodyText.setText(args.getCharSequence(ARG_BODY));
    
    return view;
  }
  
  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
