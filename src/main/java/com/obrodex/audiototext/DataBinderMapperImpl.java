/*
 * Turns an inflated layout's root view into the binding object for that layout. getDataBinder
 * converts a layout resource id into an index from 1 to 71 through layoutIdToIndex and picks one
 * of two factory methods by index range. Each factory method checks the root view's tag string
 * before it constructs the matching binding class. getLayoutId goes the other way, from a tag
 * string to a layout resource id, using a map whose keys are the same tag strings the factories
 * compare against, and convertBrIdToString maps variable ids 0–10 to names. The index table, the
 * factory case labels and the tag map must stay in step: a layout uses the same index and tag text
 * in all three. The tables are static and filled once, when their classes are initialised, and no
 * code here changes them afterwards.
 */
package com.obrodex.audiototext;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrodex.audiototext.binding.ActivitySearchToolsBindingImpl;
import com.obrodex.audiototext.binding.AdapterFuncBinding;
import com.obrodex.audiototext.binding.AdapterSearchToolsBinding;
import com.obrodex.audiototext.binding.AdapterTqV120Binding;
import com.obrodex.audiototext.binding.AdapterUserToolsBinding;
import com.obrodex.audiototext.binding.AdapterVideoBinding;
import com.obrodex.audiototext.binding.BackgroundVoiceBinding;
import com.obrodex.audiototext.binding.ConfigItemBinding;
import com.obrodex.audiototext.binding.ConfigTitleBinding;
import com.obrodex.audiototext.binding.DialogChooseHomoPinyinBinding;
import com.obrodex.audiototext.binding.DialogChooseSpaceVoiceBinding;
import com.obrodex.audiototext.binding.DialogPlayerSetBinding;
import com.obrodex.audiototext.binding.DialogRealTimeSettingBinding;
import com.obrodex.audiototext.binding.DialogRetainBinding;
import com.obrodex.audiototext.binding.ActivityPayBindingImpl;
import com.obrodex.audiototext.binding.DialogShareSelectDefaultBinding;
import com.obrodex.audiototext.binding.DialogShareToDefaultBinding;
import com.obrodex.audiototext.binding.DialogThreeButtonBinding;
import com.obrodex.audiototext.binding.DialogTipsBinding;
import com.obrodex.audiototext.binding.DialogTryListenShortBinding;
import com.obrodex.audiototext.binding.SingleLayoutBindingImpl;
import com.obrodex.audiototext.binding.DubbingLeftBinding;
import com.obrodex.audiototext.binding.DubbingRightBinding;
import com.obrodex.audiototext.binding.DubbingShareBinding;
import com.obrodex.audiototext.binding.GoogleShareDialogBinding;
import com.obrodex.audiototext.binding.HomePayDialogBinding;
import com.obrodex.audiototext.binding.HomeToolsBinding;
import com.obrodex.audiototext.binding.HomographBinding;
import com.obrodex.audiototext.binding.Image2WordBinding;
import com.obrodex.audiototext.binding.ItemCashierVipUserAgreemBinding;
import com.obrodex.audiototext.binding.LoadingBinding;
import com.obrodex.audiototext.binding.MemberBinding;
import com.obrodex.audiototext.binding.NoticeBinding;
import com.obrodex.audiototext.binding.PayBinding;
import com.obrodex.audiototext.binding.PayImageBinding;
import com.obrodex.audiototext.binding.PayLordaTiaBinding;
import com.obrodex.audiototext.binding.PayLordaTiaV1400Binding;
import com.obrodex.audiototext.binding.PayLordaTiaV1700Binding;
import com.obrodex.audiototext.binding.PickTopViewBinding;
import com.obrodex.audiototext.binding.PopTryListenBinding;
import com.obrodex.audiototext.binding.PrompterSetBinding;
import com.obrodex.audiototext.binding.RecordSetBinding;
import com.obrodex.audiototext.binding.ActivityRecorderBinding;
import com.obrodex.audiototext.binding.RenewStDialogBinding;
import com.obrodex.audiototext.binding.SpaceBinding;
import com.obrodex.audiototext.binding.UserEvaluateBinding;
import com.obrodex.audiototext.binding.ViewOcrToogleButtonBinding;
import com.obrodex.audiototext.binding.WebBinding;
import com.obrodex.audiototext.binding.ActivityMainBinding;
import com.obrodex.audiototext.binding.ActivityRecordAndTranslatingBinding;
import com.obrodex.audiototext.binding.AdapterItemUsercenterBinding;
import com.obrodex.audiototext.binding.FolderSearchBinding;
import com.obrodex.audiototext.binding.FragmentFileSearchBinding;
import com.obrodex.audiototext.binding.FragmentRecordAndTranslatingBinding;
import com.obrodex.audiototext.binding.GooglePayBinding;
import com.obrodex.audiototext.binding.MainLordaTiaBinding;
import com.obrodex.audiototext.binding.TranslateBinding;
import com.obrodex.audiototext.binding.TranslateLeftBinding;
import com.obrodex.audiototext.binding.TranslateRightBinding;
import com.obrodex.audiototext.binding.DialogFrameFlagBinding;
import com.obrodex.audiototext.binding.FileFlagAdapterBinding;
import com.obrodex.audiototext.binding.ActivityRecorderPromptBinding;
import com.obrodex.audiototext.binding.AudioReviewBinding2;
import com.obrodex.audiototext.binding.ImportMultipleBinding;
import com.obrodex.audiototext.binding.MultipleSelectBinding;
import com.obrodex.audiototext.binding.FragmentStUserBindingImpl;
import com.obrodex.audiototext.binding.FragmentUserV120Binding;
import com.obrodex.audiototext.binding.RealTimeLanguageBinding;
import com.obrodex.audiototext.binding.RecordFragmentBinding;
import com.lordatia.audiototext.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields and every method reads static tables, so any number of instances behave
 * the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to an index from 1 to 71, which the factory methods use as their
   * switch key. Indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0
   * means the layout is not one of these and getDataBinder can test with > 0. The initial capacity
   * of 71 equals the number of entries, so the backing arrays never grow. SparseIntArray keeps its
   * keys sorted, so the order of the puts below does not affect lookups.
   */
  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(71);

  static {
    // Each index here must equal the case label that builds the same layout: index 1 is matched by
    // case 1 in createBindingGroupOne. createBindingGroupOne serves indices 1–50 and
    // createBindingGroupTwo serves 51–71.
    layoutIdToIndex.put(R.layout.activity_audio_review, 1);
    layoutIdToIndex.put(R.layout.activity_file_search, 2);
    layoutIdToIndex.put(R.layout.activity_folder_search, 3);
    layoutIdToIndex.put(R.layout.activity_google_pay, 4);
    layoutIdToIndex.put(R.layout.activity_homograph, 5);
    layoutIdToIndex.put(R.layout.activity_image2word, 6);
    layoutIdToIndex.put(R.layout.activity_import_multiple, 7);
    layoutIdToIndex.put(R.layout.activity_main, 8);
    layoutIdToIndex.put(R.layout.activity_main_second_transition, 9);
    layoutIdToIndex.put(R.layout.activity_pay, 10);
    layoutIdToIndex.put(R.layout.activity_pay_second_transition, 11);
    layoutIdToIndex.put(R.layout.activity_pay_second_transition_v1400, 12);
    layoutIdToIndex.put(R.layout.activity_pay_second_transition_v1700, 13);
    layoutIdToIndex.put(R.layout.activity_prompter_set, 14);
    layoutIdToIndex.put(R.layout.activity_record_and_translating, 15);
    layoutIdToIndex.put(R.layout.activity_record_setting, 16);
    layoutIdToIndex.put(R.layout.activity_recorder, 17);
    layoutIdToIndex.put(R.layout.activity_recorder_prompt, 18);
    layoutIdToIndex.put(R.layout.activity_search_tools, 19);
    layoutIdToIndex.put(R.layout.activity_translate, 20);
    layoutIdToIndex.put(R.layout.activity_voice_member, 21);
    layoutIdToIndex.put(R.layout.activity_web2voice, 22);
    layoutIdToIndex.put(R.layout.adapter_config_item, 23);
    layoutIdToIndex.put(R.layout.adapter_config_title, 24);
    layoutIdToIndex.put(R.layout.adapter_func, 25);
    layoutIdToIndex.put(R.layout.adapter_pick_top_view, 26);
    layoutIdToIndex.put(R.layout.adapter_search_tools, 27);
    layoutIdToIndex.put(R.layout.adapter_tq_v120, 28);
    layoutIdToIndex.put(R.layout.adapter_user_tools, 29);
    layoutIdToIndex.put(R.layout.dialog_choose_homo_pinyin, 30);
    layoutIdToIndex.put(R.layout.dialog_choose_space_voice, 31);
    layoutIdToIndex.put(R.layout.dialog_frame_flag, 32);
    layoutIdToIndex.put(R.layout.dialog_google_share_select, 33);
    layoutIdToIndex.put(R.layout.dialog_home_pay, 34);
    layoutIdToIndex.put(R.layout.dialog_player_set, 35);
    layoutIdToIndex.put(R.layout.dialog_real_time_language, 36);
    layoutIdToIndex.put(R.layout.dialog_real_time_setting, 37);
    layoutIdToIndex.put(R.layout.dialog_renew_st, 38);
    layoutIdToIndex.put(R.layout.dialog_retain, 39);
    layoutIdToIndex.put(R.layout.dialog_retain_st, 40);
    layoutIdToIndex.put(R.layout.dialog_share_select_default, 41);
    layoutIdToIndex.put(R.layout.dialog_share_to_default, 42);
    layoutIdToIndex.put(R.layout.dialog_three_button, 43);
    layoutIdToIndex.put(R.layout.dialog_tips, 44);
    layoutIdToIndex.put(R.layout.dialog_try_listen_short, 45);
    layoutIdToIndex.put(R.layout.dialog_user_evaluate, 46);
    layoutIdToIndex.put(R.layout.fragment_background_voice, 47);
    // Indices 48 and 49 are the two layouts whose bindings are built through bindByClassName
    // rather than by a direct constructor call.
    layoutIdToIndex.put(R.layout.fragment_documentary, 48);
    layoutIdToIndex.put(R.layout.fragment_file, 49);
    // Index 50 is the last one handled by group one: (50 - 1) / 50 is 0.
    layoutIdToIndex.put(R.layout.fragment_home_tools, 50);
    // Index 51 is the first in group two: (51 - 1) / 50 = 1. If a layout moves across this
    // boundary, its case must also move between the two factory methods.
    layoutIdToIndex.put(R.layout.fragment_record, 51);
    layoutIdToIndex.put(R.layout.fragment_record_and_translating, 52);
    layoutIdToIndex.put(R.layout.fragment_scenarios, 53);
    layoutIdToIndex.put(R.layout.fragment_st_user, 54);
    layoutIdToIndex.put(R.layout.fragment_user_v120, 55);
    layoutIdToIndex.put(R.layout.hd_dialog_loading, 56);
    layoutIdToIndex.put(R.layout.item_cashier_vip_user_agreem, 57);
    layoutIdToIndex.put(R.layout.item_dialog_file_flag, 58);
    layoutIdToIndex.put(R.layout.item_dubbing_left, 59);
    layoutIdToIndex.put(R.layout.item_dubbing_right, 60);
    layoutIdToIndex.put(R.layout.item_multiple_select, 61);
    layoutIdToIndex.put(R.layout.item_select_video, 62);
    layoutIdToIndex.put(R.layout.item_translate_left, 63);
    layoutIdToIndex.put(R.layout.item_translate_right, 64);
    layoutIdToIndex.put(R.layout.item_usercenter, 65);
    layoutIdToIndex.put(R.layout.pop_dubbing_menu, 66);
    layoutIdToIndex.put(R.layout.pop_try_listen, 67);
    layoutIdToIndex.put(R.layout.view_ocr_toogle_button, 68);
    layoutIdToIndex.put(R.layout.vm_dubbing_add, 69);
    layoutIdToIndex.put(R.layout.vm_pay_image, 70);
    // Index 71 is the highest in use. A new layout given index 72 still lands in group two ((72 -
    // 1) / 50 = 1) and needs a case 72 there. Index 101 would give quotient 2, which
    // getDataBinder's switch has no case for, so it would return null without an error.
    layoutIdToIndex.put(R.layout.vm_space_voice, 71);
  }

  /**
   * Returns a new list on each call, sized for exactly the four mappers it holds, each of them a
   * new instance. The list keeps the order of the add calls, so the androidx base-adapters mapper
   * is first.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenvavan.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.fenvalix.adapter.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Looks up the variable id in InnerBrLookup. Ids 0–10 yield a name; any other id, including a
    // negative one, yields null because SparseArray.get returns null for an absent key. The first
    // read of InnerBrLookup.sKeys is what initialises that holder class.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Returns null without reading the view when the layout id is not in layoutIdToIndex, meaning
   * this mapper cannot bind that layout. For a known id, the root view's tag must be non-null and
   * must equal the tag string expected for that layout, or an exception is thrown. A valid pair
   * yields a new binding built over the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_dialog_file_flag maps to 58. An id not put in the static block maps
    // to 0, and the method goes straight to return null.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be in the table, so a null view with an
      // unknown id returns null instead of throwing. With a known id, a null view throws
      // NullPointerException here.
      final Object tag = view.getTag();
      // A missing tag and a wrong tag give different exceptions: null gives a RuntimeException
      // here, while a tag that does not match gives an IllegalArgumentException from the factory
      // method.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layout indices are split into groups of 50 per factory method
      switch((localizedLayoutId - 1) / 50) {
        // Quotient 0 covers indices 1 to 50. For 50 the division gives 49 / 50 = 0, so this case
        // runs; for 58 it gives (58 - 1) / 50 = 1, so the next case runs instead.
        case 0:  {
          return createBindingGroupOne(component, view, localizedLayoutId, tag);
        }
        // Quotient 1 covers 51 to 100, but only 51–71 have cases in createBindingGroupTwo. Any
        // quotient other than 0 or 1 passes through the switch without a match and reaches return
        // null.
        case 1:  {
          return createBindingGroupTwo(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unknown layout id or for a quotient with no case; neither path throws.
    return null;
  }

  /**
   * Builds the binding for indices 1–50. For each index the tag must equal one exact string.
   * Because equals is called on the literal, a tag that is not a String, or a string that differs
   * in case, fails the test and leads to the throw, never to a ClassCastException or
   * NullPointerException.
   */
  private final ViewDataBinding createBindingGroupOne(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // internalId is 1–50 whenever this method is called from getDataBinder, because only that
    // range is routed here.
    switch(internalId) {
      // Every case has the same shape: compare the tag, construct the binding on a match,
      // otherwise throw. No case falls through into the next, because every branch either returns
      // or throws.
      case  1:
        if ("layout/activity_audio_review_0".equals(tag)) {
          return new AudioReviewBinding2(component, view);
        }
        // String concatenation calls the tag's toString, so the message shows the value that was
        // actually received.
        throw new IllegalArgumentException("The tag for activity_audio_review is invalid. Received: " + tag);
      case  2:
        if ("layout/activity_file_search_0".equals(tag)) {
          return new FragmentFileSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_file_search is invalid. Received: " + tag);
      case  3:
        if ("layout/activity_folder_search_0".equals(tag)) {
          return new FolderSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_folder_search is invalid. Received: " + tag);
      case  4:
        if ("layout/activity_google_pay_0".equals(tag)) {
          return new GooglePayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_google_pay is invalid. Received: " + tag);
      case  5:
        if ("layout/activity_homograph_0".equals(tag)) {
          return new HomographBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_homograph is invalid. Received: " + tag);
      case  6:
        if ("layout/activity_image2word_0".equals(tag)) {
          return new Image2WordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_image2word is invalid. Received: " + tag);
      case  7:
        if ("layout/activity_import_multiple_0".equals(tag)) {
          return new ImportMultipleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_import_multiple is invalid. Received: " + tag);
      case  8:
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      case  9:
        if ("layout/activity_main_second_transition_0".equals(tag)) {
          return new MainLordaTiaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_second_transition is invalid. Received: " + tag);
      case  10:
        if ("layout/activity_pay_0".equals(tag)) {
          return new PayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
      case  11:
        if ("layout/activity_pay_second_transition_0".equals(tag)) {
          return new PayLordaTiaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_second_transition is invalid. Received: " + tag);
      case  12:
        if ("layout/activity_pay_second_transition_v1400_0".equals(tag)) {
          return new PayLordaTiaV1400Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_second_transition_v1400 is invalid. Received: " + tag);
      case  13:
        if ("layout/activity_pay_second_transition_v1700_0".equals(tag)) {
          return new PayLordaTiaV1700Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_second_transition_v1700 is invalid. Received: " + tag);
      case  14:
        if ("layout/activity_prompter_set_0".equals(tag)) {
          return new PrompterSetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_prompter_set is invalid. Received: " + tag);
      case  15:
        if ("layout/activity_record_and_translating_0".equals(tag)) {
          return new ActivityRecordAndTranslatingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_record_and_translating is invalid. Received: " + tag);
      case  16:
        if ("layout/activity_record_setting_0".equals(tag)) {
          return new RecordSetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_record_setting is invalid. Received: " + tag);
      case  17:
        if ("layout/activity_recorder_0".equals(tag)) {
          return new ActivityRecorderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recorder is invalid. Received: " + tag);
      case  18:
        if ("layout/activity_recorder_prompt_0".equals(tag)) {
          return new ActivityRecorderPromptBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recorder_prompt is invalid. Received: " + tag);
      case  19:
        if ("layout/activity_search_tools_0".equals(tag)) {
          return new ActivitySearchToolsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_tools is invalid. Received: " + tag);
      case  20:
        if ("layout/activity_translate_0".equals(tag)) {
          return new TranslateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_translate is invalid. Received: " + tag);
      case  21:
        if ("layout/activity_voice_member_0".equals(tag)) {
          return new MemberBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice_member is invalid. Received: " + tag);
      case  22:
        if ("layout/activity_web2voice_0".equals(tag)) {
          return new WebBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web2voice is invalid. Received: " + tag);
      case  23:
        if ("layout/adapter_config_item_0".equals(tag)) {
          return new ConfigItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_config_item is invalid. Received: " + tag);
      case  24:
        if ("layout/adapter_config_title_0".equals(tag)) {
          return new ConfigTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_config_title is invalid. Received: " + tag);
      case  25:
        if ("layout/adapter_func_0".equals(tag)) {
          return new AdapterFuncBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_func is invalid. Received: " + tag);
      case  26:
        if ("layout/adapter_pick_top_view_0".equals(tag)) {
          return new PickTopViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_pick_top_view is invalid. Received: " + tag);
      case  27:
        if ("layout/adapter_search_tools_0".equals(tag)) {
          return new AdapterSearchToolsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_search_tools is invalid. Received: " + tag);
      case  28:
        if ("layout/adapter_tq_v120_0".equals(tag)) {
          return new AdapterTqV120Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_tq_v120 is invalid. Received: " + tag);
      case  29:
        if ("layout/adapter_user_tools_0".equals(tag)) {
          return new AdapterUserToolsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_user_tools is invalid. Received: " + tag);
      case  30:
        if ("layout/dialog_choose_homo_pinyin_0".equals(tag)) {
          return new DialogChooseHomoPinyinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_choose_homo_pinyin is invalid. Received: " + tag);
      case  31:
        if ("layout/dialog_choose_space_voice_0".equals(tag)) {
          return new DialogChooseSpaceVoiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_choose_space_voice is invalid. Received: " + tag);
      case  32:
        if ("layout/dialog_frame_flag_0".equals(tag)) {
          return new DialogFrameFlagBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_frame_flag is invalid. Received: " + tag);
      case  33:
        if ("layout/dialog_google_share_select_0".equals(tag)) {
          return new GoogleShareDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_google_share_select is invalid. Received: " + tag);
      case  34:
        if ("layout/dialog_home_pay_0".equals(tag)) {
          return new HomePayDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_home_pay is invalid. Received: " + tag);
      case  35:
        if ("layout/dialog_player_set_0".equals(tag)) {
          return new DialogPlayerSetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_player_set is invalid. Received: " + tag);
      case  36:
        if ("layout/dialog_real_time_language_0".equals(tag)) {
          return new RealTimeLanguageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_real_time_language is invalid. Received: " + tag);
      case  37:
        if ("layout/dialog_real_time_setting_0".equals(tag)) {
          return new DialogRealTimeSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_real_time_setting is invalid. Received: " + tag);
      case  38:
        if ("layout/dialog_renew_st_0".equals(tag)) {
          return new RenewStDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_renew_st is invalid. Received: " + tag);
      case  39:
        if ("layout/dialog_retain_0".equals(tag)) {
          return new DialogRetainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_retain is invalid. Received: " + tag);
      case  40:
        if ("layout/dialog_retain_st_0".equals(tag)) {
          return new ActivityPayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_retain_st is invalid. Received: " + tag);
      case  41:
        if ("layout/dialog_share_select_default_0".equals(tag)) {
          return new DialogShareSelectDefaultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_select_default is invalid. Received: " + tag);
      case  42:
        if ("layout/dialog_share_to_default_0".equals(tag)) {
          return new DialogShareToDefaultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_to_default is invalid. Received: " + tag);
      case  43:
        if ("layout/dialog_three_button_0".equals(tag)) {
          return new DialogThreeButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_three_button is invalid. Received: " + tag);
      case  44:
        if ("layout/dialog_tips_0".equals(tag)) {
          return new DialogTipsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tips is invalid. Received: " + tag);
      case  45:
        if ("layout/dialog_try_listen_short_0".equals(tag)) {
          return new DialogTryListenShortBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_try_listen_short is invalid. Received: " + tag);
      case  46:
        if ("layout/dialog_user_evaluate_0".equals(tag)) {
          return new UserEvaluateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_user_evaluate is invalid. Received: " + tag);
      case  47:
        if ("layout/fragment_background_voice_0".equals(tag)) {
          return new BackgroundVoiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_background_voice is invalid. Received: " + tag);
      case  48:
        if ("layout/fragment_documentary_0".equals(tag)) {
          // This layout's binding is found by name through reflection instead of a direct
          // constructor call. If that fails, bindByClassName throws an IllegalStateException
          // rather than an IllegalArgumentException, and only after the tag has already matched.
          return bindByClassName("DocumentaryBinding", component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_documentary is invalid. Received: " + tag);
      case  49:
        if ("layout/fragment_file_0".equals(tag)) {
          // Uses the same reflective route as index 48, with its own class name. The name must
          // match a class in the binding package exactly, including case.
          return bindByClassName("FileFragmentBinding", component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_file is invalid. Received: " + tag);
      // Index 50 is the last case this method handles. Index 51 belongs to createBindingGroupTwo,
      // because getDataBinder routes by (index - 1) / 50.
      case  50:
        if ("layout/fragment_home_tools_0".equals(tag)) {
          return new HomeToolsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_tools is invalid. Received: " + tag);
    }
    // Java requires a return after a switch on int that has no default. This line is not reached
    // from getDataBinder, because only 1–50 arrive here and each of those has a case that returns
    // or throws.
    return null;
  }

  /**
   * Builds bindings for indices 51–71 with the same compare, construct or throw pattern as
   * createBindingGroupOne. getDataBinder's division would also route indices 72–100 here, but they
   * have no case and end in return null.
   */
  private final ViewDataBinding createBindingGroupTwo(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // First case of the second group. Its index must stay 51 in layoutIdToIndex so that routing
      // by (index - 1) / 50 sends it here.
      case  51:
        if ("layout/fragment_record_0".equals(tag)) {
          return new RecordFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_record is invalid. Received: " + tag);
      case  52:
        if ("layout/fragment_record_and_translating_0".equals(tag)) {
          return new FragmentRecordAndTranslatingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_record_and_translating is invalid. Received: " + tag);
      case  53:
        if ("layout/fragment_scenarios_0".equals(tag)) {
          return new NoticeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scenarios is invalid. Received: " + tag);
      case  54:
        if ("layout/fragment_st_user_0".equals(tag)) {
          return new FragmentStUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_st_user is invalid. Received: " + tag);
      case  55:
        if ("layout/fragment_user_v120_0".equals(tag)) {
          return new FragmentUserV120Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_v120 is invalid. Received: " + tag);
      case  56:
        if ("layout/hd_dialog_loading_0".equals(tag)) {
          return new LoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hd_dialog_loading is invalid. Received: " + tag);
      case  57:
        if ("layout/item_cashier_vip_user_agreem_0".equals(tag)) {
          return new ItemCashierVipUserAgreemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_cashier_vip_user_agreem is invalid. Received: " + tag);
      case  58:
        if ("layout/item_dialog_file_flag_0".equals(tag)) {
          return new FileFlagAdapterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dialog_file_flag is invalid. Received: " + tag);
      case  59:
        if ("layout/item_dubbing_left_0".equals(tag)) {
          return new DubbingLeftBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dubbing_left is invalid. Received: " + tag);
      case  60:
        if ("layout/item_dubbing_right_0".equals(tag)) {
          return new DubbingRightBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dubbing_right is invalid. Received: " + tag);
      case  61:
        if ("layout/item_multiple_select_0".equals(tag)) {
          return new MultipleSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_multiple_select is invalid. Received: " + tag);
      case  62:
        if ("layout/item_select_video_0".equals(tag)) {
          return new AdapterVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_video is invalid. Received: " + tag);
      case  63:
        if ("layout/item_translate_left_0".equals(tag)) {
          return new TranslateLeftBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_translate_left is invalid. Received: " + tag);
      case  64:
        if ("layout/item_translate_right_0".equals(tag)) {
          return new TranslateRightBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_translate_right is invalid. Received: " + tag);
      case  65:
        if ("layout/item_usercenter_0".equals(tag)) {
          return new AdapterItemUsercenterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_usercenter is invalid. Received: " + tag);
      case  66:
        if ("layout/pop_dubbing_menu_0".equals(tag)) {
          return new DubbingShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_dubbing_menu is invalid. Received: " + tag);
      case  67:
        if ("layout/pop_try_listen_0".equals(tag)) {
          return new PopTryListenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_try_listen is invalid. Received: " + tag);
      case  68:
        if ("layout/view_ocr_toogle_button_0".equals(tag)) {
          return new ViewOcrToogleButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ocr_toogle_button is invalid. Received: " + tag);
      case  69:
        if ("layout/vm_dubbing_add_0".equals(tag)) {
          return new SingleLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vm_dubbing_add is invalid. Received: " + tag);
      case  70:
        if ("layout/vm_pay_image_0".equals(tag)) {
          return new PayImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for vm_pay_image is invalid. Received: " + tag);
      // Highest index in use. A layout added after it needs a put in layoutIdToIndex, a case here
      // and a key in InnerLayoutIdLookup, all with the same tag text.
      case  71:
        if ("layout/vm_space_voice_0".equals(tag)) {
          return new SpaceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for vm_space_voice is invalid. Received: " + tag);
    }
    // Reached for indices 72–100, which getDataBinder can route here but which have no case.
    return null;
  }

  /**
   * Handles a layout whose root is given as several views. A null or empty array returns null. For
   * a known layout id the first view must carry a tag or a RuntimeException is thrown. Every path
   * that does not throw ends in return null, so this overload never builds a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other entries in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Also the result for unknown layout ids, the same as in the single-view overload.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The HashMap match is exact and case-sensitive: "layout/activity_main_0" gives
    // R.layout.activity_main, while "layout/activity_main" without the suffix gives null and
    // therefore 0. The first call here also initialises InnerLayoutIdLookup.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids a NullPointerException when unboxing a missing value into an int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Kept in a nested holder class so the name table is built only when convertBrIdToString first
   * reads it. Java initialises a nested static class on the first access to its static field, not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 11 matches the eleven ids 0–10 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // The ids run without gaps from 0 to 10. convertBrIdToString returns exactly these strings,
      // and null for any id outside that range.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "callback");
      sKeys.put(3, "click");
      sKeys.put(4, "data");
      sKeys.put(5, "dialog");
      sKeys.put(6, "event");
      sKeys.put(7, "fragment");
      sKeys.put(8, "itemViewModel");
      sKeys.put(9, "viewModel");
      sKeys.put(10, "waveViewModel");
    }
  }

  /**
   * Holder for the map from tag to layout id. It is built the first time getLayoutId reads it,
   * separately from InnerBrLookup and from the outer class's static block.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With capacity 71 and the default 0.75 load factor, HashMap rounds the table up to 128
     * buckets with a resize threshold of 96. The 71 puts below therefore never cause a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(71);

    static {
      // Each key is the literal the factory methods compare the tag against, and each value is the
      // resource id used in layoutIdToIndex. So getLayoutId(tag), followed by getDataBinder with
      // the id it returns, reaches the case that accepts that tag.
      sKeys.put("layout/activity_audio_review_0", R.layout.activity_audio_review);
      sKeys.put("layout/activity_file_search_0", R.layout.activity_file_search);
      sKeys.put("layout/activity_folder_search_0", R.layout.activity_folder_search);
      sKeys.put("layout/activity_google_pay_0", R.layout.activity_google_pay);
      sKeys.put("layout/activity_homograph_0", R.layout.activity_homograph);
      sKeys.put("layout/activity_image2word_0", R.layout.activity_image2word);
      sKeys.put("layout/activity_import_multiple_0", R.layout.activity_import_multiple);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_main_second_transition_0", R.layout.activity_main_second_transition);
      sKeys.put("layout/activity_pay_0", R.layout.activity_pay);
      sKeys.put("layout/activity_pay_second_transition_0", R.layout.activity_pay_second_transition);
      sKeys.put("layout/activity_pay_second_transition_v1400_0", R.layout.activity_pay_second_transition_v1400);
      sKeys.put("layout/activity_pay_second_transition_v1700_0", R.layout.activity_pay_second_transition_v1700);
      sKeys.put("layout/activity_prompter_set_0", R.layout.activity_prompter_set);
      sKeys.put("layout/activity_record_and_translating_0", R.layout.activity_record_and_translating);
      sKeys.put("layout/activity_record_setting_0", R.layout.activity_record_setting);
      sKeys.put("layout/activity_recorder_0", R.layout.activity_recorder);
      sKeys.put("layout/activity_recorder_prompt_0", R.layout.activity_recorder_prompt);
      sKeys.put("layout/activity_search_tools_0", R.layout.activity_search_tools);
      sKeys.put("layout/activity_translate_0", R.layout.activity_translate);
      sKeys.put("layout/activity_voice_member_0", R.layout.activity_voice_member);
      sKeys.put("layout/activity_web2voice_0", R.layout.activity_web2voice);
      sKeys.put("layout/adapter_config_item_0", R.layout.adapter_config_item);
      sKeys.put("layout/adapter_config_title_0", R.layout.adapter_config_title);
      sKeys.put("layout/adapter_func_0", R.layout.adapter_func);
      sKeys.put("layout/adapter_pick_top_view_0", R.layout.adapter_pick_top_view);
      sKeys.put("layout/adapter_search_tools_0", R.layout.adapter_search_tools);
      sKeys.put("layout/adapter_tq_v120_0", R.layout.adapter_tq_v120);
      sKeys.put("layout/adapter_user_tools_0", R.layout.adapter_user_tools);
      sKeys.put("layout/dialog_choose_homo_pinyin_0", R.layout.dialog_choose_homo_pinyin);
      sKeys.put("layout/dialog_choose_space_voice_0", R.layout.dialog_choose_space_voice);
      sKeys.put("layout/dialog_frame_flag_0", R.layout.dialog_frame_flag);
      sKeys.put("layout/dialog_google_share_select_0", R.layout.dialog_google_share_select);
      sKeys.put("layout/dialog_home_pay_0", R.layout.dialog_home_pay);
      sKeys.put("layout/dialog_player_set_0", R.layout.dialog_player_set);
      sKeys.put("layout/dialog_real_time_language_0", R.layout.dialog_real_time_language);
      sKeys.put("layout/dialog_real_time_setting_0", R.layout.dialog_real_time_setting);
      sKeys.put("layout/dialog_renew_st_0", R.layout.dialog_renew_st);
      sKeys.put("layout/dialog_retain_0", R.layout.dialog_retain);
      sKeys.put("layout/dialog_retain_st_0", R.layout.dialog_retain_st);
      sKeys.put("layout/dialog_share_select_default_0", R.layout.dialog_share_select_default);
      sKeys.put("layout/dialog_share_to_default_0", R.layout.dialog_share_to_default);
      sKeys.put("layout/dialog_three_button_0", R.layout.dialog_three_button);
      sKeys.put("layout/dialog_tips_0", R.layout.dialog_tips);
      sKeys.put("layout/dialog_try_listen_short_0", R.layout.dialog_try_listen_short);
      sKeys.put("layout/dialog_user_evaluate_0", R.layout.dialog_user_evaluate);
      sKeys.put("layout/fragment_background_voice_0", R.layout.fragment_background_voice);
      // The two layouts bound through reflection are listed like the rest. getLayoutId returns
      // their ids regardless of whether bindByClassName later succeeds.
      sKeys.put("layout/fragment_documentary_0", R.layout.fragment_documentary);
      sKeys.put("layout/fragment_file_0", R.layout.fragment_file);
      sKeys.put("layout/fragment_home_tools_0", R.layout.fragment_home_tools);
      sKeys.put("layout/fragment_record_0", R.layout.fragment_record);
      sKeys.put("layout/fragment_record_and_translating_0", R.layout.fragment_record_and_translating);
      sKeys.put("layout/fragment_scenarios_0", R.layout.fragment_scenarios);
      sKeys.put("layout/fragment_st_user_0", R.layout.fragment_st_user);
      sKeys.put("layout/fragment_user_v120_0", R.layout.fragment_user_v120);
      sKeys.put("layout/hd_dialog_loading_0", R.layout.hd_dialog_loading);
      sKeys.put("layout/item_cashier_vip_user_agreem_0", R.layout.item_cashier_vip_user_agreem);
      sKeys.put("layout/item_dialog_file_flag_0", R.layout.item_dialog_file_flag);
      sKeys.put("layout/item_dubbing_left_0", R.layout.item_dubbing_left);
      sKeys.put("layout/item_dubbing_right_0", R.layout.item_dubbing_right);
      sKeys.put("layout/item_multiple_select_0", R.layout.item_multiple_select);
      sKeys.put("layout/item_select_video_0", R.layout.item_select_video);
      sKeys.put("layout/item_translate_left_0", R.layout.item_translate_left);
      sKeys.put("layout/item_translate_right_0", R.layout.item_translate_right);
      sKeys.put("layout/item_usercenter_0", R.layout.item_usercenter);
      sKeys.put("layout/pop_dubbing_menu_0", R.layout.pop_dubbing_menu);
      sKeys.put("layout/pop_try_listen_0", R.layout.pop_try_listen);
      sKeys.put("layout/view_ocr_toogle_button_0", R.layout.view_ocr_toogle_button);
      sKeys.put("layout/vm_dubbing_add_0", R.layout.vm_dubbing_add);
      sKeys.put("layout/vm_pay_image_0", R.layout.vm_pay_image);
      // Last of the 71 keys. This map, layoutIdToIndex and the factory cases must all hold the
      // same number of layouts.
      sKeys.put("layout/vm_space_voice_0", R.layout.vm_space_voice);
    }
  }

  /**
   * Builds a binding found by its class name at run time, for a layout whose binding class is left
   * out of the build (its variables' types belong to screens left out). A missing class throws.
   */
  private static ViewDataBinding bindByClassName(String name, DataBindingComponent component, View view) {
    // Loads the class by its fully qualified name in the binding package, looks up the public
    // constructor taking (DataBindingComponent, View) and invokes it. ReflectiveOperationException
    // covers a class that cannot be found, a missing or inaccessible constructor, an abstract
    // class, and an exception thrown inside the constructor (wrapped as
    // InvocationTargetException). All of these become the IllegalStateException below. A class
    // that exists but is not a ViewDataBinding fails the cast with a ClassCastException, which is
    // not caught.
    try {
      return (ViewDataBinding) Class.forName("com.obrodex.audiototext.binding." + name)
          .getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
    } catch (ReflectiveOperationException e) {
      // The reflective exception is kept as the cause, so the stack trace shows which step failed
      // and for which name.
      throw new IllegalStateException("binding " + name + " is not in the build", e);
    }
  }
}
