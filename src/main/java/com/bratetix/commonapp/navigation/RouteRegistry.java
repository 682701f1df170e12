package com.bratetix.commonapp.navigation;

import com.bratetix.commonapp.navigation.routing.ActivityRouter;

public class RouteRegistry {
    public static void registerAll() {
        // The launcher chosen here decides the screen, not the key text. MAINAACTIVITY and
        // MAINCACTIVITY open Flutter home pages.
        ActivityRouter.register("MAINAACTIVITY", new HomeTabLauncher());
        ActivityRouter.register("MAINBACTIVITY", new YanYiLauncher());
        ActivityRouter.register("MAINCACTIVITY", new FindTabLauncher());
        ActivityRouter.register("HOMETOPRIGHTACTIVITY", new SearchWithWordsLauncher());
        ActivityRouter.register("SEARCHUSERACTIVITY", new SearchUserWithHotLauncher());
        ActivityRouter.register("FILTERUSERACTIVITY", new AmiSearchUserLauncher());
        ActivityRouter.register("KAISHOUHUACTIVITY", new ShouHuListHalfLauncher());
        ActivityRouter.register("TAGLIVEACTIVITY", new TagLiveLauncher());
        ActivityRouter.register("AMAPGETLOCATIONACTIVITY", new AmapLocationLauncher());
        ActivityRouter.register("LANVAUTHACTIVITY", new LanVauthLauncher());
        ActivityRouter.register("BUYZUOJIAACTIVITY", new BuyZuojiaLauncher());
        ActivityRouter.register("BUYLIANGHAOACTIVITY", new BuyLianghaoLauncher());
        // OTOUSERINFOACTIVITY opens UserInfoActivity; OtoUserInfoActivity is reached through
        // OTOINVITEDETAILACTIVITY below.
        ActivityRouter.register("OTOUSERINFOACTIVITY", new UserInfoLauncher());
        ActivityRouter.register("OTOINVITEDETAILACTIVITY", new OtoUserInfoLauncher());
    }
}
