// Stand-in for io.flutter.embedding.engine.FlutterEngine (Flutter embedding): runs no Dart code,
// it only carries the DartExecutor on which the host registers its channels.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
