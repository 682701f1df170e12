/*
 * Method-channel handler that maps each method name sent from Flutter to an action on
 * BaseFlutterActivity. Calls are dispatched by one switch on call.method. Matched cases run their
 * action and then answer the Dart side with an empty-string success, so Flutter learns only that
 * the native side took the call, not its outcome. Cases that need arguments pass the whole
 * MethodCall to the activity, which reads them itself. Unknown names are answered with an error
 * carrying code "404" and the method name.
 */
package com.bratetix.commonapp.module.home;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.module.message.activity.MessageSingleActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

class FlutterCallHandler implements MethodChannel.MethodCallHandler {
    final BaseFlutterActivity activity;

    FlutterCallHandler(BaseFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Each case ends in break; only paired labels share a body (toMsgPage and to_msg,
        // to_post_video and to_post_detail), and activity_detail and act_detail reach the same
        // openXuanJueDetail through separate cases.
        switch (call.method) {
            case "onTabs":
                // The success reply follows the activity call, so an exception thrown by the
                // action skips result.success here.
                activity.onFlutterCall(call);
                result.success("");
                break;
            case "page_back":
                // page_back is used as the signal to refresh the current tab.
                activity.onTabRefresh();
                result.success("");
                break;
            case "submit":
                activity.onFlutterReady();
                result.success("");
                break;
            case "open_banner":
                activity.openBannerItem(call);
                result.success("");
                break;
            case "live_high":
                activity.openTecLive();
                result.success("");
                break;
            case "number_buy":
                activity.openLianghaoBuy(call);
                result.success("");
                break;
            case "to_set":
                // Opened through the router by route name with null extras, rather than through a
                // method on the activity.
                ActivityRouter.of("SETTINGACTIVITY").start(activity, null);
                result.success("");
                break;
            case "recharge":
                // The call is kept on the activity in pendingCall before the balance list is
                // shown; the success reply is sent right away, before any choice in that list is
                // made.
                activity.pendingCall = call;
                activity.showBalanceList();
                result.success("");
                break;
            case "my_bill":
                activity.openBalanceRecord();
                result.success("");
                break;
            case "to_follows":
                activity.openFriendListFollow();
                result.success("");
                break;
            case "vip_pay":
                activity.chargeVip(call);
                result.success("");
                break;
            case "to_fans":
                activity.openFriendListFirst();
                result.success("");
                break;
            case "activity_detail":
                activity.openXuanJueDetail(call);
                result.success("");
                break;
            case "toMsgPage":
            case "to_msg":
                // Both names start MessageSingleActivity directly with an explicit intent and no
                // extras.
                activity.startActivity(new Intent(activity, MessageSingleActivity.class));
                result.success("");
                break;
            case "to_avcscan":
                activity.openQrScan();
                result.success("");
                break;
            case "chat_byUserid":
                activity.openChat(call);
                result.success("");
                break;
            case "to_projectUpdate":
                activity.openProjectDynamic(call);
                result.success("");
                break;
            case "to_projectUpdate2":
                // This name uses the no-argument overload, while to_projectUpdate above passes the
                // call.
                activity.openProjectDynamic();
                result.success("");
                break;
            case "to_function":
                activity.openPersonalFunction(call);
                result.success("");
                break;
            case "car_buy":
                activity.openJobAuthHorse(call);
                result.success("");
                break;
            case "project_choose":
                activity.chooseProject(call);
                result.success("");
                break;
            case "upload_script":
                activity.openRoomSelf();
                result.success("");
                break;
            case "webview":
                activity.openAdvUrl(call);
                result.success("");
                break;
            case "edit_playNeed":
                // The edit_playNeed and edit_work cases pass the call to the FromFlutter publish
                // variants, while publish_draft and want_to_contribute below call the no-argument
                // ones.
                activity.publishZhengGaoFromFlutter(call);
                result.success("");
                break;
            case "edit_work":
                activity.publishZuoPinFromFlutter(call);
                result.success("");
                break;
            case "post_report":
                activity.showDynamicDialog(call);
                result.success("");
                break;
            case "emoticon_buy":
                activity.buyEmoticon(call);
                result.success("");
                break;
            case "emoticon_detail":
                activity.openEmoticonList(call);
                result.success("");
                break;
            case "get_history_from_app":
                // The reply does not carry any history; it only confirms the call was received.
                activity.getHistoryFromApp();
                result.success("");
                break;
            case "to_post_video":
            case "to_post_detail":
                activity.openDynamicDetail(call);
                result.success("");
                break;
            case "exit_505":
                // The success reply is still sent after forceLogout returns.
                activity.forceLogout();
                result.success("");
                break;
            case "intoRoom":
                activity.openRoomByNumber(call);
                result.success("");
                break;
            case "college_class_more":
                activity.openKeChengMore();
                // The two "more" entries take no arguments, while class_detail and movie_detail
                // pass the call for their item.
                result.success("");
                break;
            case "class_detail":
                activity.openCourseDetail(call);
                result.success("");
                break;
            case "college_movie_more":
                activity.openTiKuMore();
                result.success("");
                break;
            case "movie_detail":
                activity.openTiKuGroup(call);
                result.success("");
                break;
            case "openFile":
                activity.openStoryUrl(call);
                result.success("");
                break;
            case "work_share":
                activity.reportContent(call);
                result.success("");
                break;
            case "notice_secondPage":
                // These three names only show a toast whose text is the method name itself.
                activity.showToast("notice_secondPage");
                result.success("");
                break;
            case "app_control_page":
                activity.showToast("app_control_page");
                result.success("");
                break;
            case "project_join":
                activity.showToast("project_join");
                result.success("");
                break;
            case "act_detail":
                activity.openXuanJueDetail(call);
                result.success("");
                break;
            case "app_share":
                activity.shareProject();
                result.success("");
                break;
            case "update_post":
                activity.openProjectPlus(call);
                result.success("");
                break;
            case "publish_post":
                activity.openPlusFunctionDynamic();
                result.success("");
                break;
            case "edit_post":
                activity.openPlusFunction(call);
                result.success("");
                break;
            case "tixian_apply":
                activity.openUserTixian(call);
                result.success("");
                break;
            case "add_bank":
                activity.openBankBind();
                result.success("");
                break;
            case "bank_choose":
                activity.chooseBank(call);
                result.success("");
                break;
            case "my_contacts":
                activity.openRenMaiKu();
                result.success("");
                break;
            case "toVip":
                // toVip is acknowledged with success and does nothing else.
                result.success("");
                break;
            case "project_post_detail":
                activity.openProjectDynamicDetail(call);
                result.success("");
                break;
            case "personal_edit":
                activity.openEditInfo();
                result.success("");
                break;
            case "img_preview":
                activity.openLargePic(call);
                result.success("");
                break;
            case "to_friends":
                activity.openFriendListAll();
                result.success("");
                break;
            case "invite_comments":
                activity.inviteWriters(call);
                result.success("");
                break;
            case "want_to_contribute":
                activity.publishZuoPin();
                result.success("");
                break;
            case "chat":
                activity.openChatFromInfo(call);
                result.success("");
                break;
            case "publish_draft":
                activity.publishZhengGao();
                result.success("");
                break;
            case "publish_recruit":
                activity.publishZhaoMu();
                result.success("");
                break;
            case "publish_business":
                activity.publishZhaoShang();
                result.success("");
                break;
            case "apply_recruit":
                activity.openJobAuth(call);
                result.success("");
                break;
            case "gotoLevelPage":
                activity.setLevel(call);
                result.success("");
                break;
            case "teacherClass_detail":
                activity.openUserLive(call);
                result.success("");
                break;
            case "joinLive":
                activity.openUserLiveRoom(call);
                result.success("");
                break;
            case "publish_project":
                activity.openPublishProject();
                result.success("");
                break;
            case "post_share":
                activity.shareDynamic(call);
                result.success("");
                break;
            default:
                // The error message is the fixed text followed by call.method; details are null.
                result.error("404", "未匹配到对应的方法" + call.method, null);
                break;
        }
    }
}
