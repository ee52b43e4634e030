package com.telmeno.telmeno.store;

import static com.telmeno.telmeno.AppRunner.clickText;
import static com.telmeno.telmeno.AppRunner.follow;
import static com.telmeno.telmeno.AppRunner.visibleTexts;
import static com.telmeno.telmeno.AppRunner.waitFor;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.main.MainActivity;
import com.telmeno.telmeno.ui.order.activity.GoodsDetailActivity;
import com.telmeno.telmeno.ui.store.VehicleStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the app's start connected to a 7000 adapter, a new user opens the vehicle software store from "Me": the app
 * asks to activate the adapter and registers it (its serial and the register code from its SN file) with the
 * server, whose device list gives the adapter's model, so the store opens for it and lists its goods; a PayPal
 * purchase ends unpaid and the next product gets an order of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Test
    public void storeOpensForTheRegisteredAdapterAndPurchasesStayUnpaid() throws Exception {
        System.setProperty("telmeno.adapter.model", "Telmeno 7000");
        MainActivity main = AppRunner.connectFromStart();
        Activity me = follow(AppRunner.register(main, "buyer" + System.nanoTime() % 1_000_000));
        clickText(me, main.getString(R.string.vehicle_software_store));
        confirm(main.getString(R.string.device_not_activated_tips));
        waitFor(() -> shadowOf(me).peekNextStartedActivity() != null);
        VehicleStoreActivity store = (VehicleStoreActivity) follow(me);
        waitFor(() -> visibleTexts(store).contains("BMW"));
        AppRunner.show("store", store);

        String first = buy(store, "BMW"), second = buy(store, "BENZ");
        System.out.println("orders: " + first + ", " + second);
        assertNotEquals(first, second);
    }

    /** Opens the product, taps "Buy now"; the PayPal stand-in pays nothing, so the page reports a failed payment. */
    private static String buy(VehicleStoreActivity store, String product) throws Exception {
        clickText(store, product);
        GoodsDetailActivity goods = (GoodsDetailActivity) follow(store);
        waitFor(() -> visibleTexts(goods).contains(store.getString(R.string.buy_now)));
        clickText(goods, store.getString(R.string.buy_now));
        confirm(store.getString(R.string.order_pay_faile));
        AppRunner.show("unpaid-" + product, goods);
        String order = goods.getMViewModel().getCurrentOrderNumber().getValue();
        assertNotNull(order);
        goods.finish();
        return order;
    }

    /** Waits for the message dialog with the given title or message and taps its confirm button. */
    private static void confirm(String text) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && (text.contentEquals(dialogText(R.id.tv_dialog_message_title))
            || text.contentEquals(dialogText(R.id.tv_dialog_message_message))));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_confirm).performClick();
        AppRunner.idle(100);
    }

    private static CharSequence dialogText(int id) {
        TextView view = ShadowDialog.getLatestDialog().findViewById(id);
        return view == null ? "" : view.getText();
    }
}
