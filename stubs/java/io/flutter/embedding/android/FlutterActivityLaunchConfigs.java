// Stand-in for io.flutter.embedding.android.FlutterActivityLaunchConfigs (Flutter embedding).
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {

    public enum BackgroundMode {
        transparent
    }
}
