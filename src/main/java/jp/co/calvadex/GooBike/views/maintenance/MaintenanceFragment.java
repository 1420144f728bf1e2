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
   * Static, so the last value passed to newInstance is what every instance of this fragment shows,
   * including one re-created by the system.
   */
  private static Announcement content = null;
  @BindView(R.id.maintenance_body_text)
  TextView maintenanceBodyText;
  @BindView(R.id.maintenance_title_text)
  TextView maintenanceTitleText;
  
  public MaintenanceFragment() {
    // Required empty public constructor
  }
  
  public static MaintenanceFragment newInstance (Announcement contentString) {
    content = contentString;
    MaintenanceFragment fragment = new MaintenanceFragment();
    return fragment;
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_maintenance, container, false);
    // Binding must come before the setText calls below, since both TextView fields are null until
    // then.
    ButterKnife.bind(this, view);
    
    // Requires newInstance to have set content before the view is created.
    maintenanceTitleText.setText(content.getMessageTitle());
    maintenanceBodyText.setText(content.getMessageBody());
    
    return view;
  }
  
  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
