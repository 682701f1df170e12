/*
 * Gives the Flutter event sink to the owning BaseFlutterActivity when Dart starts listening, and
 * sets it back to null when the stream is cancelled. After a cancel, the activity's eventSink
 * stays null until the next listen.
 */
package com.bratetix.commonapp.module.home;

import io.flutter.plugin.common.EventChannel;

class FlutterEventChannelHandler implements EventChannel.StreamHandler {

    final BaseFlutterActivity activity;

    FlutterEventChannelHandler(final BaseFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListen(Object o, EventChannel.EventSink sink) {
        this.activity.eventSink = sink;
    }

    @Override
    public void onCancel(Object o) {
        this.activity.eventSink = null;
    }
}
