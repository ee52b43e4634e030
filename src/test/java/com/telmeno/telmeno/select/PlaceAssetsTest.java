package com.telmeno.telmeno.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.model.CountryCodeBean;
import com.telmeno.telmeno.model.oilprice.CitiesBean;
import com.telmeno.telmeno.ui.oilprice.activity.SelectCityActivity;
import com.telmeno.telmeno.ui.oilprice.activity.TodayOilPriceActivity;
import com.telmeno.telmeno.ui.help.activity.HelpFeedBackActivity;
import com.telmeno.telmeno.ui.select.activity.SelectCountryCodeActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import androidx.test.core.app.ApplicationProvider;

/** Screens that list places from the app's assets: phone country codes, and the oil-price cities. */
@RunWith(RobolectricTestRunner.class)
public class PlaceAssetsTest {
    @Before
    public void startStandIns() throws Exception {
        AppRunner.startStandIns();
    }

    /** The feedback screen's phone prefix opens the picker in phone mode; it lists chineseCountryJson.txt and hands the pick back. */
    @Test
    public void phoneCodePickerListsTheCountriesFile() throws Exception {
        HelpFeedBackActivity feedback = AppRunner.launch(HelpFeedBackActivity.class, null);
        AppRunner.idle(500);
        feedback.findViewById(R.id.rl_phone_prefix).performClick();
        // Peek rather than get, so the start stays queued for follow; the same intent is needed
        // later for receiveResult to match the request.
        Intent request = shadowOf(feedback).peekNextStartedActivityForResult().intent;
        Activity picker = AppRunner.follow(feedback);
        assertTrue(picker instanceof SelectCountryCodeActivity);
        AppRunner.idle(500);
        List<String> texts = AppRunner.visibleTexts(picker);
        System.out.println("phone codes: " + texts);
        assertTrue(texts.contains("+86 China") && texts.contains("+81 Japan"));

        // Tapping an entry is expected to finish the picker with RESULT_OK and the chosen bean as
        // its result.
        AppRunner.clickText(picker, "+81 Japan");
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        CountryCodeBean chosen = shadow.getResultIntent().getParcelableExtra("result_intent");
        assertEquals("81", chosen.getPhoneCode());
        assertEquals("JP", chosen.getCountryCode());
        // Robolectric matches the request intent to the original start-for-result, so the feedback
        // screen's result callback runs with the picker's intent.
        shadowOf(feedback).receiveResult(request, Activity.RESULT_OK, shadow.getResultIntent());
        AppRunner.idle(100);
        // The feedback screen shows only the "+" and the phone code, not the country name.
        assertTrue(AppRunner.visibleTexts(feedback).contains("+81"));
    }

    /** Today's oil price: the city field opens the city list (cities.json, by pinyin initial); a picked city comes back
     *  to the price screen with its province's prices, so two cities in two provinces show their own. */
    @Test
    public void oilPriceCitySelectionListsTheCitiesFile() throws Exception {
        TodayOilPriceActivity prices = AppRunner.launch(TodayOilPriceActivity.class, null);
        AppRunner.idle(500);
        List<String> baoji = pickCity(prices, "宝鸡市", "61");
        List<String> chengdu = pickCity(prices, "成都市", "51");
        // Cities in provinces 61 and 51 must give different price lists, and "0.00" in Baoji's
        // list would mean a price never filled in.
        assertTrue(baoji + " " + chengdu, !baoji.equals(chengdu) && !baoji.contains("0.00"));
    }

    /** Picks the city from the list and returns the four prices that the price screen then shows. */
    private static List<String> pickCity(TodayOilPriceActivity prices, String name, String provinceCode) throws Exception {
        TextView p92 = prices.findViewById(R.id.tv_oil_price_92), p95 = prices.findViewById(R.id.tv_oil_price_95);
        TextView p98 = prices.findViewById(R.id.tv_oil_price_98), p0 = prices.findViewById(R.id.tv_oil_price_0);
        // Waiting for the 92 price first makes before the loaded state; otherwise the initial load
        // alone could satisfy the later change check.
        AppRunner.waitFor(() -> p92.length() > 0);
        // Joins the four prices into one string, so a change in any one of them makes it differ.
        String before = p92.getText().toString() + p95.getText() + p98.getText() + p0.getText();
        prices.findViewById(R.id.cl_city).performClick();
        Intent request = shadowOf(prices).peekNextStartedActivityForResult().intent;
        Activity cities = AppRunner.follow(prices);
        assertTrue(cities instanceof SelectCityActivity);
        // The list fills asynchronously; Beijing's row stands for the list being loaded.
        AppRunner.waitFor(() -> AppRunner.visibleTexts(cities).contains("北京市"));
        List<String> texts = AppRunner.visibleTexts(cities);
        // "B" is the pinyin-initial section header, and the two cities picked later must both be
        // listed.
        assertTrue(texts.toString(), texts.contains("B") && texts.contains("北京市") && texts.contains("宝鸡市") && texts.contains("成都市"));

        AppRunner.clickText(cities, name);
        Intent result = shadowOf(cities).getResultIntent();
        CitiesBean city = result.getParcelableExtra("result_intent");
        assertEquals(provinceCode, city.getProvinceCode());
        // Passes on whatever result code the picker set instead of assuming RESULT_OK.
        shadowOf(prices).receiveResult(request, shadowOf(cities).getResultCode(), result);
        AppRunner.waitFor(() -> !before.equals(p92.getText().toString() + p95.getText() + p98.getText() + p0.getText()));
        System.out.println("prices: " + AppRunner.visibleTexts(prices));
        assertTrue(AppRunner.visibleTexts(prices).contains(name));
        // The order is 92, 95, 98, then 0, so two cities' lists compare position by position.
        return List.of(p92.getText().toString(), p95.getText().toString(), p98.getText().toString(), p0.getText().toString());
    }
}
