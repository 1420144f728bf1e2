/*
 * Attaches one helper to an Activity through the i_2 fragment that h_2.d returns, and records the
 * API keys registered for it in an o.b_2 set. register finds or builds the helper, adds the key
 * and passes the helper to client.a. The overrides h and j call their super method and then pass
 * the helper to client.a again, but only while the set holds a key. k passes it to client.b
 * instead, and m and n forward straight to client.B and client.C.
 */
package app.tasks;

import android.app.Activity;

public final class ConnectionlessLifecycleHelper extends g0_2 {

	private final o.b_2 apiKeys;
	private final e_2 client;

	ConnectionlessLifecycleHelper(i_2 fragment, e_2 client,
                                  X1.h_2 clientApi) {

		super(fragment, clientApi);
		this.apiKeys = new o.b_2();

		this.client = client;
		n.y("ConnectionlessLifecycleHelper", this);
	}

	public static void register(Activity activity, e_2 client,
                                b_2 apiKey) {

		i_2 fragment = h_2.d(activity);
		// The lookup uses the same tag that the constructor passes to n.y; a new helper is built
		// only when the lookup yields null.
		ConnectionlessLifecycleHelper helper = fragment.D(
				"ConnectionlessLifecycleHelper",
				ConnectionlessLifecycleHelper.class);

		if (helper == null) {
			helper = new ConnectionlessLifecycleHelper(fragment, client, X1.h_2.m());
		}

		// The key check runs only after a helper has been found or built, so a rejected key still
		// follows the lookup.
		a2.n_2.m(apiKey, "ApiKey cannot be null");
		helper.apiKeys.add(apiKey);

		client.a(helper);
	}

	private final void maybeStartClient() {

		// With an empty key set nothing is passed to the client, so h and j only re-attach a
		// helper that has been given at least one key.
		if (apiKeys.isEmpty() == false) {

			client.a(this);
		}
	}

	@Override
	public final void h() {
		super.h();
		maybeStartClient();
	}

	@Override
	public final void j() {
		super.j();
		maybeStartClient();
	}

	@Override
	public final void k() {
		super.k();
		client.b(this);
	}

	@Override
	protected final void m(X1.b_2 result,
			int i) {

		client.B(result, i);
	}

	@Override
	protected final void n() {

		client.C();
	}

	final o.b_2 getApiKeys() {
		return this.apiKeys;
	}
}
