package cc.daldevik.common;

import cc.daldevik.icarsdriver.R;

/**
 * The app's resource ids that the shared module names, one nested class per resource type.
 */
public class ResourceIds {

    public static class ColorRes {
        public static final int colorPrimary = R.color.colorPrimary;
    }

    public static class StringRes {
        public static final int dollars = R.string.dollars;
        public static final int no_data_available = R.string.no_data_available;
        public static final int ok = R.string.ok;
        public static final int please_wait = R.string.please_wait;
    }

    public static class StyleRes {
        public static final int AppCompatAlertDialogStyle = R.style.AppCompatAlertDialogStyle;
    }

    public static class RawRes {
        public static final int pinned = R.raw.pinned;
    }

    public static class MenuRes {
        public static final int menu_accept = R.menu.menu_accept;
    }

    public static class LayoutRes {
        public static final int activity_about = R.layout.activity_about;
        public static final int activity_about_menu = R.layout.activity_about_menu;
        public static final int activity_edit_profile = R.layout.activity_edit_profile;
        public static final int fragment_trip_history_list = R.layout.fragment_trip_history_list;
        public static final int item_trip_history = R.layout.item_trip_history;
        public static final int progress_spinner = R.layout.progress_spinner;
    }

    public static class IdRes {
        public static final int action_done = R.id.action_done;
        public static final int airportImageView = R.id.airportImageView;
        public static final int content = R.id.content;
        public static final int email = R.id.email;
        public static final int fare = R.id.fare;
        public static final int firstName = R.id.firstName;
        public static final int id = R.id.id;
        public static final int image_round = R.id.image_round;
        public static final int lastName = R.id.lastName;
        public static final int list = R.id.list;
        public static final int map_view = R.id.map_view;
        public static final int no_future_rides_button = R.id.no_future_rides_button;
        public static final int no_future_rides_container = R.id.no_future_rides_container;
        public static final int phone = R.id.phone;
        public static final int reportedImageView = R.id.reportedImageView;
        public static final int swipeContainer = R.id.swipeContainer;
        public static final int text_view_about = R.id.text_view_about;
        public static final int text_view_empty_message = R.id.text_view_empty_message;
        public static final int trip_history_progress_bar = R.id.trip_history_progress_bar;
        public static final int webview = R.id.webview;
    }

    public static class DrawableRes {
        public static final int pin_destination_inactive = R.drawable.pin_destination_inactive;
        public static final int pin_pick_up = R.drawable.pin_pick_up;
    }

    public static class AnimRes {
        public static final int slide_in_down = R.anim.slide_in_down;
        public static final int slide_out_down = R.anim.slide_out_down;
    }
}
