/*
 * Loads area data from the bundled asset area_data.json, parses it with Gson into an AreaResponse
 * and posts it on the default EventBus inside a DetailHolder. The asset is read, parsed and posted
 * on the thread that calls loadAreaData. No network request is made.
 */
package pagemodels;

import de.greenrobot.event.EventBus;
import app.api.BasicAuthServiceFactory;
import app.model.AreaResponse;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.io.InputStream;

import jp.co.calvadex.GooBike.common.EventBus.DetailHolder;
import jp.co.calvadex.GooBike.models.FragmentModel;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

@Instrumented
public class AreaDataModel extends FragmentModel {

    private BasicAuthServiceFactory api;

    public AreaDataModel(BaseToolbarFragment fragment) {
        super(fragment);
        this.api = new BasicAuthServiceFactory();
    }

    /**
     * Json文字列の取得
     */
    private String readAreaJson() {
        String readText = null;
        try {
            InputStream is = mFragment.getActivity().getAssets().open("area_data.json");

            // The buffer is sized from available() and filled by one read, and the whole asset is
            // then decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            readText = new String(buffer, "UTF-8");

        } catch (IOException e) {
            // On an I/O error readText stays null. Gson returns null for null JSON input, so
            // loadAreaData then posts a DetailHolder holding null.
            e.printStackTrace();

        }

        return readText;
    }

    public void loadAreaData() {
        mFragment.showConnectingDialog();
        Gson gson = new Gson();
        // Parsing happens synchronously, so the event is posted before this method returns.
        AreaResponse area = GsonInstrumentation.fromJson(gson, readAreaJson(), AreaResponse.class);
        EventBus.getDefault().post(new DetailHolder(area));
    }


}
