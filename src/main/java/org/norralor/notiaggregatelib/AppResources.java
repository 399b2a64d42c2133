package org.norralor.notiaggregatelib;

/**
 * The guide screen's view ids, as the library's R gives them.
 */
public class AppResources {

    public static class IdResources {
        public static final int guide_activity_access_permission = R.id.guide_activity_access_permission;
        public static final int item_base = R.id.item_base;
        public static final int item_five = R.id.item_five;
        public static final int item_four = R.id.item_four;
        public static final int item_one = R.id.item_one;
        public static final int item_six = R.id.item_six;
        public static final int item_three = R.id.item_three;
        public static final int item_two = R.id.item_two;
        public static final int items_layout = R.id.items_layout;
        public static final int phone_after_layout = R.id.phone_after_layout;
        public static final int phone_after_mask = R.id.phone_after_mask;
        public static final int phone_after_mask_image = R.id.phone_after_mask_image;
        public static final int phone_after_mask_layout = R.id.phone_after_mask_layout;
        public static final int phone_before_layout = R.id.phone_before_layout;
        public static final int small_icon_game = R.id.small_icon_game;
        public static final int small_icon_gift = R.id.small_icon_gift;
        public static final int small_icon_setting = R.id.small_icon_setting;
        public static final int small_icon_shopping = R.id.small_icon_shopping;
        public static final int small_icon_tools = R.id.small_icon_tools;
        public static final int star_five = R.id.star_five;
        public static final int star_four = R.id.star_four;
        public static final int star_one = R.id.star_one;
        public static final int star_seven = R.id.star_seven;
        public static final int star_six = R.id.star_six;
        public static final int star_three = R.id.star_three;
        public static final int star_two = R.id.star_two;
    }
}
