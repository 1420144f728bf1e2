/*
 * Loads the bundled exhaust.json asset through the fragment's activity, parses it with Gson into
 * an ExhaustFilter, and posts the result on the default EventBus for subscribers.
 */
package app.exhaust;

import app.model.ExhaustFilter;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.io.InputStream;

import jp.co.calvadex.GooBike.common.EventBus.ExhaustFilterEvent;
import jp.co.calvadex.GooBike.models.FragmentModel;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

import de.greenrobot.event.EventBus;

@Instrumented
public class ExhaustModel extends FragmentModel {
    public ExhaustModel(BaseToolbarFragment baseToolbarFragment) {
        super(baseToolbarFragment);
    }

    private String loadJSONFromAsset() {
        try {
            BaseToolbarFragment baseToolbarFragment = this.mFragment;
            InputStream open = baseToolbarFragment.getActivity().getAssets().open("exhaust.json");
            // The buffer is sized from available() and filled by a single read call, then decoded
            // as UTF-8.
            byte[] bArr = new byte[open.available()];
            open.read(bArr);
            open.close();
            return new String(bArr, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // With a null string Gson returns null, so loadExhaust then posts an ExhaustFilterEvent
            // holding null.
            return null;
        }
    }

    public void loadExhaust() {
        // Shows the fragment's connecting dialog before the asset is read and parsed on the
        // calling thread.
        this.mFragment.showConnectingDialog();
        // The parsed result goes straight into the posted event without a null check.
        ExhaustFilter exhaustFilter = GsonInstrumentation.fromJson(new Gson(), loadJSONFromAsset(), ExhaustFilter.class);
        EventBus.getDefault().post(new ExhaustFilterEvent(exhaustFilter));
    }
}
