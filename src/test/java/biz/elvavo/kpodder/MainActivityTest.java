package biz.elvavo.kpodder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.MainViewModel;
import unnamed.OpenTarget;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainActivityTest {
    private static Intent open(String target) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("open", target);
    }

    private static OpenTarget selected(ActivityController<MainActivity> controller) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((MainViewModel) controller.get().viewModelStore.getValue()).getOpenTarget().getValue();
    }

    @Test
    public void openExtraSelectsTheHomeSection() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, open("NewAudio")).setup()) {
            assertEquals(OpenTarget.NewAudio, selected(controller));

            controller.newIntent(open("NewVideos"));
            assertEquals(OpenTarget.NewVideos, selected(controller));
        }
    }
}
