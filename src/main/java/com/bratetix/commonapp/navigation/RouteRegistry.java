package com.bratetix.commonapp.navigation;

import com.bratetix.commonapp.navigation.router.ActivityRouter;
// not in the build yet: import com.bratetix.commonapp.navigation.routes.BalanceLauncher;
// not in the build yet: import com.bratetix.commonapp.navigation.routes.ChatLauncher;
// not in the build yet: import com.bratetix.commonapp.navigation.routes.EditInfoLauncher;
// not in the build yet: import com.bratetix.commonapp.navigation.routes.EditRecommendLauncher;
// not in the build yet: import com.bratetix.commonapp.navigation.routes.FavVideoListLauncher;
// not in the build yet: import com.bratetix.commonapp.navigation.routes.FriendListLauncher;
// not in the build yet: import com.bratetix.commonapp.navigation.routes.IdentityLauncher;
import com.bratetix.commonapp.navigation.routes.JiaZuListLauncher;
import com.bratetix.commonapp.navigation.routes.LargePicLauncher;
// not in the build yet: import com.bratetix.commonapp.navigation.routes.MyDynamicLauncher;
import com.bratetix.commonapp.navigation.routes.MyTaskLauncher;
// not in the build yet: import com.bratetix.commonapp.navigation.routes.MessageSingleLauncher;
// not in the build yet: import com.bratetix.commonapp.navigation.routes.OtoRecordLauncher;
import com.bratetix.commonapp.navigation.routes.PayChooseLauncher;
import com.bratetix.commonapp.navigation.routes.PublishPicLauncher;
import com.bratetix.commonapp.navigation.routes.PublishTxtLauncher;
// not in the build yet: import com.bratetix.commonapp.navigation.routes.PublishVideoLauncher;
import com.bratetix.commonapp.navigation.routes.QRCodeLauncher;
import com.bratetix.commonapp.navigation.routes.QRScanLauncher;
import com.bratetix.commonapp.navigation.routes.RecordVideoLauncher;
// not in the build yet: import com.bratetix.commonapp.navigation.routes.RegistEditInfoLauncher;
// not in the build yet: import com.bratetix.commonapp.navigation.routes.RegistLauncher;
// not in the build yet: import com.bratetix.commonapp.navigation.routes.RoomChatLauncher;
// not in the build yet: import com.bratetix.commonapp.navigation.routes.ShareChooseLauncher;
// not in the build yet: import com.bratetix.commonapp.navigation.routes.StartShowLauncher;
// not in the build yet: import com.bratetix.commonapp.navigation.routes.StartVoiceShowLauncher;
// not in the build yet: import com.bratetix.commonapp.navigation.routes.TagDynamicLauncher;
import com.bratetix.commonapp.navigation.routes.TuiGuangShareLauncher;
// not in the build yet: import com.bratetix.commonapp.navigation.routes.UserGiftListLauncher;
// not in the build yet: import com.bratetix.commonapp.navigation.routes.VideoPlayLauncher;
// not in the build yet: import com.bratetix.commonapp.navigation.routes.WebLauncher;

