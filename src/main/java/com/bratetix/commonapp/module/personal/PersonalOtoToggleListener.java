/*
 * Forwards the one-to-one toggle view's events to PersonalActivity. A toggle passes the new state
 * and price to toggleOtoWithPrice, and a price tap opens the price editor, expecting a result
 * under request code 8.
 */
package com.bratetix.commonapp.module.personal;

import android.content.Intent;

import com.bratetix.commonapp.module.editinfo.widget.Edit1v1priceActivity;
import com.bratetix.commonapp.widget.view.user.oto.OtoToggleView;

class PersonalOtoToggleListener extends OtoToggleView.OnToggleListener {
    final PersonalActivity activity;

    PersonalOtoToggleListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean enabled, String price) {
        this.activity.toggleOtoWithPrice(enabled, price);
    }

    @Override
    public void onPriceClick() {
        Intent intent = new Intent(this.activity, Edit1v1priceActivity.class);
        this.activity.startActivityForResult(intent, 8);
    }
}
