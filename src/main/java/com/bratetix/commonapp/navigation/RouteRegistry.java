/*
 * Fills the shared ActivityRouter table by mapping string route keys to launcher objects, one
 * register call per key, all inside registerAll. The keys are absent from ActivityRouter until
 * registerAll runs. Each launcher receives a source activity and an optional intent.
 * UserInfoLauncher and YanYiLauncher, for example, keep that intent, set its target class and
 * start it, while the home and find tab launchers ignore it and open a Flutter page. Several keys
 * lead to the same screen, through separate launcher instances or separate classes.
 */
package com.bratetix.commonapp.navigation;

import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.navigation.routes.BalanceLauncher;
import com.bratetix.commonapp.navigation.routes.ChatLauncher;
import com.bratetix.commonapp.navigation.routes.EditInfoLauncher;
import com.bratetix.commonapp.navigation.routes.EditRecommendLauncher;
import com.bratetix.commonapp.navigation.routes.FavVideoListLauncher;
import com.bratetix.commonapp.navigation.routes.FriendListLauncher;
import com.bratetix.commonapp.navigation.routes.IdentityLauncher;
import com.bratetix.commonapp.navigation.routes.JiaZuListLauncher;
import com.bratetix.commonapp.navigation.routes.LargePicLauncher;
import com.bratetix.commonapp.navigation.routes.MyDynamicLauncher;
import com.bratetix.commonapp.navigation.routes.MyTaskLauncher;
import com.bratetix.commonapp.navigation.routes.MessageSingleLauncher;
import com.bratetix.commonapp.navigation.routes.OtoRecordLauncher;
import com.bratetix.commonapp.navigation.routes.PayChooseLauncher;
import com.bratetix.commonapp.navigation.routes.PersonalSingleLauncher;
import com.bratetix.commonapp.navigation.routes.PlusFunctionAltLauncher;
import com.bratetix.commonapp.navigation.routes.PublishPicLauncher;
import com.bratetix.commonapp.navigation.routes.PublishTxtLauncher;
import com.bratetix.commonapp.navigation.routes.PublishVideoLauncher;
import com.bratetix.commonapp.navigation.routes.QRCodeLauncher;
import com.bratetix.commonapp.navigation.routes.QRScanLauncher;
import com.bratetix.commonapp.navigation.routes.RecordVideoLauncher;
import com.bratetix.commonapp.navigation.routes.RegistEditInfoLauncher;
import com.bratetix.commonapp.navigation.routes.RegistLauncher;
import com.bratetix.commonapp.navigation.routes.RoomChatLauncher;
import com.bratetix.commonapp.navigation.routes.RoomMessageLauncher;
import com.bratetix.commonapp.navigation.routes.ShareChooseLauncher;
import com.bratetix.commonapp.navigation.routes.StartShowLauncher;
import com.bratetix.commonapp.navigation.routes.StartVoiceShowLauncher;
import com.bratetix.commonapp.navigation.routes.TagDynamicLauncher;
import com.bratetix.commonapp.navigation.routes.TuiGuangShareLauncher;
import com.bratetix.commonapp.navigation.routes.UserGiftListLauncher;
import com.bratetix.commonapp.navigation.routes.VideoPlayLauncher;
import com.bratetix.commonapp.navigation.routes.VideoRoomDianPingLauncher;
import com.bratetix.commonapp.navigation.routes.WebLauncher;
import com.bratetix.commonapp.navigation.routes.PIdentityLauncher;
import com.bratetix.commonapp.navigation.routes.RankSingleLauncher;
import com.bratetix.commonapp.navigation.routes.RoomNoFriendMessageLauncher;

/**
 * Holds no state; its only member is the static registerAll.
 */
