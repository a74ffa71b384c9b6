/*
 * Resolves Android data binding requests for this module's layouts by picking and building the
 * binding class that matches a layout resource id and its inflated root view. A request goes from
 * the resource id through INTERNAL_LAYOUT_ID_LOOKUP to a small local constant, then through a
 * switch that checks the root view's tag string before calling the binding constructor.
 * getLayoutId works in the other direction, turning a tag string back into a resource id.
 * convertBrIdToString turns a numeric binding property id into its name. All three lookup tables
 * are static and are filled once by static initializers, and collectDependencies supplies the
 * further mappers that cover layouts this one does not hold.
 */
package com.norbetro.srysbfq;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norbetro.srysbfq.databinding.BaseFragmentListBindingImpl;
import com.norbetro.srysbfq.databinding.BaseItemRecyclerBindingImpl;
import com.norbetro.srysbfq.databinding.DialogBaseLayoutBindingImpl;
import com.norbetro.srysbfq.databinding.DialogHintLayout2BindingImpl;
import com.norbetro.srysbfq.databinding.DialogHintLayout3BindingImpl;
import com.norbetro.srysbfq.databinding.DialogHintLayoutBindingImpl;
import com.norbetro.srysbfq.databinding.DialogHintLayoutRestartBindingImpl;
import com.norbetro.srysbfq.databinding.DialogImgActionLayoutBindingImpl;
import com.norbetro.srysbfq.databinding.DialogLoadingLayoutBindingImpl;
import com.norbetro.srysbfq.databinding.DialogProgressLayoutBindingImpl;
import com.norbetro.srysbfq.databinding.DialogSetLogoLayout2BindingImpl;
import com.norbetro.srysbfq.databinding.DialogSetLogoLayoutBindingImpl;
import com.norbetro.srysbfq.databinding.DialogSetPasswordLayoutBindingImpl;
import com.norbetro.srysbfq.databinding.DialogTipsLayoutBindingImpl;
import com.norbetro.srysbfq.databinding.DialogVideoPlayerLayoutBindingImpl;
import com.norbetro.srysbfq.databinding.DialogVipAdLayout2BindingImpl;
import com.norbetro.srysbfq.databinding.DialogVipAdLayoutBindingImpl;
import com.norbetro.srysbfq.databinding.EmptyLayoutBindingImpl;
import com.norbetro.srysbfq.databinding.FragmentAnalysisVideoBindingImpl;
import com.norbetro.srysbfq.databinding.FragmentCalculatorBindingImpl;
import com.norbetro.srysbfq.databinding.FragmentCourseBindingImpl;
import com.norbetro.srysbfq.databinding.FragmentExternalDialogBindingImpl;
import com.norbetro.srysbfq.databinding.FragmentHomePageBindingImpl;
import com.norbetro.srysbfq.databinding.FragmentMineBindingImpl;
import com.norbetro.srysbfq.databinding.FragmentPhotoFlowBindingImpl;
import com.norbetro.srysbfq.databinding.FragmentSetLogoBindingImpl;
import com.norbetro.srysbfq.databinding.FragmentSetPasswordBindingImpl;
import com.norbetro.srysbfq.databinding.FragmentSetPasswordExplainBindingImpl;
import com.norbetro.srysbfq.databinding.FragmentTabHomeBindingImpl;
import com.norbetro.srysbfq.databinding.FragmentTestBindingImpl;
import com.norbetro.srysbfq.databinding.FragmentVideoPlayerBindingImpl;
import com.norbetro.srysbfq.databinding.FragmentVipBindingImpl;
import com.norbetro.srysbfq.databinding.FragmentWaterMarkBindingImpl;
import com.norbetro.srysbfq.databinding.ItemDialogLogoBindingImpl;
import com.norbetro.srysbfq.databinding.ItemGoodBindingImpl;
import com.norbetro.srysbfq.databinding.ItemPhotoFlowBindingImpl;
import com.norbetro.srysbfq.databinding.ItemPrivacyGalleryBindingImpl;
import com.norbetro.srysbfq.databinding.ItemPrivacyVideoBindingImpl;
import com.norbetro.srysbfq.databinding.ItemSplashBindingImpl;
import com.norbetro.srysbfq.databinding.MineItemBindingImpl;
import com.norbetro.srysbfq.databinding.PrivacyGalleryFragmentListBindingImpl;
import com.norbetro.srysbfq.databinding.PrivacyVideoFragmentListBindingImpl;
import com.norbetro.srysbfq.databinding.VipItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the AndroidX DataBinderMapper so the data binding runtime can ask this class for
 * bindings; it has no instance fields, so every instance behaves the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout ids run from 1 to 43 with no gaps and no zero. SparseIntArray.get returns 0 for a
   * missing key, and getDataBinder treats only values above 0 as layouts of this module, so a
   * constant of 0 would make its layout unreachable.
   */
  private static final int LAYOUT_BASEFRAGMENTLIST = 1;

  private static final int LAYOUT_BASEITEMRECYCLER = 2;

  private static final int LAYOUT_DIALOGBASELAYOUT = 3;

  private static final int LAYOUT_DIALOGHINTLAYOUT = 4;

  private static final int LAYOUT_DIALOGHINTLAYOUT2 = 5;

  private static final int LAYOUT_DIALOGHINTLAYOUT3 = 6;

  private static final int LAYOUT_DIALOGHINTLAYOUTRESTART = 7;

  private static final int LAYOUT_DIALOGIMGACTIONLAYOUT = 8;

  private static final int LAYOUT_DIALOGLOADINGLAYOUT = 9;

  private static final int LAYOUT_DIALOGPROGRESSLAYOUT = 10;

  private static final int LAYOUT_DIALOGSETLOGOLAYOUT = 11;

  private static final int LAYOUT_DIALOGSETLOGOLAYOUT2 = 12;

  private static final int LAYOUT_DIALOGSETPASSWORDLAYOUT = 13;

  private static final int LAYOUT_DIALOGTIPSLAYOUT = 14;

  private static final int LAYOUT_DIALOGVIDEOPLAYERLAYOUT = 15;

  private static final int LAYOUT_DIALOGVIPADLAYOUT = 16;

  private static final int LAYOUT_DIALOGVIPADLAYOUT2 = 17;

  private static final int LAYOUT_EMPTYLAYOUT = 18;

  private static final int LAYOUT_FRAGMENTANALYSISVIDEO = 19;

  private static final int LAYOUT_FRAGMENTCALCULATOR = 20;

  private static final int LAYOUT_FRAGMENTCOURSE = 21;

  private static final int LAYOUT_FRAGMENTEXTERNALDIALOG = 22;

  private static final int LAYOUT_FRAGMENTHOMEPAGE = 23;

  private static final int LAYOUT_FRAGMENTMINE = 24;

  private static final int LAYOUT_FRAGMENTPHOTOFLOW = 25;

  private static final int LAYOUT_FRAGMENTSETLOGO = 26;

  private static final int LAYOUT_FRAGMENTSETPASSWORD = 27;

  private static final int LAYOUT_FRAGMENTSETPASSWORDEXPLAIN = 28;

  private static final int LAYOUT_FRAGMENTTABHOME = 29;

  private static final int LAYOUT_FRAGMENTTEST = 30;

  private static final int LAYOUT_FRAGMENTVIDEOPLAYER = 31;

  private static final int LAYOUT_FRAGMENTVIP = 32;

  private static final int LAYOUT_FRAGMENTWATERMARK = 33;

  private static final int LAYOUT_ITEMDIALOGLOGO = 34;

  private static final int LAYOUT_ITEMGOOD = 35;

  private static final int LAYOUT_ITEMPHOTOFLOW = 36;

  private static final int LAYOUT_ITEMPRIVACYGALLERY = 37;

  private static final int LAYOUT_ITEMPRIVACYVIDEO = 38;

  private static final int LAYOUT_ITEMSPLASH = 39;

  private static final int LAYOUT_MINEITEM = 40;

  private static final int LAYOUT_PRIVACYGALLERYFRAGMENTLIST = 41;

  private static final int LAYOUT_PRIVACYVIDEOFRAGMENTLIST = 42;

  private static final int LAYOUT_VIPITEM = 43;

  /**
   * Maps R.layout resource ids to the local constants above; the initial capacity of 43 equals the
   * number of put calls below, so the array never has to grow.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(43);

  static {
    // Keying by resource id and switching on the local constant gives the switch small, fixed case
    // labels that do not depend on the numbers the build assigns to R.layout ids. Each layout
    // listed here also has a case in getDataBinder and a tag entry in InnerLayoutIdLookup, so
    // adding a layout means updating all three places.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_fragment_list, LAYOUT_BASEFRAGMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_item_recycler, LAYOUT_BASEITEMRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_base_layout, LAYOUT_DIALOGBASELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_hint_layout, LAYOUT_DIALOGHINTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_hint_layout_2, LAYOUT_DIALOGHINTLAYOUT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_hint_layout_3, LAYOUT_DIALOGHINTLAYOUT3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_hint_layout_restart, LAYOUT_DIALOGHINTLAYOUTRESTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_img_action_layout, LAYOUT_DIALOGIMGACTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading_layout, LAYOUT_DIALOGLOADINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress_layout, LAYOUT_DIALOGPROGRESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_set_logo_layout, LAYOUT_DIALOGSETLOGOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_set_logo_layout_2, LAYOUT_DIALOGSETLOGOLAYOUT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_set_password_layout, LAYOUT_DIALOGSETPASSWORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tips_layout, LAYOUT_DIALOGTIPSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_video_player_layout, LAYOUT_DIALOGVIDEOPLAYERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vip_ad_layout, LAYOUT_DIALOGVIPADLAYOUT);
    // This resource name is dialog_vip_ad_layout2, with no underscore before the 2, while the hint
    // and logo layouts use "_2"; the case label and the tag string must follow each name exactly.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vip_ad_layout2, LAYOUT_DIALOGVIPADLAYOUT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_layout, LAYOUT_EMPTYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_analysis_video, LAYOUT_FRAGMENTANALYSISVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calculator, LAYOUT_FRAGMENTCALCULATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course, LAYOUT_FRAGMENTCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_external_dialog, LAYOUT_FRAGMENTEXTERNALDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_page, LAYOUT_FRAGMENTHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_flow, LAYOUT_FRAGMENTPHOTOFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_logo, LAYOUT_FRAGMENTSETLOGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_password, LAYOUT_FRAGMENTSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_password_explain, LAYOUT_FRAGMENTSETPASSWORDEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_home, LAYOUT_FRAGMENTTABHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_test, LAYOUT_FRAGMENTTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_player, LAYOUT_FRAGMENTVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vip, LAYOUT_FRAGMENTVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_water_mark, LAYOUT_FRAGMENTWATERMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_logo, LAYOUT_ITEMDIALOGLOGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_good, LAYOUT_ITEMGOOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo_flow, LAYOUT_ITEMPHOTOFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_privacy_gallery, LAYOUT_ITEMPRIVACYGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_privacy_video, LAYOUT_ITEMPRIVACYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_splash, LAYOUT_ITEMSPLASH);
    // mine_item and vip_item are the only entries here whose bindings are built from a View array,
    // and they are the only ones handled by both getDataBinder overloads.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_item, LAYOUT_MINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_gallery_fragment_list, LAYOUT_PRIVACYGALLERYFRAGMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_video_fragment_list, LAYOUT_PRIVACYVIDEOFRAGMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_item, LAYOUT_VIPITEM);
  }

  /**
   * Builds the binding for a single root view. It returns null only when layoutId is missing from
   * INTERNAL_LAYOUT_ID_LOOKUP. For a known id it either returns a new binding or throws, because
   * each of the 43 cases ends in a return or a throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A miss yields 0, for example a layout id that belongs to a dependency module. The method
    // then goes straight to the null return and leaves that layout to other mappers, such as those
    // from collectDependencies.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once before the switch so every case compares the same value; the root
      // view's tag identifies which layout file the view came from.
      final Object tag = view.getTag();
      // A missing tag fails with a RuntimeException instead of returning null, so a known layout
      // id paired with an untagged view is never silently skipped.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch is keyed by the local constant, and inside each case the tag must equal that
      // layout's own "layout/<name>_0" string. A known layout id with another layout's tag is
      // treated as a caller error, not as a miss.
      switch(localizedLayoutId) {
        case  LAYOUT_BASEFRAGMENTLIST: {
          // Calling equals on the string literal means a tag of another type, such as an Integer,
          // simply fails the match and reaches the IllegalArgumentException instead of throwing
          // ClassCastException. Every later case follows the same pattern: check the literal, then
          // build.
          if ("layout/base_fragment_list_0".equals(tag)) {
            return new BaseFragmentListBindingImpl(component, view);
          }
          // The message carries the received tag, so a mismatch can be traced from the log, for
          // example a view tagged "layout/item_good_0" passed with the base_fragment_list id.
          throw new IllegalArgumentException("The tag for base_fragment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEITEMRECYCLER: {
          if ("layout/base_item_recycler_0".equals(tag)) {
            return new BaseItemRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_item_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBASELAYOUT: {
          if ("layout/dialog_base_layout_0".equals(tag)) {
            return new DialogBaseLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_base_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHINTLAYOUT: {
          if ("layout/dialog_hint_layout_0".equals(tag)) {
            return new DialogHintLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_hint_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHINTLAYOUT2: {
          if ("layout/dialog_hint_layout_2_0".equals(tag)) {
            return new DialogHintLayout2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_hint_layout_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHINTLAYOUT3: {
          if ("layout/dialog_hint_layout_3_0".equals(tag)) {
            return new DialogHintLayout3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_hint_layout_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHINTLAYOUTRESTART: {
          if ("layout/dialog_hint_layout_restart_0".equals(tag)) {
            return new DialogHintLayoutRestartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_hint_layout_restart is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGIMGACTIONLAYOUT: {
          if ("layout/dialog_img_action_layout_0".equals(tag)) {
            return new DialogImgActionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_img_action_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADINGLAYOUT: {
          if ("layout/dialog_loading_layout_0".equals(tag)) {
            return new DialogLoadingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROGRESSLAYOUT: {
          if ("layout/dialog_progress_layout_0".equals(tag)) {
            return new DialogProgressLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_progress_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSETLOGOLAYOUT: {
          if ("layout/dialog_set_logo_layout_0".equals(tag)) {
            return new DialogSetLogoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_set_logo_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSETLOGOLAYOUT2: {
          if ("layout/dialog_set_logo_layout_2_0".equals(tag)) {
            return new DialogSetLogoLayout2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_set_logo_layout_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSETPASSWORDLAYOUT: {
          if ("layout/dialog_set_password_layout_0".equals(tag)) {
            return new DialogSetPasswordLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_set_password_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTIPSLAYOUT: {
          if ("layout/dialog_tips_layout_0".equals(tag)) {
            return new DialogTipsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tips_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIDEOPLAYERLAYOUT: {
          if ("layout/dialog_video_player_layout_0".equals(tag)) {
            return new DialogVideoPlayerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_video_player_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIPADLAYOUT: {
          if ("layout/dialog_vip_ad_layout_0".equals(tag)) {
            return new DialogVipAdLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vip_ad_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIPADLAYOUT2: {
          // The tag here is "dialog_vip_ad_layout2_0", matching the resource name without an
          // underscore before the 2; InnerLayoutIdLookup uses the same spelling, so both
          // directions of lookup agree.
          if ("layout/dialog_vip_ad_layout2_0".equals(tag)) {
            return new DialogVipAdLayout2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vip_ad_layout2 is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYLAYOUT: {
          if ("layout/empty_layout_0".equals(tag)) {
            return new EmptyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTANALYSISVIDEO: {
          if ("layout/fragment_analysis_video_0".equals(tag)) {
            return new FragmentAnalysisVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_analysis_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALCULATOR: {
          if ("layout/fragment_calculator_0".equals(tag)) {
            return new FragmentCalculatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calculator is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSE: {
          if ("layout/fragment_course_0".equals(tag)) {
            return new FragmentCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXTERNALDIALOG: {
          if ("layout/fragment_external_dialog_0".equals(tag)) {
            return new FragmentExternalDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_external_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPAGE: {
          if ("layout/fragment_home_page_0".equals(tag)) {
            return new FragmentHomePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOFLOW: {
          if ("layout/fragment_photo_flow_0".equals(tag)) {
            return new FragmentPhotoFlowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_flow is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETLOGO: {
          if ("layout/fragment_set_logo_0".equals(tag)) {
            return new FragmentSetLogoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_logo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETPASSWORD: {
          if ("layout/fragment_set_password_0".equals(tag)) {
            return new FragmentSetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETPASSWORDEXPLAIN: {
          if ("layout/fragment_set_password_explain_0".equals(tag)) {
            return new FragmentSetPasswordExplainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_password_explain is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABHOME: {
          if ("layout/fragment_tab_home_0".equals(tag)) {
            return new FragmentTabHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEST: {
          if ("layout/fragment_test_0".equals(tag)) {
            return new FragmentTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOPLAYER: {
          if ("layout/fragment_video_player_0".equals(tag)) {
            return new FragmentVideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIP: {
          if ("layout/fragment_vip_0".equals(tag)) {
            return new FragmentVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWATERMARK: {
          if ("layout/fragment_water_mark_0".equals(tag)) {
            return new FragmentWaterMarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_water_mark is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGLOGO: {
          if ("layout/item_dialog_logo_0".equals(tag)) {
            return new ItemDialogLogoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_logo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGOOD: {
          if ("layout/item_good_0".equals(tag)) {
            return new ItemGoodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_good is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTOFLOW: {
          if ("layout/item_photo_flow_0".equals(tag)) {
            return new ItemPhotoFlowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo_flow is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRIVACYGALLERY: {
          if ("layout/item_privacy_gallery_0".equals(tag)) {
            return new ItemPrivacyGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_privacy_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRIVACYVIDEO: {
          if ("layout/item_privacy_video_0".equals(tag)) {
            return new ItemPrivacyVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_privacy_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPLASH: {
          if ("layout/item_splash_0".equals(tag)) {
            return new ItemSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEITEM: {
          if ("layout/mine_item_0".equals(tag)) {
            // The mine_item binding constructor takes an array of root views, so the single view
            // is wrapped in a one-element array. The View[] overload passes its array through
            // unchanged for the same layout.
            return new MineItemBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for mine_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACYGALLERYFRAGMENTLIST: {
          if ("layout/privacy_gallery_fragment_list_0".equals(tag)) {
            return new PrivacyGalleryFragmentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_gallery_fragment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACYVIDEOFRAGMENTLIST: {
          if ("layout/privacy_video_fragment_list_0".equals(tag)) {
            return new PrivacyVideoFragmentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_video_fragment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPITEM: {
          if ("layout/vip_item_0".equals(tag)) {
            // As with mine_item, vip_item's binding is built from a View array; these two are the
            // only layouts the View[] overload recognises.
            return new VipItemBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for vip_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0, because every local id from 1 to 43 has a case that
    // returns or throws.
    return null;
  }

  /**
   * Builds a binding from an array of root views. Only mine_item and vip_item are matched here,
   * and the whole array goes to their constructors.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, since reading it would throw for
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array reach the binding
      // constructor without any tag check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Any known layout other than these two falls out of the switch and returns null instead of
      // throwing. For example, the fragment_vip id maps to 32, which has no case here, so the
      // result is null even with a correctly tagged view.
      switch(localizedLayoutId) {
        case  LAYOUT_MINEITEM: {
          if ("layout/mine_item_0".equals(tag)) {
            return new MineItemBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for mine_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPITEM: {
          if ("layout/vip_item_0".equals(tag)) {
            return new VipItemBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for vip_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the id is unknown, or when it is a known layout other than mine_item or
    // vip_item.
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder by turning a root-view tag string into its R.layout
   * id, or into 0 when the tag is null or unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag returns 0 before the map lookup; the map holds no null key, so the lookup would
      // give the same 0 through the null check below.
      return 0;
    }
    // HashMap.get returns null for an absent key, so the conditional below guards the unboxing.
    // For example, "layout/item_good_0" gives R.layout.item_good, while "layout/item_good" without
    // the suffix gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Converts a numeric binding property id to its name through InnerBrLookup. For example, 18
   * gives "viewModel", while 19 or any negative id is absent and returns null, because
   * SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The null from a miss is returned as is, with no fallback name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers to consult for layouts and ids this mapper does not hold. New
   * instances are created on every call, and the list order follows the add calls below.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 11 equals the number of add calls, so the list is sized once.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    // The first entry is the AndroidX base adapters mapper; the other ten are mapper classes from
    // other packages of the program.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.welsalia.base.DataBinderMapperImpl());
    result.add(new com.welsalia.common.DataBinderMapperImpl());
    result.add(new com.welsalia.qqlogin.DataBinderMapperImpl());
    result.add(new com.welsalia.statistics.DataBinderMapperImpl());
    result.add(new com.welsalia.topon.DataBinderMapperImpl());
    result.add(new com.welsalia.wechatloginpay.DataBinderMapperImpl());
    result.add(new com.rainy.base.ahzy.DataBinderMapperImpl());
    result.add(new com.rainy.dialog.DataBinderMapperImpl());
    result.add(new com.rainy.mvvm.databinding.DataBinderMapperImpl());
    result.add(new com.rainy.ui_view.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds property names keyed by the ids that convertBrIdToString accepts. Keys run from 0 to 18
   * with no gaps, matching the capacity of 19, and after "_all" the names are in alphabetical
   * order.
   */
  public static final class InnerBrLookup {
    /**
     * Nothing in this class writes to this array after the static block below has filled it.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      // Id 0 is "_all", the data binding name for a change that covers every property, so named
      // properties start at 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "checked");
      sKeys.put(2, "descColor");
      sKeys.put(3, "detail");
      sKeys.put(4, "goneImage");
      sKeys.put(5, "goneRight");
      sKeys.put(6, "icon");
      sKeys.put(7, "imgRs");
      sKeys.put(8, "isGone");
      sKeys.put(9, "lineColor");
      sKeys.put(10, "loadMoreState");
      sKeys.put(11, "onClickBack");
      sKeys.put(12, "onClickJump");
      sKeys.put(13, "onItemClickListener");
      sKeys.put(14, "page");
      sKeys.put(15, "title");
      sKeys.put(16, "titleColor");
      sKeys.put(17, "url");
      sKeys.put(18, "viewModel");
    }
  }

  /**
   * Inverse table for getLayoutId. Each key is the exact tag string that the matching
   * getDataBinder case accepts, so when a tag is mapped here to a resource id and then passed with
   * that id to getDataBinder, the result is that same layout's binding class. Its capacity of 43
   * equals the number of entries.
   */
  public static final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(43);

    static {
      // Values use the fully qualified R class of this package, the same R.layout ids that key
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/base_fragment_list_0", com.norbetro.srysbfq.R.layout.base_fragment_list);
      sKeys.put("layout/base_item_recycler_0", com.norbetro.srysbfq.R.layout.base_item_recycler);
      sKeys.put("layout/dialog_base_layout_0", com.norbetro.srysbfq.R.layout.dialog_base_layout);
      sKeys.put("layout/dialog_hint_layout_0", com.norbetro.srysbfq.R.layout.dialog_hint_layout);
      sKeys.put("layout/dialog_hint_layout_2_0", com.norbetro.srysbfq.R.layout.dialog_hint_layout_2);
      sKeys.put("layout/dialog_hint_layout_3_0", com.norbetro.srysbfq.R.layout.dialog_hint_layout_3);
      sKeys.put("layout/dialog_hint_layout_restart_0", com.norbetro.srysbfq.R.layout.dialog_hint_layout_restart);
      sKeys.put("layout/dialog_img_action_layout_0", com.norbetro.srysbfq.R.layout.dialog_img_action_layout);
      sKeys.put("layout/dialog_loading_layout_0", com.norbetro.srysbfq.R.layout.dialog_loading_layout);
      sKeys.put("layout/dialog_progress_layout_0", com.norbetro.srysbfq.R.layout.dialog_progress_layout);
      sKeys.put("layout/dialog_set_logo_layout_0", com.norbetro.srysbfq.R.layout.dialog_set_logo_layout);
      sKeys.put("layout/dialog_set_logo_layout_2_0", com.norbetro.srysbfq.R.layout.dialog_set_logo_layout_2);
      sKeys.put("layout/dialog_set_password_layout_0", com.norbetro.srysbfq.R.layout.dialog_set_password_layout);
      sKeys.put("layout/dialog_tips_layout_0", com.norbetro.srysbfq.R.layout.dialog_tips_layout);
      sKeys.put("layout/dialog_video_player_layout_0", com.norbetro.srysbfq.R.layout.dialog_video_player_layout);
      sKeys.put("layout/dialog_vip_ad_layout_0", com.norbetro.srysbfq.R.layout.dialog_vip_ad_layout);
      // Uses the same "layout2" spelling without an underscore as the switch. HashMap compares
      // keys exactly, so any difference in spelling would make getLayoutId return 0 for this tag.
      sKeys.put("layout/dialog_vip_ad_layout2_0", com.norbetro.srysbfq.R.layout.dialog_vip_ad_layout2);
      sKeys.put("layout/empty_layout_0", com.norbetro.srysbfq.R.layout.empty_layout);
      sKeys.put("layout/fragment_analysis_video_0", com.norbetro.srysbfq.R.layout.fragment_analysis_video);
      sKeys.put("layout/fragment_calculator_0", com.norbetro.srysbfq.R.layout.fragment_calculator);
      sKeys.put("layout/fragment_course_0", com.norbetro.srysbfq.R.layout.fragment_course);
      sKeys.put("layout/fragment_external_dialog_0", com.norbetro.srysbfq.R.layout.fragment_external_dialog);
      sKeys.put("layout/fragment_home_page_0", com.norbetro.srysbfq.R.layout.fragment_home_page);
      sKeys.put("layout/fragment_mine_0", com.norbetro.srysbfq.R.layout.fragment_mine);
      sKeys.put("layout/fragment_photo_flow_0", com.norbetro.srysbfq.R.layout.fragment_photo_flow);
      sKeys.put("layout/fragment_set_logo_0", com.norbetro.srysbfq.R.layout.fragment_set_logo);
      sKeys.put("layout/fragment_set_password_0", com.norbetro.srysbfq.R.layout.fragment_set_password);
      sKeys.put("layout/fragment_set_password_explain_0", com.norbetro.srysbfq.R.layout.fragment_set_password_explain);
      sKeys.put("layout/fragment_tab_home_0", com.norbetro.srysbfq.R.layout.fragment_tab_home);
      sKeys.put("layout/fragment_test_0", com.norbetro.srysbfq.R.layout.fragment_test);
      sKeys.put("layout/fragment_video_player_0", com.norbetro.srysbfq.R.layout.fragment_video_player);
      sKeys.put("layout/fragment_vip_0", com.norbetro.srysbfq.R.layout.fragment_vip);
      sKeys.put("layout/fragment_water_mark_0", com.norbetro.srysbfq.R.layout.fragment_water_mark);
      sKeys.put("layout/item_dialog_logo_0", com.norbetro.srysbfq.R.layout.item_dialog_logo);
      sKeys.put("layout/item_good_0", com.norbetro.srysbfq.R.layout.item_good);
      sKeys.put("layout/item_photo_flow_0", com.norbetro.srysbfq.R.layout.item_photo_flow);
      sKeys.put("layout/item_privacy_gallery_0", com.norbetro.srysbfq.R.layout.item_privacy_gallery);
      sKeys.put("layout/item_privacy_video_0", com.norbetro.srysbfq.R.layout.item_privacy_video);
      sKeys.put("layout/item_splash_0", com.norbetro.srysbfq.R.layout.item_splash);
      // Tags for mine_item and vip_item resolve here like any others, even though getDataBinder
      // builds their bindings from a View array.
      sKeys.put("layout/mine_item_0", com.norbetro.srysbfq.R.layout.mine_item);
      sKeys.put("layout/privacy_gallery_fragment_list_0", com.norbetro.srysbfq.R.layout.privacy_gallery_fragment_list);
      sKeys.put("layout/privacy_video_fragment_list_0", com.norbetro.srysbfq.R.layout.privacy_video_fragment_list);
      sKeys.put("layout/vip_item_0", com.norbetro.srysbfq.R.layout.vip_item);
    }
  }
}
