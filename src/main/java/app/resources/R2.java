/*
 * Groups fixed integer constants into two nested holder classes that callers reach by field name.
 * Each field is a compile-time constant, so its value is copied into the calling code at compile
 * time. Changing a value here affects callers only after they are recompiled.
 */
package app.resources;

public final class R2 {
   /**
    * The private constructor keeps this class a pure namespace that cannot be instantiated.
    */
   private R2() {
   }

   /**
    * Holds the drawable-group constants; like its sibling, it cannot be instantiated.
    */
   public static final class Drawable2 {
      public static final int ic_launcher = 2131231071;
      public static final int iv_card_be_vip_card = 2131231221;
      public static final int iv_card_be_vip_match = 2131231222;
      public static final int iv_new_free_call = 2131231351;
      public static final int iv_popular_bottom_right_freecall = 2131231362;
      public static final int iv_videocard = 2131231434;
      public static final int iv_videocard_bg = 2131231435;
      public static final int iv_welcome_bg = 2131231456;
      public static final int shape_42ffff5_px8 = 2131232160;
      public static final int shape_ecf8fb = 2131232188;
      public static final int shape_ecf8fb_px8 = 2131232189;

      private Drawable2() {
      }
   }

   /**
    * Holds the string-group constants, looked up by name in the same way as Drawable2.
    */
   public static final class StringRes {
      public static final int app_name = 2131820575;
      public static final int str_are_you_sure_delete_account = 2131821309;
      public static final int str_confirm_time = 2131821353;
      public static final int str_deleteAccount = 2131821376;
      public static final int str_delete_content_1 = 2131821378;
      public static final int str_delete_content_2 = 2131821379;
      public static final int str_delete_content_3 = 2131821380;
      public static final int str_delete_content_4 = 2131821381;
      public static final int str_delete_reset = 2131821382;
      public static final int str_delete_reset_2 = 2131821383;
      public static final int str_deleteaccount_content = 2131821384;
      public static final int str_task_center = 2131821617;
      public static final int str_you_can_send_messages_after_becoming_friends = 2131821693;

      /**
       * Blocks instantiation, matching the other holder classes.
       */
      private StringRes() {
      }
   }
}