public class RouteRegistry {
    /**
     * Each call creates new launcher instances, so calling it twice registers every key again with
     * fresh objects.
     */
    public static void registerAll() {
        // MAINAACTIVITY and MAINCACTIVITY open Flutter home pages with the arguments "home"/0 and
        // "find"/2 and forward no extras. MAINBACTIVITY keeps the caller's intent and opens
        // YanYiActivity.
        ActivityRouter.register("MAINAACTIVITY", new HomeTabLauncher());
        ActivityRouter.register("MAINBACTIVITY", new YanYiLauncher());
        ActivityRouter.register("MAINCACTIVITY", new FindTabLauncher());
        // The bottom bar's message tab (with the unread count) and "my" tab open the single-screen
        // message centre and the user's own page; its "more" plus opens the plus menu.
        ActivityRouter.register("MAINDACTIVITY", new MessageSingleLauncher());
        ActivityRouter.register("MAINEACTIVITY", new PersonalSingleLauncher());
        ActivityRouter.register("BTMMOREPLUSACTIVITY", new PlusFunctionAltLauncher());
        // HOMETOPRIGHTACTIVITY opens SearchWithWordsActivity and SEARCHUSERACTIVITY opens
        // SearchUserWithHotActivity; both pass the caller's extras through.
        ActivityRouter.register("HOMETOPRIGHTACTIVITY", new SearchWithWordsLauncher());
        ActivityRouter.register("SEARCHUSERACTIVITY", new SearchUserWithHotLauncher());
        // not in the build yet: ActivityRouter.register("FILTERUSERACTIVITY", new AmiSearchUserLauncher());
        ActivityRouter.register("KAISHOUHUACTIVITY", new ShouHuListHalfLauncher());
        ActivityRouter.register("TAGLIVEACTIVITY", new TagLiveLauncher());
        // not in the build yet: ActivityRouter.register("AMAPGETLOCATIONACTIVITY", new AmapLocationLauncher());
        // not in the build yet: ActivityRouter.register("LANVAUTHACTIVITY", new LanVauthLauncher());
        // not in the build yet: ActivityRouter.register("BUYZUOJIAACTIVITY", new BuyZuojiaLauncher());
        // not in the build yet: ActivityRouter.register("BUYLIANGHAOACTIVITY", new BuyLianghaoLauncher());
        // OTOUSERINFOACTIVITY opens UserInfoActivity; OtoUserInfoActivity is reached through
        // OTOINVITEDETAILACTIVITY below.
        ActivityRouter.register("OTOUSERINFOACTIVITY", new UserInfoLauncher());
        ActivityRouter.register("OTOINVITEDETAILACTIVITY", new OtoUserInfoLauncher());
        // PLUSFUNCTIONACTIVITY and BTMMOREPLUSACTIVITY both open PlusFunctionActivity with the
        // caller's intent, through two different launcher classes whose code is identical.
        ActivityRouter.register("PLUSFUNCTIONACTIVITY", new PlusFunctionLauncher());
        // COURSEDETAILACTIVITY opens CourseDetailActivity, carrying any extras the caller
        // supplied.
        ActivityRouter.register("COURSEDETAILACTIVITY", new CourseDetailLauncher());
        ActivityRouter.register("QRSCANACTIVITY", new QRScanLauncher());
        ActivityRouter.register("ROOMCHATACTIVITY", new RoomChatLauncher());
        // The three publish keys open the picture, text and video publish screens.
        // RECORDVIDEOACTIVITY and VIDEOPLAYAVTIVITY open RecordVideoActivity and
        // VideoPlayAvtivity.
        ActivityRouter.register("PUBLISHPICACTIVITY", new PublishPicLauncher());
        ActivityRouter.register("PUBLISHTXTACTIVITY", new PublishTxtLauncher());
        ActivityRouter.register("PUBLISHVIDEOACTIVITY", new PublishVideoLauncher());
        ActivityRouter.register("RECORDVIDEOACTIVITY", new RecordVideoLauncher());
        ActivityRouter.register("VIDEOPLAYAVTIVITY", new VideoPlayLauncher());
        // OTORECORDACTIVITY opens OtoRecordActivity. TAGDYNAMICACTIVITY shares its target screen
        // with TAGLIVEACTIVITY above.
        ActivityRouter.register("OTORECORDACTIVITY", new OtoRecordLauncher());
        ActivityRouter.register("TAGDYNAMICACTIVITY", new TagDynamicLauncher());
        ActivityRouter.register("WEBACTIVITY", new WebLauncher());
        ActivityRouter.register("SHARECHOOSEACTIVITY", new ShareChooseLauncher());
        ActivityRouter.register("TUIGUANGSHAREACTIVITY", new TuiGuangShareLauncher());
        ActivityRouter.register("CHATACTIVITY", new ChatLauncher());
        ActivityRouter.register("IDENTITYACTIVITY", new IdentityLauncher());
        ActivityRouter.register("FRIENDLISTACTIVITY", new FriendListLauncher());
        ActivityRouter.register("BALANCEACTIVITY", new BalanceLauncher());
        ActivityRouter.register("STARTSHOWACTIVITY", new StartShowLauncher());
        ActivityRouter.register("STARTVOICESHOWACTIVITY", new StartVoiceShowLauncher());
        ActivityRouter.register("MYDYNAMICACTIVITY", new MyDynamicLauncher());
        ActivityRouter.register("QRCODEACTIVITY", new QRCodeLauncher());
        ActivityRouter.register("EDITINFOACTIVITY", new EditInfoLauncher());
        ActivityRouter.register("USERGIFTLISTACTIVITY", new UserGiftListLauncher());
        ActivityRouter.register("MYTASKACTIVITY", new MyTaskLauncher());
        ActivityRouter.register("LARGEPICACTIVITY", new LargePicLauncher());
        ActivityRouter.register("JIAZULISTACTIVITY", new JiaZuListLauncher());
        ActivityRouter.register("FAVVIDEOLISTACTIVITY", new FavVideoListLauncher());
        // REGISTACTIVITY and REGISTEDITACTIVITY open RegistActivity and RegistEditInfoActivity,
        // each carrying the caller's extras; EDITRECOMMENDACTIVITY opens EditRecommendActivity.
        ActivityRouter.register("REGISTACTIVITY", new RegistLauncher());
        ActivityRouter.register("REGISTEDITACTIVITY", new RegistEditInfoLauncher());
        ActivityRouter.register("EDITRECOMMENDACTIVITY", new EditRecommendLauncher());
        // PAYCHOOSEACTIVITY opens PayCourseActivity, not a class named after the key.
        ActivityRouter.register("PAYCHOOSEACTIVITY", new PayChooseLauncher());
        // Uses the same launcher class as MAINDACTIVITY, as a second instance, so both keys open
        // the same screen.
        ActivityRouter.register("MESSAGESINGLEACTIVITY", new MessageSingleLauncher());
        // A second key for UserInfoLauncher alongside OTOUSERINFOACTIVITY; both open
        // UserInfoActivity.
        ActivityRouter.register("USERINFOACTIVITY", new UserInfoLauncher());
        ActivityRouter.register("ROOMNOFRIENDMSGACTIVITY", new RoomNoFriendMessageLauncher());
        // The viewer's private-message button opens the in-room message centre.
        ActivityRouter.register("ROOMPRIVATEACTIVITY", new RoomMessageLauncher());
        // PIDENTITYACTIVITY opens IdentityActivity with ISALIAUTH set to true, overriding any
        // value the caller put in the intent.
        ActivityRouter.register("PIDENTITYACTIVITY", new PIdentityLauncher());
        // USERCONTRIBUTIONACTIVITY opens RankSingleActivity through RankSingleLauncher.
        // RankSingle2Launcher, which opens RankSingleActivity2, gets no key here.
        ActivityRouter.register("USERCONTRIBUTIONACTIVITY", new RankSingleLauncher());
        ActivityRouter.register("VIDEOROOMDIANPINGACTIVITY", new VideoRoomDianPingLauncher());
        // not in the build yet: ActivityRouter.register("PWDSHAREACTIVITY", new RoomPwdShareLauncher());
        // not in the build yet: ActivityRouter.register("USERTIXIANACTIVITY", new UserTiXianLauncher());
        // Keys whose screen stands nowhere in the tree stay unregistered; the README lists them.
    }
}
