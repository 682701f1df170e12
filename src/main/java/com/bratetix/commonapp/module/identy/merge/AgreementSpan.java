/*
 * Makes a span of text clickable: a tap joins ApiConfig.baseUrl with a path from the
 * flav_tiaokuan_189 string resource and opens the screen routed as WEBACTIVITY, passing that URL
 * and this span's title as the URL and TITLE extras.
 */
package com.bratetix.commonapp.module.identy.merge;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonbase.config.UrlBuilder;

 class AgreementSpan extends ClickableSpan {
     final QiYeAuthActivity activity;
     final String title;

    AgreementSpan(QiYeAuthActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
     public void onClick(View widget) {
         Intent intent = new Intent();
         // The path is read from the activity's resources on each tap, so it follows the current
         // resource configuration.
         String accordnmentPatch = activity.getResources().getString(R.string.flav_tiaokuan_189);
         intent.putExtra("URL", UrlBuilder.appendPath(ApiConfig.baseUrl, accordnmentPatch));
         intent.putExtra("TITLE", title);
         ActivityRouter.of("WEBACTIVITY").start(activity, intent);
     }

     @Override
     public void updateDrawState(TextPaint ds) {
         // ClickableSpan's default underlines links; this override keeps the paint's linkColor but
         // turns the underline off.
         ds.setColor(ds.linkColor);// 设置文本颜色
         ds.setUnderlineText(false);//去掉下划线
     }
 }
