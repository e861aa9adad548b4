/*
 * Maps Android layout resource ids and view tag strings to the binding classes in the databinding
 * package, so that an inflated root view can be turned into its typed binding object. A static
 * table turns each R.layout id into a small local number from 1 to 47. getDataBinder switches on
 * that number, checks that the view's tag equals the one string expected for that layout, and only
 * then builds the binding. getLayoutId goes the other way, from a tag string back to the R.layout
 * id, through a second table keyed by the same strings the switch compares against;
 * convertBrIdToString turns binding variable ids into their names. The constants, both tables and
 * the switch must stay in step, because a layout present in one but missing from another makes
 * getDataBinder return null for it.
 */
package com.elvator.chat.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.databinding.ActivityNpreviewLayoutBindingImpl;
import com.elvator.chat.sdk.databinding.ActivityPreviewLayoutBindingImpl;
import com.elvator.chat.sdk.databinding.FragmentPreviewImageBindingImpl;
import com.elvator.chat.sdk.databinding.StarActChatBindingImpl;
import com.elvator.chat.sdk.databinding.StarActFaqDetailsBindingImpl;
import com.elvator.chat.sdk.databinding.StarActFaqListBindingImpl;
import com.elvator.chat.sdk.databinding.StarActFaqSearchBindingImpl;
import com.elvator.chat.sdk.databinding.StarActWebBindingImpl;
import com.elvator.chat.sdk.databinding.StarChatItemReplyBindingImpl;
import com.elvator.chat.sdk.databinding.StarFaqItemSearchBindingImpl;
import com.elvator.chat.sdk.databinding.StarFaqItemSearchCopyBindingImpl;
import com.elvator.chat.sdk.databinding.StarInAiResultBindingImpl;
import com.elvator.chat.sdk.databinding.StarInChatReplyBindingImpl;
import com.elvator.chat.sdk.databinding.StarInFaqSearchBindingImpl;
import com.elvator.chat.sdk.databinding.StarInMsgWebBindingImpl;
import com.elvator.chat.sdk.databinding.StarInServiceBindingImpl;
import com.elvator.chat.sdk.databinding.StarItMsgCommentBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemAiFaqBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemAutoFlowBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemChatBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemCommentGlossaryBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemCusBtnMenuBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemFaqBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemMsgServiceCommentBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemMsgTab3BindingImpl;
import com.elvator.chat.sdk.databinding.StarItemMsgTabBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemMsgTxtBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemRichBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemRobotSpeechBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutFormBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgAutomateFlowBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgListBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgRobotBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgRobotSpeechBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgServiceLeftBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgServiceRightBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgWebBindingImpl;
import com.elvator.chat.sdk.databinding.StarMsgSpeechLikeBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopCommentBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopMoreOperationBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopMsgLoockBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopMsgLookDetailsBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopOperationBindingImpl;
import com.elvator.chat.sdk.databinding.StarPreviewTopbarBindingImpl;
import com.elvator.chat.sdk.databinding.StarSystemMessageLayoutBindingImpl;
import com.elvator.chat.sdk.databinding.StarViewImageloadBindingImpl;
import com.elvator.chat.sdk.databinding.StarViewSelectTextOperateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and filled once, then only read. Any number of
 * instances behave identically, and concurrent reads after class initialization see the same data.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold, and getDataBinder treats 0 as "not one of this mapper's layouts". Each number is the
   * switch label for exactly one layout, so the numbers must stay distinct; two layouts sharing a
   * number would both land in the first matching case and fail its tag check.
   */
  private static final int LAYOUT_ACTIVITYNPREVIEWLAYOUT = 1;

  private static final int LAYOUT_ACTIVITYPREVIEWLAYOUT = 2;

  private static final int LAYOUT_FRAGMENTPREVIEWIMAGE = 3;

  private static final int LAYOUT_STARACTCHAT = 4;

  private static final int LAYOUT_STARACTFAQDETAILS = 5;

  private static final int LAYOUT_STARACTFAQLIST = 6;

  private static final int LAYOUT_STARACTFAQSEARCH = 7;

  private static final int LAYOUT_STARACTWEB = 8;

  private static final int LAYOUT_STARCHATITEMREPLY = 9;

  private static final int LAYOUT_STARFAQITEMSEARCH = 10;

  private static final int LAYOUT_STARFAQITEMSEARCHCOPY = 11;

  private static final int LAYOUT_STARINAIRESULT = 12;

  private static final int LAYOUT_STARINCHATREPLY = 13;

  private static final int LAYOUT_STARINFAQSEARCH = 14;

  private static final int LAYOUT_STARINMSGWEB = 15;

  private static final int LAYOUT_STARINSERVICE = 16;

  private static final int LAYOUT_STARITMSGCOMMENT = 17;

  private static final int LAYOUT_STARITEMAIFAQ = 18;

  private static final int LAYOUT_STARITEMAUTOFLOW = 19;

  private static final int LAYOUT_STARITEMCHAT = 20;

  private static final int LAYOUT_STARITEMCOMMENTGLOSSARY = 21;

  private static final int LAYOUT_STARITEMCUSBTNMENU = 22;

  private static final int LAYOUT_STARITEMFAQ = 23;

  private static final int LAYOUT_STARITEMMSGSERVICECOMMENT = 24;

  private static final int LAYOUT_STARITEMMSGTAB = 25;

  private static final int LAYOUT_STARITEMMSGTAB3 = 26;

  private static final int LAYOUT_STARITEMMSGTXT = 27;

  private static final int LAYOUT_STARITEMRICH = 28;

  private static final int LAYOUT_STARITEMROBOTSPEECH = 29;

  private static final int LAYOUT_STARLAYOUTFORM = 30;

  private static final int LAYOUT_STARLAYOUTMSGAUTOMATEFLOW = 31;

  private static final int LAYOUT_STARLAYOUTMSGLIST = 32;

  private static final int LAYOUT_STARLAYOUTMSGROBOT = 33;

  private static final int LAYOUT_STARLAYOUTMSGROBOTSPEECH = 34;

  private static final int LAYOUT_STARLAYOUTMSGSERVICELEFT = 35;

  private static final int LAYOUT_STARLAYOUTMSGSERVICERIGHT = 36;

  private static final int LAYOUT_STARLAYOUTMSGWEB = 37;

  private static final int LAYOUT_STARMSGSPEECHLIKE = 38;

  private static final int LAYOUT_STARPOPCOMMENT = 39;

  private static final int LAYOUT_STARPOPMOREOPERATION = 40;

  private static final int LAYOUT_STARPOPMSGLOOCK = 41;

  private static final int LAYOUT_STARPOPMSGLOOKDETAILS = 42;

  private static final int LAYOUT_STARPOPOPERATION = 43;

  private static final int LAYOUT_STARPREVIEWTOPBAR = 44;

  private static final int LAYOUT_STARSYSTEMMESSAGELAYOUT = 45;

  private static final int LAYOUT_STARVIEWIMAGELOAD = 46;

  /**
   * 47 is both the highest local number and the count of layouts, which is why both lookup tables
   * below are created with capacity 47.
   */
  private static final int LAYOUT_STARVIEWSELECTTEXTOPERATE = 47;

  /**
   * Keyed by R.layout resource id, valued with the local numbers above. Its capacity matches the
   * 47 entries put in the static block, so the array does not grow while it is filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(47);

  static {
    // Runs once, when the class is initialized, so the table is complete before any instance
    // method can read it; nothing writes to it afterwards.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_npreview_layout, LAYOUT_ACTIVITYNPREVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_layout, LAYOUT_ACTIVITYPREVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preview_image, LAYOUT_FRAGMENTPREVIEWIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_chat, LAYOUT_STARACTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_faq_details, LAYOUT_STARACTFAQDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_faq_list, LAYOUT_STARACTFAQLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_faq_search, LAYOUT_STARACTFAQSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_web, LAYOUT_STARACTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_chat_item_reply, LAYOUT_STARCHATITEMREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_faq_item_search, LAYOUT_STARFAQITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_faq_item_search_copy, LAYOUT_STARFAQITEMSEARCHCOPY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_ai_result, LAYOUT_STARINAIRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_chat_reply, LAYOUT_STARINCHATREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_faq_search, LAYOUT_STARINFAQSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_msg_web, LAYOUT_STARINMSGWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_service, LAYOUT_STARINSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_it_msg_comment, LAYOUT_STARITMSGCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_ai_faq, LAYOUT_STARITEMAIFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_auto_flow, LAYOUT_STARITEMAUTOFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_chat, LAYOUT_STARITEMCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_comment_glossary, LAYOUT_STARITEMCOMMENTGLOSSARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_cus_btn_menu, LAYOUT_STARITEMCUSBTNMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_faq, LAYOUT_STARITEMFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_msg_service_comment, LAYOUT_STARITEMMSGSERVICECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_msg_tab, LAYOUT_STARITEMMSGTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_msg_tab3, LAYOUT_STARITEMMSGTAB3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_msg_txt, LAYOUT_STARITEMMSGTXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_rich, LAYOUT_STARITEMRICH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_robot_speech, LAYOUT_STARITEMROBOTSPEECH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_form, LAYOUT_STARLAYOUTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_automate_flow, LAYOUT_STARLAYOUTMSGAUTOMATEFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_list, LAYOUT_STARLAYOUTMSGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_robot, LAYOUT_STARLAYOUTMSGROBOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_robot_speech, LAYOUT_STARLAYOUTMSGROBOTSPEECH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_service_left, LAYOUT_STARLAYOUTMSGSERVICELEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_service_right, LAYOUT_STARLAYOUTMSGSERVICERIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_web, LAYOUT_STARLAYOUTMSGWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_msg_speech_like, LAYOUT_STARMSGSPEECHLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_comment, LAYOUT_STARPOPCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_more_operation, LAYOUT_STARPOPMOREOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_msg_loock, LAYOUT_STARPOPMSGLOOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_msg_look_details, LAYOUT_STARPOPMSGLOOKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_operation, LAYOUT_STARPOPOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_preview_topbar, LAYOUT_STARPREVIEWTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_system_message_layout, LAYOUT_STARSYSTEMMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_view_imageload, LAYOUT_STARVIEWIMAGELOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_view_select_text_operate, LAYOUT_STARVIEWSELECTTEXTOPERATE);
  }

  /**
   * Returns a new list on each call, holding one new instance of the base adapters mapper from the
   * androidx data binding library, so layouts and binding ids this mapper does not know can be
   * looked up there as well. The list size is fixed at 1 because exactly one dependency is added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks the id up in InnerBrLookup, which is first initialized by this call. SparseArray.get
   * returns null for a key it lacks, so only 0, 1 and 2 give a name ("_all", "bean", "model"); 3
   * or -1, for example, give null rather than an exception.
   */
  @Override
  public String convertBrIdToString(int localizedId) {
    return InnerBrLookup.sKeys.get(localizedId);
  }

  /**
   * Returns null, without reading the tag, when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, so a
   * caller can tell a layout this mapper does not own from one it does. For an owned layout the
   * view must carry a non-null tag equal to the exact string for that layout, or the call throws;
   * it never falls back to another layout or another binding class.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A missing key yields 0, which the check below rejects. Example: R.layout.star_item_faq gives
    // 23, which passes; a layout id from another module gives 0 and the method goes straight to
    // the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be owned here, so a view from a foreign
      // layout never reaches the "view must have a tag" exception, even if it has no tag at all.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on its constant string with the tag as argument, so the tag may be
      // any Object: a tag that is not a String, or a String that differs in any character, fails
      // the match and reaches that case's IllegalArgumentException, whose message includes the
      // received tag.
      switch(localizedLayoutId) {
        // Trace: a view inflated from activity_npreview_layout maps to local number 1 and lands
        // here; with the tag "layout/activity_npreview_layout_0" it gets a new
        // ActivityNpreviewLayoutBindingImpl built from the given component and view, while any
        // other tag value throws.
        case  LAYOUT_ACTIVITYNPREVIEWLAYOUT: {
          if ("layout/activity_npreview_layout_0".equals(tag)) {
            return new ActivityNpreviewLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_npreview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEWLAYOUT: {
          if ("layout/activity_preview_layout_0".equals(tag)) {
            return new ActivityPreviewLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVIEWIMAGE: {
          if ("layout/fragment_preview_image_0".equals(tag)) {
            return new FragmentPreviewImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview_image is invalid. Received: " + tag);
        }
        case  LAYOUT_STARACTCHAT: {
          if ("layout/star_act_chat_0".equals(tag)) {
            return new StarActChatBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_act_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_STARACTFAQDETAILS: {
          if ("layout/star_act_faq_details_0".equals(tag)) {
            return new StarActFaqDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_act_faq_details is invalid. Received: " + tag);
        }
        case  LAYOUT_STARACTFAQLIST: {
          if ("layout/star_act_faq_list_0".equals(tag)) {
            return new StarActFaqListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_act_faq_list is invalid. Received: " + tag);
        }
        case  LAYOUT_STARACTFAQSEARCH: {
          if ("layout/star_act_faq_search_0".equals(tag)) {
            return new StarActFaqSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_act_faq_search is invalid. Received: " + tag);
        }
        case  LAYOUT_STARACTWEB: {
          if ("layout/star_act_web_0".equals(tag)) {
            return new StarActWebBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_act_web is invalid. Received: " + tag);
        }
        case  LAYOUT_STARCHATITEMREPLY: {
          if ("layout/star_chat_item_reply_0".equals(tag)) {
            return new StarChatItemReplyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_chat_item_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_STARFAQITEMSEARCH: {
          if ("layout/star_faq_item_search_0".equals(tag)) {
            return new StarFaqItemSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_faq_item_search is invalid. Received: " + tag);
        }
        // star_faq_item_search_copy has its own number, 11, its own tag string and its own binding
        // class, separate from star_faq_item_search at 10; a view from one layout is rejected by
        // the other's case.
        case  LAYOUT_STARFAQITEMSEARCHCOPY: {
          if ("layout/star_faq_item_search_copy_0".equals(tag)) {
            return new StarFaqItemSearchCopyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_faq_item_search_copy is invalid. Received: " + tag);
        }
        case  LAYOUT_STARINAIRESULT: {
          if ("layout/star_in_ai_result_0".equals(tag)) {
            return new StarInAiResultBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_in_ai_result is invalid. Received: " + tag);
        }
        case  LAYOUT_STARINCHATREPLY: {
          if ("layout/star_in_chat_reply_0".equals(tag)) {
            return new StarInChatReplyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_in_chat_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_STARINFAQSEARCH: {
          if ("layout/star_in_faq_search_0".equals(tag)) {
            return new StarInFaqSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_in_faq_search is invalid. Received: " + tag);
        }
        case  LAYOUT_STARINMSGWEB: {
          if ("layout/star_in_msg_web_0".equals(tag)) {
            return new StarInMsgWebBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_in_msg_web is invalid. Received: " + tag);
        }
        case  LAYOUT_STARINSERVICE: {
          if ("layout/star_in_service_0".equals(tag)) {
            return new StarInServiceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_in_service is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITMSGCOMMENT: {
          if ("layout/star_it_msg_comment_0".equals(tag)) {
            return new StarItMsgCommentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_it_msg_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMAIFAQ: {
          if ("layout/star_item_ai_faq_0".equals(tag)) {
            return new StarItemAiFaqBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_item_ai_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMAUTOFLOW: {
          if ("layout/star_item_auto_flow_0".equals(tag)) {
            return new StarItemAutoFlowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_item_auto_flow is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMCHAT: {
          if ("layout/star_item_chat_0".equals(tag)) {
            return new StarItemChatBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_item_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMCOMMENTGLOSSARY: {
          if ("layout/star_item_comment_glossary_0".equals(tag)) {
            return new StarItemCommentGlossaryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_item_comment_glossary is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMCUSBTNMENU: {
          if ("layout/star_item_cus_btn_menu_0".equals(tag)) {
            return new StarItemCusBtnMenuBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_item_cus_btn_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMFAQ: {
          if ("layout/star_item_faq_0".equals(tag)) {
            return new StarItemFaqBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_item_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMMSGSERVICECOMMENT: {
          if ("layout/star_item_msg_service_comment_0".equals(tag)) {
            return new StarItemMsgServiceCommentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_item_msg_service_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMMSGTAB: {
          if ("layout/star_item_msg_tab_0".equals(tag)) {
            return new StarItemMsgTabBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_item_msg_tab is invalid. Received: " + tag);
        }
        // star_item_msg_tab3 (26) and star_item_msg_tab (25) are separate cases with separate
        // tags, so their bindings are never swapped even though the names differ only by a digit.
        case  LAYOUT_STARITEMMSGTAB3: {
          if ("layout/star_item_msg_tab3_0".equals(tag)) {
            return new StarItemMsgTab3BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_item_msg_tab3 is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMMSGTXT: {
          if ("layout/star_item_msg_txt_0".equals(tag)) {
            return new StarItemMsgTxtBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_item_msg_txt is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMRICH: {
          if ("layout/star_item_rich_0".equals(tag)) {
            return new StarItemRichBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_item_rich is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMROBOTSPEECH: {
          if ("layout/star_item_robot_speech_0".equals(tag)) {
            return new StarItemRobotSpeechBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_item_robot_speech is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTFORM: {
          if ("layout/star_layout_form_0".equals(tag)) {
            return new StarLayoutFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_form is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTMSGAUTOMATEFLOW: {
          if ("layout/star_layout_msg_automate_flow_0".equals(tag)) {
            return new StarLayoutMsgAutomateFlowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_automate_flow is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTMSGLIST: {
          if ("layout/star_layout_msg_list_0".equals(tag)) {
            return new StarLayoutMsgListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_list is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTMSGROBOT: {
          if ("layout/star_layout_msg_robot_0".equals(tag)) {
            return new StarLayoutMsgRobotBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_robot is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTMSGROBOTSPEECH: {
          if ("layout/star_layout_msg_robot_speech_0".equals(tag)) {
            return new StarLayoutMsgRobotSpeechBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_robot_speech is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTMSGSERVICELEFT: {
          if ("layout/star_layout_msg_service_left_0".equals(tag)) {
            return new StarLayoutMsgServiceLeftBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_service_left is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTMSGSERVICERIGHT: {
          if ("layout/star_layout_msg_service_right_0".equals(tag)) {
            return new StarLayoutMsgServiceRightBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_service_right is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTMSGWEB: {
          if ("layout/star_layout_msg_web_0".equals(tag)) {
            return new StarLayoutMsgWebBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_web is invalid. Received: " + tag);
        }
        case  LAYOUT_STARMSGSPEECHLIKE: {
          if ("layout/star_msg_speech_like_0".equals(tag)) {
            return new StarMsgSpeechLikeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_msg_speech_like is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPOPCOMMENT: {
          if ("layout/star_pop_comment_0".equals(tag)) {
            return new StarPopCommentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_pop_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPOPMOREOPERATION: {
          if ("layout/star_pop_more_operation_0".equals(tag)) {
            return new StarPopMoreOperationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_pop_more_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPOPMSGLOOCK: {
          if ("layout/star_pop_msg_loock_0".equals(tag)) {
            return new StarPopMsgLoockBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_pop_msg_loock is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPOPMSGLOOKDETAILS: {
          if ("layout/star_pop_msg_look_details_0".equals(tag)) {
            return new StarPopMsgLookDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_pop_msg_look_details is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPOPOPERATION: {
          if ("layout/star_pop_operation_0".equals(tag)) {
            return new StarPopOperationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_pop_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPREVIEWTOPBAR: {
          if ("layout/star_preview_topbar_0".equals(tag)) {
            return new StarPreviewTopbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_preview_topbar is invalid. Received: " + tag);
        }
        case  LAYOUT_STARSYSTEMMESSAGELAYOUT: {
          if ("layout/star_system_message_layout_0".equals(tag)) {
            return new StarSystemMessageLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_system_message_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_STARVIEWIMAGELOAD: {
          if ("layout/star_view_imageload_0".equals(tag)) {
            return new StarViewImageloadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_view_imageload is invalid. Received: " + tag);
        }
        // Last case. A local number that had an entry in INTERNAL_LAYOUT_ID_LOOKUP but no case
        // here would leave the switch without throwing and reach the null return below.
        case  LAYOUT_STARVIEWSELECTTEXTOPERATE: {
          if ("layout/star_view_select_text_operate_0".equals(tag)) {
            return new StarViewSelectTextOperateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for star_view_select_text_operate is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids this mapper does not own, and for any local number that has no case
    // in the switch. Every owned layout with a case either returns a binding or throws before
    // getting here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Checked first so that a null tag returns 0 without touching the map at all.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test is needed because returning a null Integer as an int would unbox it and throw
    // a NullPointerException; an unknown tag such as "layout/other_0" therefore gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holder class: its table is built only when convertBrIdToString first touches sKeys, because
   * Java initializes a nested class on its first active use, not when the outer class is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Index is the binding variable id, value is its name. The capacity of 3 matches the three
     * entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "model");
    }
  }

  /**
   * Also a holder class, built lazily on the first getLayoutId call. Its keys must match,
   * character for character, the strings compared in getDataBinder, so that a tag getLayoutId
   * resolves is the same one the matching switch case accepts.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The requested capacity of 47 is rounded up to a 64-slot table; with HashMap's default load
     * factor of 0.75 it resizes only once it holds more than 48 entries, so the 47 puts below
     * complete without a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(47);

    static {
      // Each value is the R.layout id, not the local number; passing it through
      // INTERNAL_LAYOUT_ID_LOOKUP gives the local number, so this first entry leads to 1 and the
      // ActivityNpreviewLayoutBindingImpl case.
      sKeys.put("layout/activity_npreview_layout_0", R.layout.activity_npreview_layout);
      sKeys.put("layout/activity_preview_layout_0", R.layout.activity_preview_layout);
      sKeys.put("layout/fragment_preview_image_0", R.layout.fragment_preview_image);
      sKeys.put("layout/star_act_chat_0", R.layout.star_act_chat);
      sKeys.put("layout/star_act_faq_details_0", R.layout.star_act_faq_details);
      sKeys.put("layout/star_act_faq_list_0", R.layout.star_act_faq_list);
      sKeys.put("layout/star_act_faq_search_0", R.layout.star_act_faq_search);
      sKeys.put("layout/star_act_web_0", R.layout.star_act_web);
      sKeys.put("layout/star_chat_item_reply_0", R.layout.star_chat_item_reply);
      sKeys.put("layout/star_faq_item_search_0", R.layout.star_faq_item_search);
      sKeys.put("layout/star_faq_item_search_copy_0", R.layout.star_faq_item_search_copy);
      sKeys.put("layout/star_in_ai_result_0", R.layout.star_in_ai_result);
      sKeys.put("layout/star_in_chat_reply_0", R.layout.star_in_chat_reply);
      sKeys.put("layout/star_in_faq_search_0", R.layout.star_in_faq_search);
      sKeys.put("layout/star_in_msg_web_0", R.layout.star_in_msg_web);
      sKeys.put("layout/star_in_service_0", R.layout.star_in_service);
      sKeys.put("layout/star_it_msg_comment_0", R.layout.star_it_msg_comment);
      sKeys.put("layout/star_item_ai_faq_0", R.layout.star_item_ai_faq);
      sKeys.put("layout/star_item_auto_flow_0", R.layout.star_item_auto_flow);
      sKeys.put("layout/star_item_chat_0", R.layout.star_item_chat);
      sKeys.put("layout/star_item_comment_glossary_0", R.layout.star_item_comment_glossary);
      sKeys.put("layout/star_item_cus_btn_menu_0", R.layout.star_item_cus_btn_menu);
      sKeys.put("layout/star_item_faq_0", R.layout.star_item_faq);
      sKeys.put("layout/star_item_msg_service_comment_0", R.layout.star_item_msg_service_comment);
      sKeys.put("layout/star_item_msg_tab_0", R.layout.star_item_msg_tab);
      sKeys.put("layout/star_item_msg_tab3_0", R.layout.star_item_msg_tab3);
      sKeys.put("layout/star_item_msg_txt_0", R.layout.star_item_msg_txt);
      sKeys.put("layout/star_item_rich_0", R.layout.star_item_rich);
      sKeys.put("layout/star_item_robot_speech_0", R.layout.star_item_robot_speech);
      sKeys.put("layout/star_layout_form_0", R.layout.star_layout_form);
      sKeys.put("layout/star_layout_msg_automate_flow_0", R.layout.star_layout_msg_automate_flow);
      sKeys.put("layout/star_layout_msg_list_0", R.layout.star_layout_msg_list);
      sKeys.put("layout/star_layout_msg_robot_0", R.layout.star_layout_msg_robot);
      sKeys.put("layout/star_layout_msg_robot_speech_0", R.layout.star_layout_msg_robot_speech);
      sKeys.put("layout/star_layout_msg_service_left_0", R.layout.star_layout_msg_service_left);
      sKeys.put("layout/star_layout_msg_service_right_0", R.layout.star_layout_msg_service_right);
      sKeys.put("layout/star_layout_msg_web_0", R.layout.star_layout_msg_web);
      sKeys.put("layout/star_msg_speech_like_0", R.layout.star_msg_speech_like);
      sKeys.put("layout/star_pop_comment_0", R.layout.star_pop_comment);
      sKeys.put("layout/star_pop_more_operation_0", R.layout.star_pop_more_operation);
      sKeys.put("layout/star_pop_msg_loock_0", R.layout.star_pop_msg_loock);
      sKeys.put("layout/star_pop_msg_look_details_0", R.layout.star_pop_msg_look_details);
      sKeys.put("layout/star_pop_operation_0", R.layout.star_pop_operation);
      sKeys.put("layout/star_preview_topbar_0", R.layout.star_preview_topbar);
      sKeys.put("layout/star_system_message_layout_0", R.layout.star_system_message_layout);
      sKeys.put("layout/star_view_imageload_0", R.layout.star_view_imageload);
      // Last of 47 entries, one per layout, listed in the same order as INTERNAL_LAYOUT_ID_LOOKUP.
      // The order has no effect on lookups; it only keeps the two tables easy to compare line by
      // line when a layout is added or removed.
      sKeys.put("layout/star_view_select_text_operate_0", R.layout.star_view_select_text_operate);
    }
  }
}