public class RouteRegistry {
    public static void registerAll() {
        // The launcher chosen here decides the screen, not the key text. MAINAACTIVITY and
        // MAINCACTIVITY open Flutter home pages.
        // not in the build yet: ActivityRouter.register("MAINAACTIVITY", new HomeTabLauncher());
        // not in the build yet: ActivityRouter.register("MAINBACTIVITY", new YanYiLauncher());
        // not in the build yet: ActivityRouter.register("MAINCACTIVITY", new FindTabLauncher());
        // not in the build yet: ActivityRouter.register("HOMETOPRIGHTACTIVITY", new SearchWithWordsLauncher());
        // not in the build yet: ActivityRouter.register("SEARCHUSERACTIVITY", new SearchUserWithHotLauncher());
        // not in the build yet: ActivityRouter.register("FILTERUSERACTIVITY", new AmiSearchUserLauncher());
        // not in the build yet: ActivityRouter.register("KAISHOUHUACTIVITY", new ShouHuListHalfLauncher());
        // not in the build yet: ActivityRouter.register("TAGLIVEACTIVITY", new TagLiveLauncher());
        // not in the build yet: ActivityRouter.register("AMAPGETLOCATIONACTIVITY", new AmapLocationLauncher());
        // not in the build yet: ActivityRouter.register("LANVAUTHACTIVITY", new LanVauthLauncher());
        // not in the build yet: ActivityRouter.register("BUYZUOJIAACTIVITY", new BuyZuojiaLauncher());
        // not in the build yet: ActivityRouter.register("BUYLIANGHAOACTIVITY", new BuyLianghaoLauncher());
        // OTOUSERINFOACTIVITY opens UserInfoActivity; OtoUserInfoActivity is reached through
        // OTOINVITEDETAILACTIVITY below.
        // not in the build yet: ActivityRouter.register("OTOUSERINFOACTIVITY", new UserInfoLauncher());
        // not in the build yet: ActivityRouter.register("OTOINVITEDETAILACTIVITY", new OtoUserInfoLauncher());
        // not in the build yet: ActivityRouter.register("PLUSFUNCTIONACTIVITY", new PlusFunctionLauncher());
        // not in the build yet: ActivityRouter.register("COURSEDETAILACTIVITY", new CourseDetailLauncher());
        ActivityRouter.register("QRSCANACTIVITY", new QRScanLauncher());
        // not in the build yet: ActivityRouter.register("ROOMCHATACTIVITY", new RoomChatLauncher());
        ActivityRouter.register("PUBLISHPICACTIVITY", new PublishPicLauncher());
        ActivityRouter.register("PUBLISHTXTACTIVITY", new PublishTxtLauncher());
        // not in the build yet: ActivityRouter.register("PUBLISHVIDEOACTIVITY", new PublishVideoLauncher());
        ActivityRouter.register("RECORDVIDEOACTIVITY", new RecordVideoLauncher());
        // not in the build yet: ActivityRouter.register("VIDEOPLAYAVTIVITY", new VideoPlayLauncher());
        // not in the build yet: ActivityRouter.register("OTORECORDACTIVITY", new OtoRecordLauncher());
        // not in the build yet: ActivityRouter.register("TAGDYNAMICACTIVITY", new TagDynamicLauncher());
        // not in the build yet: ActivityRouter.register("WEBACTIVITY", new WebLauncher());
        // not in the build yet: ActivityRouter.register("SHARECHOOSEACTIVITY", new ShareChooseLauncher());
        ActivityRouter.register("TUIGUANGSHAREACTIVITY", new TuiGuangShareLauncher());
        // not in the build yet: ActivityRouter.register("CHATACTIVITY", new ChatLauncher());
        // not in the build yet: ActivityRouter.register("IDENTITYACTIVITY", new IdentityLauncher());
        // not in the build yet: ActivityRouter.register("FRIENDLISTACTIVITY", new FriendListLauncher());
        // not in the build yet: ActivityRouter.register("BALANCEACTIVITY", new BalanceLauncher());
        // not in the build yet: ActivityRouter.register("STARTSHOWACTIVITY", new StartShowLauncher());
        // not in the build yet: ActivityRouter.register("STARTVOICESHOWACTIVITY", new StartVoiceShowLauncher());
        // not in the build yet: ActivityRouter.register("MYDYNAMICACTIVITY", new MyDynamicLauncher());
        ActivityRouter.register("QRCODEACTIVITY", new QRCodeLauncher());
        // not in the build yet: ActivityRouter.register("EDITINFOACTIVITY", new EditInfoLauncher());
        // not in the build yet: ActivityRouter.register("USERGIFTLISTACTIVITY", new UserGiftListLauncher());
        ActivityRouter.register("MYTASKACTIVITY", new MyTaskLauncher());
        ActivityRouter.register("LARGEPICACTIVITY", new LargePicLauncher());
        ActivityRouter.register("JIAZULISTACTIVITY", new JiaZuListLauncher());
        // not in the build yet: ActivityRouter.register("FAVVIDEOLISTACTIVITY", new FavVideoListLauncher());
        // not in the build yet: ActivityRouter.register("REGISTACTIVITY", new RegistLauncher());
        // not in the build yet: ActivityRouter.register("REGISTEDITACTIVITY", new RegistEditInfoLauncher());
        // not in the build yet: ActivityRouter.register("EDITRECOMMENDACTIVITY", new EditRecommendLauncher());
        ActivityRouter.register("PAYCHOOSEACTIVITY", new PayChooseLauncher());
        // not in the build yet: ActivityRouter.register("MESSAGESINGLEACTIVITY", new MessageSingleLauncher());
    }
}
