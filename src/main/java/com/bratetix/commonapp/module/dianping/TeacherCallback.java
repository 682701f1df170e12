/*
 * Routes the teacher list reply to TeacherLoader. A failure publishes null, and a success
 * publishes what parseTeachers returns, which is also null on a parse error or a non-200 code.
 */
package com.bratetix.commonapp.module.dianping;

import java.util.ArrayList;

import lib.okhttp.simple.SimpleCallback;
import lib.okhttp.simple.CallMessage;

class TeacherCallback extends SimpleCallback {
    final TeacherLoader loader;

    TeacherCallback(TeacherLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage s, Throwable e) {
        loader.publishTeachers(null);

    }

    @Override
    public void onSuccess(CallMessage s, String result) {
        ArrayList<TeacherItem> parsed = loader.parseTeachers(s, result);
        loader.publishTeachers(parsed);
    }
}
