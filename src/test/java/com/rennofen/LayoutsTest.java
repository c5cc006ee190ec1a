/*
 * Inflates every layout listed in LAYOUTS under the app theme and checks that each listed id
 * resolves to a view of the given type, then checks three resources the code relies on in other
 * ways: the news menu's action view, the booking marker's measured size and the reservation
 * marker's bitmap. A single test walks the table row by row. Each row starts with a layout
 * resource, followed by pairs of an id and an expected class, and the id 0 stands for the inflated
 * root. A failed check names the layout and the id by their resource entry names.
 */
package com.rennofen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric provides the framework classes and the app's merged resources, so the layouts
 * inflate on the JVM without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Short aliases for the table. The check is isInstance, so each class is a lower bound: VG
     * accepts any ViewGroup subclass, and TV would also accept a Button or EditText. Where a row
     * pairs an id with View.class, the row only checks that the view is present.
     */
    private static final Class<?> TV = TextView.class, IV = ImageView.class, VG = ViewGroup.class;

    /** Each layout the jobs open, then pairs of an id the code looks up and the type it casts to (0: the root). */
    private static final Object[][] LAYOUTS = {
        {R.layout.activity_layout, R.id.toolbar, Toolbar.class, R.id.navigation, DrawerLayout.class,
            R.id.fl_fragment_map, VG, R.id.fl_fragment_container, VG, R.id.fl_fragment_navigation, VG,
            R.id.news_bubble, View.class, R.id.tv_news_bubble_text, TV},
        {R.layout.toast, R.id.tv_toast_message, TV, R.id.iv_toast_icon, IV},
        {R.layout.map_layout, R.id.mv_map, MapView.class, R.id.ib_map_my_location, ImageButton.class,
            R.id.fl_map_info_container, VG},
        {R.layout.booking_webview, R.id.webview, WebView.class},
        {R.layout.account_setup, R.id.wv_provider_promotion_description, WebView.class,
            R.id.btn_provider_promotion_signup, Button.class, R.id.btn_provider_promotion_signin, Button.class},
        {R.layout.credentials, R.id.btn_credentials_login, Button.class, R.id.iv_credentials_provider_logo, IV,
            R.id.et_credentials_username, EditText.class, R.id.et_credentials_password, EditText.class},
        {R.layout.sign_out, R.id.btn_sign_out, Button.class, R.id.iv_sign_out_provider, IV,
            R.id.pb_sign_out, ProgressBar.class},
        {R.layout.navigation, R.id.lv_navigation, ListView.class},
        {R.layout.navigation_provider_item, R.id.iv_navigation_provider, IV, R.id.sw_provider, Switch.class},
        {R.layout.navigation_header_item, R.id.tv_navigation_header_text, TV},
        {R.layout.navigation_empty_item},
        {R.layout.navigation_menu_item, R.id.tv_navigation_option_text, TV, R.id.iv_navigation_option_icon, IV},
        {R.layout.provider_header_item, R.id.tv_provider_header_text, TV},
        {R.layout.provider_item, R.id.iv_provider_item_action, IV, R.id.iv_provider_item_icon, IV},
        {R.layout.booking_details_fragment_v2, R.id.lv_booking_details_content, ListView.class},
        {R.layout.details_header_with_map, 0, VG, R.id.mv_booking_details_map, MapView.class,
            R.id.tv_booking_details_display_name, TV, R.id.tv_booking_details_subline, TV,
            R.id.iv_booking_details_icon, IV},
        {R.layout.footer_booking_rating, R.id.btn_booking_action_rating, Button.class},
        {R.layout.footer_booking_rating_done},
        {R.layout.booking_details_marker, R.id.tv_booking_marker_street, TV},
        {R.layout.simple_details_table_item, R.id.iv_simple_details_table_item_icon_left, IV,
            R.id.tv_simple_details_table_item_text_left, TV, R.id.iv_simple_details_table_item_icon_right, IV,
            R.id.tv_simple_details_table_item_text_right, TV},
        {R.layout.date_details_table_item, R.id.iv_simple_details_table_item_icon_left, IV,
            R.id.tv_simple_details_table_item_text_left, TV, R.id.iv_simple_details_table_item_icon_right, IV,
            R.id.tv_simple_details_table_item_text_right, TV, R.id.tv_simple_details_table_item_time_left, TV,
            R.id.tv_simple_details_table_item_time_right, TV},
        {R.layout.station_details_fragment, R.id.rv_station_details, RecyclerView.class,
            R.id.tv_station_details_location, TV, R.id.tv_station_details_vehicles, TV,
            R.id.iv_station_details_provider, IV},
        {R.layout.station_details_item, R.id.tv_station_details_item_name, TV,
            R.id.tv_station_details_item_licenseplate, TV},
        {R.layout.mixed_cluster_fragment, R.id.rv_mixed_cluster, RecyclerView.class},
        {R.layout.mixed_cluster_list_header, R.id.tv_mixed_cluster_header_title, TV},
        {R.layout.mixed_cluster_list_station, R.id.tv_mixed_cluster_station_name, TV,
            R.id.tv_mixed_cluster_station_vehicles, TV, R.id.iv_mixed_cluster_station_provider, IV},
        {R.layout.mixed_cluster_list_vehicle, R.id.tv_mixed_cluster_vehicle_name, TV,
            R.id.tv_mixed_cluster_vehicle_license_plate, TV, R.id.iv_mixed_cluster_vehicle_provider, IV},
        {R.layout.simple_bookings_fragment, R.id.lv_simple_bookings_list, ListView.class},
        {R.layout.booking_completed_list_item, R.id.iv_booking_completed_list_item_rating_indicator, IV,
            R.id.iv_booking_completed_list_item_icon, IV, R.id.tv_booking_completed_list_item_title, TV,
            R.id.tv_booking_completed_list_item_start_date, TV, R.id.tv_booking_completed_list_item_start_time, TV,
            R.id.tv_booking_completed_list_item_end_date, TV, R.id.tv_booking_completed_list_item_end_time, TV},
        {R.layout.rating_fragment, 0, VG, R.id.lv_rating, ListView.class, R.id.pb_rating_submit, ProgressBar.class},
        {R.layout.rating_list_header, R.id.iv_rating_details_provider_icon, IV, R.id.tv_rating_display_name, TV,
            R.id.tv_rating_time_from_date, View.class, R.id.tv_rating_time_from_hours, View.class,
            R.id.tv_rating_time_to_date, View.class, R.id.tv_rating_time_to_hours, View.class},
        {R.layout.rating_list_footer, R.id.btn_rating_cancel, Button.class, R.id.btn_rating_submit, Button.class},
        {R.layout.rating_item_boolean, R.id.iv_rating_item_boolean_icon, IV, R.id.tv_rating_item_boolean_headline, TV,
            R.id.tv_rating_item_boolean_description, TV, R.id.rg_rating_item_boolean, RadioGroup.class,
            R.id.rb_rating_item_boolean_true, RadioButton.class, R.id.rb_rating_item_boolean_false, RadioButton.class},
        {R.layout.vehicle_marker_info_popup, R.id.tv_vehicle_popup_name, TV, R.id.iv_vehicle_popup_fuel, IV,
            R.id.tv_vehicle_popup_fuel, TV, R.id.iv_vehicle_popup_distance, IV, R.id.tv_vehicle_popup_distance, TV},
        {R.layout.cluster_layout, R.id.text, TV},
        {R.layout.station_marker, R.id.iv_cluster_addon_icon, IV, R.id.text, TV},
    };

    @Test
    public void layoutsHoldTheViewsTheCodeLooksUp() {
        // The layouts are inflated under the app theme, so the theme attributes they reference
        // resolve as they do in the app.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        Resources res = context.getResources();
        for (Object[] row : LAYOUTS) {
            // No parent is passed, so the root's layout params are not applied. Only the views and
            // their types are checked. Rows that name only a layout, such as
            // navigation_empty_item, check just that the layout inflates without throwing.
            View root = LayoutInflater.from(context).inflate((Integer) row[0], null);
            // Pairs start at index 1 and advance by two. For example, the toast row has five
            // entries, so i takes the values 1 and 3, and row[2] and row[4] hold the classes.
            for (int i = 1; i < row.length; i += 2) {
                int id = (Integer) row[i];
                // findViewById searches the root and its descendants and returns null if the id is
                // missing. isInstance(null) is false, so a missing view fails the assertion as a
                // wrong type would. The id 0 is never a real resource id, so it can safely mark
                // the root.
                View view = id == 0 ? root : root.findViewById(id);
                // This builds the failure message, for example "toast/tv_toast_message" or
                // "rating_fragment/root". The root is named by hand because 0 has no entry name.
                String where = res.getResourceEntryName((Integer) row[0]) + "/" + (id == 0 ? "root" : res.getResourceEntryName(id));
                // The expected class is cast from Object because the table mixes Integer ids and
                // Class values in one array.
                assertTrue(where, ((Class<?>) row[i + 1]).isInstance(view));
            }
        }

        // The news page hands the Done item's action view a click listener.
        Menu menu = new MenuBuilder(context);
        // SupportMenuInflater turns a declared action layout or action view class into a view. So
        // getActionView is non-null only if news_menu gives the Done item one.
        new SupportMenuInflater(context).inflate(R.menu.news_menu, menu);
        // findItem returns null if the menu lacks mi_news_done, so a missing item fails here with
        // an exception instead of an assertion message.
        assertNotNull(menu.findItem(R.id.mi_news_done).getActionView());
        // The booking marker is drawn into a bitmap of its measured size, so it must not be empty.
        View marker = View.inflate(context, R.layout.booking_details_marker, null);
        // A MeasureSpec of 0 means UNSPECIFIED with size 0, so the marker measures to the size its
        // content asks for, as it would before being drawn into a bitmap.
        marker.measure(0, 0);
        // Bitmap.createBitmap rejects a width or height of 0, so both must be positive.
        assertTrue(marker.getMeasuredWidth() > 0 && marker.getMeasuredHeight() > 0);
        // The reservation marker is decoded as a bitmap.
        assertNotNull(BitmapFactory.decodeResource(res, R.drawable.map_marker_reservation));
    }
}
