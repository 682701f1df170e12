/*
 * A FlutterActivity subclass that adds no members of its own.
 */
package com.bratetix.commonapp.module.home;

import io.flutter.embedding.android.FlutterActivity;

public class AbsFlutterAcitivity extends FlutterActivity {
}
