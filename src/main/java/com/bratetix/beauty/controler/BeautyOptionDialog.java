/*
 * Builds its whole view in code in onCreate: two switches that call the beauty helper directly,
 * then one labelled slider per level. addRow turns a level into slider steps for both the starting
 * position and the default, and it keeps each slider and its default at the same list index so
 * that reset can walk both lists together. Levels shown on a 0 to MAX scale reach the listener as
 * raw progress together with MAX. The setters must be called before the dialog is first shown,
 * since onCreate reads them.
 */
package com.bratetix.beauty.controler;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bratetix.beauty.FaceUBeautyConfig_5_0;
import com.bratetix.commonapp.R;
import com.bratetix.ksy.BeautyAdjustCallback;
import com.bratetix.ksy.BeautyBaseHelper;
import com.bratetix.ksy.BeautyConfigImp;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

/**
 * Beauty settings: beauty and mirror switches and one slider per FaceUnity 5.0 level, starting at
 * the stored config. Each slider change goes to the listener as a step of its range; reset moves
 * every slider back to the default config.
 */
public class BeautyOptionDialog extends Dialog {

    /**
     * Slider range for the levels shown as a share of 100; it is also passed to the listener as
     * the scale.
     */
    private static final int MAX = 100;

    /**
     * Cast from the given BeautyConfigImp, so any other implementation makes setBeautyConfig throw
     * ClassCastException.
     */
    private FaceUBeautyConfig_5_0 config;
    private BeautyBaseHelper beautyHelper;
    private BeautyAdjustCallback listener;
    private boolean showReset;
    /**
     * Parallel lists: index i of defaults is the default progress of slider i, and both are filled
     * in addRow order.
     */
    private final List<SeekBar> seekBars = new ArrayList<>();
    private final List<Integer> defaults = new ArrayList<>();

    public BeautyOptionDialog(Context context) {
        super(context);
    }

    public void setBeautyConfig(BeautyConfigImp config) {
        this.config = (FaceUBeautyConfig_5_0) config;
    }

    public void setBeautyHelper(BeautyBaseHelper beautyHelper) {
        this.beautyHelper = beautyHelper;
    }

    public void setShowReset(boolean showReset) {
        this.showReset = showReset;
    }

    public void setListener(BeautyAdjustCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
        // Without a helper the two switches are left out and only the sliders appear.
        if (beautyHelper != null) {
            CheckBox beauty = new CheckBox(getContext());
            beauty.setText(R.string.beauty_on);
            beauty.setChecked(beautyHelper.isBeautyOn());
            beauty.setOnCheckedChangeListener((v, on) -> {
                if (on) {
                    beautyHelper.turnOnBeauty();
                } else {
                    beautyHelper.turnOffBeauty();
                }
            });
            layout.addView(beauty);
            CheckBox mirror = new CheckBox(getContext());
            mirror.setText(R.string.beauty_mirror);
            mirror.setChecked(beautyHelper.isMirror());
            mirror.setOnCheckedChangeListener((v, on) -> {
                if (on) {
                    beautyHelper.turnOnMirror();
                } else {
                    beautyHelper.turnOffMirror();
                }
            });
            layout.addView(mirror);
        }
        // With no stored config the sliders start at the defaults, and d supplies the positions
        // that reset goes back to.
        FaceUBeautyConfig_5_0 c = config != null ? config : new FaceUBeautyConfig_5_0();
        FaceUBeautyConfig_5_0 d = new FaceUBeautyConfig_5_0();
        // Blur is set in steps of 1/6, the face shape is one of 4 shapes, and the doubled levels
        // are stored at twice the slider's share.
        addRow(layout, R.string.beauty_blur, 6, c.mFaceBeautyBlurLevel * 6, d.mFaceBeautyBlurLevel * 6,
                p -> listener.onChangeFaceU_5_0BlurLevel(p));
        // For example, the color default 0.5 shows as 0.5 / 2 * 100 = 25 of 100, and a stored 2.0
        // fills the slider.
        addRow(layout, R.string.beauty_color, MAX, c.mFaceBeautyColorLevel / 2 * MAX, d.mFaceBeautyColorLevel / 2 * MAX,
                p -> listener.onChangeFaceU_5_0ColorLevel(p, MAX));
        addRow(layout, R.string.beauty_red, MAX, c.mFaceBeautyRedLevel / 2 * MAX, d.mFaceBeautyRedLevel / 2 * MAX,
                p -> listener.onChangeFaceU_5_0RedLevel(p, MAX));
        addRow(layout, R.string.beauty_cheek_thin, MAX, c.mFaceBeautyCheekThin / 2 * MAX, d.mFaceBeautyCheekThin / 2 * MAX,
                p -> listener.onChangeFaceU_5_0CheekThin(p, MAX));
        addRow(layout, R.string.beauty_enlarge_eye, MAX, c.mFaceBeautyEnlargeEye / 2 * MAX, d.mFaceBeautyEnlargeEye / 2 * MAX,
                p -> listener.onChangeFaceU_5_0EnlargeEye(p, MAX));
        // The shape index is used as the progress as it is, from 0 to 3, and reaches the listener
        // without a scale.
        addRow(layout, R.string.beauty_face_shape, 3, c.mFaceShape, d.mFaceShape,
                p -> listener.onChangeFaceU_5_0FaceShape(p));
        // Shape and filter levels are not halved: the default 0.5 shows as 50, and a filter level
        // of 1.0 shows as 100.
        addRow(layout, R.string.beauty_face_shape_level, MAX, c.mFaceShapeLevel * MAX, d.mFaceShapeLevel * MAX,
                p -> listener.onChangeFaceU_5_0FaceShapeLevel(p, MAX));
        addRow(layout, R.string.beauty_filter_level, MAX, c.mFilterLevel * MAX, d.mFilterLevel * MAX,
                p -> listener.onChangeFaceU_5_0FilterLevel(p, MAX));
        // Each setProgress here fires onProgressChanged when the value changes, so the listener
        // receives the defaults as if the user had moved the sliders.
        if (showReset) {
            Button reset = new Button(getContext());
            reset.setText(R.string.beauty_reset);
            reset.setOnClickListener(v -> {
                for (int i = 0; i < seekBars.size(); i++) {
                    seekBars.get(i).setProgress(defaults.get(i));
                }
            });
            layout.addView(reset);
        }
    }

    /**
     * Rounds both values to the nearest step; for example, a blur of 0.45 gives 0.45 * 6 = 2.7 and
     * the slider starts at 3.
     */
    private void addRow(LinearLayout layout, int label, int max, float value, float defaultValue, IntConsumer onChange) {
        TextView title = new TextView(getContext());
        title.setText(label);
        layout.addView(title);
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(max);
        seekBar.setProgress(Math.round(value));
        // Attached after setProgress so that the starting position is not reported to the
        // listener.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // This guard covers every row's lambda, none of which checks for null on its own;
                // fromUser is ignored, so moves made by code, such as reset, are reported as well.
                if (listener != null) {
                    onChange.accept(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        layout.addView(seekBar);
        seekBars.add(seekBar);
        defaults.add(Math.round(defaultValue));
    }
}
