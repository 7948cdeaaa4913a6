/*
 * Stand-in for the publisher's server, which is not rebuilt here. It keeps the
 * accounts, the operator's service switches and the orders in memory for as
 * long as the process runs.
 */
package publisher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublisherServer {

	private static final Map<String, String> accounts = new HashMap<String, String>();
	private static final Map<String, boolean[]> switches = new HashMap<String, boolean[]>();
	/** The orders, each at the index that is its order id. */
	public static final List<Map<String, String>> orders = new ArrayList<Map<String, String>>();

	/** The SDK's settings for a player of this country. */
	public static synchronized Map<String, String> settings(String country) {
		Map<String, String> settings = new HashMap<String, String>();
		settings.put("localc", "TW".equals(country) ? "1" : "0");
		settings.put("ip", "0");
		return settings;
	}

	/** Guest sign-in: the uid of this device's account, made for a new device; null refuses a device with no id. */
	public static synchronized String guestLogin(String deviceId) {
		if (deviceId == null || deviceId.isEmpty()) {
			return null;
		}
		String uid = accounts.get(deviceId);
		if (uid == null) {
			uid = String.valueOf(100001 + accounts.size());
			accounts.put(deviceId, uid);
		}
		return uid;
	}

	/** The operator switches a game server's features: Facebook button, more pay, Facebook effect, rating button. */
	public static synchronized void setSwitches(String serverId, boolean fb, boolean morePay, boolean fbEffect, boolean eval) {
		switches.put(serverId, new boolean[] { fb, morePay, fbEffect, eval });
	}

	public static synchronized boolean[] switches(String serverId) {
		boolean[] on = switches.get(serverId);
		return on == null ? new boolean[4] : on.clone();
	}

	/** Keeps the order, unpaid, and answers its order id. */
	public static synchronized String placeOrder(Map<String, String> order) {
		Map<String, String> kept = new HashMap<String, String>(order);
		kept.put("paid", "false");
		orders.add(kept);
		return String.valueOf(orders.size() - 1);
	}

	public static synchronized void paid(String orderId) {
		orders.get(Integer.parseInt(orderId)).put("paid", "true");
	}
}
