package com.bratetix.commonapp.module.editinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The profile's avatar pick, in a class of its own, as its late wall-photo upload must not reach the next test's screens. */
@RunWith(RobolectricTestRunner.class)
public class EditInfoAvatarTest {
    /** After a photo was added to the wall, an album picture picked for the avatar goes to the crop screen, not to the wall. */
    @Test
    public void avatarFromTheAlbumIsCroppedAfterAWallPhoto() throws Exception {
        HomeFlutterActivity home = SeedUser.logIn("13800000004");
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, SeedUser.call(home, "personal_edit", new HashMap<>())).setup().get();
        androidx.recyclerview.widget.RecyclerView wall = edit.findViewById(R.id.rv_list);
        SeedUser.layOutAsPhone(edit.getWindow().getDecorView());
        File photo = File.createTempFile("photo", ".jpg");
        for (View tap : new View[]{wall.getChildAt(wall.getChildCount() - 1), edit.findViewById(R.id.avatarLL)}) {
            tap.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_dcim).performClick();
            Intent pick = shadowOf(edit).getNextStartedActivity();
            shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("PICS", new ArrayList<>(List.of(photo.getPath()))));
        }
        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        // On a phone the picture fills the crop screen around the frame (2/3 of the width), Confirm below it
        org.robolectric.android.controller.ActivityController<ImageCropActivity> cropper = Robolectric.buildActivity(ImageCropActivity.class, crop).setup();
        SeedUser.layOutAsPhone(cropper.get().getWindow().getDecorView());
        View picture = cropper.get().findViewById(R.id.iv_src);
        assertTrue(picture.getWidth() == 1080 && picture.getHeight() > 720 && cropper.get().findViewById(R.id.tv_confirm).getBottom() <= 2280);
        cropper.pause().stop().destroy();
    }
}
