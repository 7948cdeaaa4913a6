/*
 * Stand-in for the app store's purchase screen, which is not rebuilt here. It
 * only makes the request for a purchase: nothing here answers it, so a purchase
 * stays unpaid unless a test answers it itself.
 */
package store;

import android.content.Intent;

public class Store {

	public static final String ACTION_PURCHASE = "store.action.PURCHASE";

	public static Intent purchaseIntent(String sku) {
		return new Intent(ACTION_PURCHASE).putExtra("sku", sku);
	}
}
