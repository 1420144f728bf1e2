/*
 * Reads the bundled asset menu_client_maintenance.json, parses it with Gson into a MenuList and
 * posts it on the default EventBus inside a PayloadEvent. Reading, parsing and posting all happen
 * on the calling thread before loadMenuData returns.
 */
package pagemodels;

import de.greenrobot.event.EventBus;
import app.model.MenuList;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.io.InputStream;

import jp.co.calvadex.GooBike.common.EventBus.PayloadEvent;
import jp.co.calvadex.GooBike.models.FragmentModel;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

@Instrumented
public class MenuMaintenanceModel extends FragmentModel {

    public MenuMaintenanceModel(BaseToolbarFragment fragment) {
        super(fragment);
    }

    /**
     * Json文字列の取得
     */
    private String readMenuJson() {
        String readText = null;
        try {
            InputStream is = mFragment.requireActivity().getAssets().open("menu_client_maintenance.json");

            // The buffer is sized from available() and filled by one read, and the whole asset is
            // then decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            readText = new String(buffer, "UTF-8");

        } catch (IOException e) {
            // A failed read leaves readText null. Gson returns null for null input, so
            // loadMenuData then posts a PayloadEvent holding null.
            e.printStackTrace();

        }

        return readText;
    }

    public void loadMenuData() {
        // The connecting dialog is shown before the asset is read; this class never calls
        // dismissConnectingDialog.
        mFragment.showConnectingDialog();
        Gson gson = new Gson();
        MenuList list = GsonInstrumentation.fromJson(gson, readMenuJson(), MenuList.class);
        EventBus.getDefault().post(new PayloadEvent(list));
    }

}
