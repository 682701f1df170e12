/*
 * Switches the fragment's input bar into voice-recording mode each time the observed stream emits
 * true. The voice button, text field and emoji button (when present) are hidden, and the keyboard
 * and record buttons are shown. Emitting false changes nothing.
 */
package com.bratetix.commonapp.module.message.chat;

import android.view.View;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

class ShowHideObserver implements Observer<Boolean> {
    final ChatFragment chatFragment;

    ShowHideObserver(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            chatFragment.voiceButton.setVisibility(View.INVISIBLE);
            chatFragment.keyboardButton.setVisibility(View.VISIBLE);
            chatFragment.inputEdit.setVisibility(View.INVISIBLE);
            if (chatFragment.emojiButton != null) {
                chatFragment.emojiButton.setVisibility(View.INVISIBLE);
            }
            chatFragment.recordButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
