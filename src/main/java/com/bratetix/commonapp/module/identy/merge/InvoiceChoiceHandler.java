/*
 * Applies the NeedInvoiceDialog choice to the activity by storing the flag in
 * saveParams.need_invoice, hiding or showing the invoice fields, and copying the chosen option's
 * label into needInvoiceText.
 */
package com.bratetix.commonapp.module.identy.merge;

import com.bratetix.commonapp.module.identy.merge.NeedInvoiceDialog.InvoiceChoiceListener;

 class InvoiceChoiceHandler extends InvoiceChoiceListener {
     final QiYeAuthActivity activity;

    InvoiceChoiceHandler(QiYeAuthActivity activity) {
        this.activity = activity;
    }

    @Override
        public void onChoice(String needInvoice) {
            super.onChoice(needInvoice);
            activity.saveParams.need_invoice = needInvoice;
            // Only "0" hides the fields; any other value, such as "1" from the yes option, shows
            // them, and needInvoice must not be null since equals is called on it.
            if (needInvoice.equals("0")) {
                activity.hideInvoiceFields();
            } else {
                activity.showInvoiceFields();
            }
        }

        @Override
        public void onInvoiceText(String choiceText) {
            super.onInvoiceText(choiceText);
            activity.needInvoiceText.setText(choiceText);
        }
    }
